package com.torvevo.huairou.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.torvevo.huairou.R;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Tells the user a raffle chance was won. "去抽奖" closes it and calls the positive listener, the
 * close button closes it and calls the close listener; back or a tap outside only cancels it.
 */
public class ObtainRaffleDialog extends Dialog {

	@ViewInject(R.id.obtain_raffle_message)
	private TextView messageText;

	private OnClickPositiveListener onClickPositiveListener;
	private OnClickCloseListener onClickCloseListener;

	public ObtainRaffleDialog(Context context) {
		super(context, R.style.MyDialogStyle);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		View view = getLayoutInflater().inflate(R.layout.dialog_obtain_raffle, null);
		setContentView(view);
		x.view().inject(this, view);
	}

	/**
	 * Replaces the default text ("恭喜您获得一次抽奖机会").
	 */
	public void setMessage(String message) {
		messageText.setText(message);
	}

	public void setOnClickPositiveListener(OnClickPositiveListener listener) {
		onClickPositiveListener = listener;
	}

	public void setOnClickCloseListener(OnClickCloseListener listener) {
		onClickCloseListener = listener;
	}

	@Event(R.id.obtain_raffle_positive)
	private void onClickPositive(View v) {
		dismiss();
		if (onClickPositiveListener != null) {
			onClickPositiveListener.onClickPositive();
		}
	}

	@Event(R.id.obtain_raffle_close)
	private void onClickClose(View v) {
		dismiss();
		if (onClickCloseListener != null) {
			onClickCloseListener.onClickClose();
		}
	}

	public interface OnClickPositiveListener {
		void onClickPositive();
	}

	public interface OnClickCloseListener {
		void onClickClose();
	}
}
