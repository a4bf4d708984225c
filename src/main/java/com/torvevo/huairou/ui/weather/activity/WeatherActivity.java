/*
 * Shows today's weather for the city code passed in the intent. onCreate sets the title and, when
 * ConfigKeep has a node, uses its name as the city. Without a code it renders at once; otherwise
 * it asks WeatherApi and renders in onFinished. The weather field starts as an empty Weather and
 * is replaced only on success, so showWeather always has an object to read and shows N/A when
 * mintemp1 is empty.
 */
package com.torvevo.huairou.ui.weather.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvevo.huairou.R;
import com.torvevo.huairou.api.WeatherApi;
import com.torvevo.huairou.api.WeatherPaser;
import com.torvevo.huairou.bean.Weather;
import com.torvevo.huairou.common.ConfigKeep;
import com.torvevo.huairou.listener.CallBack;
import com.torvevo.huairou.ui.base.BaseActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 天气：按 extra "cityCode" 查当天天气（图标 torvevo&lt;code1&gt;）；编号为空或查不到时显示 N/A。
 */
@ContentView(R.layout.activity_weather)
public class WeatherActivity extends BaseActivity {
    @ViewInject(R.id.userHeaderText)
    private TextView userHeaderText;
    @ViewInject(R.id.tv_weather_city)
    private TextView tvCity;
    @ViewInject(R.id.iv_weather_icon)
    private ImageView ivIcon;
    @ViewInject(R.id.tv_weather_temp)
    private TextView tvTemp;
    @ViewInject(R.id.tv_weather_text)
    private TextView tvText;

    /**
     * Starts empty so showWeather can run with no response at all and fall into the N/A branch.
     */
    private Weather weather = new Weather();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userHeaderText.setText("天气");
        if (ConfigKeep.getNode() != null) {
            tvCity.setText(ConfigKeep.getNode().getName());
        }
        String cityCode = getIntent().getStringExtra("cityCode");
        if (TextUtils.isEmpty(cityCode)) {
            showWeather();
            return;
        }
        try {
            // Rendering is done in onFinished, not onSuccess; if the request did not succeed,
            // weather keeps its empty default.
            WeatherApi.getCurrentWeatherByCityCode(cityCode, new CallBack<String>() {
                @Override
                public void onSuccess(String result) {
                    weather = WeatherPaser.parseWeatherData(result);
                }

                @Override
                public void onFinished() {
                    showWeather();
                }
            });
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    private void showWeather() {
        // Only mintemp1 decides whether there is data; temp1, the text and code1 are not checked.
        if (TextUtils.isEmpty(weather.getMintemp1())) {
            tvTemp.setText("N/A");
            tvText.setText("N/A");
            ivIcon.setImageResource(R.mipmap.torvevo0);
        } else {
            // A mintemp1 of 3 and a temp1 of 12 give 3/12°.
            tvTemp.setText(weather.getMintemp1() + "/" + weather.getTemp1() + "°");
            tvText.setText(weather.getNow_text());
            // getIdentifier returns 0 when no mipmap with the prefix-plus-code1 name exists, and
            // that case falls back to the default icon.
            int identifier = getResources().getIdentifier("torvevo" + weather.getCode1(), "mipmap", getPackageName());
            ivIcon.setImageResource(identifier != 0 ? identifier : R.mipmap.torvevo0);
        }
    }

    @Event(R.id.userHeaderBack)
    private void onBackClicked(View v) {
        finish();
    }
}
