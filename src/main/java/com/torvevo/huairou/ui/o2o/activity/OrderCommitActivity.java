package com.torvevo.huairou.ui.o2o.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.torvevo.huairou.R;
import com.torvevo.huairou.ui.base.BaseActivity;
import com.torvevo.huairou.ui.liveroom.handler.PayHandler;
import com.torvevo.huairou.ui.o2o.bean.Order;
import com.torvevo.huairou.ui.o2o.bean.PayResult;
import com.torvevo.huairou.ui.o2o.view.AddAndSubView;
import com.torvevo.huairou.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.math.BigDecimal;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 团购--提交订单并支付（微信或支付宝）。extra "order"：团购订单（团购名称、单价、团购 id）.
 * 微信的支付结果由 WXPayEntryActivity 回调 callReturnPayment / showSuccessDialog.
 */
@ContentView(R.layout.activity_tuan_order_commit)
public class OrderCommitActivity extends BaseActivity {

	@ViewInject(R.id.userHeaderText)
	private TextView userHeaderText;
	@ViewInject(R.id.group_name)
	private TextView group_name;
	@ViewInject(R.id.tuan_price)
	private TextView tuan_price;
	@ViewInject(R.id.linear_addsubview)
	private LinearLayout linear_addsubview;
	@ViewInject(R.id.product_total)
	private TextView product_total;
	@ViewInject(R.id.pay_type_group)
	private RadioGroup pay_type_group;
	@ViewInject(R.id.tuan_state)
	private TextView tuan_state;

	private Order order;
	private int commodityNumber = 1;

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
		group_name.setText(order.getGroup_name());
		tuan_price.setText("￥" + order.getGroup_price());
		showTotal();
		AddAndSubView addAndSubView = new AddAndSubView(this);
		linear_addsubview.addView(addAndSubView);
		addAndSubView.setOnNumChangeListener(new AddAndSubView.OnNumChangeListener() {
			@Override
			public void onNumChange(View view, int num) {
				commodityNumber = num;
				showTotal();
			}
		});
		WXPayEntryActivity.setActivity(this);
	}

	private void showTotal() {
		product_total.setText("合计：￥" + getTotal());
	}

	private String getTotal() {
		return new BigDecimal(order.getGroup_price()).multiply(new BigDecimal(commodityNumber)).toString();
	}

	@Event(R.id.product_commit)
	private void commitClick(View view) {
		if (pay_type_group.getCheckedRadioButtonId() == R.id.pay_wechat) {
			PayReq req = new PayReq();
			req.appId = PayHandler.APP_ID;
			req.prepayId = order.getOrder_sn();
			req.packageValue = "Sign=WXPay";
			IWXAPI api = WXAPIFactory.createWXAPI(this, null);
			api.registerApp(PayHandler.APP_ID);
			if (!api.sendReq(req)) {
				showToast("微信支付请求发送失败");
			}
		} else {
			final String orderInfo = "subject=\"" + order.getGroup_name() + "\"&body=\"" + order.getGroup_id()
					+ "\"&total_fee=\"" + getTotal() + "\"&return_url=\"m.alipay.com\"";
			final Handler handler = new Handler(Looper.getMainLooper());
			new Thread(new Runnable() {
				@Override
				public void run() {
					final PayResult payResult = new PayResult(new PayTask(OrderCommitActivity.this).pay(orderInfo));
					handler.post(new Runnable() {
						@Override
						public void run() {
							callReturnPayment(payResult.getResultStatus());
							if (TextUtils.equals(payResult.getResultStatus(), "9000")) {
								showSuccessDialog();
							}
						}
					});
				}
			}).start();
		}
	}

	/**
	 * 支付结果：9000 成功，订单变为未消费；其余只提示.
	 */
	public void callReturnPayment(String resultStatus) {
		if (TextUtils.equals(resultStatus, "9000")) {
			order.setState(2);
			tuan_state.setText("已支付");
		} else if (TextUtils.equals(resultStatus, "8000")) {
			showToast("支付结果确认中");
		} else if (TextUtils.equals(resultStatus, "6001")) {
			showToast("取消支付");
		} else {
			showToast("订单支付失败");
		}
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
		WXPayEntryActivity.setActivity(null);
		super.onDestroy();
	}

	@Event(R.id.userHeaderBackIcon)
	private void backClick(View view) {
		finish();
	}
}
