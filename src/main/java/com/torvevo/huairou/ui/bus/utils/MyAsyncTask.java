/*
 * Runs one background job for each execute() call on a shared thread pool and delivers its result
 * to the main thread through a shared main-looper Handler. Subclasses supply doInBackground and
 * may override the pre and post hooks.
 */
package com.torvevo.huairou.ui.bus.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 简单的异步任务: onPreExecute 在调用线程, doInBackground 在后台线程, onPostExecute 在主线程.
 * 与 android.os.AsyncTask 不同, 同一个实例可以反复 execute(), 每次都是一次新的请求.
 */
public abstract class MyAsyncTask {

	/**
	 * Shared by all instances. A cached pool makes new threads as needed, so concurrent executes
	 * do not wait for each other.
	 */
	private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
	private static final Handler HANDLER = new Handler(Looper.getMainLooper());

	/**
	 * 请求和返回内容使用的字符编码, 传给 HttpUtils.requestGet
	 */
	protected String charset = "UTF-8";

	public MyAsyncTask() {
	}

	protected void onPreExecute() {
	}

	protected abstract Object doInBackground();

	protected void onPostExecute(Object result) {
	}

	public void execute() {
		onPreExecute();
		EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				Object result = null;
				try {
					// An exception is only printed, and onPostExecute then gets null, the same as
					// a null result.
					result = doInBackground();
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Copied into a final local so the inner Runnable can capture it.
				final Object finalResult = result;
				HANDLER.post(new Runnable() {
					@Override
					public void run() {
						onPostExecute(finalResult);
					}
				});
			}
		});
	}
}
