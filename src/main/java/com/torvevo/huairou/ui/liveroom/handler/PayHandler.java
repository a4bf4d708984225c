/*
 * Starts WeChat or Alipay payments from order JSON and reports Alipay outcomes as toasts.
 * parserData is the entry point. For WeChat it fills the shared PayReq and sendPayReq registers
 * APP_ID and hands the request to WeChat. For Alipay it stores the order string in alipay_url, and
 * zhifuB_Pay runs PayTask on a new thread and posts the result string to mHandler, which maps its
 * status code to a toast. setActivity must be called before the Alipay path, because PayTask is
 * built from that activity.
 */
package com.torvevo.huairou.ui.liveroom.handler;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.torvevo.huairou.api.JsonParser;
import com.torvevo.huairou.ui.base.BaseActivity;
import com.torvevo.huairou.ui.o2o.bean.PayResult;
import com.torvevo.huairou.utils.JSONObject;
import com.torvevo.huairou.utils.ToastUtils;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class PayHandler {
	private static final int SDK_PAY_FLAG = 1;
	/**
	 * This field is static, so all instances share it; parserData overwrites it before each Alipay
	 * payment.
	 */
	public static String alipay_url;
	/**
	 * parserData replaces this with the appId from the latest WeChat order before sendPayReq
	 * registers it.
	 */
	public static String APP_ID = "YOUR_WECHAT_APP_ID"; // 微信appid
	private IWXAPI msgApi;
	/**
	 * One request object is reused, and every WeChat order overwrites its fields.
	 */
	private PayReq req = new PayReq();
	private Context mContext;
	private String resultStatus;
	private BaseActivity activity;

	public void setActivity(BaseActivity activity) {
		this.activity = activity;
	}

	public PayHandler(Context context) {
		this.mContext = context;
		msgApi = WXAPIFactory.createWXAPI(mContext, null);
	}

	/**
	 * Created with the no-argument constructor, this handler uses the looper of the thread that
	 * builds the PayHandler, and results are handled on that thread.
	 */
	private Handler mHandler = new Handler() {
		@Override
		@SuppressWarnings("unused")
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SDK_PAY_FLAG: {
				// msg.obj holds the raw string returned by PayTask.pay.
				PayResult payResult = new PayResult((String) msg.obj);
				// 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
				String resultInfo = payResult.getResult();
				resultStatus = payResult.getResultStatus();
				// 判断resultStatus 为9000则代表支付成功
				if (TextUtils.equals(resultStatus, "9000")) {
					// 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
					ToastUtils.showToast("支付成功");
				} else if (TextUtils.equals(resultStatus, "8000")) {
					// Any status other than 9000, 8000, 6001 or 6002 falls through to the failure
					// toast.
					ToastUtils.showToast("支付结果确认中");
				} else if (TextUtils.equals(resultStatus, "6001")) {
					ToastUtils.showToast("取消支付");
				} else if (TextUtils.equals(resultStatus, "6002")) {
					ToastUtils.showToast(" 网络连接出错");
				} else {
					ToastUtils.showToast(" 订单支付失败");
				}
				break;
			}
			}
		}
	};

	

	/**
	 * 微信安全支付
	 */
	private void sendPayReq() {
		// Registering on every send makes WeChat use the appId from the most recently parsed
		// order.
		msgApi.registerApp(APP_ID);
		// A true result only means the request reached the WeChat app, not that payment completed.
		boolean iscusses = msgApi.sendReq(req);
		if (!iscusses) {// 调起微信支付
			System.out.println("微信支付请求发送失败！");
			
		} else {
			System.out.println("微信支付请求发送成功！");
		}

	}

	

	/**
	 * 支付宝验签支付
	 */
	public void zhifuB_Pay() {
		// The return_url parameter is appended to the order string before it is handed to PayTask.
		alipay_url = alipay_url + "&return_url=\"m.alipay.com\"";
		Runnable payRunnable = new Runnable() {
			@Override
			public void run() {
				// PayTask.pay blocks until Alipay finishes, which is why it runs on its own
				// thread.
				PayTask alipay = new PayTask(activity);
				String result = alipay.pay(alipay_url);
				Message msgMessage = new Message();
				msgMessage.what = SDK_PAY_FLAG;
				msgMessage.obj = result;
				// Posting back through mHandler moves the result to the handler's thread, where
				// the toasts are shown.
				mHandler.sendMessage(msgMessage);
			}
		};
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}

	/**
	 * pay 1 is WeChat and 2 is Alipay; other values and empty input do nothing. Exceptions are
	 * caught, printed and shown to the user as a payment failure toast.
	 */
	public void parserData(String json_result, int pay) {
		try {
			
			if (!TextUtils.isEmpty(json_result)) {
				JSONObject jsonObject = JsonParser.filterData(json_result);
				if (pay == 1) {
					// An empty order object skips WeChat silently, with no toast.
					if (jsonObject.length() > 0) {
						APP_ID = jsonObject.getString("appId");
						req.appId = jsonObject.getString("appId");
						req.nonceStr = jsonObject.getString("nonceStr");
						// packageValue is fixed, while prepayId is read from the "package" key and
						// partnerId from "mchid".
						req.packageValue = "Sign=WXPay";
						req.partnerId = jsonObject.getString("mchid");
						req.prepayId = jsonObject.getString("package");
						req.timeStamp = jsonObject.getString("timeStamp");
						req.sign = jsonObject.getString("paySign");
						sendPayReq();
					}
				} else if (pay == 2) {
					// Without "aliOrderinfo" the order string stays empty, yet zhifuB_Pay still
					// runs, so the URL holds only the return_url suffix.
					String zhifuBao_orderinfo = "";
					if (jsonObject.has("aliOrderinfo")) {
						zhifuBao_orderinfo = jsonObject
								.getString("aliOrderinfo");
					}
					alipay_url = zhifuBao_orderinfo;
					zhifuB_Pay();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			ToastUtils.showToast(" 订单支付失败");
		}
	}
}
