/*
 * Drives the user-center tab, with a header showing the current user and entry rows for the user
 * screens. onResume reloads the user singleton and redraws the header each time the tab is shown.
 * The click handlers read that cached user to decide whether to open a screen or send the visitor
 * to login. The sign-in entry first fetches this month's records so it can pass whether today is
 * already signed.
 */
package com.torvevo.huairou.ui.user;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvevo.huairou.R;
import com.torvevo.huairou.api.Api;
import com.torvevo.huairou.api.JsonParser;
import com.torvevo.huairou.bean.User;
import com.torvevo.huairou.ui.base.BaseFragment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 我的：头部显示当前用户（未登录时点击去登录），下面是个人中心各页面的入口
 */
@ContentView(R.layout.fragment_user_main)
public class UserMainFragment extends BaseFragment {

    @ViewInject(R.id.user_main_avatar)
    private ImageView user_main_avatar;
    @ViewInject(R.id.user_main_name)
    private TextView user_main_name;
    @ViewInject(R.id.user_main_desc)
    private TextView user_main_desc;

    /**
     * Set in onResume; the click handlers read it and so rely on onResume having run first.
     */
    private User user;

    @Override
    public void onResume() {
        super.onResume();
        // 登录、退出、修改资料后回到本页时刷新头部
        user = User.getInstance();
        if (user.isLogined()) {
            imageLoader.displayImage(user.getPhotoUrl(), user_main_avatar, optionsPhoto);
            user_main_name.setText(user.getUsername());
            // The phone number is shown only when one is bound.
            user_main_desc.setText(user.isBindPhone() ? user.getPhone() : "未绑定手机");
        } else {
            user_main_avatar.setImageResource(R.mipmap.icon_user_default);
            user_main_name.setText("点击登录");
            user_main_desc.setText("登录后可查看积分、签到和中奖记录");
        }
    }

    @Event(R.id.user_main_header)
    private void onHeaderClick(View v) {
        // A logged-in header opens the profile; otherwise it opens login.
        if (user.isLogined()) {
            startActivity(new Intent(context, UserInfoActivity.class));
        } else {
            startActivity(new Intent(context, UserLoginActivity.class));
        }
    }

    /**
     * 需要登录的入口：未登录时提示并打开登录页
     */
    @Event({R.id.user_main_info, R.id.user_main_integral, R.id.user_main_bookin, R.id.user_main_lottery,
            R.id.user_main_address, R.id.user_main_invite, R.id.user_main_huodong})
    private void onUserItemClick(View v) {
        // Every id routed here needs a login; a guest gets only a toast and the login screen.
        if (!user.isLogined()) {
            showToast("请先登录");
            startActivity(new Intent(context, UserLoginActivity.class));
            return;
        }
        switch (v.getId()) {
            case R.id.user_main_info:
                startActivity(new Intent(context, UserInfoActivity.class));
                break;
            case R.id.user_main_integral:
                startActivity(new Intent(context, UserIntegralActivity.class));
                break;
            case R.id.user_main_bookin:
                openBookIn();
                break;
            case R.id.user_main_lottery:
                startActivity(new Intent(context, MyLotteryRecordActivity.class));
                break;
            case R.id.user_main_address:
                startActivity(new Intent(context, UserAddressActivity.class));
                break;
            case R.id.user_main_invite:
                startActivity(new Intent(context, InviteFriendsActivity.class));
                break;
            case R.id.user_main_huodong:
                Intent intent = new Intent(context, UserHuodongActivity.class);
                // Marks the list as opened from the user center; the hosted fragment reads this
                // extra from the activity's intent.
                intent.putExtra("openFrom", UserHuodongFragment.OPENFROM_USERCENTER);
                startActivity(intent);
                break;
        }
    }

    /**
     * These three entries open without any login check.
     */
    @Event({R.id.user_main_appoint, R.id.user_main_setting, R.id.user_main_about})
    private void onItemClick(View v) {
        switch (v.getId()) {
            case R.id.user_main_appoint:
                startActivity(new Intent(context, UserAppointActivity.class));
                break;
            case R.id.user_main_setting:
                startActivity(new Intent(context, UserSettingActivity.class));
                break;
            case R.id.user_main_about:
                startActivity(new Intent(context, AboutUsActivity.class));
                break;
        }
    }

    /**
     * 先查本月签到记录，得知今天是否已签到，再打开签到日历
     */
    private void openBookIn() {
        // Today's date is formatted as yyyy-MM-dd, and its first seven characters give the month
        // key; for example, 2024-03-15 gives 2024-03.
        final String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // A one-element array lets the anonymous callback set the flag, since a captured local
        // must be final.
        final boolean[] signed = {false};
        Api.getUserBookinInfo(user.getUserId() + "", today.substring(0, 7), new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                List<String> signedDates = JsonParser.getSignedDates(result);
                // Today counts as signed only when the exact date string is in the returned list.
                signed[0] = signedDates.contains(today);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            // onFinished runs after success, error or cancel, so the calendar opens even when the
            // query fails, with the flag left false.
            @Override
            public void onFinished() {
                // If the fragment was detached while the request was running, no activity is
                // started.
                if (!isAdded()) {
                    return;
                }
                Intent intent = new Intent(context, UserBookInActivity.class);
                intent.putExtra("isTodaySigned", signed[0]);
                startActivity(intent);
            }
        });
    }
}
