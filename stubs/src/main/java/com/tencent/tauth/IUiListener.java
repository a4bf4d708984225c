// Stand-in for the QQ SDK (com.tencent.tauth) interface IUiListener: the result of a QQ sign-in, share or query.
package com.tencent.tauth;

public interface IUiListener {
	void onComplete(Object response);

	void onError(UiError error);

	void onCancel();
}
