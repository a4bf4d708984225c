/*
 * Payment-method dialog. It shows the amount as given, with a "¥" prefix, and on confirm reports 1
 * or 2 to the listener based on the radio group.
 */
package com.torvevo.huairou.ui.liveroom.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.torvevo.huairou.R;

/**
 * 选支付方式：显示金额，微信(1)或支付宝(2)，点“确定”把选择交给 RewardPayClickListener
 */
public class RewardPayDialog extends Dialog {

	public interface RewardPayClickListener {
		void onClick(View view, int choice);
	}

	public RewardPayDialog(Activity activity, int styleType, String amount, final RewardPayClickListener listener) {
		super(activity, R.style.MyDialogStyle);
		View view = LayoutInflater.from(activity).inflate(R.layout.dialog_reward_pay, null);
		setContentView(view);
		view.setBackgroundResource(styleType == 2 ? R.color.live_black : R.color.white);
		((TextView) view.findViewById(R.id.reward_pay_amount)).setText("¥" + amount);
		final RadioGroup group = (RadioGroup) view.findViewById(R.id.reward_pay_group);
		view.findViewById(R.id.reward_pay_sure).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only the reward_pay_wechat button yields 1. Any other checked button, or none at
				// all (id -1), yields 2.
				int choice = group.getCheckedRadioButtonId() == R.id.reward_pay_wechat ? 1 : 2;
				if (listener != null) {
					listener.onClick(v, choice);
				}
			}
		});
	}
}
