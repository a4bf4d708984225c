// Stand-in for the Baidu map SDK's AsyncHttpClient: a GET on a background thread whose reply body (or
// failure) goes to the callback on that thread.
package com.baidu.mapapi.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class AsyncHttpClient {

	public void get(final String url, final HttpClient.ProtoResultCallback callback) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				String body;
				int code;
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					conn.setConnectTimeout(10000);
					conn.setReadTimeout(10000);
					code = conn.getResponseCode();
					InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
					ByteArrayOutputStream out = new ByteArrayOutputStream();
					if (in != null) {
						byte[] buf = new byte[4096];
						for (int n; (n = in.read(buf)) > 0; ) {
							out.write(buf, 0, n);
						}
						in.close();
					}
					conn.disconnect();
					body = out.toString("UTF-8");
				} catch (IOException e) {
					callback.onFailed(HttpClient.HttpStateError.NETWORK_ERROR);
					return;
				}
				if (code == HttpURLConnection.HTTP_OK) {
					callback.onSuccess(body);
				} else {
					callback.onFailed(HttpClient.HttpStateError.SERVER_ERROR);
				}
			}
		}, "baidu-http").start();
	}
}
