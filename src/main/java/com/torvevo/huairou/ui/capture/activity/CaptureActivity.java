/*
 * Code entry screen. Its title, hint, empty-input toast and result prefix all depend on the
 * tuanflag extra, read once in onCreate. Submitting shows the trimmed code in the result view
 * without sending it anywhere.
 */
package com.torvevo.huairou.ui.capture.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.torvevo.huairou.R;
import com.torvevo.huairou.ui.base.BaseActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 扫一扫：extra "tuanflag" 为 true 时读的是团购券码。构建中没有二维码解码库，码由用户输入，确认后显示读到的码.
 */
@ContentView(R.layout.activity_capture)
public class CaptureActivity extends BaseActivity {

	@ViewInject(R.id.userHeaderText)
	private TextView userHeaderText;
	@ViewInject(R.id.et_code)
	private EditText et_code;
	@ViewInject(R.id.tv_result)
	private TextView tv_result;

	private boolean tuanFlag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// When the extra is missing, the screen stays in ordinary scan mode.
		tuanFlag = getIntent().getBooleanExtra("tuanflag", false);
		userHeaderText.setText(tuanFlag ? "团购券验证" : "扫一扫");
		et_code.setHint(tuanFlag ? "请输入团购券码" : "请输入二维码内容");
	}

	@Event(R.id.btn_submit)
	private void submitClick(View view) {
		// Trimmed, so input made only of spaces counts as empty.
		String code = et_code.getText().toString().trim();
		if (TextUtils.isEmpty(code)) {
			showToast(tuanFlag ? "请输入团购券码" : "请输入二维码内容");
			return;
		}
		tv_result.setText((tuanFlag ? "团购券码：" : "内容：") + code);
	}

	@Event(R.id.userHeaderBackIcon)
	private void backClick(View view) {
		finish();
	}
}
