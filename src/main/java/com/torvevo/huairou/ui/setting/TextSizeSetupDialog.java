/*
 * Lets the user choose a small, middle or large text zoom in a dialog without a title bar, and
 * stores the choice through ConfigKeep. xUtils injects the three check-mark views and binds the
 * click handlers when init calls x.view().inject, after which initCheckedState shows the mark that
 * matches the stored zoom. Each size option saves its value, refreshes the marks, dismisses the
 * dialog and then reports the value to the optional listener.
 */
package com.torvevo.huairou.ui.setting;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.torvevo.huairou.R;
import com.torvevo.huairou.common.ConfigKeep;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class TextSizeSetupDialog extends Dialog {
	/**
	 * Default and middle share 100, so when ConfigKeep returns the default the middle mark is
	 * shown.
	 */
	public static final int TEXT_ZOOM_DEFAULT = 100;
	public static final int TEXT_ZOOM_LARGE = 110;
	public static final int TEXT_ZOOM_MIDDLE = 100;
	public static final int TEXT_ZOOM_SMALL = 90;
	private Activity activity;
	@ViewInject(R.id.checked_large)
	private ImageView checkedLarge;
	@ViewInject(R.id.checked_middle)
	private ImageView checkedMiddle;
	@ViewInject(R.id.checked_small)
	private ImageView checkedSmall;
	
	private onTextSizeSetupChangeListener onTextSizeSetupChangeListener;
	
	public TextSizeSetupDialog(Context context) {
		this(context, 0);
	}

	/**
	 * The dialog always uses MyDialogStyle, because themeResId is not passed on.
	 */
	public TextSizeSetupDialog(Context context, int themeResId) {
		super(context, R.style.MyDialogStyle);
		init();
	}

	protected TextSizeSetupDialog(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		init();
	}

	private void init() {
		// Must come before setContentView, because Android rejects window features requested after
		// content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		View view = getLayoutInflater().inflate(R.layout.dialog_text_size_setup,
				null);
		setContentView(view);
		// Injection needs the inflated view, and it must finish before initCheckedState touches
		// the check-mark fields.
		x.view().inject(this, view);
		initCheckedState();
	}
	
	private void initCheckedState(){
		int textSize = ConfigKeep.getTextZoom(TEXT_ZOOM_DEFAULT);
		// A stored value other than 90, 100 or 110 matches no case and leaves every mark as the
		// layout declared it.
		switch (textSize) {
		case TEXT_ZOOM_LARGE:
			checkedSmall.setVisibility(View.GONE);
			checkedMiddle.setVisibility(View.GONE);
			checkedLarge.setVisibility(View.VISIBLE);
			break;
		case TEXT_ZOOM_MIDDLE:
			checkedSmall.setVisibility(View.GONE);
			checkedMiddle.setVisibility(View.VISIBLE);
			checkedLarge.setVisibility(View.GONE);
			break;
		case TEXT_ZOOM_SMALL:
			checkedSmall.setVisibility(View.VISIBLE);
			checkedMiddle.setVisibility(View.GONE);
			checkedLarge.setVisibility(View.GONE);
			break;
		}
	}
	
	@Event(R.id.text_size_small)
	private void onClickSmallText(View v){
		ConfigKeep.setTextZoom(TEXT_ZOOM_SMALL);
		initCheckedState();
		dismiss();
		if (onTextSizeSetupChangeListener != null) {
			onTextSizeSetupChangeListener.onTextSizeSetupChange(TEXT_ZOOM_SMALL);
		}
	}
	
	@Event(R.id.text_size_middle)
	private void onClickMiddleText(View v){
		ConfigKeep.setTextZoom(TEXT_ZOOM_MIDDLE);
		initCheckedState();
		dismiss();
		if (onTextSizeSetupChangeListener != null) {
			onTextSizeSetupChangeListener.onTextSizeSetupChange(TEXT_ZOOM_MIDDLE);
		}
	}
	
	@Event(R.id.text_size_large)
	private void onClickLargeText(View v){
		ConfigKeep.setTextZoom(TEXT_ZOOM_LARGE);
		initCheckedState();
		dismiss();
		if (onTextSizeSetupChangeListener != null) {
			onTextSizeSetupChangeListener.onTextSizeSetupChange(TEXT_ZOOM_LARGE);
		}
	}
	
	/**
	 * Closes without saving or notifying, so the stored zoom is unchanged.
	 */
	@Event(R.id.set_back)
	private void onClickClose(View v){
		dismiss();
	}

	public void setOnTextSizeSetupChangeListener(
			onTextSizeSetupChangeListener onTextSizeSetupChangeListener) {
		this.onTextSizeSetupChangeListener = onTextSizeSetupChangeListener;
	}

	public interface onTextSizeSetupChangeListener {
		public void onTextSizeSetupChange(int textSize);
	}
}
