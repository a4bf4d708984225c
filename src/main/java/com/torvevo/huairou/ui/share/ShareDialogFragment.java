/*
 * Shows a share dialog for one Shareable item and sends it to WeChat chat or Moments, with public
 * methods that start QQ and Weibo shares. Construction with a Shareable builds the layout, creates
 * the Tencent client, reads saved Weibo state into the SinaWeiBo singleton, wires the buttons and,
 * for a logged-in user, registers a receiver for a share-success broadcast. Each WeChat or Weibo
 * share first loads the share image through the image loader, then sends the content with the
 * loaded bitmap or a fallback. A success broadcast triggers a points request unless the content
 * type is 0, and the receiver is unregistered when that request finishes, on close or on cancel.
 * QQ results reach a static handler that toasts through the static resource field set in init.
 */
package com.torvevo.huairou.ui.share;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.torvevo.huairou.R;
import com.torvevo.huairou.api.Api;
import com.torvevo.huairou.bean.Shareable;
import com.torvevo.huairou.bean.SinaWeiBo;
import com.torvevo.huairou.bean.User;
import com.torvevo.huairou.utils.ImageLoaderInterface;
import com.torvevo.huairou.utils.SinaShareKeeper;
import com.torvevo.huairou.utils.ToastUtils;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.sina.weibo.sdk.utils.Utility;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;
import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;

public class ShareDialogFragment extends Dialog implements View.OnClickListener, ImageLoaderInterface, WbShareCallback {
    private Activity activity;
    private Context context;
	/**
	 * Static so the static myHandler can read strings; it is only assigned in init, so it must be
	 * set before myHandler handles a message.
	 */
	private static Resources resource;
	private TextView share_weixin;
	private TextView share_weixinpy;
	private TextView share_more;
	private Shareable shareable;
	private Button cancel;
    /**
     * Message codes that myHandler turns into success or failure toasts.
     */
    private static final int SHARE_RESULT_SUCESS = 1;
    private static final int SHARE_RESULT_FAILED = 2;

	private SinaWeiBo sinaW;
	private MyReciever myReciver;
	/**
	 * Public and static so code outside the dialog can reach it; each init replaces it with a
	 * handler bound to the current activity.
	 */
	public static WbShareHandler shareHandler;
	private ProgressDialog dialog;

