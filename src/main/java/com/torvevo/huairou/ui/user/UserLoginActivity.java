/*
 * Signs a user in by phone and password, registers a new phone account, or hands sign-in to QQ,
 * Weibo or WeiXin. Phone login and registration copy the form into the *_value fields, validate
 * them locally, then call Api with a CallBack whose onFinished closes the dialog. Registration
 * checks that the number is unused, either when the phone field loses focus or when a code is
 * requested, and runs a 120-second countdown through handlerTime. A successful registration
 * immediately runs the same phone login. Phone login and the QQ and Weibo paths store the parsed
 * User through SharedUser and send the LOGIN_SUCCESS broadcast.
 */
package com.torvevo.huairou.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torvevo.huairou.R;
import com.torvevo.huairou.api.Api;
import com.torvevo.huairou.api.JsonParser;
import com.torvevo.huairou.bean.Result;
import com.torvevo.huairou.bean.SharedUser;
import com.torvevo.huairou.bean.ThirdPlatform;
import com.torvevo.huairou.bean.User;
import com.torvevo.huairou.common.ConfigKeep;
import com.torvevo.huairou.listener.CallBack;
import com.torvevo.huairou.ui.base.BaseActivity;
import com.torvevo.huairou.ui.handler.OpenHandler;
import com.torvevo.huairou.ui.handler.ThirdPlatformHandler;
import com.torvevo.huairou.utils.JSONObject;
import com.torvevo.huairou.utils.ToastUtils;
import com.torvevo.huairou.utils.Utils;
import com.torvevo.huairou.utils.ViewUtils;
import com.sina.weibo.sdk.auth.AccessTokenKeeper;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_userlogin)
public class UserLoginActivity extends BaseActivity {

    /**
     * Action string of the broadcast sent after a phone, QQ or Weibo login succeeds, so receivers
     * elsewhere can react to the new session.
     */
    public static final String LOGIN_SUCCESS = "success";
    /**
     * Login panel; it is hidden when btn_userregist switches the screen to registration.
     */
    @ViewInject(R.id.activity_userlogin2)
    private LinearLayout activity_userlogin2;
    /**
     * Register panel; it starts hidden and is shown by btn_userregist.
     */
    @ViewInject(R.id.activity_userregist)
    private LinearLayout activity_userregist;
    @ViewInject(R.id.btn_userlogin)
    private TextView btn_userlogin;
    @ViewInject(R.id.btn_userregist)
    private TextView btn_userregist;
    @ViewInject(R.id.btn_userregist2)
    private TextView btn_userregist2;

    @ViewInject(R.id.userHeaderBackIcon)
    private ImageView userHeaderBackIcon;
    @ViewInject(R.id.userHeaderText)
    private TextView userHeaderText;
    @ViewInject(R.id.userAddressAdd)
    private TextView userAddressAdd;

    @ViewInject(R.id.userlogin_phone)
    private EditText userlogin_phone;
    @ViewInject(R.id.userlogin_pwd)
    private EditText userlogin_pwd;
    @ViewInject(R.id.userregist_phone)
    private EditText userregist_phone;
    @ViewInject(R.id.userregist_pwd)
    private EditText userregist_pwd;
    @ViewInject(R.id.userregist_pwdconfirm)
    private EditText userregist_pwdconfirm;
    @ViewInject(R.id.userregist_phonecode)
    private EditText userregist_phonecode;
    @ViewInject(R.id.userregist_getphonecode)
    private TextView userregist_getphonecode;
    @ViewInject(R.id.userregist_inviterInvitationCode)
    private EditText userregist_inviterInvitationCode;
    /**
     * Optional invitation code. No check is made on it, so an empty string is passed to
     * Api.memberRegister when the field is blank.
     */
    private String userregist_inviterInvitationCode_value;

    @ViewInject(R.id.useterms)
    private TextView useterms;
    @ViewInject(R.id.use_privacy)
    private TextView use_privacy;
    /**
     * Trimmed copies of the form fields, taken on click or on focus loss. memberRegister and
     * getAuthCode read these fields rather than the views, so the click handler must refresh them
     * first.
     */
    private String userlogin_phone_value;
    private String userlogin_pwd_value;
    private String userregist_phone_value;
    private String userregist_pwd_value;
    private String userregist_pwdconfirm_value;
    private String userregist_phonecode_value;
    /**
     * Last number the server reported as unregistered. A get-code click with exactly this number
     * skips the second server check.
     */
    private String usablePhone;
    private boolean isCurrentInputPhoneUsable = false;//当前输入的手机号是否可用

