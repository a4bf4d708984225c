/*
 * Sends the two weather GET requests. Each public method builds its parameters through
 * getWeatherReqParams, adds one query value and passes them with the callback to Api.get. It
 * returns the Cancelable so the caller can abort the request.
 */
package com.torvevo.huairou.api;

import com.torvevo.huairou.listener.CallBack;

import org.xutils.common.Callback;

/**
 * 天气服务（生活服务站点）：按城市名查城市编号，按城市编号查当天天气。
 * 回复与后台一致：{"suc":1,"message":"成功","data":{...}}，由 WeatherPaser 解析。
 */
public class WeatherApi extends Api {

    public static final String WEATHER_URL = "http://www.lifeservice.example/weather/";

    /**
     * Appends the action to WEATHER_URL, so "getCityAddByName" becomes the last path segment. It
     * also sets zero retries, so a failed request is not repeated, and applies the TIMEOUT
     * inherited from Api.
     */
    private static ReqParams getWeatherReqParams(String action) {
        ReqParams reqParams = new ReqParams(WEATHER_URL + action);
        reqParams.setMaxRetryCount(0);
        reqParams.setConnectTimeout(TIMEOUT);
        return reqParams;
    }

    /**
     * 城市名（不带市/县/区）→ 城市列表
     */
    public static Callback.Cancelable getCityAddByName(String cityName, CallBack<String> callback) {
        ReqParams params = getWeatherReqParams("getCityAddByName");
        params.addQueryStringParameter("cityName", cityName);
        return get(params, callback);
    }

    /**
     * 城市编号 → 当天天气
     */
    public static Callback.Cancelable getCurrentWeatherByCityCode(String cityCode, CallBack<String> callback) {
        ReqParams params = getWeatherReqParams("getCurrentWeatherByCityCode");
        params.addQueryStringParameter("cityCode", cityCode);
        return get(params, callback);
    }
}
