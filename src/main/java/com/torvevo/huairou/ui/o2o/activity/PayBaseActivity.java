/*
 * Shared order-and-pay screen. showGoods stores the price and payment texts, shows the name, unit
 * price and total, and adds a quantity stepper whose changes recompute the total. The pay button
 * sends a WeChat PayReq when the WeChat radio is checked. Otherwise it builds an Alipay order
 * string and runs PayTask on a worker thread, posting the result to the main thread for
 * callReturnPayment and, on "9000", paid(). Subclasses call showGoods once after super.onCreate
 * and implement paid().
 */
package com.torvevo.huairou.ui.o2o.activity;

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
import com.torvevo.huairou.ui.o2o.bean.PayResult;
import com.torvevo.huairou.ui.o2o.view.AddAndSubView;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.math.BigDecimal;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 下单支付页（团购、限时抢购）：名称、单价、数量与合计，微信或支付宝支付.
 * 支付宝的结果交给 callReturnPayment，成功时再 paid()；微信的结果由 WXPayEntryActivity 回调子类.
 */
@ContentView(R.layout.activity_tuan_order_commit)
public abstract class PayBaseActivity extends BaseActivity {

	@ViewInject(R.id.userHeaderText)
	protected TextView userHeaderText;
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

	private String price;
	private String subject;
	private String body;
	private String prepayId;
	/**
	 * Quantity from the stepper; it starts at 1 to match the stepper's initial count.
	 */
	private int number = 1;

	/**
	 * 显示商品与数量选择。subject、body 用于支付宝订单，prepayId 用于微信.
	 */
	protected void showGoods(String name, String price, String subject, String body, String prepayId) {
		this.price = price;
		this.subject = subject;
		this.body = body;
		this.prepayId = prepayId;
		group_name.setText(name);
		tuan_price.setText("￥" + price);
		showTotal();
		// Each call adds another stepper to linear_addsubview, so showGoods is meant to run once
		// per screen.
		AddAndSubView addAndSubView = new AddAndSubView(this);
		linear_addsubview.addView(addAndSubView);
		addAndSubView.setOnNumChangeListener(new AddAndSubView.OnNumChangeListener() {
			@Override
			public void onNumChange(View view, int num) {
				number = num;
				showTotal();
			}
		});
	}

	private String getTotal() {
		// price must be a decimal string: "12.50" with number 3 gives "37.50", while a null or
		// non-numeric price makes BigDecimal throw.
		return new BigDecimal(price).multiply(new BigDecimal(number)).toString();
	}

	private void showTotal() {
		product_total.setText("合计：￥" + getTotal());
	}

	@Event(R.id.product_commit)
	private void payClick(View view) {
		// Any other state, including no radio checked (id -1), takes the Alipay branch.
		if (pay_type_group.getCheckedRadioButtonId() == R.id.pay_wechat) {
			PayReq req = new PayReq();
			req.appId = PayHandler.APP_ID;
			req.prepayId = prepayId;
			req.packageValue = "Sign=WXPay";
			IWXAPI api = WXAPIFactory.createWXAPI(this, null);
			api.registerApp(PayHandler.APP_ID);
			// Only a failed send is reported here; the payment outcome arrives later through
			// WXPayEntryActivity.
			if (!api.sendReq(req)) {
				showToast("微信支付请求发送失败");
			}
		} else {
			final String orderInfo = "subject=\"" + subject + "\"&body=\"" + body
					+ "\"&total_fee=\"" + getTotal() + "\"&return_url=\"m.alipay.com\"";
			// The handler is bound to the main looper so that the result callbacks, which change
			// views and show toasts, run on the UI thread.
			final Handler handler = new Handler(Looper.getMainLooper());
			new Thread(new Runnable() {
				@Override
				public void run() {
					// PayTask.pay blocks until Alipay returns, which is why it runs off the main
					// thread.
					final PayResult payResult = new PayResult(new PayTask(PayBaseActivity.this).pay(orderInfo));
					handler.post(new Runnable() {
						@Override
						public void run() {
							// callReturnPayment runs first, so the state text already reads 已支付
							// when paid() reacts.
							callReturnPayment(payResult.getResultStatus());
							if (TextUtils.equals(payResult.getResultStatus(), "9000")) {
								paid();
							}
						}
					});
				}
			}).start();
		}
	}

	/**
	 * 支付结果：9000 显示已支付，其余只提示.
	 */
	public void callReturnPayment(String resultStatus) {
		// A null status, which comes from an empty raw result, matches none of the codes and gets
		// the failure toast.
		if (TextUtils.equals(resultStatus, "9000")) {
			tuan_state.setText("已支付");
		} else if (TextUtils.equals(resultStatus, "8000")) {
			showToast("支付结果确认中");
		} else if (TextUtils.equals(resultStatus, "6001")) {
			showToast("取消支付");
		} else {
			showToast("订单支付失败");
		}
	}

	/**
	 * 支付成功（已显示已支付）后告诉用户.
	 */
	protected abstract void paid();

	@Event(R.id.userHeaderBackIcon)
	private void backClick(View view) {
		finish();
	}
}