    /**
     * Built without a Looper argument when the class loads. Any message whose what value is
     * neither code, such as the what of 0 sent from onWbShareSuccess, falls through the switch
     * with no effect.
     */
    static Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case ShareDialogFragment.SHARE_RESULT_SUCESS:
				ToastUtils.showToast(resource.getString(R.string.share_ok));
				break;
			case ShareDialogFragment.SHARE_RESULT_FAILED:
				ToastUtils.showToast(resource.getString(R.string.share_failure));
				break;
			}
		}
	};

	public ShareDialogFragment(Context context, boolean cancelable,
                               DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}

	/**
	 * The theme argument is ignored; MyDialogStyle is always applied.
	 */
	public ShareDialogFragment(Context context, int theme) {
		super(context, R.style.MyDialogStyle);
	}
	

	/**
	 * The context must be an Activity, or the cast throws ClassCastException. Chaining to
	 * this(context, 0) applies the dialog style before init builds the view.
	 */
	public ShareDialogFragment(Context context, Shareable shareable) {
		this(context, 0);
		this.context = context;
		this.shareable = shareable;
		activity = (Activity) context;
		sinaW = SinaWeiBo.getInstance();
		init();
	}

	private void init() {
		// The title feature has to be requested before setContentView, which Android otherwise
		// rejects with an exception, and findViewById only works after the layout is set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.fragment_dialog_share);
		resource = context.getResources();
		// 创建腾讯对象，处理qq信息
		mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", context);

		setCanceledOnTouchOutside(true);
		new SinaShareKeeper(activity).readSina(sinaW);

		share_weixin = (TextView) findViewById(R.id.share_weixin);
		share_weixinpy = (TextView) findViewById(R.id.share_weixinpy);
		share_more = (TextView) findViewById(R.id.share_more);
		cancel = (Button) findViewById(R.id.close_dialog);

		share_weixin.setOnClickListener(this);
		share_weixinpy.setOnClickListener(this);
		share_more.setOnClickListener(this);
		cancel.setOnClickListener(this);

		// Only logged-in users get the receiver, so myReciver stays null otherwise and
		// unregisterShareReceiver skips the call.
		if (User.isAlreadyLogined()) {
			myReciver = new MyReciever();
			IntentFilter filter = new IntentFilter();
			filter.addAction("com.torvevo.jingjiang.action.SHARA_SUCCESS");
			context.registerReceiver(myReciver, filter);
		}

        shareHandler = new WbShareHandler(activity);
        shareHandler.registerApp();
    }

	@Override
	public void onClick(View v) {
		// The WeChat cases dismiss at once while the image load keeps running. Because dismiss
		// does not go through cancel, the receiver stays registered and a later success broadcast
		// can still award points. Only the close button unregisters first; share_more reaches the
		// default case and does nothing.
		switch (v.getId()) {
		case R.id.share_weixin:
			onShareToWeiXin();
			dismiss();
			break;
		case R.id.share_weixinpy:
			onShareToPengyouquan();
			dismiss();
			break;
		case R.id.close_dialog:
			unregisterShareReceiver();
			dismiss();
			break;
		default:
			break;
		}
	}

	/*--------------------------- 分享到QQ ---------------------*/
	private Tencent mTencent;
	/**
	 * The outcome arrives in BaseUiListener, which posts a result code to myHandler.
	 */
	public void onShareToQQ() {
		final Bundle params = getShareBundle();

		mTencent.shareToQQ(activity, params, new BaseUiListener());
	}

	/**
	 * The keys title, imageUrl, targetUrl and appName are what the Tencent SDK reads from the
	 * bundle.
	 */
	private Bundle getShareBundle() {
		final Bundle params = new Bundle();
		params.putString("title", shareable.getShareTitle());
		params.putString("imageUrl", shareable.getShareImg());
		params.putString("targetUrl", shareable.getShareUrl());
		params.putString("appName", context.getString(R.string.app_name));
		return params;
	}

	private class BaseUiListener implements IUiListener {

		@Override
		public void onComplete(Object response) {
			// The cast assumes the SDK reports completion with a JSONObject.
			doComplete((JSONObject) response);
		}
		
		protected void doComplete(JSONObject values) {
			Message msg = new Message();
			msg.what = SHARE_RESULT_SUCESS;
			myHandler.sendMessage(msg);
		}

		@Override
		public void onError(UiError e) {
			// The toast is guarded so a failure while showing the error message still lets the
			// failure code be posted below.
			try {
				ToastUtils.showToast(e.errorMessage);
			} catch (Exception e2) {
				e2.printStackTrace();
			}
			
			Message msg = new Message();
			msg.what = SHARE_RESULT_FAILED;
			myHandler.sendMessage(msg);
		}

		@Override
		public void onCancel() {
		}
	}

	/*--------------------------- 分享到微信 ---------------------*/
	public void onShareToWeiXin() {
		// Returns silently when there is no item; the loading toast covers the wait for the image.
		if(shareable == null) return;
		
		ToastUtils.showToast("加载中...");
		
		// If the load fails, the share still goes out with a null bitmap, and WeChatUtil then
		// sends it without a thumbnail.
		imageLoader.loadImage(shareable.getShareImg(), new SimpleImageLoadingListener(){
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap bmp) {
				super.onLoadingComplete(imageUri, view, bmp);
				WeChatUtil wx = new WeChatUtil(context);
				wx.shareToWXSceneSession(shareable.getShareTitle(), shareable.getShareSubTitle(), shareable.getShareUrl(), bmp);
			}

			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				super.onLoadingFailed(imageUri, view, failReason);
				WeChatUtil wx = new WeChatUtil(context);
				wx.shareToWXSceneSession(shareable.getShareTitle(), shareable.getShareSubTitle(), shareable.getShareUrl(), null);
			}
		});
	}
	
	public void onShareToPengyouquan() {
		// Same flow as onShareToWeiXin, but the item goes to the Moments scene.
		if(shareable == null) return;
		
		ToastUtils.showToast("加载中...");
		imageLoader.loadImage(shareable.getShareImg(), new SimpleImageLoadingListener(){
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap bmp) {
				super.onLoadingComplete(imageUri, view, bmp);
				WeChatUtil wx = new WeChatUtil(context);
				wx.shareToWXSceneTimeline(shareable.getShareTitle(), shareable.getShareSubTitle(), shareable.getShareUrl(), bmp);
			}

			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				super.onLoadingFailed(imageUri, view, failReason);
				WeChatUtil wx = new WeChatUtil(context);
				wx.shareToWXSceneTimeline(shareable.getShareTitle(), shareable.getShareSubTitle(), shareable.getShareUrl(), null);
			}
		});
	}

	/** 新闻用户分享送积分 */
	private void loadAddScoreByshareContent() {
		// The three result callbacks are empty; onFinished runs after success, error or
		// cancellation, so the receiver is released once whatever the outcome.
		Api.addScoreByshareContent(
				User.getInstance().getUserId(),
				shareable.getId(), shareable.getShareTitle(),
				shareable.getContentType(),
				new CommonCallback<String>() {

					@Override
					public void onSuccess(String result) {
					}

					@Override
					public void onError(Throwable ex, boolean isOnCallback) {
					}

					@Override
					public void onCancelled(CancelledException cex) {
					}

					@Override
					public void onFinished() {
						unregisterShareReceiver();
					}
				});
	}

	@Override
	public void cancel() {
		// Back-key and outside-touch cancellation come through here, so the receiver is released
		// before the dialog goes away.
		unregisterShareReceiver();
		super.cancel();
	}

	private void unregisterShareReceiver() {
		// The null check and the reset make repeated calls harmless; unregistering a receiver that
		// is no longer registered throws IllegalArgumentException.
		if (myReciver != null) {
			context.unregisterReceiver(myReciver);
			myReciver = null;
		}
	}

	private class MyReciever extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if ("com.torvevo.jingjiang.action.SHARA_SUCCESS".equals(action)) {
				// Content type 0 gets no points request; the receiver is simply released.
				if (shareable.getContentType() != 0) {
					loadAddScoreByshareContent();
				} else {
					unregisterShareReceiver();
				}
			}
		}
	}

	/*------------------------------- 分享到新浪微博 ----------------------------------*/
	public void onShareToSinaWeibo() {
		sendMessage(true, true);
	}

    private void sendMessage(boolean showText, boolean showImage) {
		sendMultiMessage(showText, showImage);
    }

	/**
	 * Text is added at once if requested, but the image and webpage objects are set inside the
	 * load callbacks, so the message is only sent after the load ends either way.
	 */
	private void sendMultiMessage(boolean hasText, boolean hasImage) {
    	WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
		if (hasText) {
			weiboMessage.textObject = getTextObj();
		}

    	imageLoader.loadImage(shareable.getShareImg(), new SimpleImageLoadingListener(){
    		@Override
    		public void onLoadingComplete(String imageUri, View view, Bitmap bmp) {
    			super.onLoadingComplete(imageUri, view, bmp);
    			
    			weiboMessage.imageObject = getImageObj(bmp);
    			
    	    	weiboMessage.mediaObject = getWebpageObj();
    			shareHandler.shareMessage(weiboMessage, false);
    		}
    		
    		@Override
    		public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
    			super.onLoadingFailed(imageUri, view, failReason);

    			weiboMessage.imageObject = getImageObj(null);

    			weiboMessage.mediaObject = getWebpageObj();
    			shareHandler.shareMessage(weiboMessage, false);
    		}
    	});
	}

	private TextObject getTextObj() {
		TextObject textObject = new TextObject();
		textObject.title = shareable.getShareTitle();
		textObject.text = shareable.getShareTitle();
		textObject.actionUrl = "http://www.baidu.com";
		return textObject;
	}

	/**
	 * A null bitmap, as after a failed load, falls back to the app logo decoded from resources.
	 */
	private ImageObject getImageObj(Bitmap bmp) {
		ImageObject imageObject = new ImageObject();
		Bitmap bitmap ;
		if(bmp == null){
			bitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_logo);
		}else{
			bitmap = bmp;
		}
		imageObject.setImageObject(bitmap);
		return imageObject;
	}

	private WebpageObject getWebpageObj() {
		WebpageObject mediaObject = new WebpageObject();
		// A fresh GUID gives each webpage object its own identify value.
		mediaObject.identify = Utility.generateGUID();
		mediaObject.title = shareable.getShareTitle();
		mediaObject.description = shareable.getShareTitle();
		// 设置 Bitmap 类型的缩略图
		mediaObject.setThumbImage(BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_logo));
		mediaObject.actionUrl = shareable.getShareUrl();
		mediaObject.defaultText = "Webpage 默认文案";
		return mediaObject;
	}


	@Override
	public void onWbShareSuccess() {
		// The posted message keeps the default what of 0, which no case in myHandler matches.
		Toast.makeText(activity, "分享成功", Toast.LENGTH_LONG).show();
		if (User.isAlreadyLogined()) {
			Message msg = new Message();
			myHandler.sendMessage(msg);
		}
	}

	@Override
	public void onWbShareFail() {
		Toast.makeText(activity, "分享失败" + "Error Message: ", Toast.LENGTH_LONG).show();
	}

	@Override
	public void onWbShareCancel() {
		Toast.makeText(activity, "取消分享", Toast.LENGTH_LONG).show();
	}
}
