// Stand-in for the Weibo SDK (com.sina.weibo.sdk.share) class WbShareHandler: share to Weibo.
// There is no Weibo app on this device and Weibo's servers are out of reach, so a share fails. As with
// Weibo, the result comes back to the sharing activity as a new intent (onNewIntent), where the caller
// passes it to doResultIntent, which reports onWbShareFail.
package com.sina.weibo.sdk.share;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

public class WbShareHandler {
	private static final String EXTRA_FAILURE = "_weibo_share_failure";

	private final Activity activity;

	public WbShareHandler(Activity activity) {
		this.activity = activity;
	}

	/** There is no Weibo app to register with. */
	public boolean registerApp() {
		return false;
	}

	public void shareMessage(WeiboMultiMessage message, boolean clientOnly) {
		Intent intent = new Intent(activity, activity.getClass());
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra(EXTRA_FAILURE, "未安装微博客户端");
		activity.startActivity(intent);
	}

	public void doResultIntent(Intent intent, WbShareCallback callback) {
		if (intent != null && intent.hasExtra(EXTRA_FAILURE)) {
			callback.onWbShareFail();
		}
	}
}
