// Stand-in for the Weibo SDK (com.sina.weibo.sdk.share) interface WbShareCallback: the result of a Weibo share.
package com.sina.weibo.sdk.share;

public interface WbShareCallback {
	void onWbShareSuccess();

	void onWbShareFail();

	void onWbShareCancel();
}
