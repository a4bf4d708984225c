/*
 * Dialog fragment with one text field. Send rejects blank text with a toast; otherwise it passes
 * the text to the host activity, if the host implements DialogFragmentDataImp, and dismisses.
 * Cancelling the dialog finishes the host.
 */
package com.torvevo.huairou.ui.liveroom.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;

import com.torvevo.huairou.R;
import com.torvevo.huairou.utils.ToastUtils;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 写弹幕的弹层：输入文字，发送时交给宿主（DialogFragmentDataImp）
 */
@ContentView(R.layout.dialog_bullet_publish)
public class BulletPublishFragment extends DialogFragment {

	/**
	 * 宿主 Activity 实现，收到要发出的弹幕文字
	 */
	public interface DialogFragmentDataImp {
		void showMessage(String message);
	}

	@ViewInject(R.id.bullet_edit)
	private EditText bulletEdit;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Requested before the view is built, so that the dialog shows no title bar.
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		return x.view().inject(this, inflater, container);
	}

	@Event(R.id.bullet_send)
	private void onSendClicked(View v) {
		String message = bulletEdit.getText().toString();
		// Only whitespace is rejected. The untrimmed text, spaces included, is what gets sent.
		if (TextUtils.isEmpty(message.trim())) {
			ToastUtils.showToast("弹幕内容不能为空哦!");
			return;
		}
		// A host that does not implement the interface receives nothing, but the dialog still
		// closes.
		if (getActivity() instanceof DialogFragmentDataImp) {
			((DialogFragmentDataImp) getActivity()).showMessage(message);
		}
		dismiss();
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		super.onCancel(dialog);
		// 没发送就关掉：宿主页面也一起关
		if (getActivity() != null) {
			getActivity().finish();
		}
	}
}
