/*
 * Quantity stepper built in code from three square cells: minus, count and plus. Taps move the
 * count by one, within 1 and buyer_limit, and notify the listener. setBuyer_limit lowers the count
 * when it is above a new limit. setNum only displays a value, with no checks and no notification.
 */
package com.torvevo.huairou.ui.o2o.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 购买数量：减号、数量、加号。数量在 1 到购买上限之间，每次变化通知监听器.
 */
public class AddAndSubView extends LinearLayout implements View.OnClickListener {

	private TextView subButton;
	private TextView numText;
	private TextView addButton;
	private int num = 1;
	/**
	 * No effective upper limit until setBuyer_limit is called.
	 */
	private int buyer_limit = Integer.MAX_VALUE;
	private OnNumChangeListener onNumChangeListener;

	public interface OnNumChangeListener {
		void onNumChange(View view, int num);
	}

	public AddAndSubView(Context context) {
		super(context);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		subButton = newCell(context, "－");
		numText = newCell(context, String.valueOf(num));
		addButton = newCell(context, "＋");
		subButton.setOnClickListener(this);
		addButton.setOnClickListener(this);
		addView(subButton);
		addView(numText);
		addView(addButton);
	}

	private TextView newCell(Context context, String text) {
		TextView view = new TextView(context);
		// Cell side is 36 dp converted to pixels; a density of 2.0 gives 72 px.
		int size = (int) (36 * context.getResources().getDisplayMetrics().density);
		view.setLayoutParams(new LayoutParams(size, size));
		view.setGravity(Gravity.CENTER);
		view.setTextColor(Color.BLACK);
		view.setBackgroundColor(Color.parseColor("#EEEEEE"));
		view.setText(text);
		return view;
	}

	public void setBuyer_limit(int buyer_limit) {
		this.buyer_limit = buyer_limit;
		// Clamps only from above, and the listener hears about the clamp just as it would about a
		// tap.
		if (num > buyer_limit) {
			setNum(buyer_limit);
			if (onNumChangeListener != null) {
				onNumChangeListener.onNumChange(this, num);
			}
		}
	}

	public void setNum(int num) {
		this.num = num;
		numText.setText(String.valueOf(num));
	}

	public void setOnNumChangeListener(OnNumChangeListener onNumChangeListener) {
		this.onNumChangeListener = onNumChangeListener;
	}

	@Override
	public void onClick(View v) {
		// Any view other than addButton counts as minus.
		int next = v == addButton ? num + 1 : num - 1;
		// At 1 a minus gives 0 and is ignored; with the default limit, a plus at Integer.MAX_VALUE
		// wraps to a negative and is ignored too.
		if (next < 1 || next > buyer_limit) {
			return;
		}
		setNum(next);
		if (onNumChangeListener != null) {
			onNumChangeListener.onNumChange(this, num);
		}
	}
}
