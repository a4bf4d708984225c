/*
 * Payment screen for one group-buy order from the "order" extra; a missing order gets a toast and
 * the screen finishes. It hands the order's details to the shared pay screen and stays registered
 * with WXPayEntryActivity until destroyed. On "9000" the order's state becomes 2 before the base
 * marks the screen paid. paid() then shows a non-cancellable dialog whose button closes the
 * screen.
 */
package com.torvevo.huairou.ui.o2o.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;

import com.torvevo.huairou.ui.o2o.bean.Order;
import com.torvevo.huairou.wxapi.WXPayEntryActivity;

/**
 * 团购--提交订单并支付（微信或支付宝）。extra "order"：团购订单（团购名称、单价、团购 id）.
 * 微信的支付结果由 WXPayEntryActivity 回调 callReturnPayment / showSuccessDialog.
 */
public class OrderCommitActivity extends PayBaseActivity {

	private Order order;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		userHeaderText.setText("提交订单");
		order = (Order) getIntent().getSerializableExtra("order");
		if (order == null) {
			showToast("订单不能为空!");
			finish();
			return;
		}
		// The name is also the Alipay subject and the group id the body, and the order serial
		// number becomes the WeChat request's prepayId.
		showGoods(order.getGroup_name(), order.getGroup_price(), order.getGroup_name(), String.valueOf(order.getGroup_id()),
				order.getOrder_sn());
		WXPayEntryActivity.setActivity(this);
	}

	/**
	 * 支付结果：9000 成功，订单变为未消费；其余只提示.
	 */
	@Override
	public void callReturnPayment(String resultStatus) {
		if (TextUtils.equals(resultStatus, "9000")) {
			order.setState(2);
		}
		super.callReturnPayment(resultStatus);
	}

	@Override
	protected void paid() {
		showSuccessDialog();
	}

	public void showSuccessDialog() {
		new AlertDialog.Builder(this).setMessage("支付成功").setCancelable(false)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				}).show();
	}

	@Override
	protected void onDestroy() {
		// Unregisters, pairing the registration in onCreate, so WeChat results no longer reach
		// this screen.
		WXPayEntryActivity.setActivity(null);
		super.onDestroy();
	}
}
