/*
 * Receives WeChat SDK callbacks: onCreate and onNewIntent hand the intent to the IWXAPI, which
 * calls onReq or onResp. Login and bind results arrive as SendAuth responses and start a chain of
 * async calls, from code to access_token to user info, that ends in a third-party login or an
 * account bind chosen by the stored state; the activity is then finished from those callbacks
 * rather than from onResp. Other responses end in a toast or, for a successful share by a
 * logged-in user, in a score call on the static shareActivity.
 */
package com.torvevo.huairou.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.torvevo.huairou.api.Api;
import com.torvevo.huairou.api.JsonParser;
import com.torvevo.huairou.api.WeiXinApi;
import com.torvevo.huairou.bean.Result;
import com.torvevo.huairou.bean.SharedUser;
import com.torvevo.huairou.bean.ThirdPlatform;
import com.torvevo.huairou.bean.User;
import com.torvevo.huairou.common.ConfigKeep;
import com.torvevo.huairou.listener.CallBack;
import com.torvevo.huairou.ui.handler.ThirdPlatformHandler;
import com.torvevo.huairou.ui.share.ShareActivity;
import com.torvevo.huairou.ui.user.UserLoginActivity;
import com.torvevo.huairou.utils.JSONObject;
import com.torvevo.huairou.utils.L;
import com.torvevo.huairou.utils.ToastUtils;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.xutils.common.Callback;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
	public static final String TAG = WXEntryActivity.class.getSimpleName();
	private IWXAPI api;
	/*
	 * 微信分享的activity
	 */
	public static ShareActivity shareActivity;

	/*
	 * 微信登录结果回调的state
	 */
	private String state;
	/*
	 * 第三方用户
	 */
	private SharedUser sharedUser;

	/**
	 * 微信登录的state
	 */
	public static final String STATE_WEIXIN_LOGIN = "weixin_login";
	/**
	 * 微信绑定第三方的state
	 */
	public static final String STATE_WEIXIN_BIND = "weixin_bind";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
		api.registerApp("YOUR_WX_APP_ID");
		api.handleIntent(getIntent(), this);

		/*
		 * 第三方用户
		 */
		sharedUser = new SharedUser(this);

	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes later getIntent calls return this newer intent, not the one the activity
		// was created with.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
		switch (req.getType()) {
		// Every request type falls to default, so any request just closes the activity.
		default:
			break;
		}
		finish();
	}

	@Override
	public void onResp(BaseResp resp) {
			L.i(TAG, "onResp errCode:" + resp.errCode + " errStr:" + resp.errStr);
		String result = "";
		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_OK:
			// Returns early without finish: the async chain started here closes the activity
			// itself.
			if (resp instanceof SendAuth.Resp) {// 微信登录和绑定结果回调
				SendAuth.Resp sendAuthResp = (SendAuth.Resp) resp;
							L.i(TAG, "onResp state:" + sendAuthResp.state);
				String code = sendAuthResp.code;
				/*
				 * 微信登录和绑定结果回调的state
				 */
				state = sendAuthResp.state;
				// The state stored just above is read later in the user-info callback to choose
				// between login and bind.
				weixinLoginAccessToken(code);
				return;
			}
			result = "成功";
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			result = "已取消";
			break;
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			result = "拒绝";
			break;
		default:
			result = "";
			break;
		}
		// A success toast is skipped only when a user is logged in; when logged out, result 成功
		// falls to the else branch and is shown. Cancel and denial show their text, while an
		// unknown code leaves result empty and shows nothing.
		if (result.equals("成功") && User.isAlreadyLogined()) {
			if (shareActivity != null) {
				shareActivity.loadAddScoreByshareContent();
			}

		} else {
			if (!TextUtils.isEmpty(result)) {
				ToastUtils.showToast(result);
			}
		}
		finish();
	}

	/**
	 * 获取微信登录的access_token
	 * 
	 * @param code
	 */
	public Callback.Cancelable weixinLoginAccessToken(String code) {
		return WeiXinApi.access_token(code, new CallBack<String>() {
			@Override
			public void onSuccess(String result) {
				try {
						L.i(TAG, "access_token result:" + result);
					// A null body or a JSONException shows the authorization-failed toast and
					// closes the activity; otherwise the token and openid feed the user-info
					// request.
					if (result == null) {
						ToastUtils.showToast("微信授权失败");
						WXEntryActivity.this.finish();
						return;
					}
					JSONObject obj = new JSONObject(result);
					String access_token = obj.getString("access_token");
					String openid = obj.getString("openid");
					weixinLoginGetUserInfo(access_token, openid);
				} catch (JSONException e) {
					e.printStackTrace();
					ToastUtils.showToast("微信授权失败");
					WXEntryActivity.this.finish();
				}
			}
		});
	}

	/**
	 * 获取用户信息
	 * 
	 * @param access_token
	 * @param openid
	 */
	public Callback.Cancelable weixinLoginGetUserInfo(String access_token, final String openid) {
		return WeiXinApi.userinfo(access_token, openid, new CallBack<String>() {
			@Override
			public void onSuccess(String result) {
				try {
					// Any exception from parsing or from starting the next call shows the
					// failed-to-get-user-info toast and closes the activity.
					JSONObject obj = new JSONObject(result);
					String nickname = obj.getString("nickname");
					String headimgurl = obj.getString("headimgurl");
					int sex = obj.getInt("sex");
					String nodeCode = ConfigKeep.getNodeCode();
					// Login state: onFinished closes the activity once the request completes;
					// onSuccess stops silently on a null body and shows the server message on a
					// failed Result.
					if (STATE_WEIXIN_LOGIN.equals(WXEntryActivity.this.state)) {
						Api.thirdPlatformLogin(openid, nickname, headimgurl, sex, nodeCode, ThirdPlatform.PlatformType.WeiXin,
								new CallBack<String>() {
									@Override
									public void onFinished() {
										WXEntryActivity.this.finish();
									}

									@Override
									public void onSuccess(String result) {
										if (result == null) {
											return;
										}
										Result ret = JsonParser.getResult(result);
										if (!ret.isSuccess()) {
											ToastUtils.showToast(ret.getMsg());
											return;
										}

										User user = User.getInstance();
										user = JsonParser.thirdPlatformLogin(result);

										// The parsed user is flagged as logged in and third-party,
										// saved through sharedUser, and a LOGIN_SUCCESS broadcast
										// tells registered receivers.
										user.setIsLogined(true);
										user.setThirdPartyUser(true);
										sharedUser.writeUserInfo(user);
										sendBroadcast(new Intent(UserLoginActivity.LOGIN_SUCCESS));
									}
								});
					} else if (STATE_WEIXIN_BIND.equals(WXEntryActivity.this.state)) {
						// 绑定微信
						ThirdPlatformHandler.bind(openid, nickname, ThirdPlatform.PlatformType.WeiXin, new ThirdPlatformHandler.Callback() {
							// The bind callback closes the activity whatever boolean it receives.
							@Override
							public void onResultReturn(boolean result) {
								WXEntryActivity.this.finish();
							}
						});
					}
				} catch (Exception e) {
					e.printStackTrace();
					ToastUtils.showToast("获取用户信息失败");
					WXEntryActivity.this.finish();
				}
			}
		});
	}

	/**
	 * Registers the screen that onResp notifies after a successful share by a logged-in user.
	 */
	public static void setShareActivity(ShareActivity activity) {
		shareActivity = activity;

	}

}
