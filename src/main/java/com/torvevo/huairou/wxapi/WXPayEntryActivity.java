/*
 * Receives WeChat payment results. Pay screens are registered in static fields through the
 * setters, and onResp, for responses of type 5, notifies the first non-null one in a fixed order:
 * order commit, flash sale, then live room. Responses of any other type are ignored and leave the
 * activity open.
 */
package com.torvevo.huairou.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.torvevo.huairou.ui.flashsale.FlashSalePayActivity;
import com.torvevo.huairou.ui.liveroom.LiveRoomTemplateActivity;
import com.torvevo.huairou.ui.o2o.activity.OrderCommitActivity;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
	
	private static IWXAPI api;
	private Context context;
	private static OrderCommitActivity activity;
	private static FlashSalePayActivity flashSalePayActivity;
	private static LiveRoomTemplateActivity liveroomPayActivity;

	public static void setActivity(OrderCommitActivity activitys){
		activity=activitys;
	}
	
	public static void setFlashSalePayActivity(
			FlashSalePayActivity flashSalePayActivity) {
		WXPayEntryActivity.flashSalePayActivity = flashSalePayActivity;
	}

	public static void setLiveroomPayActivity(
			LiveRoomTemplateActivity liveroomPayActivity) {
		WXPayEntryActivity.liveroomPayActivity = liveroomPayActivity;
	}

	/**
	 * Picks the live-room success call: flower leads to sendGiftSuc, reward to sendRewardSuc, and
	 * other values do nothing; it must be set before a successful live-room payment, because it is
	 * dereferenced there.
	 */
	private static String payType;
	public static void setPayType(String str){
		payType=str;
	}
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		api=WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID");
		api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		api.handleIntent(intent, this);
	}
	/**
	 * Requests are ignored and do not close the activity.
	 */
	public void onReq(BaseReq req) {}
	public void onResp(BaseResp resp) {
		if (resp.getType() == 5){
			System.out.println("打印信息" + resp.errCode);
			// Only the first registered screen in order hears the result; for example, with both
			// an order-commit screen and a live-room screen set, the live-room one is never told.
			if(resp.errCode== 0){
				if(activity!=null){
					activity.callReturnPayment("9000");
					activity.showSuccessDialog();
				}else if(flashSalePayActivity!=null){
					flashSalePayActivity.returnpayment();
				}else if (liveroomPayActivity != null){
					//修改支付状态
					if (payType.equals("flower")) {
						liveroomPayActivity.sendGiftSuc();	
					}else if (payType.equals("reward")) {
						liveroomPayActivity.sendRewardSuc();
					}
				}
			}else if(resp.errCode== -1){
				if(activity!=null){
					Toast.makeText(activity.getApplicationContext(), "支付失败", 0).show();
				}else if(flashSalePayActivity!=null){
					Toast.makeText(flashSalePayActivity.getApplicationContext(), "支付失败", 0).show();
				}else if (liveroomPayActivity != null){
					Toast.makeText(liveroomPayActivity.getApplicationContext(), "支付失败", 0).show();
				}
			}else if(resp.errCode== -2) {
				if(activity!=null){
					Toast.makeText(activity.getApplicationContext(), "取消支付", 0).show();
				}else if(flashSalePayActivity!=null){
					Toast.makeText(flashSalePayActivity.getApplicationContext(), "取消支付", 0).show();
				}else if (liveroomPayActivity != null){
					Toast.makeText(liveroomPayActivity.getApplicationContext(), "取消支付", 0).show();
				}
			}
			// Reached for every code of this response type, including codes that show no toast.
			finish();
		}
	}

}
