/*
 * Builds the home tab: a pull-to-refresh list of columns for the selected node, a weather strip
 * for that node's city, a child city picker, and a daily sign-in icon. Each refresh starts two
 * chains at once. One goes from the node name or device location to a city code and then to the
 * current weather. The other goes from the node code to the home-page columns, and when it
 * completes it checks today's sign-in and requests the open-app points. The shared fields
 * cityCode, weather and user carry results between callbacks, and isAddedCityFragment tracks the
 * picker so the back key, the city button and a missing node toggle it consistently.
 */
package com.torvevo.huairou.ui.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.torvevo.huairou.R;
import com.torvevo.huairou.api.Api;
import com.torvevo.huairou.api.JsonParser;
import com.torvevo.huairou.api.WeatherApi;
import com.torvevo.huairou.api.WeatherPaser;
import com.torvevo.huairou.bean.Column;
import com.torvevo.huairou.bean.Node;
import com.torvevo.huairou.bean.SharedUser;
import com.torvevo.huairou.bean.User;
import com.torvevo.huairou.bean.Weather;
import com.torvevo.huairou.bean.WeatherCity;
import com.torvevo.huairou.common.ConfigKeep;
import com.torvevo.huairou.event.MainTabEvent;
import com.torvevo.huairou.listener.CallBack;
import com.torvevo.huairou.location.LocationService;
import com.torvevo.huairou.ui.base.BaseFragment;
import com.torvevo.huairou.ui.base.OnClickBackKeyListener;
import com.torvevo.huairou.ui.basic.MainActivity;
import com.torvevo.huairou.ui.home.adapter.HomeAdapter;
import com.torvevo.huairou.ui.search.activity.SearchActivity;
import com.torvevo.huairou.ui.user.UserBookInActivity;
import com.torvevo.huairou.ui.user.UserHuodongActivity;
import com.torvevo.huairou.ui.user.UserLoginActivity;
import com.torvevo.huairou.ui.weather.activity.WeatherActivity;
import com.torvevo.huairou.ui.web.WebActivity;
import com.torvevo.huairou.utils.JSONObject;
import com.torvevo.huairou.utils.ToastUtils;
import com.torvevo.huairou.view.UserBookInDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.fragment_home)
public class HomeFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, OnClickBackKeyListener {

    @ViewInject(R.id.swipeRefreshLayout)
    private SwipeRefreshLayout refreshLayout;
    @ViewInject(R.id.recyclerView)
    private RecyclerView recyclerView;
    // 显示用户签到的图片
    @ViewInject(R.id.fragment_home_iv_sign)
    private ImageView iv_sign;

    /**
     * Shared by the sign-in click and the dialog's calendar button; each assigns a fresh Intent
     * before starting an activity.
     */
    Intent intent;
    /*天气板块*/
    @ViewInject(R.id.home_weather)
    private ImageView wea_img;
    @ViewInject(R.id.home_w_tempeture)
    private TextView wea_tem;
    @ViewInject(R.id.home_W_info)
    private TextView wea_info;
    private HomeAdapter homeAdapter;
    private Resources res;
    /**
     * Cities matched by the last name lookup; only the first entry's code is ever used.
     */
    private List<WeatherCity> cityList;
    /**
     * True while the CityFragment added by toggleCityLayout is on the child back stack; every path
     * that adds or pops it flips this flag, so it must stay in step with the back stack.
     */
    private boolean isAddedCityFragment = false;

    @ViewInject(R.id.choose_city_btn)
    private TextView choiceCityBtn;

    @ViewInject(R.id.loading_layout)
    private RelativeLayout loading_layout;

    /**
     * Assigned by signImagViewIsVisible from User.getInstance(); stays null until that check has
     * run once, and clickSign treats null like a logged-out user.
     */
    private User user;

