/*
 * Payment screen that checks the content extra and shows its title with the spec, its price and
 * its id through PayBaseActivity.showGoods. It registers itself with WXPayEntryActivity so that a
 * WeChat payment success can call returnpayment, and it removes that registration in onDestroy.
 */
package com.torvevo.huairou.ui.flashsale;

import android.os.Bundle;
import android.text.TextUtils;

import com.torvevo.huairou.ui.flashsale.bean.FlashSaleContent;
import com.torvevo.huairou.ui.o2o.activity.PayBaseActivity;
import com.torvevo.huairou.wxapi.WXPayEntryActivity;

/**
 * 限时抢购--支付。extra "content"：抢购商品（FlashSaleContent），"spec"：选中的规格.
 * 微信支付成功时 WXPayEntryActivity 回调 returnpayment().
 */
public class FlashSalePayActivity extends PayBaseActivity {

	private FlashSaleContent content;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		userHeaderText.setText("抢购支付");
		content = (FlashSaleContent) getIntent().getSerializableExtra("content");
		// Content that is missing or has no price closes the screen before anything is shown or
		// registered.
		if (content == null || TextUtils.isEmpty(content.getPrice())) {
			showToast("商品不能为空!");
			finish();
			return;
		}
		String spec = getIntent().getStringExtra("spec");
		// The spec is added in full-width brackets, e.g. title "A" with spec "红色" shows "A（红色）".
		showGoods(content.getTitle() + (TextUtils.isEmpty(spec) ? "" : "（" + spec + "）"), content.getPrice(), content.getTitle(),
				String.valueOf(content.getId()), String.valueOf(content.getId()));
		// The registration is static, so it must be cleared in onDestroy.
		WXPayEntryActivity.setFlashSalePayActivity(this);
	}

	/**
	 * 支付成功.
	 */
	public void returnpayment() {
		// Reports status "9000" through PayBaseActivity before paid() shows the success toast.
		callReturnPayment("9000");
		paid();
	}

	@Override
	protected void paid() {
		showToast("支付成功");
	}

	@Override
	protected void onDestroy() {
		// Removes the registration made in onCreate.
		WXPayEntryActivity.setFlashSalePayActivity(null);
		super.onDestroy();
	}
}
