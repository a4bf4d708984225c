/*
 * Runs third-party sign-in through WeChat, QQ or Weibo and records the resulting account link both
 * on the server and in the cached User. login and bind store the caller's Callback in a field and
 * then dispatch by platform. For QQ and Weibo, the SDK authorizes the user, the profile is
 * fetched, and both paths end in the static bind(openid, nickname, ...), which sends flag 1 to
 * Api.boundOrRemoveBoundOpenid; unbind sends flag 0 for an account already in the User's list.
 * WeChat only sends an auth request here and never reaches the stored Callback. Because the
 * Callback sits in a single field, a second login or bind call before the first finishes changes
 * which Callback the earlier QQ or Weibo flow reports to.
 */
package com.torvevo.huairou.ui.handler;

import android.widget.Toast;

import com.torvevo.huairou.api.Api;
import com.torvevo.huairou.api.JsonParser;
import com.torvevo.huairou.base.App;
import com.torvevo.huairou.bean.ThirdPlatform;
import com.torvevo.huairou.bean.ThirdPlatform.PlatformType;
import com.torvevo.huairou.bean.User;
import com.torvevo.huairou.listener.CallBack;
import com.torvevo.huairou.ui.base.BaseActivity;
import com.torvevo.huairou.utils.JSONObject;
import com.torvevo.huairou.utils.ToastUtils;
import com.sina.weibo.sdk.auth.AccessTokenKeeper;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.connect.UserInfo;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.List;

import org.json.JSONException;
import org.xutils.x;

/**
 * 第三方登录 or 绑定操作
 */

public class ThirdPlatformHandler {
    /**
     * Hosts the SDK login screens, progress dialog and toasts, and is passed as the Context to the
     * QQ and Weibo SDK objects.
     */
    private BaseActivity activity;
    /**
     * Read only when a QQ or Weibo flow reaches the static bind, which may be long after login or
     * bind returned.
     */
    private Callback callback;