    /**
     * City code used for the weather request and handed to WeatherActivity; empty until a lookup
     * finds a match, and reset to empty when a lookup returns no cities.
     */
    private String cityCode = "";

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);
        // init must come first because onRefresh uses the refresh layout and adapter it sets up.
        init();
        // 注册一个广播接收器接收签到成功的消息
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("signSuccess");
        // Registered on the fragment's context here and unregistered in onDestroy, so the two
        // calls must stay paired.
        context.registerReceiver(receiver, intentFilter);
        // Loads weather and columns immediately, with the spinner shown, without waiting for a
        // pull gesture.
        onRefresh();
    }

    private void setHomeWeather() {

        // A chosen node wins over the device location. The regex removes every 市, 县 or 区
        // character, not only a trailing one, so a node named 怀柔区 is looked up as 怀柔.
        if (ConfigKeep.getNode() != null) {
            getCityCodeByName(ConfigKeep.getNode().getName().replaceAll("(市|县|区)", ""));
        } else {
            // With no node stored, the city comes from a location fix; if the fix has no city
            // name, nothing is requested and the weather views keep their current text.
            LocationService.getInstance(x.app()).requestLocation(new BDLocationListener() {
                @Override
                public void onReceiveLocation(BDLocation bdLocation) {
                    String cityName = bdLocation.getCity();
                    if(!TextUtils.isEmpty(cityName)) {
                        getCityCodeByName(cityName.replaceAll("(市|县|区)", ""));
                    }
                }
            });
        }

    }

    private void init() {

        res = getResources();
        homeAdapter = new HomeAdapter(getContext());
        refreshLayout.setOnRefreshListener(this);
        homeAdapter.setLabelListener(listener);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(homeAdapter);

        // Restores the city button label from the stored node, so the last choice shows before any
        // data loads.
        if (ConfigKeep.getNode() != null) {
            choiceCityBtn.setText(ConfigKeep.getNode().getName());
        }
    }

    private void getCityCodeByName(String cityName) {
        try {

            // The lookup and the weather request form a chain: this callback decides cityCode and
            // only then asks for the weather.
            WeatherApi.getCityAddByName(cityName, new CallBack<String>() {

                @Override
                public void onSuccess(String result) {
                    cityList = WeatherPaser.parseCityData(result);
                    if(cityList != null && cityList.size() > 0) {
                        // When several cities match the stripped name, the first one is taken.
                        cityCode = cityList.get(0).getCityCode();
                    } else {
                        cityCode = "";
                    }
                }

                @Override
                public void onFinished() {
                    super.onFinished();
                    // Runs once the lookup ends, so the weather request goes out even when
                    // onSuccess did not run; cityCode then still holds an earlier lookup's result,
                    // or is empty.
                    getHomeWeather(cityCode);
                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts as an empty Weather so onFinished can read it before any success; a later request
     * that does not reach onSuccess leaves the last parsed weather in place, and it is shown
     * again.
     */
    private Weather weather = new Weather();

    /**
     * 将cityCode获取到的天气展示至页面
     */
    private void getHomeWeather(String cityCodeToWeather) {

        try {
            WeatherApi.getCurrentWeatherByCityCode(cityCodeToWeather, new CallBack<String>() {

                @Override
                public void onSuccess(String result) {
                    weather = WeatherPaser.parseWeatherData(result);
                }

                @Override
                public void onFinished() {
                    super.onFinished();
                    // An empty mintemp1 means there is no weather data. The views then show N/A
                    // with the torvevo0 icon.
                    if(TextUtils.isEmpty(weather.getMintemp1())) {
                        wea_tem.setText("N/A");
                        wea_info.setText("N/A");
                        wea_img.setImageResource(R.mipmap.torvevo0);
                    } else {
                        // Shows the minimum and then temp1, e.g. mintemp1 "3" and temp1 "12" give
                        // "3/12°".
                        wea_tem.setText(weather.getMintemp1() + "/" + weather.getTemp1() + "°");
                        wea_info.setText(weather.getNow_text());
                        // The icon is looked up by name at run time, so code1 "7" resolves to
                        // mipmap torvevo7. getIdentifier returns 0 when no resource has that name.
                        wea_img.setImageResource(wea_img.getResources().getIdentifier("torvevo" + weather.getCode1(), "mipmap", wea_img.getContext().getPackageName()));
                    }
                }

            });
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onClickBackKey() {
        // Returns true only when it closed the city picker, marking the back press as consumed;
        // false lets the activity handle it.
        if (isAddedCityFragment) {
            // Undoes the add transaction that toggleCityLayout recorded with addToBackStack,
            // removing the CityFragment.
            getChildFragmentManager().popBackStack();
            showMainBottomLayout();
            isAddedCityFragment = false;
            return true;
        }
        return false;
    }

    @Event(R.id.choose_city_btn)
    private void onClickChooseCity(View v) {
        toggleCityLayout();
    }

    private void toggleCityLayout() {
        // Closing mirrors onClickBackKey. Opening adds a new CityFragment into city_container with
        // slide-up animations for enter, exit and pop, and records it on the back stack so a pop
        // removes it.
        if (isAddedCityFragment) {
            getChildFragmentManager().popBackStack();
            showMainBottomLayout();
            isAddedCityFragment = false;
        } else {
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.setCustomAnimations(R.anim.base_slide_up_in, R.anim.base_slide_up_out, R.anim.base_slide_up_in, R.anim.base_slide_up_out);
            CityFragment fragment = new CityFragment();
            fragment.setOnSelectCityListener(onSelectCityListener);
            ft.add(R.id.city_container, fragment);
            ft.addToBackStack(null);
            // commitAllowingStateLoss lets the picker open even when this runs from a callback
            // after the activity has saved its state; the transaction may then be lost on restore.
            ft.commitAllowingStateLoss();
            // The main bottom bar stays hidden while the picker is shown and is restored whenever
            // the picker is popped.
            hideMainBottomLayout();
            isAddedCityFragment = true;
        }
    }

    private void showMainBottomLayout() {
        // Both bottom-bar helpers do nothing when the host is any activity other than
        // MainActivity.
        FragmentActivity activity = getActivity();
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).showBottomLayout();
        }
    }

    private void hideMainBottomLayout() {
        FragmentActivity activity = getActivity();
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).hideBottomLayout();
        }
    }

    @Event(R.id.fl_search)
    private void onClickSearch(View v) {
        Intent intent = new Intent(getActivity(), SearchActivity.class);
        getActivity().startActivity(intent);
    }

    @Event(R.id.city_layout)
    private void onWeatherSearch(View v) {
        Intent intent = new Intent(getActivity(), WeatherActivity.class);
        // Passes the current cityCode, which may be empty if no lookup has matched yet.
        intent.putExtra("cityCode", cityCode);
        getActivity().startActivity(intent);
    }

    /**
     * 首页栏目标签点击后监听
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            // Each column label carries its name as a view tag. Most names switch the main tab
            // through a MainTabEvent on EventBus, while 活动 and 电商 open activities directly.
            String s = (String) view.getTag();

            switch (s) {
                case "资讯":
                    EventBus.getDefault().post(new MainTabEvent("资讯"));
                    break;
                case "电视":
                    EventBus.getDefault().post(new MainTabEvent("电视"));
                    break;
                case "广播":
                    EventBus.getDefault().post(new MainTabEvent("广播"));
                    break;
                case "直播":
                    EventBus.getDefault().post(new MainTabEvent("直播"));
                    break;
                case "活动":
                    startActivity(new Intent(context, UserHuodongActivity.class));
                    break;
                case "电商":
                    Intent webIntent = new Intent(context, WebActivity.class);
                    webIntent.setData(Uri.parse("https://weidian.com/?userid=YOUR_USER_ID"));
                    context.startActivity(webIntent);
                    break;
                case "报纸":
                    EventBus.getDefault().post(new MainTabEvent("报纸"));
                    break;
                case "更多":
                    // The 更多 label maps to the 服务 tab rather than to a tab of its own name; tags
                    // not listed in the switch do nothing.
                    EventBus.getDefault().post(new MainTabEvent("服务"));
                    break;
            }
        }
    };

    /**
     * 选择城市后回调函数
     */
    private CityFragment.OnSelectCityListener onSelectCityListener = new CityFragment.OnSelectCityListener() {
        @Override
        public void onSelectCity(Node node) {
            // Closes the picker first, which also restores the bottom bar and resets
            // isAddedCityFragment, before storing the node and refreshing with it.
            onClickBackKey();
            ConfigKeep.setNode(node);
            choiceCityBtn.setText(node.getName());
            onRefresh();
        }
    };

    @Override
    public void onRefresh() {
        // The spinner is turned off only by loadData, in its finish or early-return path, not by
        // the weather chain.
        refreshLayout.setRefreshing(true);
        setHomeWeather();
        loadData();
    }

    private void loadData() {

        // With no node code there is nothing to load, so the spinner is cleared and the city
        // picker is toggled so the user can choose a node.
        if (TextUtils.isEmpty(ConfigKeep.getNodeCode())) {
            loading_layout.setVisibility(View.GONE);
            refreshLayout.setRefreshing(false);
            toggleCityLayout();
            return;
        }
        Api.getHomePageData(ConfigKeep.getNodeCode(), new CallBack<String>() {

            @Override
            public void onSuccess(String result) {
                List<Column> columns = JsonParser.getHomePageData(result);
                homeAdapter.setColumns(columns);
                homeAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                // Clearing the columns on error empties the list instead of leaving the previous
                // node's columns visible.
                homeAdapter.setColumns(null);
                homeAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFinished() {
                loading_layout.setVisibility(View.GONE);
                refreshLayout.setRefreshing(false);
                // Both follow-ups run after every home-data request, whatever its outcome, so each
                // refresh re-checks the sign-in icon and requests the open-app points again.
                signImagViewIsVisible();
                addScoreByOpenClient();
            }
        });
    }

    private void addScoreByOpenClient() {
        // Only logged-in users earn points, using the id from the stored user info. The toast
        // shows the points parsed from the reply, and a parse failure only prints the stack trace.
        if (User.isAlreadyLogined()) {
            User user = new SharedUser(getActivity()).readUserInfo();
            CallBack<String> callBack = new CallBack<String>() {
                @Override
                public void onSuccess(String result) {
                    super.onSuccess(result);
                    try {
                        ToastUtils.showToastCustom(context.getString(R.string.open_app), JsonParser.getPoints(result));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFinished() {
                    super.onFinished();
                }
            };
            Api.addScoreByOpenClient(user.getUserId(), callBack);
        }

    }

    private UserBookInDialog userBookInDialog;

    /**
     * 点击签到
     */
    @Event(R.id.fragment_home_iv_sign)
    private void clickSign(View v) {
        //判断用户是否登陆
        if (user != null && user.isLogined()) {
            // Always passes false for isSingedToday, because the icon is visible only when today
            // has no sign-in.
            showUserBookinDailog(false);
        } else {
            showToast("请先登录");
            intent = new Intent(context, UserLoginActivity.class);
            startActivity(intent);
        }
    }

    /**
     * 点击签到显示用户签到信息的对话框
     */
    private void showUserBookinDailog(boolean isSingedToday) {

        userBookInDialog = new UserBookInDialog(context, R.style.bookinDialogStyle, isSingedToday, new UserBookInDialog.MyUserBookInListener() {

            @Override
            public void onClick(View view) {

                switch (view.getId()) {
                    case R.id.dialog_userbookin_text_rl:
                        showDialog("签到中...");
                        // Sent only when the dialog's sign-in row is tapped. A reply with suc "1"
                        // closes the dialog and hides the icon; any other suc shows the server's
                        // message and leaves the dialog open.
                        Api.userBookin(user.getUserId() + "", new Callback.CommonCallback<String>() {
                            @Override
                            public void onSuccess(String result) {
                                dismissDialog();
                                try {
                                    JSONObject jsonObj = new JSONObject(result);
                                    String suc = jsonObj.getString("suc");
                                    String message = jsonObj.getString("message");
                                    if ("1".equals(suc)) {
                                        //签到成功
                                        showToast("签到成功");
                                        userBookInDialog.dismiss();
                                        iv_sign.setVisibility(View.GONE);
                                        ToastUtils.showToastCustom(context.getString(R.string.sign_success), JsonParser.getPoints(result));
                                    } else {
                                        showToast(message);
                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }

                            @Override
                            public void onError(Throwable arg0, boolean arg1) {
                                dismissDialog();
                                showToast("签到失败");
                            }

                            @Override
                            public void onCancelled(Callback.CancelledException arg0) {
                                dismissDialog();
                                showToast("签到失败");
                            }

                            @Override
                            public void onFinished() {
                                // dismissDialog runs in each outcome handler and again here, so
                                // the progress dialog closes however the request ends.
                                dismissDialog();
                            }
                        });
                        break;
                    case R.id.dialog_userbookin_looktable:

                        intent = new Intent(context, UserBookInActivity.class);
                        // The calendar screen receives the same flag the dialog was built with.
                        intent.putExtra("isTodaySigned", isSingedToday);
                        startActivity(intent);
                        userBookInDialog.dismiss();
                        break;
                }
            }
        });
        // Gravity and cancel behaviour are set before show, while the size is set after show; the
        // decor padding is cleared so WRAP_CONTENT fits the dialog's own content.
        Window dialogWindow = userBookInDialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        userBookInDialog.setCanceledOnTouchOutside(false);
        userBookInDialog.show();

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        //设置Padding值为0
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT; // 宽度自适应
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度自适应
        dialogWindow.setAttributes(lp);
    }

    /**
     * 判断签到图片是否显示
     */
    private void signImagViewIsVisible() {
        // Refreshes the cached user that clickSign later reads.
        user = User.getInstance();
        //如果用户没有登录，则将签到图片设置成消失的状态
        if (!user.isLogined()) {
            iv_sign.setVisibility(View.GONE);
            return;
        }
        Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
        SimpleDateFormat dfMonth = new SimpleDateFormat("yyyy-MM");
        SimpleDateFormat dfDay = new SimpleDateFormat("yyyy-MM-dd");
        // The request covers the whole month in yyyy-MM form, and each returned date is compared
        // with today's yyyy-MM-dd string, so a date matches only if the server uses the same
        // zero-padded format.
        String date = dfMonth.format(curDate);
        final String todayDate = dfDay.format(curDate);
        Api.getUserBookinInfo(user.getUserId() + "", date, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                List<String> signedDates = JsonParser.getSignedDates(result);
                boolean isSinged = false;
                for (int i = 0; i < signedDates.size(); i++) {

                    if (todayDate.equals(signedDates.get(i))) {
                        isSinged = true;
                        break;
                    }
                }
                // The icon shows only when today is missing from the month's list; on error or
                // cancel, a toast appears and the icon keeps its previous visibility.
                if (isSinged) {
                    iv_sign.setVisibility(View.GONE);
                } else {
                    iv_sign.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(Throwable arg0, boolean arg1) {
                showToast("获取用户签到信息失败");

            }

            @Override
            public void onCancelled(Callback.CancelledException arg0) {
                showToast("获取用户签到信息失败");
            }

            @Override
            public void onFinished() {

            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked again on every resume, so returning from login or from the sign-in calendar
        // updates the icon.
        signImagViewIsVisible();
    }

    /**
     * 广播接收器： 接收签到成功的消息
     * 接收到消息后隐藏签到图标
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Matches the action registered in onViewCreated; any sign-in success broadcast hides
            // the icon at once.
            if (intent.getAction() != null && intent.getAction().equals("signSuccess")) {
                iv_sign.setVisibility(View.GONE);
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        //注销接受签到的广播接收器
        context.unregisterReceiver(receiver);
    }

}
