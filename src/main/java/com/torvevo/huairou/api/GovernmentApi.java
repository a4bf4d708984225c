/*
 * Builds requests to one government endpoint and sends them through the inherited get. Every
 * request also carries the configured node's code.
 */
package com.torvevo.huairou.api;

import com.torvevo.huairou.bean.Node;
import com.torvevo.huairou.common.ConfigKeep;

import org.xutils.common.Callback;

public class GovernmentApi extends Api {
    public static ReqParams getGovernmentReqParams(String action) {
        // The node is read afresh on each call, so a node change in ConfigKeep applies to the next
        // request. A null node would throw NullPointerException here.
        Node node = ConfigKeep.getNode();
        ReqParams reqParams = new ReqParams("http://government.example:8080/amc/client/"+action);
        reqParams.addQueryStringParameter("nodeCode",node.getNodeCode());
        reqParams.setMaxRetryCount(0);
        reqParams.setConnectTimeout(TIMEOUT);
        return reqParams;
    }

    public static void getMyGovernment(int userId, Callback.CommonCallback<String> callback) {
        ReqParams params = getGovernmentReqParams("getMySubscribeSelfMedia");
        // Both methods send the same userId parameter and differ only in the action.
        params.addQueryStringParameter("userId", userId);
        get(params, callback);
    }

    public static void getAllGovernment(int userId, Callback.CommonCallback<String> callback) {
        ReqParams params = getGovernmentReqParams("getSelfMediaCategoryAndChannelList");
        params.addQueryStringParameter("userId", userId);
        get(params, callback);
    }
}
