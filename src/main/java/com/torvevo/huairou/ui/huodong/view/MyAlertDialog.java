/*
 * Shows upload progress in a dialog: the constructor inflates the progress layout and looks up its
 * bar and label once, and setProgress then updates both views together.
 */
package com.torvevo.huairou.ui.huodong.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torvevo.huairou.R;

/**
 * 上传作品的进度对话框：进度条和百分比
 */
public class MyAlertDialog extends Dialog {
	private ProgressBar progressBar;
	private TextView progressText;

	public MyAlertDialog(Context context, int themeResId) {
		super(context, themeResId);
		setContentView(R.layout.dialog_huodong_upload_progress);
		// findViewById can only find these views because setContentView has already inflated the
		// layout on the line above.
		progressBar = (ProgressBar) findViewById(R.id.upload_progress_bar);
		progressText = (TextView) findViewById(R.id.upload_progress_text);
	}

	/**
	 * @param progress 0-100
	 */
	public void setProgress(int progress) {
		// For example, setProgress(45) fills the bar to 45 and sets the label to "正在上传 45%".
		progressBar.setProgress(progress);
		progressText.setText("正在上传 " + progress + "%");
	}
}
