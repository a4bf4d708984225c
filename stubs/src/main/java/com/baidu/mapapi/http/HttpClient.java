// Stand-in for the Baidu map SDK's HttpClient: the SDK's request helpers. The stand-in SDK holds no
// authorisation, so there is no auth token (getAuthToken() is null, and callers take their "no token" path).
package com.baidu.mapapi.http;

import android.os.Build;

import java.net.URLEncoder;

public class HttpClient {

	public enum HttpStateError {
		NO_ERROR,
		NETWORK_ERROR,
		SERVER_ERROR
	}

	public static abstract class ProtoResultCallback {

		public abstract void onSuccess(String result);

		public abstract void onFailed(HttpStateError error);
	}

	public static String getAuthToken() {
		return null;
	}

	/** The device facts the SDK adds to its queries, as "&name=value" pairs. */
	public static String getPhoneInfo() {
		try {
			return "&os=android&sv=" + Build.VERSION.SDK_INT + "&mb=" + URLEncoder.encode(String.valueOf(Build.MODEL), "UTF-8");
		} catch (java.io.UnsupportedEncodingException e) {
			return "&os=android&sv=" + Build.VERSION.SDK_INT;
		}
	}
}
