/*
 * Switches the subscription to a self-media source by its id. isSubscribe first asks the server
 * for the current status, then calls unSubscribeSelfMedia if the reply counts as success and
 * subscribeSelfMedia if it does not.
 */
package com.torvevo.huairou.ui.handler;

import com.torvevo.huairou.api.Api;
import com.torvevo.huairou.api.JsonParser;
import com.torvevo.huairou.listener.CallBack;
import com.torvevo.huairou.ui.base.CallbackInterface1;
import com.torvevo.huairou.utils.ToastUtils;

/**
 * 是否取消订阅封装
 */
public class MediaSubHandler {
	/**
	 * 切换自媒体订阅状态
	 * @param id
	 */
	public static void isSubscribe(final int id, final CallbackInterface1 callback) {
		// Only onSuccess is overridden here, so a reply reached through the other callback paths
		// starts neither follow-up call.
		Api.isSubscribe(id, new CallBack<String>(){
			public void onSuccess(String result) {
				super.onSuccess(result);
				/*
				 * 如果已订阅返回成功则点击后成为取消订阅
				 * 反之订阅显示
				 */
				if(JsonParser.isSuccess(result)){
					unSubscribeSelfMedia(id, callback);
				}else{
					subscribeSelfMedia(id, callback);
				}
			}
		});
	}
	/**
	 * 订阅自媒体
	 * @param id
	 */
	public static void subscribeSelfMedia(final int id, final CallbackInterface1 callback) {
		Api.subscribeSelfMedia(id, new CallBack<String>(){
			public void onSuccess(String result) {
				super.onSuccess(result);
				if(JsonParser.isSuccess(result) && callback != null){
					// A code of 1 reports a new subscription; the unsubscribe path reports 2
					// instead.
					callback.onComplete(true, 1);
				}
				// Shows the server's message whether or not the request succeeded, and after the
				// callback has run.
				ToastUtils.showToast(JsonParser.getResult(result).getMsg());
			}
		});
	}
	/**
	 * 取消订阅自媒体
	 * @param id
	 */
	public static void unSubscribeSelfMedia(final int id, final CallbackInterface1 callback) {
		Api.unSubscribeSelfMedia(id, new CallBack<String>(){
			public void onSuccess(String result) {
				super.onSuccess(result);
				// Here the toast comes before the callback, unlike in subscribeSelfMedia.
				ToastUtils.showToast(JsonParser.getResult(result).getMsg());
				if(JsonParser.isSuccess(result) && callback != null){
					callback.onComplete(true, 2);
				}
			}
		});
	}
}
