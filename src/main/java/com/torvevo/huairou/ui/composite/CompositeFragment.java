/*
 * Home tab that shows the subscribed columns as pager tabs, a weather summary, a city picker and a
 * subscription panel. requestData reads the saved node code; without one it opens the city picker,
 * otherwise it requests the weather and the column list. The columns are merged with those stored
 * in the database, sorted, and filtered by getSubColumns into the tabs. A city-change broadcast
 * and the reload button run requestData again, and a VideoEvent switches to the tab whose column
 * name matches. The broadcast receiver and the EventBus subscription are registered in
 * onViewCreated and removed in onDestroyView.
 */
package com.torvevo.huairou.ui.composite;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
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
import com.torvevo.huairou.bean.Weather;
import com.torvevo.huairou.bean.WeatherCity;
import com.torvevo.huairou.common.ConfigKeep;
import com.torvevo.huairou.db.ColumnDao;
import com.torvevo.huairou.event.VideoEvent;
import com.torvevo.huairou.listener.CallBack;
import com.torvevo.huairou.location.LocationService;
import com.torvevo.huairou.ui.base.BaseFragment;
import com.torvevo.huairou.ui.base.OnClickBackKeyListener;
import com.torvevo.huairou.ui.basic.MainActivity;
import com.torvevo.huairou.ui.composite.adapter.ColumnPagerAdapter;
import com.torvevo.huairou.ui.home.CityFragment;
import com.torvevo.huairou.ui.search.activity.SearchActivity;
import com.torvevo.huairou.ui.weather.activity.WeatherActivity;
import com.torvevo.huairou.utils.L;
import com.torvevo.huairou.view.ViewPagerCompat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.fragment_composite)
public class CompositeFragment extends BaseFragment implements OnClickBackKeyListener {

    public static final String TAG = "CompositeFragment";
    /**
     * The full merged and sorted column list, including unsubscribed columns. The tabs get only
     * the subscribed subset.
     */
    private List<Column> columns;

    @ViewInject(R.id.column_view_pager)
    private ViewPagerCompat viewPager;
    @ViewInject(R.id.btn_reload)
    private TextView reload;


    private String nodeCode;
    private ColumnPagerAdapter columnPagerAdapter;
    @ViewInject(R.id.column_tab_layout)
    private TabLayout tabLayout;
    /**
     * Tracks whether the city picker is on the back stack, so toggleCityLayout and the back key
     * know whether to pop it.
     */
    private boolean isAddedCityFragment = false;
    @ViewInject(R.id.home_weather)
    private ImageView wea_img;
    @ViewInject(R.id.home_W_info)
    private TextView wea_info;
    @ViewInject(R.id.home_w_tempeture)
    private TextView wea_tem;
    @ViewInject(R.id.choose_city_btn)
    private TextView choiceCityBtn;
    /**
     * Empty until a city lookup succeeds, and handed as-is to the weather screen.
     */
    private String cityCode = "";
    private List<WeatherCity> cityList;
    /**
     * An "action.CITY_CHANGE" broadcast reloads the weather and the columns for the node now
     * saved.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            L.i(TAG, "onReceive CityChange " + intent + " " + ConfigKeep.getNode().getName());
            requestData();
        }
    };

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        init();
        requestData();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);

        Activity activity = getActivity();
        if (activity != null) {
            activity.unregisterReceiver(receiver);
        }
    }

    private void init() {
        // The context comes from BaseFragment.
        columnPagerAdapter = new ColumnPagerAdapter(getChildFragmentManager(), context);
        viewPager.setAdapter(columnPagerAdapter);
        // Links the tab strip to the pager, so the tab titles follow the adapter.
        tabLayout.setupWithViewPager(viewPager);
        registerReceiver();
    }

    private void registerReceiver() {
        Activity activity = getActivity();
        if (activity != null) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("action.CITY_CHANGE");
            activity.registerReceiver(receiver, intentFilter);
        }
    }

    /**
     * Merges the columns received with those stored for the node. If the store is empty, the new
     * list is taken and saved. If the new list is empty, the stored one is kept. Otherwise, each
     * new column whose id matches a stored one gets that column's data through syncData, and the
     * new list replaces the stored rows. For example, stored ids 1 and 2 with new ids 2 and 3 keep
     * the stored data for 2, take 3 as received, and drop 1.
     */
    private void integrateColumns(List<Column> newColumns) {
        List<Column> dbColumns;
        ColumnDao columnDao = new ColumnDao();
        dbColumns = columnDao.finalAllByNodeCode(nodeCode);

        if (isEmptyList(dbColumns)) {
            columns = newColumns;
            columnDao.saveOrUpdate(columns);
        } else {
            if (isEmptyList(newColumns)) {
                columns = dbColumns;
            } else {
                for (Column dbC : dbColumns) {
                    for (Column newC : newColumns) {
                        //如果数据库中的栏目和新同步到的栏目id相等，就 把数据库中栏目的数据同步到新栏目
                        if (dbC.getId() == newC.getId()) {
                            newC.syncData(dbC);
                        }
                    }
                }
                // Deleting the node's rows first keeps columns missing from the new list from
                // staying in the database.
                columnDao.deleteByNodeCode(nodeCode);
                columns = newColumns;
                columnDao.saveOrUpdate(columns);
            }
        }

        // When both lists are empty or null, columns ends up like that too and no sort is done.
        if (columns == null || columns.size() == 0) return;
        Collections.sort(columns, new Comparator<Column>() {
            @Override
            public int compare(Column lhs, Column rhs) {
                return lhs.compareTo(rhs);
            }
        });
    }


