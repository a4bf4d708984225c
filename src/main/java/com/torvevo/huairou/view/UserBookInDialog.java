/*
 * Dialog that shows a sign-in prompt: onCreate inflates the layout, binds the annotated fields and
 * click handlers through xUtils, tints two areas for the current theme, then shows either the
 * tappable sign-in text or the already-signed layout, depending on isTodaySigned. Clicks on the
 * three bound views all reach onBookInClicked, which passes them through onClick to the caller's
 * MyUserBookInListener, so the caller tells them apart by view id.
 */
package com.torvevo.huairou.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvevo.huairou.R;
import com.torvevo.huairou.utils.ViewUtils;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.dialog_userbookin)
public class UserBookInDialog extends Dialog implements View.OnClickListener {
	private Context context;
	@ViewInject(R.id.dialog_userbookin_text)
	private TextView userbookinText;
	@ViewInject(R.id.dialog_userbookin_looktable)
	private TextView userbookinLooktable;
	@ViewInject(R.id.signalready_layout)
	private LinearLayout signalreadyLayout;
	@ViewInject(R.id.signalready_textview)
	private TextView signalready_textview;
	private MyUserBookInListener listener;
	private int theme;
	/**
	 * Defaults to false and only the theme constructor sets it, so a dialog built with the
	 * two-argument constructor shows the unsigned state.
	 */
	private boolean isTodaySigned = false;
	@ViewInject(R.id.dialog_userbookin_text_rl)
	private RelativeLayout userbookinTextRl;

	public UserBookInDialog(Context context, MyUserBookInListener listener) {
		super(context);
		this.context = context;
		this.listener = listener;
	}

	public UserBookInDialog(Context context, int theme, boolean isTodaySigned,
			MyUserBookInListener listener) {
		super(context, theme);
		this.context = context;
		this.isTodaySigned = isTodaySigned;
		this.listener = listener;
	}

	protected UserBookInDialog(Context context, boolean cancelable,
			OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Has to come before setContentView below, since window features cannot be requested once
		// content is set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		View view=View.inflate(context, R.layout.dialog_userbookin, null);
		// This first injection binds userbookinTextRl, which the theming call three lines down
		// needs before the view becomes the dialog content.
		x.view().inject(this, view);
		RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(R.id.dialog_bg_inner);
		ViewUtils.setColorToCurrentTheme(context, relativeLayout);
		ViewUtils.setColorToCurrentTheme2(context,userbookinTextRl);
		ImageView signalready_img = (ImageView) view.findViewById(R.id.signalready_img);
		setContentView(view);
		x.view().inject(this, view);
		
		// Signed today: the sign-in text is hidden, the signed layout is shown with an image
		// resolved by name through ViewUtils, and the container is made non-clickable so taps on
		// it no longer reach the listener.
		if (this.isTodaySigned) {
			userbookinText.setVisibility(View.GONE);
			
			signalready_img.setImageResource(ViewUtils.getThemeImgResId(context, "signalready1"));
			signalreadyLayout.setVisibility(View.VISIBLE);
			signalready_textview.getPaint().setFakeBoldText(true);
			userbookinTextRl.setClickable(false);
		} else {
			userbookinText.setVisibility(View.VISIBLE);
			signalreadyLayout.setVisibility(View.GONE);

			userbookinText.getPaint().setFakeBoldText(true);
			userbookinTextRl.setClickable(true);
		}
		
		
	}

	/**
	 * Registered during injection for all three ids; the view passed in is whichever one was
	 * tapped.
	 */
	@Event({ R.id.dialog_userbookin_text,R.id.dialog_userbookin_text_rl, R.id.dialog_userbookin_looktable })
	private void onBookInClicked(View v) {
	    onClick(v);
	}

	@Override
	public void onClick(View v) {
		listener.onClick(v);
	}

	public interface MyUserBookInListener {
		public void onClick(View v);
	}

}
