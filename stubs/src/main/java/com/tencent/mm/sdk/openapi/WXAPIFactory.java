// Stand-in for the old WeChat SDK (com.tencent.mm.sdk) class WXAPIFactory, with the IWXAPI it hands out.
// There is no WeChat app on this device: isWXAppInstalled() is false and registerApp() fails. A request
// that is sent anyway is answered as WeChat answers a user who backs out (ERR_USER_CANCEL: nobody signs
// in, nothing is shared, nothing is paid), and the answer reaches the app's own wxapi.WXEntryActivity
// (wxapi.WXPayEntryActivity for a payment), as WeChat's answers do.
package com.tencent.mm.sdk.openapi;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelpay.PayReq;

public final class WXAPIFactory {

	private WXAPIFactory() {
	}

	public static IWXAPI createWXAPI(Context context, String appId) {
		return new NoWeChatApi(context);
	}

	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		return new NoWeChatApi(context);
	}

	private static final class NoWeChatApi implements IWXAPI {
		private static final String EXTRA_TYPE = "_wxapi_resp_type";
		private static final String EXTRA_ERR_CODE = "_wxapi_resp_errcode";
		private static final String EXTRA_STATE = "_wxapi_resp_state";

		private final Context context;

		NoWeChatApi(Context context) {
			this.context = context;
		}

		@Override
		public boolean registerApp(String appId) {
			return false;
		}

		@Override
		public void unregisterApp() {
			// nothing was registered
		}

		@Override
		public boolean isWXAppInstalled() {
			return false;
		}

		@Override
		public boolean sendReq(BaseReq req) {
			String pkg = context.getPackageName();
			Intent intent = new Intent();
			intent.setClassName(pkg, pkg + (req instanceof PayReq ? ".wxapi.WXPayEntryActivity" : ".wxapi.WXEntryActivity"));
			intent.putExtra(EXTRA_TYPE, req.getType());
			intent.putExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_USER_CANCEL);
			if (req instanceof SendAuth.Req) {
				intent.putExtra(EXTRA_STATE, ((SendAuth.Req) req).state);
			}
			if (!(context instanceof Activity)) {
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			try {
				context.startActivity(intent);
				return true;
			} catch (ActivityNotFoundException e) {
				return false;
			}
		}

		@Override
		public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
			if (intent == null || !intent.hasExtra(EXTRA_TYPE)) {
				return false;
			}
			final int type = intent.getIntExtra(EXTRA_TYPE, 0);
			BaseResp resp;
			if (type == SendAuth.TYPE) {
				SendAuth.Resp authResp = new SendAuth.Resp();
				authResp.state = intent.getStringExtra(EXTRA_STATE);
				resp = authResp;
			} else {
				resp = new BaseResp() {
					@Override
					public int getType() {
						return type;
					}
				};
			}
			resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_USER_CANCEL);
			handler.onResp(resp);
			return true;
		}
	}
}
