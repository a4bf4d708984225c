/*
 * Builds requests to one fixed bus endpoint and passes them, with the caller's callback, to the
 * inherited get. getBusReqParams appends the action to the base path and sets the retry count to
 * zero, so each call is tried once within the shared TIMEOUT connect limit. Each query method then
 * adds only its own parameters.
 */
package com.torvevo.huairou.api;

import org.xutils.common.Callback;

public class BusApi extends Api {
    public static ReqParams getBusReqParams(String action) {
        ReqParams reqParams = new ReqParams("http://bus.example:8090/bus/client/" + action);
        reqParams.setMaxRetryCount(0);
        reqParams.setConnectTimeout(TIMEOUT);
        return reqParams;
    }

    public static void getAllLines(Callback.CommonCallback<String> callback) {
        get(getBusReqParams("getAllLines"), callback);
    }

    /**
     * For example, getStationByLine(12, 1) requests .../getStationByLine with lineId=12 and
     * upDown=1.
     */
    public static void getStationByLine(int lineId, int upDown, Callback.CommonCallback<String> callback) {
        ReqParams params = getBusReqParams("getStationByLine");
        params.addQueryStringParameter("lineId", lineId);
        params.addQueryStringParameter("upDown", upDown);
        get(params, callback);
    }

    public static void getLinesByStation(int stationId, Callback.CommonCallback<String> callback) {
        ReqParams params = getBusReqParams("getLinesByStation");
        params.addQueryStringParameter("stationId", stationId);
        get(params, callback);
    }

    public static void getStationsByName(String name, Callback.CommonCallback<String> callback) {
        ReqParams params = getBusReqParams("getStationsByName");
        params.addQueryStringParameter("stationName", name);
        get(params, callback);
    }

    /**
     * Station IDs are strings here, unlike the int ID that getLinesByStation takes.
     */
    public static void transferSearch(String startStationId, String endStationId, Callback.CommonCallback<String> callback) {
        ReqParams params = getBusReqParams("transferSearch");
        params.addQueryStringParameter("startStationId", startStationId);
        params.addQueryStringParameter("endStationId", endStationId);
        get(params, callback);
    }
}
