/*
 * Dialog for recording a voice clip. The first tap on the record button starts AudioRecorder and
 * relabels the button. The second tap finishes the recording, passes the file path to the listener
 * and closes the dialog. isRecording tracks which tap comes next, and if the view goes away
 * mid-recording the partial file is deleted.
 */
package com.torvevo.huairou.ui.baoliao.fragment;

import android.app.DialogFragment;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.torvevo.huairou.R;
import com.torvevo.huairou.utils.AudioRecorder;

import java.io.File;

/**
 * 录音对话框: 点 "开始录音" 开始, 再点 "完成" 结束, 录好的 .amr 文件路径交给 OnResultListener.
 */
public class RecordDialogFragment extends DialogFragment implements View.OnClickListener {

	public interface OnResultListener {
		void onResult(String filePath);
	}

	private OnResultListener onResultListener;
	private AudioRecorder recorder;
	private Button recordBtn;
	private boolean isRecording;

	/**
	 * Public no-argument constructor that the framework uses when it recreates the fragment; a
	 * recreated dialog has no listener until setOnResultListener is called again.
	 */
	public RecordDialogFragment() {
	}

	public void setOnResultListener(OnResultListener onResultListener) {
		this.onResultListener = onResultListener;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (getDialog() != null) {
			getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		}
		View view = inflater.inflate(R.layout.baoliao_record_dialog, container, false);
		TextView timeText = (TextView) view.findViewById(R.id.record_time_text);
		recordBtn = (Button) view.findViewById(R.id.record_start_btn);
		view.findViewById(R.id.record_cancel_btn).setOnClickListener(this);
		recordBtn.setOnClickListener(this);
		recorder = new AudioRecorder(getActivity(), timeText);
		return view;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.record_start_btn) {
			if (!isRecording) {
				isRecording = true;
				recordBtn.setText("完成");
				recorder.startSound();
			} else {
				isRecording = false;
				String path = recorder.finishSound();
				// An empty path means there is no usable file; the state is already reset, so the
				// next tap starts a fresh recording.
				if (TextUtils.isEmpty(path)) {
					Toast.makeText(getActivity(), "录音时间太短或录音失败", Toast.LENGTH_SHORT).show();
					recordBtn.setText("开始录音");
					return;
				}
				if (onResultListener != null) {
					onResultListener.onResult(path);
				}
				// Dismissing also runs onDestroyView, where isRecording is already false, so the
				// finished file is kept.
				dismiss();
			}
		} else if (v.getId() == R.id.record_cancel_btn) {
			// Cancelling mid-recording reaches onDestroyView with isRecording still true, which
			// discards the clip.
			dismiss();
		}
	}

	@Override
	public void onDestroyView() {
		// 未完成的录音作废
		if (isRecording) {
			isRecording = false;
			String path = recorder.finishSound();
			if (path != null) {
				new File(path).delete();
			}
		}
		super.onDestroyView();
	}
}
