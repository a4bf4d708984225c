/*
 * Turns the weather service's JSON replies into beans. Both methods unwrap the data object with
 * JsonParser.filterData and map it with the shared JsonParser.gson. They catch exceptions inside
 * the try, so a malformed reply gives a fallback value instead of throwing to the caller.
 */
package com.torvevo.huairou.api;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.torvevo.huairou.bean.Weather;
import com.torvevo.huairou.bean.WeatherCity;
import com.torvevo.huairou.utils.JSONArray;
import com.torvevo.huairou.utils.JSONObject;

import java.util.List;

/**
 * 天气接口的解析（WeatherApi）。
 */
public class WeatherPaser {

    /**
     * {"data":{"list":[{"cityName","encityName","cityCode"}]}} → 城市列表；空或失败返回 null
     */
    public static List<WeatherCity> parseCityData(String result) {
        if (TextUtils.isEmpty(result)) {
            return null;
        }
        try {
            // If filterData yields no object, the call on it throws inside the try, and the method
            // still ends by returning null.
            JSONArray list = JsonParser.filterData(result).getJSONArray("list");
            if (list == null) {
                return null;
            }
            return JsonParser.gson.fromJson(list.toString(), new TypeToken<List<WeatherCity>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * {"data":{"mintemp1","temp1","now_text","code1",...}} → 天气；空或失败返回空的 Weather（界面显示 N/A）
     */
    public static Weather parseWeatherData(String result) {
        // Created before any check, so every failure path below returns this empty bean rather
        // than null.
        Weather weather = new Weather();
        if (TextUtils.isEmpty(result)) {
            return weather;
        }
        try {
            JSONObject data = JsonParser.filterData(result);
            if (data != null) {
                // The assignment happens only after Gson finishes, so a mapping error leaves the
                // empty bean in place.
                weather = JsonParser.gson.fromJson(data.toString(), Weather.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return weather;
    }
}
