/*
 * Shows a share panel for one Shareable, read from the launching intent's "shareable" extra, and
 * sends it to WeChat chat, WeChat timeline, Sina Weibo or QQ. The WeChat and Weibo paths first
 * load the share image through the shared imageLoader and build their messages in the load
 * callbacks; QQ passes the image URL straight to the Tencent SDK. Weibo results come back through
 * onNewIntent into the WbShareCallback methods, and QQ results through onActivityResult into
 * BaseUiListener. On a success with a logged-in user, an empty Message to myHandler calls
 * loadAddScoreByshareContent, which reports the share to Api and toasts the points returned.
 */
package com.torvevo.huairou.ui.share;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import com.torvevo.huairou.api.JsonParser;
import com.torvevo.huairou.bean.Shareable;
import com.torvevo.huairou.utils.SinaShareKeeper;
import com.torvevo.huairou.bean.SinaWeiBo;
import com.torvevo.huairou.bean.User;
import com.torvevo.huairou.listener.CallBack;
import com.torvevo.huairou.utils.ImageLoaderInterface;
import com.torvevo.huairou.utils.ToastUtils;
import com.torvevo.huairou.wxapi.WXEntryActivity;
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

public class ShareActivity extends Activity implements View.OnClickListener,
		ImageLoaderInterface, WbShareCallback {
	private TextView share_weixin;
	private TextView share_weixinpy;
	private TextView share_sinaweibo;
	private TextView share_qq;
	private TextView share_more;
	private Button cancel;

	// qq分享
	private Tencent mTencent;
	/**
	 * Recreated on each QQ share and handed to mTencent.shareToQQ, which reports the result to it.
	 */
	private BaseUiListener baseUiListener;
	// 微信
	private Context context;
	private Activity activity;
	// 新浪
	private WbShareHandler shareHandler;
	/**
	 * Singleton Weibo state, refilled from SinaShareKeeper each time setup runs.
	 */
	private SinaWeiBo sinaW;

	/**
	 * Content every share method reads; the two WeChat methods return early when it is null, while
	 * the QQ and Weibo paths read it directly.
	 */
	private Shareable shareable;
	
	//广播
	private MyReciever myReciver;
	

	private void setShareable(Shareable shareable) {
		this.shareable = shareable;
	}

	/**
	 * Does the same SDK setup as init, but against an outside context, which must be an Activity
	 * or the cast throws ClassCastException; registerApp here comes before any Weibo shareMessage
	 * call.
	 */
	private void setContext(Context context) {
		this.context = context;
		this.activity = (Activity) context;
		sinaW = SinaWeiBo.getInstance();
		WXEntryActivity.setShareActivity(this);
		new SinaShareKeeper(this.context).readSina(sinaW);
		mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this.context);
		shareHandler = new WbShareHandler((activity));
		shareHandler.registerApp();
	}

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, or Android throws when the feature is requested after
		// content is added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.fragment_dialog_share);
		init();
	}

	/**
	 * Sets shareable before setContext; unlike onCreate, this path reads nothing from an intent.
	 */
	public static ShareActivity newInstance(Context context, Shareable shareable) {
		ShareActivity shareActivity = new ShareActivity();
		shareActivity.setShareable(shareable);
		shareActivity.setContext(context);
		return shareActivity;
	}

	/**
	 * Needs setContentView to have run first, since every findViewById below looks in that layout.
	 */
	private void init() {
		context = this;
		activity = (Activity) context;
		// Null when the extra is missing, in which case both WeChat buttons do nothing.
		shareable = (Shareable) getIntent().getSerializableExtra("shareable");
		sinaW = SinaWeiBo.getInstance();
		new SinaShareKeeper(context).readSina(sinaW);
		WXEntryActivity.setShareActivity(this);
		mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", context);

		share_weixin = (TextView) findViewById(R.id.share_weixin);
		share_weixinpy = (TextView) findViewById(R.id.share_weixinpy);
		share_sinaweibo = (TextView) findViewById(R.id.share_sinaweibo);
		share_qq = (TextView) findViewById(R.id.share_qq);
		share_more = (TextView) findViewById(R.id.share_more);
		cancel = (Button) findViewById(R.id.close_dialog);
		
		share_weixin.setOnClickListener(this);
		share_weixinpy.setOnClickListener(this);
		share_sinaweibo.setOnClickListener(this);
		share_more.setOnClickListener(this);
		share_qq.setOnClickListener(this);
		cancel.setOnClickListener(this);

		// 初始化微博分享
		shareHandler = new WbShareHandler(this);
		// Must happen before sendMultiMessage calls shareMessage and before onNewIntent hands
		// results to doResultIntent.
		shareHandler.registerApp();
	}

	/**
	 * The Weibo client returns its result as a new intent to this activity; doResultIntent picks
	 * onWbShareSuccess, onWbShareFail or onWbShareCancel, using this as the callback. The null
	 * check covers an intent arriving before init.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if (shareHandler != null) {
			shareHandler.doResultIntent(intent, this);
		}
	}

	/**
	 * Listens for the success action so MyReciever can award points.
	 */
	private void initReciver() {
		IntentFilter sFilter = new IntentFilter();
		sFilter.addAction(Constant.ACTION_SHARA_SUCCESS);
		registerReceiver(myReciver, sFilter);
	}

	/**
	 * Broadcasts the success action only for a logged-in user, so MyReciever is not triggered for
	 * guests.
	 */
	private void sendSuccess() {
		if(User.isAlreadyLogined()){
			Intent sIntent = new Intent();
			System.out.println("执行到这里了呢");
			sIntent.setAction(Constant.ACTION_SHARA_SUCCESS);
			sendBroadcast(sIntent);
		}
		
	}

	/**
	 * WeChat and QQ finish the activity right after starting the share, so their image callbacks
	 * run after finish. Weibo stays open because its result arrives through onNewIntent and the
	 * callbacks finish it then. Ids with no case are ignored.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.share_weixin: {
				onShareToWeiXin();
				this.finish();
				break;
			}
	
			case R.id.share_weixinpy: {
				onShareToPengyouquan();
				this.finish();
				break;
			}
	
			case R.id.share_sinaweibo: {
				onShareToSinaWeibo();
				
				break;
			}
	
			case R.id.share_qq: {
				onShareToQQ();
				this.finish();
				break;
			}
			case R.id.close_dialog: {
				this.finish();
				break;
			}
		}
	}

	/**
	 * Both load outcomes share to the WeChat chat scene; a failed load passes a null bitmap, so
	 * the share still goes out without an image.
	 */
	public void onShareToWeiXin() {
		if (shareable == null) {
			return;
		}
		ToastUtils.showToast("加载中...");
		imageLoader.loadImage(shareable.getShareImg(),
				new SimpleImageLoadingListener() {
					public void onLoadingComplete(String imageUri, View view,
							Bitmap loadedImage) {
						super.onLoadingComplete(imageUri, view, loadedImage);
						WeChatUtil wxManager = new WeChatUtil(context);
						wxManager.shareToWXSceneSession(
								shareable.getShareTitle(),
								shareable.getShareSubTitle(),
								shareable.getShareUrl(), loadedImage);
					}

					public void onLoadingFailed(String imageUri, View view,
							FailReason failReason) {
						super.onLoadingFailed(imageUri, view, failReason);
						WeChatUtil wxManager = new WeChatUtil(context);
						wxManager.shareToWXSceneSession(
								shareable.getShareTitle(),
								shareable.getShareSubTitle(),
								shareable.getShareUrl(), null);
					}

				});

	}

	/**
	 * Same flow as onShareToWeiXin, but posts to the WeChat timeline scene.
	 */
	public void onShareToPengyouquan() {
		if (shareable == null) {
			return;
		}
		ToastUtils.showToast("加载中...");
		imageLoader.loadImage(shareable.getShareImg(),
				new SimpleImageLoadingListener() {
					public void onLoadingComplete(String imageUri, View view,
							Bitmap loadedImage) {
						super.onLoadingComplete(imageUri, view, loadedImage);
						WeChatUtil wxManager = new WeChatUtil(context);
						wxManager.shareToWXSceneTimeline(
								shareable.getShareTitle(),
								shareable.getShareSubTitle(),
								shareable.getShareUrl(), loadedImage);
					}

					public void onLoadingFailed(String imageUri, View view,
							FailReason failReason) {
						super.onLoadingFailed(imageUri, view, failReason);
						WeChatUtil wxManager = new WeChatUtil(context);
						wxManager.shareToWXSceneTimeline(
								shareable.getShareTitle(),
								shareable.getShareSubTitle(),
								shareable.getShareUrl(), null);
					}

				});
	}

	/**
	 * No image is loaded here; the SDK gets the image URL, and the outcome reaches baseUiListener
	 * through onActivityResult.
	 */
	public void onShareToQQ() {
		ToastUtils.showToast("加载中...");
		baseUiListener = new BaseUiListener();
		final Bundle params = new Bundle();
		params.putString("targetUrl", shareable.getShareUrl());
		params.putString("title", shareable.getShareTitle());
		params.putString("imageUrl", shareable.getShareImg());
		params.putString("appName", context.getString(R.string.app_name));
		mTencent.shareToQQ(activity, params, baseUiListener);
	}

	/**
	 * Only onComplete acts: it shows a toast and, for a logged-in user, sends myHandler a message
	 * that starts the points request. Cancel and error are silent.
	 */
	private class BaseUiListener implements IUiListener {
		@Override
		public void onComplete(Object response) {

			ToastUtils.showToast("分享成功");
			if(User.isAlreadyLogined()){
				Message msg = new Message();
				myHandler.sendMessage(msg);
			}
		}

		@Override
		public void onCancel() {

		}

		@Override
		public void onError(UiError e) {

		}
	}

	/**
	 * Always asks for both text and image parts.
	 */
	public void onShareToSinaWeibo() {
		sendMessage(true, true);
	}

	private void sendMessage(boolean hasText, boolean hasImage) {

		sendMultiMessage(hasText, hasImage);

	}

	/**
	 * The text part is set at once, while the image and webpage parts are added in the load
	 * callback, so shareMessage runs only after the load ends either way. weiboMessage is final so
	 * the anonymous listener can fill it in.
	 */
	private void sendMultiMessage(final boolean hasText, boolean hasImage) {

		// 1. 创建微博分享消息对象
		final WeiboMultiMessage weiboMessage = new WeiboMultiMessage();

		// 2. 初始化微博的分享消息
		if (hasText) {
			weiboMessage.textObject = getTextObj();
		}

		imageLoader.loadImage(shareable.getShareImg(),
				new SimpleImageLoadingListener() {
					public void onLoadingComplete(String imageUri, View view,
							Bitmap loadedImage) {
						super.onLoadingComplete(imageUri, view, loadedImage);
						weiboMessage.imageObject = getImageObj(loadedImage);
						weiboMessage.mediaObject = getWebpageObj();
						shareHandler.shareMessage(weiboMessage, false);
					}

					public void onLoadingFailed(String imageUri, View view,
							FailReason failReason) {
						super.onLoadingFailed(imageUri, view, failReason);
						// Passing null makes getImageObj fall back to the app logo, so a failed
						// load still shares an image.
						weiboMessage.imageObject = getImageObj(null);
						weiboMessage.mediaObject = getWebpageObj();
						shareHandler.shareMessage(weiboMessage, false);
					}

				});
	}

	/**
	 * The share title is used as both title and body text.
	 */
	private TextObject getTextObj() {
		TextObject textObject = new TextObject();
		textObject.title = shareable.getShareTitle();
		textObject.text = shareable.getShareTitle();
		textObject.actionUrl = "http://www.baidu.com";
		return textObject;
	}

	/**
	 * A null bitmap is replaced by the decoded ic_logo drawable before it is set.
	 */
	private ImageObject getImageObj(Bitmap loadedImage) {
		ImageObject imageObject = new ImageObject();

		if (loadedImage == null) {
			loadedImage = BitmapFactory.decodeResource(activity.getResources(),
					R.drawable.ic_logo);
		}
		imageObject.setImageObject(loadedImage);

		return imageObject;
	}
	
	/**
	 * Each call gets a fresh GUID as identify; the thumbnail is always the logo, while actionUrl
	 * is the content's own share link.
	 */
	private WebpageObject getWebpageObj() {
		WebpageObject mediaObject = new WebpageObject();
		mediaObject.identify = Utility.generateGUID();
		mediaObject.title = shareable.getShareTitle();
		mediaObject.description = shareable.getShareTitle();
		mediaObject.setThumbImage(BitmapFactory.decodeResource(context.getResources(),R.drawable.ic_logo));
		mediaObject.actionUrl = shareable.getShareUrl();
		mediaObject.defaultText = "Webpage 默认文案";
		return mediaObject;
	}

	/**
	 * finish only ends the activity after this callback returns, so the toast can still use this
	 * as its context.
	 */
	@Override
	public void onWbShareSuccess() {
		this.finish();
		Toast.makeText(this, "分享成功", Toast.LENGTH_LONG).show();
		if(User.isAlreadyLogined()){
			Message msg = new Message();
			myHandler.sendMessage(msg);
		}
	}

	@Override
	public void onWbShareFail() {
		this.finish();
		Toast.makeText(this,
				"分享失败" + "Error Message: ", 
				Toast.LENGTH_LONG).show();
	}

	@Override
	public void onWbShareCancel() {
		// Same as failure but with a cancel message.
		this.finish();
		Toast.makeText(this, "取消分享",
				Toast.LENGTH_LONG).show();
	}
	
	// 分享成功后加积分
	Handler myHandler = new Handler() {

		// 重写消息处理函数
		public void handleMessage(Message msg) {
			
			// Message contents are ignored; any message sent here starts one points request.
			loadAddScoreByshareContent();
		}

	};
	
	/**
	 * Checks the action and content type, then calls the same scoring method, which repeats the
	 * content-type check and also checks login.
	 */
	public class MyReciever extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			System.out.println("执行到没有啊啊啊啊啊啊");
			if(Constant.ACTION_SHARA_SUCCESS.equals(intent.getAction())){
				System.out.println("执行到没有啦啦啦啦啦啦绿");
				if(shareable.getContentType() != 0){
					//发送请求
					loadAddScoreByshareContent();
				}
			}
			
		}
		
	}

	/**
	 * Forwarding to mTencent is what lets the QQ result reach baseUiListener.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (mTencent != null) {
			mTencent.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	/**
	 * The request is sent only when the User singleton reports a login and the content type is
	 * non-zero. It sends the user id plus the content's id, title and type. On success,
	 * JsonParser.getPoints reads the points from response t, which is toasted with the
	 * share_content string; a parse exception is caught and printed, so no toast appears then.
	 */
	public void loadAddScoreByshareContent() {
		User user = User.getInstance();
		if(user.isLogined()){
			if (shareable.getContentType() != 0) {
				Api.addScoreByshareContent(user.getUserId(), shareable.getId(),
						shareable.getShareTitle(), shareable.getContentType(),
						new CallBack<String>() {
							@Override
							public void onSuccess(String t) {
								super.onSuccess(t);
								try {
									
									ToastUtils.showToastCustom(
											context.getString(R.string.share_content),
											JsonParser.getPoints(t));
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						});
			}	
		}
	}
}
