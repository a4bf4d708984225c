package com.torvevo.huairou.ui.flashsale;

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
import com.torvevo.huairou.ui.flashsale.bean.FlashSaleContent;
import com.torvevo.huairou.ui.liveroom.handler.PayHandler;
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
 * 限时抢购--支付。extra "content"：抢购商品（FlashSaleContent），"spec"：选中的规格.
 * 微信支付成功时 WXPayEntryActivity 回调 returnpayment().
 */
@ContentView(R.layout.activity_tuan_order_commit)
public class FlashSalePayActivity extends BaseActivity {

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

	private FlashSaleContent content;
	private int number = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		userHeaderText.setText("抢购支付");
		content = (FlashSaleContent) getIntent().getSerializableExtra("content");
		if (content == null || TextUtils.isEmpty(content.getPrice())) {
			showToast("商品不能为空!");
			finish();
			return;
		}
		String spec = getIntent().getStringExtra("spec");
		group_name.setText(content.getTitle() + (TextUtils.isEmpty(spec) ? "" : "（" + spec + "）"));
		tuan_price.setText("￥" + content.getPrice());
		showTotal();
		AddAndSubView addAndSubView = new AddAndSubView(this);
		linear_addsubview.addView(addAndSubView);
		addAndSubView.setOnNumChangeListener(new AddAndSubView.OnNumChangeListener() {
			@Override
			public void onNumChange(View view, int num) {
				number = num;
				showTotal();
			}
		});
		WXPayEntryActivity.setFlashSalePayActivity(this);
	}

	private String getTotal() {
		return new BigDecimal(content.getPrice()).multiply(new BigDecimal(number)).toString();
	}

	private void showTotal() {
		product_total.setText("合计：￥" + getTotal());
	}

	@Event(R.id.product_commit)
	private void payClick(View view) {
		if (pay_type_group.getCheckedRadioButtonId() == R.id.pay_wechat) {
			PayReq req = new PayReq();
			req.appId = PayHandler.APP_ID;
			req.prepayId = String.valueOf(content.getId());
			req.packageValue = "Sign=WXPay";
			IWXAPI api = WXAPIFactory.createWXAPI(this, null);
			api.registerApp(PayHandler.APP_ID);
			if (!api.sendReq(req)) {
				showToast("微信支付请求发送失败");
			}
		} else {
			final String orderInfo = "subject=\"" + content.getTitle() + "\"&body=\"" + content.getId()
					+ "\"&total_fee=\"" + getTotal() + "\"&return_url=\"m.alipay.com\"";
			final Handler handler = new Handler(Looper.getMainLooper());
			new Thread(new Runnable() {
				@Override
				public void run() {
					final PayResult payResult = new PayResult(new PayTask(FlashSalePayActivity.this).pay(orderInfo));
					handler.post(new Runnable() {
						@Override
						public void run() {
							String status = payResult.getResultStatus();
							if (TextUtils.equals(status, "9000")) {
								returnpayment();
							} else if (TextUtils.equals(status, "8000")) {
								showToast("支付结果确认中");
							} else if (TextUtils.equals(status, "6001")) {
								showToast("取消支付");
							} else {
								showToast("订单支付失败");
							}
						}
					});
				}
			}).start();
		}
	}

	/**
	 * 支付成功.
	 */
	public void returnpayment() {
		tuan_state.setText("已支付");
		showToast("支付成功");
	}

	@Override
	protected void onDestroy() {
		WXPayEntryActivity.setFlashSalePayActivity(null);
		super.onDestroy();
	}

	@Event(R.id.userHeaderBackIcon)
	private void backClick(View view) {
		finish();
	}
}
