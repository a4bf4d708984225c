/*
 * Non-cancellable dialog shown after a successful sign-up, built completely in the constructor, so
 * it is ready to show as soon as it is created. The positive button is coloured for the template,
 * and a tap on it closes the dialog and then calls the given listener, which may be null.
 */
package com.torvevo.huairou.ui.huodong.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.torvevo.huairou.R;
import com.torvevo.huairou.ui.huodong.HuodongDetailRocketActivity;
import com.torvevo.huairou.utils.ViewUtils;

/**
 * 报名成功提示框。点“确定”关闭并回调；themeStyle 1 为红色模板（按钮用当前主题色），其他为蓝色模板
 */
public class SignUpSucModelDialog extends Dialog {
	private OnClickPositiveListener onClickPositiveListener;

	public SignUpSucModelDialog(Context context, int themeStyle, OnClickPositiveListener listener) {
		super(context, R.style.MyDialogStyle);
		this.onClickPositiveListener = listener;
		// Window features have to be requested before setContentView, so this order must stay.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_huodong_signup_suc);
		// Back presses and outside taps do nothing, so the positive button is the only way to
		// close the dialog.
		setCancelable(false);
		TextView positive = (TextView) findViewById(R.id.signup_suc_positive);
		if (themeStyle == HuodongDetailRocketActivity.Theme_RED) {
			ViewUtils.setColorToCurrentTheme(context, positive);
		} else {
			ViewUtils.setHuoDongColorToCurrentTheme(positive);
		}
		positive.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				if (onClickPositiveListener != null) {
					onClickPositiveListener.onClickPositive();
				}
			}
		});
	}

	public interface OnClickPositiveListener {
		void onClickPositive();
	}
}
