/*
 * Encodes a string's UTF-8 bytes as Base64 on a single line without line breaks, and returns null
 * for null.
 */
package com.torvevo.huairou.utils;

import android.util.Base64;

import java.nio.charset.Charset;

/**
 * Base64 编码（UTF-8，不换行）。
 */
public class Base64Coder {

	public static String encodeString(String s) {
		if (s == null) {
			return null;
		}
		return Base64.encodeToString(s.getBytes(Charset.forName("UTF-8")), Base64.NO_WRAP);
	}
}
