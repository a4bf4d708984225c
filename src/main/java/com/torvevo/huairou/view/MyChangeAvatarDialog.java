package com.torvevo.huairou.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.torvevo.huairou.R;

/**
 * Choice sheet for a new avatar: take a photo, pick one from the gallery, or cancel. Each tap
 * goes to the listener with the tapped view. Taking a photo is offered only for type 1 (camera
 * and storage permissions granted).
 */
public class MyChangeAvatarDialog extends Dialog implements View.OnClickListener {

	private final MyDialogListener listener;
	private final int type;

	public MyChangeAvatarDialog(Context context, int theme, MyDialogListener listener, int type) {
		super(context, theme);
		this.listener = listener;
		this.type = type;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mydialog_change_avatar);
		View takePic = findViewById(R.id.mydialog_takepic);
		takePic.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
		takePic.setOnClickListener(this);
		findViewById(R.id.mydialog_choosepic).setOnClickListener(this);
		findViewById(R.id.mydialog_cancletext).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		listener.onClick(v);
	}

	public interface MyDialogListener {
		void onClick(View view);
	}
}
