/*
 * Builds and sends the app's HTTP calls through xUtils. Each public endpoint method starts from
 * one of three base builders, adds an action or path and query parameters (usually including the
 * access token), then hands the params to get or post. Those record the method on the params and
 * pass them to x.http().request wrapped in ProxyCallBack, which prints the full URL and forwards
 * every event to the caller's callback. ReqParams adds Object-valued parameter overloads and a GET
 * test that the URL printing relies on. Every call returns the Cancelable so the caller can abort
 * it.
 */
package com.torvevo.huairou.cisapi;

import com.torvevo.huairou.bean.Page;
import com.torvevo.huairou.listener.CallBack;

import java.util.List;

import org.xutils.common.Callback;
import org.xutils.common.util.KeyValue;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class CisApi
{

    /**
     * Connect timeout in milliseconds (30 000 ms), set by each of the three base builders.
     */
    public static final int TIMEOUT = 30 * 1000;

    public static Callback.Cancelable get(ReqParams params,
            Callback.CommonCallback<String> callback)
    {
        // The method is stored on params as well as passed to request, because the ProxyCallBack
        // constructor reads it through isGetMethod to choose which parameter list to print.
        // Without this step the printed URL could show the wrong list.
        params.setMethod(HttpMethod.GET);
        return request(HttpMethod.GET, params, callback);
    }

    public static Callback.Cancelable post(ReqParams params,
            Callback.CommonCallback<String> callback)
    {
        params.setMethod(HttpMethod.POST);
        return request(HttpMethod.POST, params, callback);
    }

    private static Callback.Cancelable request(HttpMethod method, ReqParams params,
            Callback.CommonCallback<String> callback)
    {
        // The proxy is constructed here, before xUtils runs the request, so the full URL is
        // printed at call time.
        return x.http().request(method, params, new ProxyCallBack(callback,
                params));
    }

    // 以下为具体api访问

    private static ReqParams getReqParams()
    {
        // All calls built from this base share one endpoint and are told apart only by the action
        // query parameter added afterwards.
        String httpUrl = "http://live.broadcast.example/api/appservicesNew.php?";
        ReqParams params = new ReqParams(httpUrl);
        // Retries are off, so a failed request is not resent; the failure goes to the callback's
        // onError.
        params.setMaxRetryCount(0);
        params.setConnectTimeout(TIMEOUT);
        return params;
    }

    private static void setAction(ReqParams params, String action)
    {
        params.addQueryStringParameter("action", action);
    }
    
    private static void setToken(ReqParams params)
    {
        params.addQueryStringParameter("access_token", "YOUR_ACCESS_TOKEN");
    }
    
    /**
     * Base path for order and payment calls. getPayReqParams appends an action name that already
     * ends in '?'.
     */
    private static String PAYMENT = "http://live.broadcast.example:8080/mms4.4.4/orderMgr/";
    private static ReqParams getPayReqParams(String action)
    {
        ReqParams params = new ReqParams(PAYMENT + action);
        params.setMaxRetryCount(0);
        params.setConnectTimeout(TIMEOUT);
        return params;
    }
    
    private static ReqParams getBikeReqParams(String action)
    {
        // Bike-station calls use a separate service whose action is appended to the path. None of
        // them add the access token.
        String httpUrl = "http://203.0.113.10:40021/station.asmx/"  + action;
        ReqParams params = new ReqParams(httpUrl);
        params.setMaxRetryCount(0);
        params.setConnectTimeout(TIMEOUT);
        return params;
    }
    
    /**
     * Requests the banner list with type 1. CisJsonParser.getADLists reads the "lists" array from
     * such a reply.
     */
    public static Callback.Cancelable getADLists(Callback.CommonCallback<String> callback)
    {
        ReqParams params = getReqParams();
        setAction(params, "getADLists");
        params.addQueryStringParameter("type", 1);//banner图片获取值为1
        setToken(params);
        return get(params, callback);
    }
    
    /**
     * A positive weibo selects action get_other_list with type=1. Zero or a negative value selects
     * get_weibo_list with no type; e.g. 0 gives action=get_weibo_list.
     */
    public static Callback.Cancelable get_weibo_list(int weibo, Callback.CommonCallback<String> callback){
    	ReqParams params = getReqParams();
    	if(weibo>0){
    		setAction(params, "get_other_list");
    		params.addQueryStringParameter("type", 1);
    	}else{
    		setAction(params, "get_weibo_list");
    	}
    	setToken(params);
    	return get(params, callback);
    }
    
    /**
     * The caller's button tag is passed through unchanged as the type parameter.
     */
    public static Callback.Cancelable getOtherUrl(int otherButtonTag,Callback.CommonCallback<String> callback){
    	ReqParams params = getReqParams();
    	setAction(params, "getOtherUrl");
    	params.addQueryStringParameter("type", otherButtonTag);
    	setToken(params);
    	return get(params, callback);
    }
    
    /**
     * 新增常用卡
     * @param feeType
     * @param loginUserId
     * @param feeUserName
     * @param feeUserNo
     * @param address
     * @param callback
     * @return
     */
    public static Callback.Cancelable addMyCard(int feeType, int loginUserId, 
    		String feeUserName, String feeUserNo, String address,Callback.CommonCallback<String> callback){
    	// The int arguments uid and type resolve to the Object overload in ReqParams and are sent
    	// as decimal text. The String arguments use the inherited String overload.
    	ReqParams params = getReqParams();
    	setAction(params, "addMyCard");
    	params.addQueryStringParameter("uid", loginUserId);
    	params.addQueryStringParameter("type", feeType);
    	params.addQueryStringParameter("cardnumber", feeUserNo);
    	params.addQueryStringParameter("name", feeUserName);
    	params.addQueryStringParameter("address", address);
    	setToken(params);
    	return get(params, callback);
    }
    
    /**
     * 获取常用卡
     * @param feeType
     * @param loginUserId
     * @param callback
     * @return
     */
    public static Callback.Cancelable getMyCard(int feeType, int loginUserId, Callback.CommonCallback<String> callback){
    	// CisJsonParser.getMyCard reads the saved cards from the "contentlists" array of this
    	// reply.
    	ReqParams params = getReqParams();
    	setAction(params, "getMyCard");
    	params.addQueryStringParameter("type", feeType);
    	params.addQueryStringParameter("uid", loginUserId);
    	setToken(params);
    	return get(params, callback);
    }
    
    public static Callback.Cancelable arrearageQuery(String FeeUserNo, String SubBusiType, Callback.CommonCallback<String> callback){
    	// The action carries its own '?' because it is appended directly to the payment base path.
    	ReqParams params = getPayReqParams("arrearageQuery.jspa?");
    	params.addQueryStringParameter("SubBusiType", SubBusiType);
    	params.addQueryStringParameter("FeeUserNo", FeeUserNo);//卡号
    	// FeeType is fixed at 1 here, whereas addMyCard and getMyCard take the fee type from the
    	// caller.
    	params.addQueryStringParameter("FeeType", 1);
    	setToken(params);
    	return get(params, callback);
    }
    
    public static Callback.Cancelable createOrder(String FeeUserNo, String SubBusiType, int uid, Callback.CommonCallback<String> callback){
    	ReqParams params = getPayReqParams("createOrder.jspa?");
    	params.addQueryStringParameter("SubBusiType", SubBusiType);
    	params.addQueryStringParameter("FeeUserNo", FeeUserNo);//卡号
    	// BusinessPayType is given as the string "1" and FeeType as the int 1; both are sent as
    	// the same text "1".
    	params.addQueryStringParameter("BusinessPayType", "1");
    	params.addQueryStringParameter("FeeType", 1);
    	params.addQueryStringParameter("loginUserId", uid);
    	setToken(params);
    	return get(params, callback);
    }
    
    public static Callback.Cancelable getOrder(int uid, Page page, Callback.CommonCallback<String> callback)
    {
    	ReqParams params = getPayReqParams("listOrderByLoginUserId.jspa?");
    	params.addQueryStringParameter("loginUserId", uid);
    	// start takes page.getCurrentPage() as is, with no conversion to a row offset, and limit
    	// takes the page size.
    	params.addQueryStringParameter("start", page.getCurrentPage());
    	params.addQueryStringParameter("limit", page.getPageSize());
    	setToken(params);
    	return get(params, callback);
    }
    
    public static Callback.Cancelable informMessage(String merchantSeqNo, boolean flag, Callback.CommonCallback<String> callback){
    	ReqParams params = getPayReqParams("informMessage.jspa?");
    	params.addQueryStringParameter("merchantSeqNo", merchantSeqNo);
    	// true is sent as compFlag=1 and false as compFlag=-1.
    	params.addQueryStringParameter("compFlag", flag?"1":"-1");
    	setToken(params);
    	return get(params, callback);
    	
    }

	public static Callback.Cancelable getBikePointsList(Callback.CommonCallback<String> callback)
	{
	    // regionID is fixed at 1 for both bike calls, and no access token is added.
	    ReqParams params = getBikeReqParams("SelectedListStation?");
	    params.addQueryStringParameter("regionID", 1);
	    return get(params, callback);
	}

	public static Callback.Cancelable getBikeInfoById(int stationNo,
	        Callback.CommonCallback<String> callback)
	{
	    ReqParams params = getBikeReqParams("SelectedSingleStation?");
	    params.addQueryStringParameter("regionID", 1);
	    params.addQueryStringParameter("stationNo", stationNo);
	    return get(params, callback);
	}

    /**
     * 协议callback代理 为了调试打印协议日志
     */
    public static class ProxyCallBack extends CallBack<String>
    {
        /**
         * The caller's callback. When it is null, each event stops after the base CallBack
         * handling.
         */
        private Callback.CommonCallback<String> callback;

        /**
         * Rebuilds the request URL for logging. For GET it appends the query parameters, otherwise
         * the body parameters, as key=value pairs joined by '&'. Every base URI here already ends
         * in '?', so action=getADLists and type=1 print as the URI followed by
         * "action=getADLists&type=1".
         */
        public static String getFullUrl(ReqParams params)
        {
            StringBuilder sb = new StringBuilder();
            if (params != null)
            {
                List<KeyValue> list;
                if (params.isGetMethod())
                {
                    list = params.getQueryStringParams();
                }
                else
                {
                    list = params.getBodyParams();
                }
                if (list != null && list.size() > 0)
                {
                    String key;
                    String value;
                    KeyValue kv;
                    for (int i = 0; i < list.size(); i++)
                    {
                        kv = list.get(i);
                        key = kv.key;
                        value = kv.getValueStr();
                        sb.append(key);
                        sb.append("=");
                        sb.append(value);
                        sb.append("&");
                    }
                    // Drops the '&' left after the last pair. The size check above means an empty
                    // list never reaches this line.
                    sb.deleteCharAt(sb.length() - 1);
                }
                return params.getUri() + sb;
            }
            else
            {
                // A null params gives an empty string instead of throwing.
                return "";
            }
        }

        public ProxyCallBack(Callback.CommonCallback<String> callback, ReqParams params)
        {
            this.callback = callback;
            // Prints once per request, to standard output, when the proxy is built.
            if (params != null)
            {
                System.out.println("fullUrl==" + getFullUrl(params));
            }
        }

        @Override
        public void onSuccess(String s)
        {
            // Each handler runs the base CallBack first and then forwards to the caller, so base
            // handling always comes before the caller's.
            super.onSuccess(s);
            if (callback != null)
            {
                callback.onSuccess(s);
            }
        }

        @Override
        public void onError(Throwable e, boolean b)
        {
            super.onError(e, b);
            // The stack trace is printed before forwarding, whether or not a caller callback
            // exists.
            e.printStackTrace();
            if (callback != null)
            {
                callback.onError(e, b);
            }
        }

        @Override
        public void onCancelled(Callback.CancelledException cex)
        {
            super.onCancelled(cex);
            if (callback != null)
            {
                callback.onCancelled(cex);
            }
        }

        @Override
        public void onFinished()
        {
            super.onFinished();
            if (callback != null)
            {
                callback.onFinished();
            }
        }

        @Override
        public void onWaiting()
        {
            super.onWaiting();
            // Only a progress-aware callback receives onWaiting, onStarted and onLoading. A plain
            // CommonCallback lacks these methods, hence the instanceof test before each cast.
            if (callback != null
                    && callback instanceof Callback.ProgressCallback<?>)
            {
                ((Callback.ProgressCallback<String>) callback).onWaiting();
            }
        }

        @Override
        public void onStarted()
        {
            super.onStarted();
            if (callback != null
                    && callback instanceof Callback.ProgressCallback<?>)
            {
                ((Callback.ProgressCallback<String>) callback).onStarted();
            }
        }

        @Override
        public void onLoading(long total, long current, boolean isDownloading)
        {
            super.onLoading(total, current, isDownloading);
            if (callback != null
                    && callback instanceof Callback.ProgressCallback<?>)
            {
                ((Callback.ProgressCallback<String>) callback).onLoading(total,
                        current, isDownloading);
            }
        }
    }

    /**
     * RequestParams代理 为了调试方便
     */
    public static class ReqParams extends RequestParams
    {

        public ReqParams(String uri)
        {
            super(uri);
        }

        /**
         * Turns any value into text with String.valueOf, so ints can be passed directly. Calls
         * with a String value still resolve to the inherited String overload, not this one.
         */
        public void addBodyParameter(String name, Object value)
        {
            addBodyParameter(name, String.valueOf(value));
        }

        public void addQueryStringParameter(String name, Object value)
        {
            addQueryStringParameter(name, String.valueOf(value));
        }

        /**
         * True only for GET. getFullUrl uses it to pick the parameter list, and it depends on get
         * or post having set the method first.
         */
        public boolean isGetMethod()
        {
            HttpMethod method = getMethod();
            if (method == HttpMethod.GET)
            {
                return true;
            }
            else
            {
                return false;
            }
        }
    }
}