    /*Login*/
    private SharedUser shareUser;
    /**
     * Result of the most recent phone login, kept after it has been written to SharedUser.
     */
    private User user;


    /*计时器处理事件*/
    private int recLen = 0;
    /**
     * recLen holds the seconds left on the resend countdown, and recLen_num is the full length.
     * With 120, the button shows 120 and each tick lowers it by one. The tick that reaches 0 ends
     * the countdown after about 120 seconds.
     */
    private int recLen_num = 120;
    /**
     * Each what == 1 message is one countdown tick. The handler reschedules itself one second
     * later until recLen reaches zero, then restores the button text and makes it clickable again.
     */
    final Handler handlerTime = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    recLen--;
                    if (recLen > 0) {
                        userregist_getphonecode.setText("(" + recLen + ")秒后重新获取");
                        Message message = handlerTime.obtainMessage(1);
                        // This self-rescheduling chain stops only at zero or when onDestroy
                        // removes pending messages.
                        handlerTime.sendMessageDelayed(message, 1000);
                    } else {
                        // Resets recLen so it never goes below zero between countdowns; the
                        // get-code click sets it again anyway.
                        recLen = recLen_num;
                        userregist_getphonecode.setText("重新获取验证码");
                        userregist_getphonecode.setClickable(true);
                    }
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView runs after super.onCreate because it uses the annotated view fields and the
        // inherited context.
        initView();
    }

    @Override
    protected void onDestroy() {
        // Drops any pending tick, so the countdown stops updating the view of a destroyed activity
        // and no longer keeps it referenced.
        handlerTime.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void initView() {
        // The header starts as login and becomes register when the register panel is opened.
        userHeaderText.setText("登录");
        userAddressAdd.setVisibility(View.GONE);

        // The login button gets one themed style and both register buttons get the second one.
        ViewUtils.setColorToCurrentTheme(context,btn_userlogin);
        ViewUtils.setColorToCurrentTheme2(context,btn_userregist);
        ViewUtils.setColorToCurrentTheme2(context,btn_userregist2);

        // The availability check runs when the user leaves the registration phone field, not on
        // every keystroke.
        userregist_phone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    //失去焦点
                    userregist_phone_value = userregist_phone.getText().toString().trim();
                    // The checks run in order: empty, then format. Only the first failure is
                    // shown, and no server call is made.
                    if (TextUtils.isEmpty(userregist_phone_value)) {
                        showToast("请输入手机号");
                    } else if (!Utils.isAllMobileNumber(userregist_phone_value)) {
                        showToast("手机号码格式不正确");
                    } else {
                        showDialog("正在检测手机号是否已注册，请稍后...");
                        // A successful Result here means the number is not registered yet, so it
                        // can be used.
                        Api.isMobilePhoneExist(userregist_phone_value, new CallBack<String>() {

                            @Override
                            public void onFinished() {
                                dismissDialog();
                            }

                            @Override
                            public void onSuccess(String result) {
                                try {
                                    Result result2 = JsonParser.getResult(result);
                                    if (result2.isSuccess()) {
                                        showToast("手机号码可用");
                                        isCurrentInputPhoneUsable = true;
                                        // Remembering the confirmed number lets the get-code click
                                        // go straight to sending a code.
                                        usablePhone = userregist_phone_value;
                                    } else {
                                        showToast("手机号码已被注册");
                                        isCurrentInputPhoneUsable = false;
                                        // Overwriting usablePhone means a registered number can no
                                        // longer match it, so a later get-code click for it goes
                                        // through the server check again.
                                        usablePhone = "0";
                                        //设置手机号码输入框获取焦点
                                        userregist_phone.requestFocus();
                                    }
                                } catch (Exception e) {
                                    // Parse failures are only logged. The user sees no message,
                                    // and usablePhone keeps its previous value.
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * 注册,登录
     *
     * @param view
     */

    @Event(value = {R.id.btn_userlogin, R.id.btn_userregist, R.id.btn_userregist2, 2131298647, R.id.userregist_getphonecode, R.id.useterms, R.id.use_privacy,
            R.id.qq_login, R.id.weixin_login, R.id.sina_login
    })
    private void onLoginOrRegistClicked(View view) {

        // Every id listed in @Event reaches this method through xUtils click binding, and the view
        // id picks the action.
        switch (view.getId()) {
            case R.id.qq_login:

                qqLogin();
                break;
            case R.id.sina_login:
                // A loading toast is shown first; sinaLogin then starts the Weibo SSO flow, whose
                // result comes back through onActivityResult.
                showToast("加载中...");

                sinaLogin();
                break;
            case R.id.weixin_login:

                // WeiXin login is started through ThirdPlatformHandler with a null second
                // argument, and this screen finishes right away without waiting for any result.
                ThirdPlatformHandler handler = new ThirdPlatformHandler(this);
                handler.login(ThirdPlatform.PlatformType.WeiXin, null);

                finish();

                break;
            case R.id.btn_userlogin:
                userlogin_phone_value = userlogin_phone.getText().toString().trim();
                userlogin_pwd_value = userlogin_pwd.getText().toString().trim();
                // Checks run in order: empty phone, empty password, then phone format. The first
                // failure shows a toast and stops; only input that passes all three is sent.
                if (TextUtils.isEmpty(userlogin_phone_value)) {
                    showToast("请输入手机号");
                } else if (TextUtils.isEmpty(userlogin_pwd_value)) {
                    showToast("请输入密码");
                } else if (!Utils.isAllMobileNumber(userlogin_phone_value)) {
                    showToast("手机号码格式不正确");
                } else {
                    memberLogin(userlogin_phone_value, userlogin_pwd_value);
                }
                break;
            case R.id.btn_userregist:
                // Registration is a panel swap inside this activity, not a new screen. Focus moves
                // into the phone field so that leaving it triggers the availability check.
                userHeaderText.setText("注册");
                activity_userlogin2.setVisibility(View.GONE);
                activity_userregist.setVisibility(View.VISIBLE);
                userregist_phone.requestFocus();
                break;
            case R.id.btn_userregist2:
                userregist_phone_value = userregist_phone.getText().toString().trim();
                userregist_pwd_value = userregist_pwd.getText().toString().trim();
                userregist_pwdconfirm_value = userregist_pwdconfirm.getText().toString().trim();
                userregist_phonecode_value = userregist_phonecode.getText().toString().trim();
                userregist_inviterInvitationCode_value = userregist_inviterInvitationCode.getText().toString().trim();
                // The verification code and the confirmation are only checked for presence and
                // equality here. The code itself is sent to the server by memberRegister.
                if (TextUtils.isEmpty(userregist_phone_value)) {
                    showToast("请输入手机号");
                } else if (TextUtils.isEmpty(userregist_pwd_value)) {
                    showToast("请输入密码");
                } else if (TextUtils.isEmpty(userregist_pwdconfirm_value)) {
                    showToast("请输入确认密码");
                } else if (TextUtils.isEmpty(userregist_phonecode_value)) {
                    showToast("请输入验证码");
                } else if (!Utils.isAllMobileNumber(userregist_phone_value)) {
                    showToast("手机号码格式不正确");
                } else if (!userregist_pwd_value.equals(userregist_pwdconfirm_value)) {//判断密码输入
                    showToast("输入的两次密码不一致");
                } else {
                    // The phone and password are passed as arguments, while memberRegister reads
                    // the code and the invitation code from the fields set just above.
                    memberRegister(userregist_phone_value, userregist_pwd_value);
                }
                break;

            // 获取验证码
            case R.id.userregist_getphonecode:
                userregist_phone_value = userregist_phone.getText().toString().trim();
                if (TextUtils.isEmpty(userregist_phone_value)) {
                    showToast("请输入手机号");
                } else if (!Utils.isAllMobileNumber(userregist_phone_value)) {
                    showToast("手机号码格式不正确");
                } else if (userregist_phone_value.equals(usablePhone)) {
                    // The countdown starts and the button is disabled before getAuthCode is
                    // called, so repeated taps cannot request more codes during the 120 seconds.
                    recLen = recLen_num;
                    Message message = handlerTime.obtainMessage(1);
                    handlerTime.sendMessageDelayed(message, 1000);
                    userregist_getphonecode.setText("(" + recLen + ")秒后重新获取");
                    userregist_getphonecode.setClickable(false);
                    //直接获取验证码
                    getAuthCode();
                } else {
                    // Slow path for a number that was not confirmed. The countdown and the code
                    // request start only if the server reports the number as unused. Otherwise the
                    // button stays clickable and focus returns to the phone field. This path does
                    // not update usablePhone.
                    showDialog("请稍候...");
                    //按以前手机号，判断一遍
                    Api.isMobilePhoneExist(userregist_phone_value, new CallBack<String>() {

                        @Override
                        public void onFinished() {
                            dismissDialog();
                        }

                        @Override
                        public void onSuccess(String result) {
                            try {
                                Result result2 = JsonParser.getResult(result);
                                if (result2.isSuccess()) {
                                    //手机号码可用
                                    recLen = recLen_num;
                                    Message message = handlerTime.obtainMessage(1);
                                    handlerTime.sendMessageDelayed(message, 1000);
                                    userregist_getphonecode.setText("(" + recLen + ")秒后重新获取");
                                    userregist_getphonecode.setClickable(false);
                                    getAuthCode();
                                } else {
                                    showToast("手机号码已被注册");
                                    userregist_phone.requestFocus();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
                break;
            case R.id.useterms:
                // Opens the usage terms as a web page through OpenHandler; nothing on this screen
                // changes.
                OpenHandler.openWeb(this, "http://app.example/share/yonghuzhuche.txt");
                break;

            case R.id.use_privacy:
                // Opens the privacy policy the same way as the terms.
                OpenHandler.openWeb(this, "http://app.example/share/yssmzc.txt");
                break;
            default:
                break;
        }
    }


    /**
     * 注册
     *
     * @param phone
     * @param pwd
     */
    private void memberRegister(final String phone, final String pwd) {
        // The node code from ConfigKeep is sent with both registration and code requests.
        String nodeCode = ConfigKeep.getNodeCode();
        showDialog("正在注册，请稍候...");
        Api.memberRegister(phone, pwd, nodeCode, userregist_phonecode_value, userregist_inviterInvitationCode_value, new CallBack<String>() {

            @Override
            public void onFinished() {
                dismissDialog();
            }

            @Override
            public void onSuccess(String result) {
                dismissDialog();
                // An empty response is ignored without a message; the dialog is closed either way.
                if (!TextUtils.isEmpty(result)) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // The registration reply uses the "suc" flag instead of Result. Only the
                        // string "1" counts as success; anything else shows the server's "message"
                        // text.
                        String suc = jsonObject.getString("suc");
                        String optString = jsonObject.getString("message");
                        if ("1".equals(suc)) {
                            showToast("注册成功");
                            // The second toast shows the points that JsonParser reads from the
                            // registration reply.
                            ToastUtils.showToastCustom(context.getString(R.string.register_success), JsonParser.getPoints(result));
                            // Logs in right away with the same credentials, so registration ends
                            // with a stored session and the screen closes through memberLogin.
                            memberLogin(phone, pwd);
                        } else {
                            showToast(optString);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 登录
     *
     * @param name
     * @param pwd
     */
    private void memberLogin(String name, String pwd) {
        // A fresh SharedUser is created for each attempt and used inside the callback to persist
        // the logged-in user.
        shareUser = new SharedUser(this);
        showDialog("正在登录，请稍候...");
        Api.memberLogin(name, pwd, new CallBack<String>() {

            @Override
            public void onFinished() {
                dismissDialog();
            }

            @Override
            public void onSuccess(String result) {
                try {
                    Result result2 = JsonParser.getResult(result);
                    if (result2.isSuccess()) {
                        // On success the order is: broadcast, toasts, parse the User, mark it
                        // logged in and not third-party, save it, then close.
                        sendBroadcast(new Intent(LOGIN_SUCCESS));
                        showToast("登录成功");
                        ToastUtils.showToastCustom(context.getString(R.string.login_success), JsonParser.getPoints(result));
                        user = JsonParser.memberLogin(result);
                        user.setIsLogined(true);
                        user.setThirdPartyUser(false);
                        shareUser.writeUserInfo(user);
                        // The activity is closed 200 ms after the user is saved, through a posted
                        // Runnable rather than a direct finish.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        }, 200);
                    } else {
                        // On failure the server's message is shown and the screen stays open;
                        // parse exceptions are only logged.
                        showToast(result2.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 获取验证码
     */
    private void getAuthCode() {
        // Sends a code to userregist_phone_value, so the caller must have just stored the
        // validated number there. No dialog is shown, so there is no onFinished to close one.
        String nodeCode = ConfigKeep.getNodeCode();
        Api.getAuthCode(userregist_phone_value, nodeCode, new CallBack<String>() {
            @Override
            public void onSuccess(String actionEntityString) {
                try {
                    Result result = JsonParser.getResult(actionEntityString);
                    if (result.isSuccess()) {
                        showToast("发送成功");
                    } else {
                        showToast(result.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Forgot-password opens UserForgetPwdActivity on top of this screen without finishing it.
     */
    @Event(R.id.btn_userforpwd)
    private void onClickForgetPwd(View view) {
        Intent intent = new Intent();

        intent.setClass(this, UserForgetPwdActivity.class);

        startActivity(intent);
    }

    /*QQLogin*/
    private Tencent mTencent;


    /**
     * A new Tencent instance is created on every tap and kept in mTencent, because getQQUserInfo
     * later reads its session, token and openId.
     */
    private void qqLogin() {
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
        // Logging out first clears any session on this instance before the new authorization
        // starts.
        mTencent.logout(this);
        mTencent.login(this, "all", new IUiListener() {
            @Override
            public void onError(UiError arg0) {
                showToast("QQ授权失败");
            }

            @Override
            public void onComplete(Object arg0) {
                // Authorization alone does not sign in; the profile fetch that follows calls
                // thirdPlatformLogin.
                getQQUserInfo();
            }

            @Override
            public void onCancel() {
                showToast("取消QQ授权");
            }
        });
    }

    /**
     * 获取账号信息并登录
     */
    private void getQQUserInfo() {
        // Without a valid session, nothing is requested and no message is shown.
        if (mTencent != null && mTencent.isSessionValid()) {
            showProgressDialog("加载信息,请稍候...");
            IUiListener listener = new IUiListener() {

                @Override
                public void onError(UiError e) {
                    dismissProgressDialog();
                }

                @Override
                public void onComplete(final Object response) {
                    try {
                        dismissProgressDialog();
                        // The profile must contain "nickname". Otherwise, or on a JSON error, a
                        // login-failed toast is shown instead.
                        JSONObject info = new JSONObject(response.toString());
                        if (info != null && info.has("nickname")) {
                            //OPENID
                            String openId = mTencent.getOpenId();
                            //昵称
                            String nickname = info.getString("nickname");
                            //ak/token
                            mTencent.getAccessToken();
                            //token有效期 - 秒
                            mTencent.getExpiresIn();
                            //头像
                            String figureUrl_2 = info.getString("figureurl_qq_2");
                            //性别
                            String gender = info.getString("gender");

                            // The QQ gender string is turned into the int the Api expects through
                            // User.Sex.parse, and the openId comes from the session, not from the
                            // profile JSON.
                            thirdPlatformLogin(openId, nickname, figureUrl_2, User.Sex.parse(gender).value(), ConfigKeep.getNodeCode(), ThirdPlatform.PlatformType.QQ);
                        } else {
                            showToast("登录失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        showToast("登录失败");
                    }
                }

                @Override
                public void onCancel() {
                    dismissProgressDialog();
                }

            };
            // The profile request uses the token of the session authorized above.
            UserInfo userInfo = new UserInfo(this, mTencent.getQQToken());
            userInfo.getUserInfo(listener);
        }
    }

    /**
     * 第三方登录
     *
     * @param openId
     * @param nickname
     * @param avatar
     * @param sex
     * @param nodeCode
     * @param platformType
     */
    private void thirdPlatformLogin(String openId, String nickname, final String avatar, int sex, String nodeCode, ThirdPlatform.PlatformType platformType) {


        // The activity is finished in onFinished, so it closes after every QQ or Weibo attempt,
        // whether the attempt succeeded or not.
        Api.thirdPlatformLogin(openId, nickname, avatar, sex, nodeCode, platformType, new CallBack<String>() {

            @Override
            public void onFinished() {
                finish();
            }

            @Override
            public void onSuccess(String result) {
                // A null reply is dropped, and a failed Result only shows its message before the
                // screen closes.
                if (result == null) return;
                Result result2 = JsonParser.getResult(result);
                if (!result2.isSuccess()) {
                    showToast(result2.getMsg());
                    return;
                }
                User.getInstance();
                // Here JsonParser.thirdPlatformLogin builds the User, which is flagged as logged
                // in and as a third-party user.
                User instance = JsonParser.thirdPlatformLogin(result);

                instance.setIsLogined(true);

                instance.setThirdPartyUser(true);

                SharedUser sharedUser = new SharedUser(UserLoginActivity.this);
                // The user is saved before LOGIN_SUCCESS is sent, so receivers already find the
                // stored session.
                sharedUser.writeUserInfo(instance);
                sendBroadcast(new Intent(LOGIN_SUCCESS));

                ToastUtils.showToastCustom(context.getString(R.string.login_success), JsonParser.getPoints(result));
            }
        });
    }

    /**
     * 新浪登录
     */
    private SsoHandler mSsoHandler;

    /**
     * The SsoHandler is kept in a field so onActivityResult can pass the SSO result back to it.
     */
    private void sinaLogin() {
        mSsoHandler = new SsoHandler(this);
        mSsoHandler.authorize(new SelfWbAuthListener());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // SSO 授权回调
        if (mSsoHandler != null) {
            // Without this forwarding, SelfWbAuthListener is never called after SSO authorization.
            mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }


    /**
     * Holds the latest Weibo token; it is replaced on each successful authorization.
     */
    private Oauth2AccessToken mAccessToken;

    /**
     * 微博认证授权回调类。
     * SSO 授权时，需要在 {@link #onActivityResult} 中调用 {@link SsoHandler#authorizeCallBack} 后，
     * 该回调才会被执行。
     */
    private class SelfWbAuthListener implements WbAuthListener {

        @Override
        public void onSuccess(final Oauth2AccessToken token) {
            // The body runs on the UI thread because it shows a toast and starts the next request.
            UserLoginActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        mAccessToken = token;
                        // An invalid token is ignored without a message. A valid one is saved
                        // through AccessTokenKeeper before the profile is requested.
                        if (mAccessToken.isSessionValid()) {
                            // 保存 Token 到 SharedPreferences
                            AccessTokenKeeper.writeAccessToken(UserLoginActivity.this, mAccessToken);
                            Toast.makeText(UserLoginActivity.this, "授权成功", Toast.LENGTH_SHORT).show();
                            // The Weibo uid is later sent as the openId for the third-party login.
                            getUserInfo(mAccessToken.getToken(), mAccessToken.getUid());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        }

        /**
         * Fetches the Weibo profile with the token and uid. On success the uid, name, large avatar
         * and mapped gender go to thirdPlatformLogin with the Weibo type.
         */
        public void getUserInfo(String aToken, final String aUid) {
            Api.getWeiBoUserInfo(aToken, aUid, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String data) {
                    try {
                        System.out.print("获取用户信息成功" + data);
                        JSONObject jsonObject = new JSONObject(data);
                        //昵称
                        String nickname = jsonObject.getString("screen_name");
                        //头像
                        String figureUrl_2 = jsonObject.getString("avatar_large");
                        //性别
                        String gender = jsonObject.getString("gender");
                        // Weibo field names differ from QQ: screen_name is used as the nickname
                        // and avatar_large as the avatar.
                        thirdPlatformLogin(aUid, nickname, figureUrl_2, User.Sex.parse(gender).value(), ConfigKeep.getNodeCode(), ThirdPlatform.PlatformType.Weibo);
                    } catch (Exception e) {
                        e.printStackTrace();
                        showToast("登录失败");
                    }

                }

                @Override
                public void onError(Throwable throwable, boolean b) {
                    // A failed profile request shows the throwable's message, and the activity
                    // stays open because thirdPlatformLogin was never called.
                    ToastUtils.showToast("获取用户信息失败" + throwable.getMessage());
                }

                @Override
                public void onCancelled(CancelledException arg0) {
                }

                @Override
                public void onFinished() {
                }
            });

        }

        @Override
        public void cancel() {
            // Cancelling Weibo authorization only shows a toast; the screen stays open.
            Toast.makeText(UserLoginActivity.this, "取消授权", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onFailure(WbConnectErrorMessage errorMessage) {
            // An SDK failure shows its error text; no login is attempted.
            Toast.makeText(UserLoginActivity.this, errorMessage.getErrorMessage(), Toast.LENGTH_LONG).show();
        }
    }

    @Event(R.id.userHeaderBackIcon)
    private void onBackClicked(View view) {
        // The header back icon closes the screen without logging in.
        finish();
    }


}