    /**
     * Keeps the columns that are subscribed by the user or by default, in sorted order. Returns
     * null when there are no columns, and an empty list when none is subscribed.
     */
    private List<Column> getSubColumns(){
        List<Column> list = null;
        if(isEmptyList(columns)) return null;
        list = new ArrayList<>();
        for(int i=0;i<columns.size();i++){
            Column column = columns.get(i);
            if(column.isUserSubscribe()){
                list.add(column);
            }else if(column.isDefaultSubscribe()){
                list.add(column);
            }
        }
        return list;
    }

    @Subscribe
    public void onEventMainThread(VideoEvent videoEvent){
        if(!TextUtils.isEmpty(videoEvent.column)){
            // The index is taken from the subscribed columns shown as tabs. If several names
            // match, the last match wins.
            List<Column> subColumns = getSubColumns();
            if(subColumns == null) return;
            for(int i=0;i<subColumns.size();i++){
                if(subColumns.get(i).getName().equals(videoEvent.column)){
                    viewPager.setCurrentItem(i);
                }
            }
        }
    }

    private boolean isEmptyList(List<Column> list) {
        return null == list || list.isEmpty();
    }

    @Event(R.id.btn_reload)
    private void onClickReload(View v) {
        requestData();
    }

    private void requestData() {
        nodeCode = ConfigKeep.getNodeCode();
        // With no node code, this toggles the city picker: it opens the picker when closed and
        // closes it when already open.
        if (TextUtils.isEmpty(nodeCode)) {
            toggleCityLayout();
            return;
        }
        // The weather chain runs on its own and does not wait for the column request.
        setHomeWeather();


        // The reload button is hidden while the request runs and shown again on a parse error or a
        // network error.
        reload.setVisibility(View.GONE);

        nodeCode = ConfigKeep.getNodeCode();
        if(TextUtils.isEmpty(nodeCode)){
            L.w(TAG,"nodeCode is empty");
            return;
        }
        // 这里注意下返回的list可能为空
        Api.listSubscribeColumn(nodeCode, "0,6,11", new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                List<Column> newColumns = null;
                try {
                    newColumns = JsonParser.listSubscribeColumnHome(result, nodeCode);
                    integrateColumns(newColumns);
                    columnPagerAdapter.setTabColumns(getSubColumns());
                    columnPagerAdapter.notifyDataSetChanged();
                    // Selects the second tab after each load. With a single tab, ViewPager clamps
                    // the index to 0.
                    viewPager.setCurrentItem(1);
                } catch (JSONException e) {
                    e.printStackTrace();
                    reload.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                reload.setVisibility(View.VISIBLE);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });

    }

    @Event(R.id.sub)
    private void onClickSub(View v) {
        showSubLayout();
    }


    /**
     * Adds the subscription panel over sub_container with slide animations, on the back stack, and
     * hides the main bottom bar. The instance is kept in the fragment field so the back key can be
     * forwarded to it, and it receives the full column list.
     */
    private void showSubLayout() {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.base_slide_up_in, R.anim.base_slide_up_out,
                R.anim.base_slide_up_in, R.anim.base_slide_up_out);

        fragment = new SubscribeFragment();
        fragment.setOnSubFinishListener(onSubFinishListener);
        fragment.setColumns(columns);
        transaction.add(R.id.sub_container, fragment);
        transaction.addToBackStack(null);
        transaction.commit();

