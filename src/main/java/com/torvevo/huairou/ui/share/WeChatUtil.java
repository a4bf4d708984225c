/*
 * Sends a link or text message to WeChat through the WeChat open SDK, to chat as scene 0 or
 * Moments as scene 1. Each call creates its own API object, checks that WeChat is installed and
 * that registration works, builds the message with an optional 100x100 thumbnail, sends it and
 * unregisters; any exception is caught and printed.
 */
package com.torvevo.huairou.ui.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.torvevo.huairou.utils.ImageLoaderInterface;
import com.torvevo.huairou.utils.Utils;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXTextObject;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WeChatUtil implements ImageLoaderInterface {

	private String appId;

	private Context context;

	
	public WeChatUtil(Context context){
		this(context, "YOUR_WECHAT_APP_ID");
	}
	
	public WeChatUtil(Context context, String appId){
		this.context = context;
		this.appId = appId;
	}
	
	/** 朋友 */
	public void shareToWXSceneSession(String title, String subTitle, String url, Bitmap bitmap){
		shareToWX(title, subTitle, url, bitmap, 0);
	}
	
	/** 朋友圈 */
	public void shareToWXSceneTimeline(String title, String subTitle, String url, Bitmap bitmap){
		shareToWX(title, subTitle, url, bitmap, 1);
	}
	
	/**
	 * 
	 * @param title 标题
	 * @param subTitle 子标题
	 * @param url 链接
	 * @param bitmap 缩略图
	 */
	public void shareToWX(String title, String subTitle, String url, Bitmap bitmap, int type){
		// Both precondition failures are thrown as Exception and caught below, so the caller gets
		// no signal that nothing was sent.
		try {
			IWXAPI api = WXAPIFactory.createWXAPI(context, appId);
			if(!api.isWXAppInstalled()){
				throw new Exception("微信未安装!");
			}
			if(!api.registerApp(appId)){
				throw new Exception("微信API注册失败!");
			}
			
			
			// A null url makes this a plain text message carrying the title instead of a webpage
			// link.
			WXMediaMessage msg = new WXMediaMessage();
			
			// 实例化一个nedia对象，并设置网站地址
			if(url != null) {
				msg.mediaObject = new WXWebpageObject(url);
			} else {
				WXTextObject textObj = new WXTextObject();
				textObj.text = title;
				msg.mediaObject = textObj;
			}
			msg.title = title;
			// A null or empty subtitle falls back to the title as the description.
			if (!TextUtils.isEmpty(subTitle)) {
				msg.description = subTitle;
			} else {
				msg.description = title;
			}
			
			if(bitmap != null) {
				// The bitmap is scaled to 100 by 100 before encoding as the thumbnail.
				bitmap = Bitmap.createScaledBitmap(bitmap, 100, 100, true);
				// 这里设置缩略图
				msg.thumbData = Utils.bmpToByteArray(bitmap, true);
			}
			
			/** 注意：每次请求app都需要生成一个新的req，可以根据transaction来区分不同的请求 */
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			// The transaction is "web" followed by the current time in milliseconds, so each
			// request gets a new id.
			req.transaction = buildTransaction("web");
			req.message = msg;
			// 设置分享的场景为朋友/朋友圈
			req.scene = type;
			boolean sendFlag = api.sendReq(req);
			if (!sendFlag) {
				System.out.println("短消息发送失败！");
			}
			
			// Registration is undone after every send because each call creates a fresh API
			// object.
			api.unregisterApp();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private String buildTransaction(final String type) {
		// A null type gives only the millisecond timestamp.
		return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
	}
}