    public ThirdPlatformHandler(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * For QQ and Weibo this runs exactly like bind: after authorization the account is sent to the
     * server with the bind flag. Only the WeChat state string differs.
     */
    public void login(PlatformType platformType, Callback callback) {
        this.callback = callback;
        switch (platformType) {
            case WeiXin:
                weixin("weixin_login");
                break;
            case QQ:
                qq();
                break;
            case Weibo:
                weibo();
                break;
        }
    }

    /**
     * Same dispatch as login; the only difference is that WeChat gets the state "weixin_bind".
     */
    public void bind(PlatformType platformType, Callback callback) {
        this.callback = callback;
        switch (platformType) {
            case WeiXin:
                weixin("weixin_bind");
                break;
            case QQ:
                qq();
                break;
            case Weibo:
                weibo();
                break;
        }
    }

    /**
     * Static, so it cannot reach callback. The state string is returned with the WeChat auth
     * response, which lets the receiver tell a login request from a bind request.
     */
    private static void weixin(String type) {
        final IWXAPI api = WXAPIFactory.createWXAPI(x.app(), "YOUR_WECHAT_APP_ID", true);
        // Without the WeChat client installed, nothing is sent and only a toast is shown.
        if (!api.isWXAppInstalled()) {
            ToastUtils.showToast("请安装微信客户端");
            return;
        }
        // The app is registered with the WeChat SDK before sendReq, because the SDK needs the app
        // id registered before it sends requests.
        api.registerApp("YOUR_WECHAT_APP_ID");
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = type;
        api.sendReq(req);
    }

    private void weibo() {
        // A new SsoHandler replaces the one in the static field on every call, and authorization
        // results go to SelfWbAuthListener.
        mSsoHandler = new SsoHandler(activity);
        mSsoHandler.authorize(new SelfWbAuthListener());
    }

    private Tencent mTencent;

    private void qq() {
        // A new Tencent instance is created on each call. Logging out first drops any earlier
        // session, so the login always asks for authorization again.
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", App.getInstance());
        mTencent.logout(activity);
        mTencent.login(activity, "all", new IUiListener() {

            @Override
            public void onError(UiError arg0) {
                ToastUtils.showToast("QQ授权失败");
            }

            @Override
            public void onComplete(Object arg0) {
                //更新用户信息
                getQQUserInfo();
            }

            @Override
            public void onCancel() {
                ToastUtils.showToast("取消QQ授权");
            }
        });
    }

    /**
     * Proceeds only while the session from the login just finished is valid. Otherwise it returns
     * silently: no dialog, no toast, and no Callback call.
     */
    private void getQQUserInfo() {
        if (mTencent != null && mTencent.isSessionValid()) {
            activity.showProgressDialog("加载信息,请稍候...");
            IUiListener listener = new IUiListener() {
                @Override
                public void onError(UiError e) {
                    // Every listener path dismisses the dialog that was opened before the request.
                    activity.dismissProgressDialog();
                }

                @Override
                public void onComplete(final Object response) {
                    try {
                        activity.dismissProgressDialog();
                        JSONObject jsonObject = new JSONObject(response.toString());
                        // The presence of nickname is treated as the sign of a usable profile. The
                        // openid comes from the Tencent session, not from this response.
                        if (jsonObject.has("nickname")) {
                            String openid = mTencent.getOpenId();
                            String nickname = jsonObject.getString("nickname");
                            // These two values are read and then discarded; only openid and
                            // nickname are sent to the server.
                            jsonObject.getString("figureurl_qq_2");
                            jsonObject.getString("gender");
                            bind(openid, nickname, PlatformType.QQ, callback);
                        } else ToastUtils.showToast("登录失败");
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ToastUtils.showToast("登录失败");
                    }
                }

                @Override
                public void onCancel() {
                    activity.dismissProgressDialog();
                }
            };
            UserInfo mInfo = new UserInfo(activity, mTencent.getQQToken());
            mInfo.getUserInfo(listener);
        }
    }

    public static SsoHandler mSsoHandler;
    // 封装了 "access_token"，"expires_in"，"refresh_token"，并提供了他们的管理功能

    private Oauth2AccessToken mAccessToken;

    /**
     * An inner class, so it shares this handler's activity, callback and mAccessToken. It handles
     * the three Weibo authorization outcomes.
     */
    private class SelfWbAuthListener implements WbAuthListener {
        @Override
        public void onSuccess(final Oauth2AccessToken token) {
            // The work is posted to the activity's UI thread, where the Toast and the
            // activity-based token write take place.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        mAccessToken = token;
                        // If the token is not valid, nothing further happens: no toast and no
                        // profile request.
                        if (mAccessToken.isSessionValid()) {
                            // The token is saved through AccessTokenKeeper before the profile
                            // request is made with its token and uid.
                            AccessTokenKeeper.writeAccessToken(activity, mAccessToken);
                            Toast.makeText(activity, "授权成功", Toast.LENGTH_SHORT).show();
                            getUserInfo(mAccessToken.getToken(), mAccessToken.getUid());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        /**
         * Weibo's id becomes the openid and screen_name becomes the nickname passed to the static
         * bind.
         */
        public void getUserInfo(String token, String uid) {
            Api.getWeiBoUserInfo(token, uid, new org.xutils.common.Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    try {
                        System.out.print("获取用户信息成功" + result);
                        JSONObject respone = new JSONObject(result);
                        String openid = respone.getString("id");
                        String nickname = respone.getString("screen_name");
                        bind(openid, nickname, PlatformType.Weibo, callback);
                    } catch (Exception e) {
                        // Any parse failure is only printed, so the user sees nothing and the
                        // Callback is not called.
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    ToastUtils.showToast("获取用户信息失败" + ex.getMessage());
                }

                @Override
                public void onCancelled(org.xutils.common.Callback.CancelledException cex) {

                }

                @Override
                public void onFinished() {

                }
            });
        }

        @Override
        public void cancel() {
            Toast.makeText(activity, "取消授权", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onFailure(WbConnectErrorMessage errorMessage) {
            Toast.makeText(activity, errorMessage.getErrorMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Static and independent of any SDK login. It takes the openid and nickname from the User's
     * cached list of bound platforms.
     */
    public static void unbind(final PlatformType platformType, final Callback callback) {
        User user = User.getInstance();
        String openid = null, nickname = null;
        List<ThirdPlatform> thirdPlatforms = user.getBindThirdPlatforms();
        // A null list means no bound platforms are cached, so the user is asked to log in again
        // and no request is sent.
        if (thirdPlatforms == null) {
            ToastUtils.showToast("请重新登录后，再次尝试解除绑定");
            return;
        }
        // Uses the first entry of the matching platform type. If none matches, openid and nickname
        // stay null and the request is still sent with them.
        for (int i = 0, len = thirdPlatforms.size(); i < len; i++) {
            ThirdPlatform thirdPlatform = thirdPlatforms.get(i);
            if (thirdPlatform != null && thirdPlatform.getPlatformType() == platformType) {
                openid = thirdPlatform.getOpenid();
                nickname = thirdPlatform.getNickname();
                break;
            }
        }
        // Flag 0 is the removal request; the static bind sends 1 to the same endpoint.
        Api.boundOrRemoveBoundOpenid(user.getUserId(), openid, nickname, platformType.value(), 0, new CallBack<String>() {
            @Override
            public void onFinished() {
                super.onFinished();
                // The Callback gets true from onFinished, which runs after any onSuccess handling,
                // whether the server reported success or not.
                if (callback != null) callback.onResultReturn(true);
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // Only a parsed result of 1 removes the platform from the cached User, so the
                // local list follows the server.
                if (JsonParser.boundOrRemoveBoundOpenid(result) == 1) {
                    ToastUtils.showToast("解绑成功");
                    User.getInstance().removeBindThirdPlatform(platformType);
                }
            }
        });
    }

    /**
     * Shared by the QQ and Weibo flows and callable directly. Flag 1 asks the server to link the
     * openid to the current user id.
     */
    public static void bind(final String openid, final String nickname, final PlatformType platformType, final Callback callback) {
        final User user = User.getInstance();
        Api.boundOrRemoveBoundOpenid(user.getUserId(), openid, nickname, platformType.value(), 1, new CallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // On a result of 1, the same openid and nickname that were sent are cached as a
                // new ThirdPlatform before the Callback hears true.
                if (JsonParser.boundOrRemoveBoundOpenid(result) == 1) {
                    ToastUtils.showToast("绑定成功");
                    ThirdPlatform thirdPlatform = new ThirdPlatform();
                    thirdPlatform.setPlatformType(platformType);
                    thirdPlatform.setOpenid(openid);
                    thirdPlatform.setNickname(nickname);
                    user.addBindThirdPlatform(thirdPlatform);
                    if (callback != null) callback.onResultReturn(true);
                } else if (callback != null) callback.onResultReturn(false);
            }

            @Override
            public void onFinished() {
                super.onFinished();
            }

        });
    }

    /**
     * Receives a single outcome flag from the static bind or unbind.
     */
    public interface Callback {
        void onResultReturn(boolean success);
    }
}