        hideMainBottomLayout();
    }

    private SubscribeFragment fragment;

    private SubscribeFragment.OnSubFinishListener onSubFinishListener = new SubscribeFragment.OnSubFinishListener() {
        @Override
        public void onSubFinish(List<Column> list) {
            // The list from the panel replaces columns, and the tabs are rebuilt from its
            // subscribed subset.
            columns = list;
            columnPagerAdapter.setTabColumns(getSubColumns());
            columnPagerAdapter.notifyDataSetChanged();
        }
    };

    /**
     * Back is consumed while the city picker or the subscribe panel is open.
     */
    @Override
    public boolean onClickBackKey() {
        // The subscription panel is asked first and decides whether it used the key. The city
        // picker is only closed when the panel did not use it.
        if (fragment != null && fragment.onClickBackKey()) {
            return true;
        }
        if (isAddedCityFragment) {

            getChildFragmentManager().popBackStack();
            showMainBottomLayout();

            isAddedCityFragment = false;
            return true;
        }

        return false;
    }

    private void hideMainBottomLayout() {
        FragmentActivity activity = getActivity();
        if (activity instanceof MainActivity)
            ((MainActivity) activity).hideBottomLayout();
    }


    private void setHomeWeather() {
        if (ConfigKeep.getNode() != null) {
            String currentNode = ConfigKeep.getNode().getName();
            // Removes every 市, 县 or 区 character before the lookup, so a name ending in 区 is
            // searched without that character.
            String cityName = currentNode.replaceAll("(市|县|区)", "");
            getCityCodeByName(cityName);
        } else {
            // With no saved node, the device location is used instead. An empty city name leads to
            // no weather request.
            LocationService.getInstance(x.app()).requestLocation(new BDLocationListener() {
                @Override
                public void onReceiveLocation(BDLocation bdLocation) {
                    // 获取当前城市的代码
                    String locatedCity = bdLocation.getCity();
                    if (!TextUtils.isEmpty(locatedCity)) {
                        String cityName = locatedCity.replaceAll("(市|县|区)", "");
                        getCityCodeByName(cityName);
                    }

                }
            });

        }
    }

    /**
     * Takes the code of the first city that matches, or an empty string when none does. onFinished
     * then requests the weather with cityCode, which keeps its earlier value if onSuccess did not
     * run.
     */
    private void getCityCodeByName(String cityName) {
        try {
            WeatherApi.getCityAddByName(cityName, new CallBack<String>() {
                @Override
                public void onSuccess(String result) {
                    cityList = WeatherPaser.parseCityData(result);
                    if (cityList != null && cityList.size() > 0) {
                        cityCode = cityList.get(0).getCityCode();
                    } else {
                        cityCode = "";
                    }

                }

                @Override
                public void onFinished() {
                    super.onFinished();
                    getHomeWeather(cityCode);
                }
            });
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Starts as an empty instance, so onFinished can read it even when no response was parsed.
     */
    private Weather weather = new Weather();

    private void getHomeWeather(String code) {
        try {
            WeatherApi.getCurrentWeatherByCityCode(code, new CallBack<String>() {
                @Override
                public void onSuccess(String result) {
                    weather = WeatherPaser.parseWeatherData(result);
                }

                @Override
                public void onFinished() {
                    super.onFinished();

                    // Without a minimum temperature, placeholder text and the default icon are
                    // shown.
                    if (TextUtils.isEmpty(weather.getMintemp1())) {
                        wea_tem.setText("N/A");
                        wea_info.setText("N/A");
                        wea_img.setImageResource(R.mipmap.torvevo0);

                    } else {
                        // Shows the minimum and current temperatures, for example "3/12°" for
                        // mintemp1 "3" and temp1 "12".
                        wea_tem.setText(weather.getMintemp1() + "/" + weather.getTemp1() + "°");
                        wea_info.setText(weather.getNow_text());

                        // The icon is looked up by the name "torvevo" plus code1. getIdentifier
                        // returns 0 when no mipmap has that name.
                        int identifier = wea_img.getResources().getIdentifier("torvevo" + weather.getCode1(), "mipmap", wea_img.getContext().getPackageName());
                        wea_img.setImageResource(identifier);
                    }

                }
            });
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }


    @Event(R.id.el_iv_serach)
    private void onClickSearch(View v) {
        Intent intent = new Intent(getActivity(), SearchActivity.class);
        getActivity().startActivity(intent);
    }

    @Event(R.id.cl_rl_weather_city)
    private void onWeatherSearch(View view) {
        Intent intent = new Intent(getActivity(), WeatherActivity.class);
        // The city code may be empty if no lookup has succeeded yet.
        intent.putExtra("cityCode", cityCode);
        getActivity().startActivity(intent);
    }


    /**
     * Opens or closes the city picker depending on isAddedCityFragment. commitAllowingStateLoss
     * does not throw if the activity's state has already been saved, which can happen because
     * requestData also runs from the broadcast receiver.
     */
    private void toggleCityLayout() {
        if (isAddedCityFragment) {
            getChildFragmentManager().popBackStack();
            showMainBottomLayout();

            isAddedCityFragment = false;
        } else {

            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.base_slide_up_in, R.anim.base_slide_up_out,
                    R.anim.base_slide_up_in, R.anim.base_slide_up_out);
            CityFragment fragment = new CityFragment();
            fragment.setOnSelectCityListener(onSelectCityListener);
            transaction.add(R.id.city_container, fragment);
            transaction.addToBackStack(null);
            transaction.commitAllowingStateLoss();

            hideMainBottomLayout();
            isAddedCityFragment = true;
        }
    }

    private CityFragment.OnSelectCityListener onSelectCityListener = new CityFragment.OnSelectCityListener() {
        @Override
        public void onSelectCity(Node node) {
            // Goes through the back-key logic first, which closes the picker and restores the
            // bottom bar. Saving the node here does not itself call requestData.
            onClickBackKey();
            ConfigKeep.setNode(node);

            choiceCityBtn.setText(node.getName());
        }
    };


    private void showMainBottomLayout() {
        FragmentActivity activity = getActivity();
        if (activity instanceof MainActivity)
            ((MainActivity) activity).showBottomLayout();
    }
}
