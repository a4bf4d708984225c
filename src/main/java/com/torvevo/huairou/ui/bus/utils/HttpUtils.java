/*
 * Synchronous GET helpers that all go through the private get(). get() opens a connection with
 * 15-second timeouts, returns the whole body as bytes only on HTTP 200, and disconnects on every
 * path. The public methods turn those bytes into a string in a given charset, a UTF-8 string or a
 * decoded Bitmap, and turn any failure into null. isNetworkAvailable only checks whether the
 * active network is connected.
 */
package com.torvevo.huairou.ui.bus.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 同步的 HTTP GET 工具, 须在后台线程调用 (MyAsyncTask.doInBackground).
 */
public class HttpUtils {

	/**
	 * Used for both the connect and the read timeout, in milliseconds.
	 */
	private static final int TIMEOUT = 15000;

	/**
	 * GET url?参数, 返回内容; 出错或非 200 时返回 null
	 */
	public static String requestGet(String url, Parameters parameters, String charset) {
		try {
			String query = parameters == null ? "" : parameters.toQueryString(charset);
			if (query.length() > 0) {
				// Joins with & when the URL already has a query, e.g. "a?x=1" plus "y=2" gives
				// "a?x=1&y=2".
				url = url + (url.contains("?") ? "&" : "?") + query;
			}
			byte[] data = get(url);
			return data == null ? null : new String(data, charset);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * GET url, 按 UTF-8 返回内容; 出错时返回 null
	 */
	public static String getContent(String url) {
		try {
			byte[] data = get(url);
			return data == null ? null : new String(data, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 下载图片; 出错时返回 null
	 */
	public static Bitmap getBitmap(String url) {
		try {
			byte[] data = get(url);
			// decodeByteArray itself returns null when the bytes are not an image.
			return data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (manager == null) {
			return false;
		}
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	private static byte[] get(String url) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			conn.setRequestMethod("GET");
			// Any other status gives null without reading the body.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			// Copies in 4 KB chunks until read returns -1 at the end of the stream.
			byte[] buffer = new byte[4096];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			in.close();
			return out.toByteArray();
		} finally {
			// Runs after the early null return and after exceptions as well.
			conn.disconnect();
		}
	}
}
