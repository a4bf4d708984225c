/*
 * Builds the two WeChat OAuth GET requests in the order they must run. access_token sends the
 * login code together with the app credentials and the grant type. Its reply supplies the token
 * and openid that userinfo takes. Both requests go through getWeiXinReqParams and Api.get and
 * return a Cancelable.
 */
package com.torvevo.huairou.api;

import org.xutils.common.Callback;

/**
 * 微信网页授权接口：用登录回调的 code 换 access_token 和 openid，再取用户信息
 * （nickname、headimgurl、sex）。
 */
public class WeiXinApi extends Api {

    public static final String APP_ID = "YOUR_WECHAT_APP_ID";
    public static final String APP_SECRET = "YOUR_WECHAT_APP_SECRET";

    private static final String BASE_URL = "https://api.weixin.qq.com/sns/";

    /**
     * Uses the same settings as the weather requests: zero retries and the TIMEOUT inherited from
     * Api.
     */
    private static ReqParams getWeiXinReqParams(String action) {
        ReqParams reqParams = new ReqParams(BASE_URL + action);
        reqParams.setMaxRetryCount(0);
        reqParams.setConnectTimeout(TIMEOUT);
        return reqParams;
    }

    /**
     * The grant_type is fixed to authorization_code, so this call only ever exchanges the code
     * passed in.
     */
    public static Callback.Cancelable access_token(String code, Callback.CommonCallback<String> callback) {
        ReqParams params = getWeiXinReqParams("oauth2/access_token");
        params.addQueryStringParameter("appid", APP_ID);
        params.addQueryStringParameter("secret", APP_SECRET);
        params.addQueryStringParameter("code", code);
        params.addQueryStringParameter("grant_type", "authorization_code");
        return get(params, callback);
    }

    /**
     * Takes the access_token and openid values read from the reply of access_token.
     */
    public static Callback.Cancelable userinfo(String accessToken, String openid, Callback.CommonCallback<String> callback) {
        ReqParams params = getWeiXinReqParams("userinfo");
        params.addQueryStringParameter("access_token", accessToken);
        params.addQueryStringParameter("openid", openid);
        return get(params, callback);
    }
}
