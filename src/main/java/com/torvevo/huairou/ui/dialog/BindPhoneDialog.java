package com.torvevo.huairou.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.Window;

import com.torvevo.huairou.R;
import com.torvevo.huairou.ui.user.UserInfoActivity;

import org.xutils.view.annotation.Event;
import org.xutils.x;

/**
 * Asks a signed-in user without a phone number to bind one first. "去绑定" opens the profile
 * screen, where the binding is done.
 */
public class BindPhoneDialog extends Dialog {

	private final Context context;

	public BindPhoneDialog(Context context) {
		super(context, R.style.MyDialogStyle);
		this.context = context;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		View view = getLayoutInflater().inflate(R.layout.dialog_bind_phone, null);
		setContentView(view);
		x.view().inject(this, view);
	}

	@Event(R.id.bind_phone_ok)
	private void onClickBind(View v) {
		dismiss();
		context.startActivity(new Intent(context, UserInfoActivity.class));
	}

	@Event(R.id.bind_phone_cancel)
	private void onClickCancel(View v) {
		dismiss();
	}
}
