/*
 * Hosts the bullet-writing dialog and turns the sent text into an OK result. If the dialog is
 * cancelled, the fragment finishes this activity without setting a result, so the caller receives
 * a cancelled result.
 */
package com.torvevo.huairou.ui.liveroom.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * 发弹幕页：只弹出 BulletPublishFragment，把写好的文字作为结果 "message" 返回直播间
 */
public class BulletPublishActivity extends AppCompatActivity implements BulletPublishFragment.DialogFragmentDataImp {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// After recreation the fragment manager restores the dialog by itself, so showing it again
		// here would stack a second one.
		if (savedInstanceState == null) {
			new BulletPublishFragment().show(getSupportFragmentManager(), "bullet_publish");
		}
	}

	@Override
	public void showMessage(String message) {
		Intent data = new Intent();
		data.putExtra("message", message);
		setResult(RESULT_OK, data);
		finish();
	}
}
