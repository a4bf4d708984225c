/*
 * Resets a password with a phone number, an SMS code and a new password. The get-code button
 * checks the phone number, starts a 120-second countdown driven by handlerTime messages and
 * requests the code. The submit button checks the fields in order and submits them, closing the
 * page on success. The countdown keeps the code button unclickable until it reaches zero, and
 * onDestroy drops any pending tick.
 */
package com.torvevo.huairou.ui.user;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.torvevo.huairou.R;
import com.torvevo.huairou.api.Api;
import com.torvevo.huairou.api.JsonParser;
import com.torvevo.huairou.bean.Result;
import com.torvevo.huairou.common.ConfigKeep;
import com.torvevo.huairou.listener.CallBack;
import com.torvevo.huairou.ui.base.BaseActivity;
import com.torvevo.huairou.utils.Utils;
import com.torvevo.huairou.utils.ViewUtils;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 忘记密码：手机号 + 短信验证码 + 新密码，重置成功后关闭页面回到登录
 */
@ContentView(R.layout.activity_user_forget_pwd)
public class UserForgetPwdActivity extends BaseActivity {

    @ViewInject(R.id.userHeaderText)
    private TextView userHeaderText;
    @ViewInject(R.id.userAddressAdd)
    private TextView userAddressAdd;
    @ViewInject(R.id.forgetpwd_phone)
    private EditText forgetpwd_phone;
    @ViewInject(R.id.forgetpwd_phonecode)
    private EditText forgetpwd_phonecode;
    @ViewInject(R.id.forgetpwd_getphonecode)
    private TextView forgetpwd_getphonecode;
    @ViewInject(R.id.forgetpwd_pwd)
    private EditText forgetpwd_pwd;
    @ViewInject(R.id.forgetpwd_pwdconfirm)
    private EditText forgetpwd_pwdconfirm;
    @ViewInject(R.id.btn_forgetpwd_commit)
    private TextView btn_forgetpwd_commit;

    /*计时器处理事件*/
    private int recLen = 0;
    /**
     * Countdown length in seconds, copied into recLen on each request.
     */
    private int recLen_num = 120;
    /**
     * Each what == 1 message lowers recLen by one and reposts itself one second later while it is
     * still positive; at zero it restores the text and makes the button clickable again.
     */
    final Handler handlerTime = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                recLen--;
                // Starting from 120, the first tick, a second after the tap, shows 119.
                if (recLen > 0) {
                    forgetpwd_getphonecode.setText("(" + recLen + ")秒后重新获取");
                    handlerTime.sendMessageDelayed(handlerTime.obtainMessage(1), 1000);
                } else {
                    forgetpwd_getphonecode.setText("重新获取验证码");
                    forgetpwd_getphonecode.setClickable(true);
                }
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userHeaderText.setText("忘记密码");
        userAddressAdd.setVisibility(View.GONE);
        ViewUtils.setColorToCurrentTheme(context, btn_forgetpwd_commit);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the pending tick so the countdown stops updating views once the page is gone.
        handlerTime.removeMessages(1);
    }

    @Event(R.id.forgetpwd_getphonecode)
    private void onGetCodeClick(View v) {
        String phone = forgetpwd_phone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            showToast("请输入手机号");
        } else if (!Utils.isAllMobileNumber(phone)) {
            showToast("手机号码格式不正确");
        } else {
            // The countdown starts before the send result arrives, so a failed send still locks
            // the button for the full 120 seconds.
            recLen = recLen_num;
            forgetpwd_getphonecode.setText("(" + recLen + ")秒后重新获取");
            // Unclickable, the button ignores taps until the countdown ends.
            forgetpwd_getphonecode.setClickable(false);
            handlerTime.sendMessageDelayed(handlerTime.obtainMessage(1), 1000);
            Api.getAuthCode(phone, ConfigKeep.getNodeCode(), new CallBack<String>() {
                @Override
                public void onSuccess(String result) {
                    Result ret = JsonParser.getResult(result);
                    // On failure the server's message is shown.
                    showToast(ret.isSuccess() ? "发送成功" : ret.getMsg());
                }
            });
        }
    }

    @Event(R.id.btn_forgetpwd_commit)
    private void onCommitClick(View v) {
        String phone = forgetpwd_phone.getText().toString().trim();
        String code = forgetpwd_phonecode.getText().toString().trim();
        String pwd = forgetpwd_pwd.getText().toString().trim();
        String pwdConfirm = forgetpwd_pwdconfirm.getText().toString().trim();
        // Checks run in order, and only the first failing one shows a toast.
        if (TextUtils.isEmpty(phone)) {
            showToast("请输入手机号");
        } else if (!Utils.isAllMobileNumber(phone)) {
            showToast("手机号码格式不正确");
        } else if (TextUtils.isEmpty(code)) {
            showToast("请输入验证码");
        } else if (TextUtils.isEmpty(pwd)) {
            showToast("请输入新密码");
        } else if (!pwd.equals(pwdConfirm)) {
            showToast("输入的两次密码不一致");
        } else {
            // The progress dialog is closed in onFinished, which runs after both success and
            // failure.
            showDialog("正在提交，请稍候...");
            Api.userModifyPwd(phone, pwd, code, new CallBack<String>() {
                @Override
                public void onSuccess(String result) {
                    Result ret = JsonParser.getResult(result);
                    if (ret.isSuccess()) {
                        showToast("密码修改成功，请重新登录");
                        finish();
                    } else {
                        showToast(ret.getMsg());
                    }
                }

                @Override
                public void onFinished() {
                    dismissDialog();
                }
            });
        }
    }

    @Event(R.id.userHeaderBackIcon)
    private void onBackClicked(View view) {
        finish();
    }
}
