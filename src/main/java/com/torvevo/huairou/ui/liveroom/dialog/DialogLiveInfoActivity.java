/*
 * Shows the text passed in the "info" extra and closes on the close button; a missing extra gives
 * null text.
 */
package com.torvevo.huairou.ui.liveroom.dialog;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.torvevo.huairou.R;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 直播间简介弹窗：显示 extra "info"，点关闭返回
 */
@ContentView(R.layout.dialog_live_info)
public class DialogLiveInfoActivity extends AppCompatActivity {
	@ViewInject(R.id.live_info_text)
	TextView tvInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The fields stay null until this injection runs, so it must come before the setText
		// below.
		x.view().inject(this);
		tvInfo.setText(getIntent().getStringExtra("info"));
	}

	@Event(R.id.live_info_close)
	private void onCloseClicked(View v) {
		finish();
	}
}
