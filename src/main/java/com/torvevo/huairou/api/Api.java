/*
 * Builds and sends the app's HTTP requests through the xUtils library. Each endpoint method gets a
 * ReqParams from getReqParams (one fixed client base URL plus the endpoint name, no retries,
 * TIMEOUT connect timeout), adds its parameters and hands it to get or post. Those set the HTTP
 * method first and then call request, which wraps the caller's callback in a ProxyCallBack. The
 * ProxyCallBack constructor computes an authToken from the parameters already present and appends
 * it. So every parameter must be added before get or post is called. On success the proxy logs the
 * body, reports any picIds it contains through updatePicReportData, and forwards each event to the
 * wrapped callback.
 */
package com.torvevo.huairou.api;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.torvevo.huairou.bean.Node;
import com.torvevo.huairou.bean.Page;
import com.torvevo.huairou.bean.ThirdPlatform;
import com.torvevo.huairou.bean.User;
import com.torvevo.huairou.common.ConfigKeep;
import com.torvevo.huairou.listener.CallBack;
import com.torvevo.huairou.ui.o2o.bean.PageOne;
import com.torvevo.huairou.utils.JSONObject;
import com.torvevo.huairou.utils.L;
import com.torvevo.huairou.utils.StrMd5;

import java.io.File;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.UUID;

import org.xutils.common.Callback;
import org.xutils.common.Callback.CommonCallback;
import org.xutils.common.util.KeyValue;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 *	@ClassName: Api
 *	@Description: 请求接口的相关方法
 */
public class Api {
	/**
	 * Shared log tag for logInfo, logError and the L.i calls in AuthToken, so the log lines of one
	 * request can be filtered together.
	 */
	public static final String TAG = "Api";
	/**
	 * Connect timeout in milliseconds, applied by getReqParams, getPayReqParams and getIntentUrl;
	 * the two upload methods replace it with 90 000 and 120 000.
	 */
	public final static int TIMEOUT = 30000; // 30s超时
	
	private static void logInfo(String message){
		Log.i(TAG, message);
	}
	private static void logError(String message){
		Log.e(TAG, message);
	}
	
	// region http请求
	/**
	 * 任何请求成功后，若返回结果中有picIds，则上报picIds
	 * @param result
	 */
	private static void reportPics(String result) {
		try {
			// An empty body or one that does not start with "{" (a JSON array or plain text, for
			// example) returns here without parsing, so only object responses can trigger a
			// report.
			if(TextUtils.isEmpty(result)) return;
			if (!result.startsWith("{")) return;
			// The body is parsed with JsonParser.filterData; a missing or empty picIds value means
			// nothing is reported.
			JSONObject json = JsonParser.filterData(result);
			String picIds = json.has("picIds") ? json.getString("picIds") : null;
			if(TextUtils.isEmpty(picIds)) return;
			// Starts a separate request of its own. Any exception thrown while parsing or starting
			// it is printed and swallowed here, so ProxyCallBack.onSuccess still goes on to call
			// the caller's callback.
			updatePicReportData(picIds);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * get请求
	 * @param reqParams
	 * @param callback
	 */
	public static Callback.Cancelable get(ReqParams reqParams, Callback.CommonCallback<String> callback) {
		// The method is stored on the params before request runs because the ProxyCallBack
		// constructor reads isGetMethod. That value decides whether the authToken is computed
		// from, and added to, the query string or the body.
		reqParams.setMethod(HttpMethod.GET);
		return request(HttpMethod.GET, reqParams, callback);
	}

	/**
	 * post请求
	 * @param reqParams
	 * @param callback
	 */
	public static Callback.Cancelable post(ReqParams reqParams, Callback.CommonCallback<String> callback) {
		// Same ordering as get: with POST set, the token is computed over the body parameters and
		// appended to the body.
		reqParams.setMethod(HttpMethod.POST);
		return request(HttpMethod.POST, reqParams, callback);
	}

	/**
	 * 自定义请求方法
	 * @param method
	 * @param reqParams
	 * @param callback
	 */
	private static Callback.Cancelable request(HttpMethod method, ReqParams reqParams, Callback.CommonCallback<String> callback) {
		// The ProxyCallBack is built as an argument, before xUtils starts the request, so the
		// authToken covers exactly the parameters added up to this point. Anything added to
		// reqParams after this call is not part of the token.
		return x.http().request(method, reqParams, new ProxyCallBack(callback, reqParams));
	}
	
	/**
	 * 使用到主要使用到getSync
	 * @param params
	 * @return
     */
	protected static String syncHttp(RequestParams params) {
		// Runs a blocking GET on the calling thread and bypasses ProxyCallBack, so no authToken is
		// added, nothing is logged and picIds are not reported. Any Throwable, network failure
		// included, is printed and turned into a null return, so callers must read null as
		// failure.
		String result = null;
		try {
			result = x.http().getSync(params, String.class);
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * @Description: 请求接口的封装类
	 */
	public static class ReqParams extends RequestParams {
		/**
		 * Takes the complete URI as given. getReqParams supplies it for most endpoints, while
		 * getWeiBoUserInfo and getIntentUrl pass absolute URIs of their own.
		 */
		public ReqParams(String uri) {
			super(uri);
		}

		/**
		 * Non-String values are converted with String.valueOf before they are stored, e.g. 5
		 * becomes "5" and true becomes "true". Every stored value can then be read back as text by
		 * getValueStr when the token and the full URL are built.
		 */
		public void addBodyParameter(String key, Object value) {
			String v = String.valueOf(value);
			super.addBodyParameter(key, v);
		}

		/**
		 * Query-string counterpart. The int flags used by the endpoint methods, such as fromFlag 1
		 * or 0, arrive here and are stored as "1" or "0".
		 */
		public void addQueryStringParameter(String name, Object value) {
			String v = String.valueOf(value);
			super.addQueryStringParameter(name, v);
		}

		/**
		 * Compares against the method that Api.get or Api.post set. ProxyCallBack, AuthToken and
		 * getFullUrl all use it to choose between query-string and body parameters.
		 */
		public boolean isGetMethod() {
			return getMethod() == HttpMethod.GET;
		}

		public void setEnableAuthToken(boolean enabled) {
		}

		public void setEnableDES(boolean enabled) {
		}
	}


	/**
	 * 请求封装的类
	 * @param uri
	 * @return
	 */
	private static ReqParams getReqParams(String uri){
		// The endpoint name is appended to one fixed client base URL, so every endpoint method
		// differs only in the last path segment and its parameters.
		ReqParams params = new ReqParams("http://app.newsapp.example:8080/amc/client/" + uri);
		// Retries are turned off, so a failed call reaches onError once instead of being sent
		// again.
		params.setMaxRetryCount(0);
		params.setConnectTimeout(TIMEOUT);
		params.setEnableAuthToken(true);
		return params;
	}

	/**
	 * 充值相关接口
	 * @return
     */
	public static ReqParams getPayReqParams(String uri) {
		// Gives the same base URL, retry count and timeout as getReqParams, but is public.
		// addFlowersLog and addDonationLog build their requests with it.
		ReqParams params = new ReqParams("http://app.newsapp.example:8080/amc/client/" + uri);
		params.setMaxRetryCount(0);
		params.setConnectTimeout(TIMEOUT);
		params.setEnableAuthToken(true);
		return params;
	}

	/**
	 * Wraps the caller's callback. At construction it signs the request; it then logs success and
	 * error under a per-request tag, reports picIds from successful responses and forwards each
	 * lifecycle event to the wrapped callback. A null callback is allowed, and events are then
	 * only logged.
	 */
	public static class ProxyCallBack extends CallBack<String> {

		/**
		 * Log tag for this request. It keeps the placeholder only when constructed with null
		 * params. Otherwise it becomes a six-character random prefix, two spaces and the request
		 * URI, e.g. "3f9a1c  <uri>", so the success and error lines of overlapping requests can be
		 * matched.
		 */
		private String			uri			= "#empty_uri#";
		private CommonCallback<String>	callback;

		public ProxyCallBack(CommonCallback<String> callback, ReqParams reqParams) {
			this.callback = callback;
			if (reqParams != null) {
				// The token is computed before it is added, so authToken itself is never among the
				// hashed parameters. For GET the query string is hashed and receives the token;
				// for any other method the body does. With no parameters at all, getAuthToken
				// returns null.
				String authToken = AuthToken.getAuthToken(reqParams);
				if (reqParams.isGetMethod()) {
					reqParams.addQueryStringParameter("authToken", authToken);
				} else {
					reqParams.addBodyParameter("authToken", authToken);
				}
				
				// Takes the first six characters of a random UUID; they only need to tell
				// concurrent log entries apart, not be unique.
				String rand = UUID.randomUUID().toString().substring(0, 6);
				uri = rand + "  " + reqParams.getUri();
			}

		}

		/**
		 * 记录请求接口以及完整的参数，出错的情况下能复现，包括authToken
		 * @param reqParams
		 * @return
		 */
		public static String getFullUrl(ReqParams reqParams) {
			// Rebuilds a reproducible URL for logging from the same parameter list the token uses.
			// Parameters a=1 and b=2 on a GET give "<uri>?a=1&b=2"; the trailing '&' is removed
			// after the loop. Values are appended as stored, without URL encoding. With no
			// parameters only the URI is returned, and null params give an empty string.
			StringBuilder sb = new StringBuilder();
			if (reqParams != null) {
				List<KeyValue> keyValues = reqParams.isGetMethod() ? reqParams.getQueryStringParams() : reqParams.getBodyParams();
				if (keyValues != null && keyValues.size() > 0) {
					sb.append("?");
					for (int i = 0; i < keyValues.size(); i++) {
						KeyValue keyValue = keyValues.get(i);
						String key = keyValue.key;
						String value = keyValue.getValueStr();
						sb.append(key).append("=").append(value).append("&");
					}
					sb.deleteCharAt(sb.length() - 1);
				}
				return reqParams.getUri() + sb;
			}
			return "";
		}

		@Override
		public void onSuccess(String result) {
			// Logging and the picIds report run before the wrapped callback. Because reportPics
			// catches its own exceptions, the caller's onSuccess is still reached when reporting
			// fails.
			super.onSuccess(result);
			logInfo("onSuccess " + uri + "\n" + result);
			reportPics(result);
			if (callback != null) {
				callback.onSuccess(result);
			}
		}

		@Override
		public void onError(Throwable ex, boolean isOnCallback) {
			// Only the tag is logged, and the stack trace is printed separately. The same
			// Throwable and isOnCallback flag are passed on unchanged.
			super.onError(ex, isOnCallback);
			logError("onError " + uri + "\n");
			ex.printStackTrace();
			if (callback != null) {
				callback.onError(ex, isOnCallback);
			}
		}

		@Override
		public void onCancelled(CancelledException cex) {
			// Cancellation is forwarded as is, so callers that cancel through the returned
			// Cancelable see their own onCancelled.
			super.onCancelled(cex);
			if (callback != null) {
				callback.onCancelled(cex);
			}
		}

		@Override
		public void onFinished() {
			// onFinished is forwarded after success, error or cancel. Callers can rely on it for
			// cleanup no matter how the request ended.
			super.onFinished();
			if (callback != null) {
				callback.onFinished();
			}
		}

		@Override
		public void onWaiting() {
			// Progress events reach the caller only when it passed a progress callback, as the
			// upload methods do. Plain CommonCallback callers never receive onWaiting, onStarted
			// or onLoading.
			super.onWaiting();
			if (callback != null) {
				if (callback instanceof ProgressCallback<?>) {
					((ProgressCallback<String>) callback).onWaiting();
				}
			}
		}

		@Override
		public void onStarted() {
			super.onStarted();
			if (callback != null) {
				// Same forwarding rule as onWaiting.
				if (callback instanceof ProgressCallback<?>) {
					((ProgressCallback<String>) callback).onStarted();
				}
			}
		}

		@Override
		public void onLoading(long total, long current, boolean isDownloading) {
			super.onLoading(total, current, isDownloading);
			if (callback != null) {
				// total, current and isDownloading are forwarded unchanged, so an upload's
				// progress reaches the caller's progress callback as reported.
				if (callback instanceof ProgressCallback<?>) {
					((ProgressCallback<String>) callback).onLoading(total, current, isDownloading);
				}
			}
		}
	}

	/**
	 * Derives the authToken request signature from a request's parameters, a fixed salt and the
	 * current time.
	 */
	public static class AuthToken {
		public static String getAuthToken(ReqParams reqParams) {
			// Returns null when there are no params, and also when the chosen list is null or
			// empty, so a request with no parameters is never hashed.
			if (reqParams == null) {
				return null;
			}

			// For GET only the query-string parameters are signed; for any other method only the
			// body parameters are.
			List<KeyValue> keyValues = reqParams.isGetMethod() ? reqParams.getQueryStringParams() : reqParams.getBodyParams();
			if (keyValues == null || keyValues.size() == 0) {
				return null;
			}

			// A TreeMap orders the entries by key, so the signature does not depend on the order
			// in which parameters were added. A key added twice keeps only its last value.
			SortedMap<String,String> sortMaps = new TreeMap<String,String>();
			for (int i = 0; i < keyValues.size(); i++) {
				KeyValue keyValue = keyValues.get(i);
				String key = keyValue.key;
				String value = keyValue.getValueStr();
				sortMaps.put(key, value);
			}
			String salt = "YOUR_AUTH_SALT";// 盐
			// Trace for parameters b=2 and a=1: combinationParam gives "a=1&b=2", then "?" and the
			// salt are appended and the whole string goes through StrMd5.MD5.
			String param = combinationParam(sortMaps);
			param = param + "?" + salt;
			String authToken = StrMd5.MD5(param);
			// The digest gets "?" and the millisecond time stamp appended, so the token changes on
			// every call even for identical parameters.
			long currentTimeMillis = System.currentTimeMillis();
			String authTokenTime = authToken + "?" + currentTimeMillis;
			L.i(TAG, authTokenTime);
			// NO_WRAP keeps the Base64 text on one line, so no newline ends up inside the
			// parameter value. The encoded text is then passed through StrMd5.reverse to give the
			// value that is sent.
			authToken = Base64.encodeToString(authTokenTime.getBytes(), Base64.NO_WRAP);
			authToken = StrMd5.reverse(authToken);
			L.i(TAG, "authToken:" + authToken);
			return authToken;
		}

		/**
		 * 组合参数
		 */
		public static String combinationParam(SortedMap<String, String> params) {
			// Joins the entries in the map's iteration order, which for a SortedMap is ascending
			// key order: {a=1, b=2} gives "a=1&b=2". The trailing '&' is deleted at the end, so
			// the map must hold at least one entry. An empty map makes deleteCharAt(-1) throw
			// StringIndexOutOfBoundsException, and getAuthToken only calls this after checking
			// that the list is non-empty.
			StringBuilder sb = new StringBuilder();
			Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();
			while (iterator.hasNext()) {
				Map.Entry<String, String> map = iterator.next();
				String key = map.getKey();
				String value = map.getValue();
				sb.append(key);
				sb.append("=");
				sb.append(value);
				sb.append("&");
			}
			sb.deleteCharAt(sb.length() - 1);
			return sb.toString();
		}
	}
	// endregion http请求
	
	
	
	
	// region 接口方法
	/**
	 * 启动页-广告
	 *
	 * @param unionId
	 *            联运 ID
	 * @param callback
	 * @return
	 */
	public static Callback.Cancelable getStartAdForUnion(String unionId, Callback.CommonCallback<String> callback) {
		// Both start-ad methods call the same getStartAd endpoint and differ in the identifier
		// they send. This one sends unionId and keeps the default cookie handling.
		ReqParams reqParams = getReqParams("getStartAd");
		reqParams.addQueryStringParameter("unionId", unionId);
		return get(reqParams, callback);
	}

	/**
	 * 启动页-广告
	 *
	 * @param code
	 *            圈子 ID
	 * @param callback
	 * @return
	 */
	public static Callback.Cancelable getStartAdForNode(String code, Callback.CommonCallback<String> callback) {
		ReqParams reqParams = getReqParams("getStartAd");
		reqParams.addQueryStringParameter("code", code);
		// Cookies are neither sent nor stored for this request. A fresh random UUID goes into
		// If-None-Match, so the header never matches an entity tag the server issued earlier and
		// cannot produce a 304 Not Modified for a stored copy.
		reqParams.setUseCookie(false);
		reqParams.addHeader("If-None-Match", UUID.randomUUID().toString());
		return get(reqParams, callback);
	}

	/**
	 * 首页各栏目数据
	 * @param nodeCode
	 * @param callback
	 * @return
	 */
	public static Callback.Cancelable getHomePageData(final String nodeCode, Callback.CommonCallback<String> callback) {
		ReqParams params = getReqParams("getHomePageData");
		params.addQueryStringParameter("nodeCode", nodeCode);
		// publishFlag is fixed at 1 here, as in getColumnHomePageData, and is sent as the text
		// "1".
		params.addQueryStringParameter("publishFlag", 1);
		return Api.get(params, callback);
	}

	/**
	 * 查询子机构节点节点
	 *
	 * @param unionId
	 *            联运 ID, 默认是0
	 */
	public static Callback.Cancelable listNode(int unionId, Callback.CacheCallback<String> callback) {
		ReqParams reqParams = getReqParams("listNode");
		// unionId is sent only when positive; 0 or a negative value leaves the parameter out
		// entirely.
		if (unionId > 0) {
			reqParams.addQueryStringParameter("unionId", unionId);
		}
		return get(reqParams, callback);
	}

	/**
	 * 获取所有订阅频道
	 *
	 * @param nodeCode
	 *            节点编码 01(首页) 02(视讯) 03(我) 04(魅媒)
	 * @param callback
	 */
	public static Callback.Cancelable listSubscribeColumn(final String nodeCode, final String contentType, CommonCallback<String> callback) {
		ReqParams reqParams = getReqParams("listSubscribeColumn");
		reqParams.addQueryStringParameter("nodeCode", nodeCode);
		reqParams.addQueryStringParameter("contentType", contentType);
		return get(reqParams, callback);
	}


	/**
	 * 外部链接列表
	 *
	 * @param parentId
	 *            0 为一级栏目 > 0为二级栏目
	 * @param callback
	 */
	public static void listChannelByParentId(int parentId, CommonCallback<String> callback) {
		// Unlike the methods that return a Cancelable, this one drops the handle returned by get,
		// so the caller cannot cancel the request.
		ReqParams reqParams = getReqParams("listChannelByParentId");
		reqParams.addQueryStringParameter("parentId", parentId);
		get(reqParams, callback);
	}

	/**
	 * 外部链接列表
	 *
	 * @param parentId
	 *            0 为一级栏目 > 0为二级栏目
	 * @param callback
	 */
	public static void getChildrenByParentId(int parentId, CommonCallback<String> callback) {
		ReqParams reqParams = getReqParams("getChildrenByParentId");
		reqParams.addQueryStringParameter("parentId", parentId);
		get(reqParams, callback);
	}

	/**
	 * 搜索接口
	 *
	 * @param word
	 *            :关键词 pageOne:分页参数
	 * @param callback
	 */
	public static void searchContent(String word, PageOne pageOne, CommonCallback<String> callback) throws Throwable {
		ReqParams reqParams = getReqParams("searchContent");
		reqParams.addQueryStringParameter("word", word);
		// nodeCode comes from the stored node and is left out when none is stored. PageOne
		// supplies pageNo and pageSize through setPageParams.
		setNodeCode(reqParams);
		setPageOneParams(reqParams, pageOne);
		get(reqParams, callback);
	}

	/**
	 * 查询搜索热词(首次进入标签搜索界面调用)
	 *
	 * @param pager
	 *            : 搜索页数
	 * @param callback
	 */
	public static void listHotSearchWord(Page pager, final CommonCallback<String> callback) throws Throwable {
		ReqParams reqParams = getReqParams("listHotSearchWord");
		setPageParams(reqParams, pager);
		setNodeCode(reqParams);
		get(reqParams, callback);
	}

	/**
	 * 获取栏目下的内容（box 栏目）
	 *
	 * @param columnId
	 *            :栏目 id
	 * @param pager
	 *            : 根据创建时间降序排序 page.pageNo:当前页数 page.pageSize:每页数量
	 * @param callback
	 */
	public static void getColumnHomePageData(int columnId, Page pager, final CommonCallback<String> callback) {
		ReqParams reqParams = getReqParams("getColumnHomePageData");
		// The column id goes out under the key "column", and the same request also carries
		// publishFlag 1 and focusNo 5.
		reqParams.addQueryStringParameter("column", columnId);
		reqParams.addQueryStringParameter("publishFlag", 1);
		reqParams.addQueryStringParameter("focusNo", 5);// 轮播图个数
		setPageParams(reqParams, pager);
		get(reqParams, callback);
	}

	/**
	 * 获取图文内容详情
	 *
	 * @param contentId
	 * @param columnId
	 * @param fromColumn
	 *            true:从栏目跳转 false:不从栏目跳转
	 * @param callback
	 */
	public static void getImageTextContentById(int contentId, int columnId, boolean fromColumn, final CommonCallback<String> callback) {
		ReqParams reqParams = getReqParams("getImageTextContentById");
		reqParams.addQueryStringParameter("contentId", contentId);
		// fromFlag is 1 when the reader came from a column and 0 otherwise. cId is added only when
		// fromColumn is true and columnId is non-zero, so (fromColumn=true, columnId=0) sends
		// fromFlag=1 with no cId.
		reqParams.addQueryStringParameter("fromFlag", fromColumn ? 1 : 0);
		if (fromColumn) {
			if(columnId!=0){
				reqParams.addQueryStringParameter("cId", columnId);
			}
		}
		// memberId is attached only for a logged-in user, so anonymous readers send the same
		// request without it.
		setUserInfoId(reqParams);
		get(reqParams, callback);
	}
	/**
	 * 获取图文内容详情
	 *
	 * @param contentId
	 * @param columnId
	 * @param fromColumn
	 *            true:从栏目跳转 false:不从栏目跳转
	 * @param callback
	 */
	public static void getImageTextContentById(int contentId, int columnId, boolean fromColumn,boolean fromClassify, final CommonCallback<String> callback) {
		ReqParams reqParams = getReqParams("getImageTextContentById");
		reqParams.addQueryStringParameter("contentId", contentId);
		// fromClassify wins: it forces fromFlag "2" whatever fromColumn is, but cId still depends
		// only on fromColumn. So (fromColumn=true, fromClassify=true, columnId=7) sends fromFlag=2
		// and cId=7.
		if (fromClassify){
			reqParams.addQueryStringParameter("fromFlag", "2");
		}else {
			reqParams.addQueryStringParameter("fromFlag", fromColumn ? 1 : 0);
		}
		if (fromColumn) {
			if(columnId!=0){
				reqParams.addQueryStringParameter("cId", columnId);
			}
		}
		setUserInfoId(reqParams);
		get(reqParams, callback);
	}

	/**
	 * 获取视频内容详情
	 *
	 * @param contentId
	 * @param columnId
	 * @param fromColumn
	 *            true:从栏目跳转 false:不从栏目跳转
	 * @param callback
	 */
	public static void getVideoContentById(int contentId, int columnId, boolean fromColumn, final CommonCallback<String> callback) throws Throwable {
		// Same fromFlag, cId and memberId rules as the four-argument getImageTextContentById, sent
		// to the video detail endpoint.
		ReqParams reqParams = getReqParams("getVideoContentById");
		reqParams.addQueryStringParameter("contentId", contentId);
		reqParams.addQueryStringParameter("fromFlag", fromColumn ? 1 : 0);
		if (fromColumn) {
			if(columnId!=0){
				reqParams.addQueryStringParameter("cId", columnId);
			}
		}
		setUserInfoId(reqParams);
		get(reqParams, callback);
	}

	/**
	 * 获取图集内容详情
	 *
	 * @param contentId
	 * @param columnId
	 * @param fromColumn
	 *            true:从栏目跳转 false:不从栏目跳转
	 * @param callback
	 */
	public static void getAtlasContentById(int contentId, int columnId, boolean fromColumn, final CommonCallback<String> callback) throws Throwable {
		// Same parameter rules again, sent to the atlas detail endpoint.
		ReqParams reqParams = getReqParams("getAtlasContentById");
		reqParams.addQueryStringParameter("contentId", contentId);
		reqParams.addQueryStringParameter("fromFlag", fromColumn ? 1 : 0);
		if (fromColumn) {
			if(columnId!=0){
				reqParams.addQueryStringParameter("cId", columnId);
			}
		}
		setUserInfoId(reqParams);
		get(reqParams, callback);
	}

	/**
	 * 获取专题内容详情
	 *
	 * @param contentId
	 * @param callback
	 */
	public static void getSpecialContentById(int contentId, final CommonCallback<String> callback) throws Throwable {
		// Sends no column or fromFlag parameters, only contentId and, for a logged-in user,
		// memberId.
		ReqParams reqParams = getReqParams("getSpecialContentById");
		reqParams.addQueryStringParameter("contentId", contentId);
		setUserInfoId(reqParams);
		get(reqParams, callback);
	}

	/**
	 * 获取某个广告的详情
	 *
	 * @param adId
	 * @param callback
	 */
	public static void getPlAdInfo(int adId, final CommonCallback<String> callback) {
		// adId plus the optional logged-in memberId are all this endpoint receives.
		ReqParams reqParams = getReqParams("getPlAdInfo");
		reqParams.addQueryStringParameter("adId", adId);
		setUserInfoId(reqParams);
		get(reqParams, callback);
	}

	/**
	 * 获取外部链接的详情
	 *
	 * @param contentId
	 *            contentId = 0 时fromFlag == null
	 * @param fromFlag
	 *            首页用 1 ， 其他用 2
	 * @param columnId
	 *            当 fromFlag == 1 时，添加此参数
	 */
	public static void getOuterLinkById(int contentId, int fromFlag, int columnId, CommonCallback<String> callback) {
		ReqParams reqParams = getReqParams("getOuterLinkById");
		reqParams.addQueryStringParameter("contentId", contentId);
		reqParams.addQueryStringParameter("fromFlag", fromFlag);
		// cId follows fromFlag rather than columnId. With fromFlag 1 it is sent even when columnId
		// is 0; with any other fromFlag it is left out. site is always the text "app".
		if (fromFlag == 1) {
			reqParams.addQueryStringParameter("cId", columnId);
		}
		reqParams.addQueryStringParameter("site", "app");
		setUserInfoId(reqParams);
		get(reqParams, callback);
	}

	/**
	 * 获取基础数据（评论列表）
	 *
	 * @param contentId
	 * @param type
	 *            0元数据，1专题，2图集中元数据，3专题中元数据的data= json数据
	 * @param page
	 * @param callback
	 */
	public static void listCommentByContentIdAndType(int contentId, int type, Page page, CommonCallback<String> callback) {
		// contentId, type and the page fields are the only parameters; no user or node information
		// is added.
		ReqParams reqParams = getReqParams("listCommentByContentIdAndType");
		reqParams.addQueryStringParameter("contentId", contentId);
		reqParams.addQueryStringParameter("type", type);
		setPageParams(reqParams, page);
		get(reqParams, callback);
	}

	/**
	 * 获取基础数据（评论列表） 新的带热评的列表
	 *
	 * @param contentId
	 * @param type
	 *            0元数据，1专题，2图集中元数据，3专题中元数据的data= json数据
	 * @param page
	 * @param callback
	 */
	public static void newListCommentByContentIdAndType(int contentId, int type, Page page, CommonCallback<String> callback) {
		// Same parameters as listCommentByContentIdAndType, sent to the endpoint that returns the
		// list with hot comments.
		ReqParams reqParams = getReqParams("newListCommentByContentIdAndType");
		reqParams.addQueryStringParameter("contentId", contentId);
		reqParams.addQueryStringParameter("type", type);
		setPageParams(reqParams, page);
		get(reqParams, callback);
	}

	/**
	 * 获取基础数据（投票列表）
	 *
	 * @param page
	 *            pageNo=当前页
	 * @param callback
	 */
	public static void listBallot(Page page, final CommonCallback<String> callback) {
		ReqParams reqParams = getReqParams("listBallot");
		setPageParams(reqParams, page);
		setNodeCode(reqParams);
		get(reqParams, callback);
	}

	/**
	 * 获取基础数据（投票详情）
	 *
	 * @param contentId
	 *            contentId= 投票记录ID
	 * @param isBanner
	 *            是否是banner跳转
	 * @param callback
	 */
	public static void ballotDetailed(int contentId, int isBanner, final CommonCallback<String> callback) {
		ReqParams reqParams = getReqParams("ballotDetailed");
		reqParams.addQueryStringParameter("id", contentId);
		// isBanner is sent as cId and only when it is non-zero, so 0 leaves cId out.
		if(isBanner!=0){
			reqParams.addQueryStringParameter("cId", isBanner);
		}
		setUserInfoId(reqParams);
		get(reqParams, callback);
	}

	/**
	 * 投票（投票操作）
	 *
	 * @param userId
	 *            用户ID
	 * @param ballotId
	 * @param ballotInfoIds
	 *            投票id
	 * @param callback
	 */
	public static void addBallotData(int userId, String ballotId, String ballotInfoIds, CommonCallback<String> callback) {
		// The voter is passed in explicitly as memberId instead of being read from the User
		// singleton.
		ReqParams reqParams = getReqParams("addBallotData");
		reqParams.addQueryStringParameter("memberId", userId);
		reqParams.addQueryStringParameter("ballotId", ballotId);
		reqParams.addQueryStringParameter("itemIds", ballotInfoIds);
		reqParams.setEnableDES(true);// 加密
		get(reqParams, callback);
	}

	/**
	 * 评论点赞
	 *
	 * @param dataCommentId
	 *            评论 id
	 * @param callback
	 */
	public static void addTopDataComment(String dataCommentId, CommonCallback<String> callback) {
		ReqParams reqParams = getReqParams("addTopDataComment");
		reqParams.addQueryStringParameter("commentId", dataCommentId);
		get(reqParams, callback);
	}
	/**
	 * 演讲者-点赞
	 *
	 * @param guestSpeechId
	 * @param callback
	 */
	public static void topGuestSpeech(String guestSpeechId, CommonCallback<String> callback) {
		// String overload of topGuestSpeech(int) further down; both send speechId to the same
		// endpoint.
		ReqParams reqParams = getReqParams("topGuestSpeech");
		reqParams.addQueryStringParameter("speechId", guestSpeechId);
		get(reqParams, callback);
	}

	/**
	 * 添加评论
	 *
	 * @param contentType
	 *            contentType=0元数据，1专题，2图集中元数据，3专题中元数据的data= json数据
	 * @param id
	 *            当contentType=0 时 id=元数据ID id=行政区划Code
	 * @param comment
	 *            内容
	 * @param linkTitle
	 *            链接的title
	 * @param linkUrl
	 *            链接的地址
	 * @param dataContentId
	 *            内容编码
	 * @param callback
	 *
	 */
	public static void addCommentData(int contentType, int id, int columnId, String comment, String linkTitle, String linkUrl, String dataContentId,
									  CommonCallback<String> callback) throws Throwable {
		ReqParams reqParams = getReqParams("addCommentData");
		reqParams.addBodyParameter("contentType", contentType);
		reqParams.addBodyParameter("contentId", id);
		reqParams.addBodyParameter("comment", comment);
		reqParams.addBodyParameter("contentTitle", linkTitle);
		reqParams.addBodyParameter("contentKeyword", linkUrl);
		reqParams.addBodyParameter("contentCode", dataContentId);
		// cId goes into the query string and only when columnId is non-zero; the comment fields
		// above are body parameters.
		if(columnId!=0){
			reqParams.addQueryStringParameter("cId", columnId);
		}
		// setUserInfo adds memberId with no login check, unlike setUserInfoId, so this uses
		// whatever id the User singleton currently holds.
		setUserInfo(reqParams);
		setNodeCode(reqParams);
		get(reqParams, callback);
	}

	/**
	 * 添加评论(评论点赞添加点赞参数)
	 *
	 * @param contentType 内容类型
	 * @param id 内容 ID
	 * @param columnId 栏目 id
	 * @param comment 评论内容
	 * @param linkTitle 分享链接的标题
	 * @param linkUrl 分享链接的 URL
	 * @param dataContentCode 分享内容类型
	 * @param callback
	 *
	 */
	public static void addCommentData(int contentType, int id, int columnId, String comment, String linkTitle, String linkUrl, String dataContentCode, String pictureIds,
									  String dataCommentId, int type, int guestId, int audioSource, String position, String longitudeLatitude, CommonCallback<String> callback) throws Throwable {
		// Adds picture ids, parent id, type, audio stream id, position, coordinates and guest
		// speech id to the fields of the shorter overload. cId, memberId and nodeCode follow the
		// same rules.
		ReqParams reqParams = getReqParams("addCommentData");
		reqParams.addBodyParameter("contentType", contentType);
		reqParams.addBodyParameter("contentId", id);
		reqParams.addBodyParameter("comment", comment);
		reqParams.addBodyParameter("contentTitle", linkTitle);
		reqParams.addBodyParameter("contentKeyword", linkUrl);
		reqParams.addBodyParameter("contentCode", dataContentCode);
		reqParams.addBodyParameter("pictureIds", pictureIds);
		reqParams.addBodyParameter("parentId", dataCommentId);
		reqParams.addBodyParameter("type", type);
		reqParams.addBodyParameter("audioStreamId", audioSource);
		// A null or empty position or longitudeLatitude is replaced by an empty string, so both
		// keys are always present in the body.
		reqParams.addBodyParameter("position", TextUtils.isEmpty(position) ? "" : position);
		reqParams.addBodyParameter("longitudeLatitude", TextUtils.isEmpty(longitudeLatitude) ? "" : longitudeLatitude);
		reqParams.addBodyParameter("guestSpeechId", guestId);
		if(columnId!=0){
			reqParams.addQueryStringParameter("cId", columnId);
		}
		setUserInfo(reqParams);
		setNodeCode(reqParams);
		get(reqParams, callback);
	}

	/**
	 * 内容点赞
	 *
	 * @param contentType
	 *            contentType：内容类型Id(与评论Id，contentType同值)
	 * @param contentId
	 *            contentId :内容ID
	 * @param callback
	 */
	public static void addTopDataByContent(int contentType, int contentId, CommonCallback<String> callback) {
		// Only contentType and contentId are sent; no member id is attached.
		ReqParams reqParams = getReqParams("addTopDataByContent");
		reqParams.addQueryStringParameter("contentType", contentType);
		reqParams.addQueryStringParameter("contentId", contentId);
		get(reqParams, callback);
	}

	/**
	 * The contentId argument is sent as ballotId, and memberId comes from setUserInfo without a
	 * login check.
	 */
	public static void validateHasBallotOrNotByMember(int contentId, final CommonCallback<String> callback) {
		ReqParams reqParams = getReqParams("validateHasBallotOrNotByMember");
		reqParams.addQueryStringParameter("ballotId", contentId);
		setUserInfo(reqParams);
		get(reqParams, callback);
	}

	/**
	 * 获取抽奖抽奖机会
	 * @param drawRaffleId 抽奖id
	 * @param columnGroupId 最后一级分类内容栏目Id
	 * @param columnGroupType 当前栏目id
	 * @param userId 当前登录用户Id
	 * @param callback
	 */
	public static Callback.Cancelable getDrawRaffleChance(int drawRaffleId, int columnGroupId, int columnGroupType, int userId, CommonCallback<String> callback) {
		ReqParams reqParams = getReqParams("getDrawRaffleChance");
		reqParams.addQueryStringParameter("drawRaffleId", drawRaffleId);
		// The keys differ from the argument names: columnGroupId goes out as contentId and
		// columnGroupType as contentType.
		reqParams.addQueryStringParameter("contentId", columnGroupId);
		reqParams.addQueryStringParameter("contentType", columnGroupType);
		reqParams.addQueryStringParameter("memberId", userId);
		return get(reqParams, callback);
	}

	public static Callback.Cancelable getCommodityCate(final CommonCallback<String> callback) {
		ReqParams reqParams = getReqParams("getCommodityCate");
		setNodeCode(reqParams);
		return get(reqParams, callback);
	}

	public static Callback.Cancelable listCommodity(String CommodityName,int CommodityCateId,
												  int memberId, int isAllCommodity,Page page, final CommonCallback<String> callback) {
		ReqParams reqParams = getReqParams("listCommodity");
		setNodeCode(reqParams);
		setPageParams(reqParams, page);

		// Only one filter is sent, checked in the order name, category, member. Name "" with
		// cateId 3 and memberId 9 sends only cateId=3, and name "tea" sends only commodityName
		// even when the ids are positive. When none applies, no filter key is sent.
		if (!TextUtils.isEmpty(CommodityName)){
			reqParams.addQueryStringParameter("commodityName", CommodityName);
		}else if (CommodityCateId > 0) {
			reqParams.addQueryStringParameter("cateId", CommodityCateId);
		} else if (memberId > 0) {
			reqParams.addQueryStringParameter("memberId", memberId);
		}

		// isAllCommodity is independent of the filter above and is sent only when positive.
		if (isAllCommodity > 0) {
			reqParams.addQueryStringParameter("isAllCommodity", isAllCommodity);
		}

		return get(reqParams, callback);
	}

	public static Callback.Cancelable getCommodityDetailed(int commodityId, final CommonCallback<String> callback) {
		ReqParams reqParams = getReqParams("getCommodityDetailed");
		reqParams.addQueryStringParameter("commodityId", commodityId);
		return get(reqParams, callback);
	}

	public static Callback.Cancelable addOrderForm(int commodityId ,int amount ,String address,String linkman,String tel,
												   int sendType, CommonCallback<String> callback) {
		// memberId comes from setUserInfo; amount goes out as commodityNumber, linkman as linkMan
		// and tel as phoneNumber.
		ReqParams reqParams = getReqParams("addOrderForm");
		reqParams.addQueryStringParameter("commodityId",commodityId);
		setUserInfo(reqParams);
		reqParams.addQueryStringParameter("commodityNumber",amount);
		reqParams.addQueryStringParameter("address",address);
		reqParams.addQueryStringParameter("linkMan",linkman);
		reqParams.addQueryStringParameter("phoneNumber",tel);
		reqParams.addQueryStringParameter("sendType",sendType);
		return get(reqParams, callback);
	}

	public static Callback.Cancelable listOrderFormByMemberId(Page page, final CommonCallback<String> callback) {
		// memberId comes from the User singleton with no login check, nodeCode from the stored
		// node.
		ReqParams reqParams = getReqParams("listOrderFormByMemberId");
		setUserInfo(reqParams);
		setNodeCode(reqParams);
		setPageParams(reqParams, page);
		return get(reqParams, callback);
	}

	public static Callback.Cancelable getOrderFormDetailed(int orderFormId, final CommonCallback<String> callback) {
		ReqParams reqParams = getReqParams("getOrderFormDetailed");
		reqParams.addQueryStringParameter("orderFormId", orderFormId);
		return get(reqParams, callback);
	}

	public static Callback.Cancelable confirmTakeDelivery(int orderFormId, final CommonCallback<String> callback) {
		ReqParams reqParams = getReqParams("confirmTakeDelivery");
		reqParams.addQueryStringParameter("orderFormId", orderFormId);
		return get(reqParams, callback);
	}

	/**
	 * 用户/奖励/积分明细
	 * @param pureUserId
	 * @param callback
	 * @throws Throwable
	 */
	public static void getIntegralData(int pureUserId, Page page, CommonCallback<String> callback) throws Throwable {
		// Despite the method name, the endpoint is scoreDetails, and pureUserId goes out as
		// memberId.
		ReqParams reqParams = getReqParams("scoreDetails");
		reqParams.addQueryStringParameter("memberId", pureUserId);
		setPageParams(reqParams, page);
		get(reqParams, callback);
	}

	public static void getUserBookinData(int pureUserId, String month, CommonCallback<String> callback) throws Throwable {
		// Same endpoint and keys as getUserBookinInfo further down, but this version discards the
		// Cancelable.
		ReqParams reqParams = getReqParams("getSigntime");
		reqParams.addQueryStringParameter("memberId", pureUserId);
		reqParams.addQueryStringParameter("month", month);
		get(reqParams, callback);
	}


	public static void getHuodongData(String nodeCode, Page page, CommonCallback<String> callback) throws Throwable {
		ReqParams params = getReqParams("listActivity");
		params.addQueryStringParameter("nodeCode", nodeCode);
		// The page number is read with getCurrentPage, not the getPageNo used by setPageParams,
		// and nodeCode comes from the argument rather than the stored node.
		params.addQueryStringParameter("pageNo", page.getCurrentPage());
		params.addQueryStringParameter("pageSize", page.getPageSize());
		get(params, callback);
	}

	public static void getHuodongDataByMemberId(String memberId, CommonCallback<String> callback) throws Throwable {
		ReqParams params = getReqParams("listActivitiesByMemberId");
		params.addQueryStringParameter("memberId", memberId);
		get(params, callback);
	}

	/**
	 * 获取用户在个人作品标题列表
	 *
	 * @param memberId
	 *            用户ID
	 * @param sortType
	 *            1 最新报名 , 2 热门报名
	 * @param page
	 * @param callback
	 * @throws Throwable
	 */
	public static void getUserWorkByMemberId(String memberId, int sortType, Page page, CommonCallback<String> callback) throws Throwable {
		ReqParams params = getReqParams("listApplyFormByMemberId");
		params.addQueryStringParameter("memberId", memberId);
		params.addQueryStringParameter("sortType", sortType);
		// Writes pageNo and pageSize inline with the same getters that setPageParams uses.
		params.addQueryStringParameter("pageNo", page.getPageNo());
		params.addQueryStringParameter("pageSize", page.getPageSize());
		get(params, callback);
	}

	/**
	 * 获取活动详情
	 *
	 * @param huodongId
	 * @param columnId
	 * @param callback
	 */
	public static void getHuodongDetailData(int huodongId, int columnId, CommonCallback<String> callback) {
		ReqParams params = getReqParams("getActivityById");
		params.addQueryStringParameter("activityId", huodongId);
		setUserInfoId(params);
		// cId is added only when columnId is non-zero, after the logged-in memberId.
		if(columnId!=0){
			params.addQueryStringParameter("cId", columnId);
		}
		get(params, callback);
	}

	/**
	 * 获取用户报名状态
	 *
	 * @param huodongId
	 * @param pureUserId
	 * @param callback
	 */
	public static void getUserApplyStatus(int huodongId, int pureUserId, CommonCallback<String> callback) {
		ReqParams params = getReqParams("getApplyStatus");
		params.addQueryStringParameter("activityId", huodongId);
		params.addQueryStringParameter("memberId", pureUserId);
		get(params, callback);
	}

	/**
	 * 根据手机号查询报名状态
	 *
	 * @param huodongId
	 * @param phoneNumber
	 * @param callback
	 */
	public static void getApplyStatusByActivityIdAndPhone(int huodongId, String phoneNumber, CommonCallback<String> callback) {
		ReqParams params = getReqParams("getApplyStatusByActivityIdAndPhone");
		params.addQueryStringParameter("activityId", huodongId);
		params.addQueryStringParameter("phone", phoneNumber);
		get(params, callback);
	}

	/**
	 * 获取活动报名默认模板值
	 *
	 * @param huodongId
	 * @param callback
	 */
	public static void getApplyMemberModelByActivityId(int huodongId, CommonCallback<String> callback) {
		ReqParams params = getReqParams("getApplyMemberModelByActivityId");
		params.addQueryStringParameter("activityId", huodongId);
		get(params, callback);
	}

	/**
	 * 获取活动模板
	 *
	 * @param huodongId
	 * @param callback
	 */
	public static void getApplyFormModelByActivityId(int huodongId, CommonCallback<String> callback) {
		ReqParams params = getReqParams("getApplyFormModelByActivityId");
		params.addQueryStringParameter("activityId", huodongId);
		get(params, callback);
	}

	/**
	 * 获取活动参与列表
	 *
	 * @param huodongId
	 * @param sortType
	 *            : 1 最新报名 , 2 热门报名
	 * @param title
	 *            标题搜索 (可以为null)
	 * @param pageNo
	 *            : 当前页数
	 * @param pageSize
	 *            : 每页数量
	 * @param callback
	 */
	public static void getHuodongJoinListData(String pureUserId, int huodongId, int sortType,String title, int pageNo, int pageSize,
											  CommonCallback<String> callback) {
		ReqParams params = getReqParams("listApplyFormByActivityId");
		params.addQueryStringParameter("activityId", huodongId);
		params.addQueryStringParameter("sortType", sortType);
		// formTitle is sent only for a non-empty title; null and "" both leave it out.
		if (!TextUtils.isEmpty(title)) {
			params.addQueryStringParameter("formTitle", title);
		}
		params.addQueryStringParameter("pageNo", pageNo);
		params.addQueryStringParameter("pageSize", pageSize);
		// memberId is the String argument as given, not a value read from the User singleton.
		params.addQueryStringParameter("memberId", pureUserId);
		get(params, callback);
	}

	/**
	 * 报名
	 *
	 * @param huodongId
	 * @param name
	 * @param phone
	 * @param email
	 * @param callback
	 */
	public static void sendHuodongSignupData(int huodongId, String name, String phone, String code, String email, String memberId, String formValue,
											 CommonCallback<String> callback) {
		ReqParams params = getReqParams("addApplyMember");
		// Sent with post, so every field is a body parameter and the authToken is computed from
		// and added to the body. huodongId is turned into text before it is added.
		params.addBodyParameter("activityId", huodongId + "");
		params.addBodyParameter("name", name);
		params.addBodyParameter("phone", phone);
		params.addBodyParameter("validCode", code);
		params.addBodyParameter("email", email);
		params.addBodyParameter("memberId", memberId);
		params.addBodyParameter("valueList", formValue);
		post(params, callback);
	}

	/**
	 * 报名第二种
	 *
	 * @return
	 */
	public static Callback.Cancelable sendToJoinDataPost(String memberId, String activityId, String title, String profile, String valueList, CommonCallback<String> callback) {
		ReqParams params = getReqParams("addApplyForm");
		params.addBodyParameter("memberId", memberId);
		params.addBodyParameter("activityId", activityId);
		params.addBodyParameter("title", title);
		// profile is optional and is left out of the body when null or empty; every other field is
		// always sent.
		if (!TextUtils.isEmpty(profile)) {
			params.addBodyParameter("profile", profile);
		}
		params.addBodyParameter("valueList", valueList);
		return post(params, callback);
	}

	/**
	 * 获取报名作品详情
	 *
	 * @param workId
	 * @param callback
	 */
	public static Callback.Cancelable getApplyFormDetail(int workId, final CommonCallback<String> callback) {
		ReqParams params = getReqParams("getApplyFormDetail");
		// workId is turned into text here, which gives the same value the Object overload would
		// produce.
		params.addQueryStringParameter("applyFormId", workId + "");
		return get(params, callback);
	}

	public static Callback.Cancelable topApplyForm(int workId, int userId, final CommonCallback<String> callback) {
		ReqParams params = getReqParams("topApplyForm");
		params.addQueryStringParameter("applyFormId", workId + "");
		params.addQueryStringParameter("memberId", userId + "");
		return get(params, callback);
	}

	protected static void setNodeCode(ReqParams reqParams) {
		// Reads the node saved in ConfigKeep. When no node is stored, nodeCode is left out rather
		// than sent empty.
		Node node = ConfigKeep.getNode();
		if (node != null) {
			reqParams.addQueryStringParameter("nodeCode", node.getNodeCode());
		}
	}

	protected static void setUserInfo(ReqParams reqParams) {
		// Unlike setUserInfoId, there is no null or login check, so memberId is added even for a
		// user who is not logged in.
		reqParams.addQueryStringParameter("memberId", User.getInstance().getUserId());
	}

	protected static void setUserInfoId(ReqParams reqParams) {
		User user = User.getInstance();
		// memberId is added only when a User instance exists and is logged in; otherwise the
		// request goes out without it.
		if (user != null && user.isLogined()) {
			reqParams.addQueryStringParameter("memberId", user.getUserId());
		}
	}

	protected static void setUserId(ReqParams reqParams) {
		User user = User.getInstance();
		// Same login check as setUserInfoId but under the key "userId", which the self-media
		// methods use.
		if (user != null && user.isLogined()) {
			reqParams.addQueryStringParameter("userId", user.getUserId());
		}
	}

	protected static void setUserNickName(ReqParams reqParams) {
		// Adds the current username as commentUserNick with no login check.
		reqParams.addQueryStringParameter("commentUserNick", User.getInstance().getUsername());
	}

	private static void setPageParams(ReqParams reqParams, Page page) {
		// The page must not be null: page.getPageNo() would throw NullPointerException before any
		// request is built.
		reqParams.addQueryStringParameter("pageNo", page.getPageNo());
		reqParams.addQueryStringParameter("pageSize", page.getPageSize());
	}

	private static void setPageOneParams(ReqParams reqParams, PageOne pageOne) {
		// A PageOne is passed on as a Page, so search paging uses the same pageNo and pageSize
		// keys.
		setPageParams(reqParams, pageOne);
	}

	public static void memberLogin(String credentials, String password, final CommonCallback<String> callback) {
		// The login identifier goes out under the key mobilephone, with nodeCode taken from the
		// stored node.
		ReqParams reqParams = getReqParams("memberLogin");
		reqParams.addQueryStringParameter("mobilephone", credentials);
		reqParams.addQueryStringParameter("password", password);
		setNodeCode(reqParams);
		get(reqParams, callback);
	}

	public static Callback.Cancelable thirdPlatformLogin(String openid, String nickname, String headerimg, int gender, String nodeCode, ThirdPlatform.PlatformType platformFlag,
													   final CommonCallback<String> callback) {
		// POST, so all fields are body parameters covered by the token. nodeCode comes from the
		// argument rather than setNodeCode, and platformFlag is the enum's value().
		ReqParams reqParams = getReqParams("thirdPlatformLogin");
		reqParams.addBodyParameter("openid", openid);
		reqParams.addBodyParameter("nickname", nickname);
		reqParams.addBodyParameter("headerimg", headerimg);
		reqParams.addBodyParameter("gender", gender);
		reqParams.addBodyParameter("nodeCode", nodeCode);
		reqParams.addBodyParameter("platformFlag", platformFlag.value());
		return post(reqParams, callback);
	}

	public static Callback.Cancelable boundMobilephone(String mobilephone, String openid, String nodeCode, boolean existOrNot, String authCode,
													   String password, int platformFlag, final CommonCallback<String> callback) {
		ReqParams reqParams = getReqParams("boundMobilephone");
		reqParams.addBodyParameter("mobilephone", mobilephone);
		reqParams.addBodyParameter("openid", openid);
		reqParams.addBodyParameter("nodeCode", nodeCode);
		// The boolean is sent as 1 or 0; the password further down is added only when non-empty.
		reqParams.addBodyParameter("existOrNot", existOrNot ? 1 : 0);
		reqParams.addBodyParameter("authCode", authCode);
		reqParams.addBodyParameter("platformFlag", platformFlag);
		if(!TextUtils.isEmpty(password)){
			reqParams.addBodyParameter("password", password);
		}
		return post(reqParams, callback);
	}

	public static Callback.Cancelable boundOrRemoveBoundOpenid(int userId, String openid, String nickName, int platformFlag, int bindType, final CommonCallback<String> callback) {
		ReqParams reqParams = getReqParams("boundOrRemoveBoundOpenid");
		reqParams.addBodyParameter("memberId", userId);
		reqParams.addBodyParameter("openid", openid);
		reqParams.addBodyParameter("nickName", nickName);
		reqParams.addBodyParameter("platformFlag", platformFlag);
		// bindType is sent under the key boundType; the memberId is the explicit userId argument.
		reqParams.addBodyParameter("boundType", bindType);
		return post(reqParams, callback);
	}

	public static void memberRegister(String mobilePhone, String password, String nodeCode, String authCode,
									  String inviterInvitationCode, final CommonCallback<String> callback) {
		ReqParams reqParams = getReqParams("memberRegister");
		reqParams.addQueryStringParameter("mobilePhone", mobilePhone);
		reqParams.addQueryStringParameter("password", password);
		reqParams.addQueryStringParameter("authCode", authCode);
		reqParams.addQueryStringParameter("nodeCode", nodeCode);
		// The invitation code is optional and is left out when null or empty.
		if(!TextUtils.isEmpty(inviterInvitationCode)){
			reqParams.addQueryStringParameter("inviterInvitationCode", inviterInvitationCode);
		}
		reqParams.setEnableDES(true);
		get(reqParams, callback);
	}

	public static void getAuthCode(String mobilPhone, String nodeCode, final CommonCallback<String> callback) {
		ReqParams reqParams = getReqParams("getAuthCode");
		reqParams.addQueryStringParameter("mobilephone", mobilPhone);
		reqParams.addQueryStringParameter("nodeCode", nodeCode);
		reqParams.setEnableDES(true);
		get(reqParams, callback);
	}

	public static void userModifyPwd(String mobilePhone, String newPassword, String authCode, final CommonCallback<String> callback) {
		ReqParams reqParams = getReqParams("updatePassword");
		reqParams.addQueryStringParameter("mobilePhone", mobilePhone);
		reqParams.addQueryStringParameter("newPassword", newPassword);
		reqParams.addQueryStringParameter("authCode", authCode);
		setNodeCode(reqParams);
		get(reqParams, callback);
	}

	public static Callback.Cancelable uploadUserPhoto(File file, String enterpriseCode, String accountType, final CommonCallback<String> callback) {
		ReqParams reqParams = getReqParams("uploadMemberPhoto");
		// Multipart POST carrying the file; the accountType argument is sent as memberId.
		reqParams.addBodyParameter("file", file);
		reqParams.addBodyParameter("enterpriseCode", enterpriseCode);
		reqParams.addBodyParameter("memberId", accountType);
		reqParams.setMultipart(true);
		reqParams.setEnableAuthToken(false);
		return post(reqParams, callback);
	}

	public static Callback.Cancelable getUserAddresses(String accountType, final CommonCallback<String> callback) {
		ReqParams reqParams = getReqParams("listAddress");
		reqParams.addQueryStringParameter("memberId", accountType);
		return get(reqParams, callback);
	}

	public static Callback.Cancelable addUserAddress(String accountType, String name, String phoneNum, String province, String city, String area, String detail,
													 final CommonCallback<String> callback) {
		ReqParams reqParams = getReqParams("addAddress");
		reqParams.addQueryStringParameter("memberId", accountType);
		// name goes out under the key nice and area under county; editUserAddress uses the same
		// mapping.
		reqParams.addQueryStringParameter("nice", name);
		reqParams.addQueryStringParameter("phone", phoneNum);
		reqParams.addQueryStringParameter("province", province);
		reqParams.addQueryStringParameter("city", city);
		reqParams.addQueryStringParameter("county", area);
		reqParams.addQueryStringParameter("address", detail);
		return get(reqParams, callback);
	}

	public static Callback.Cancelable editUserAddress(String accountType, String addrId, String name, String phoneNum, String province, String city, String area,
													  String detail, final CommonCallback<String> callback) {
		ReqParams reqParams = getReqParams("updateAddress");
		reqParams.addQueryStringParameter("memberId", accountType);
		// Same field mapping as addUserAddress, plus the addressId of the entry to change.
		reqParams.addQueryStringParameter("addressId", addrId);
		reqParams.addQueryStringParameter("nice", name);
		reqParams.addQueryStringParameter("phone", phoneNum);
		reqParams.addQueryStringParameter("province", province);
		reqParams.addQueryStringParameter("city", city);
		reqParams.addQueryStringParameter("county", area);
		reqParams.addQueryStringParameter("address", detail);
		return get(reqParams, callback);
	}

	public static Callback.Cancelable deleteUserAddress(String addrId, CommonCallback<String> callback) {
		ReqParams reqParams = getReqParams("deleteAddress");
		reqParams.addQueryStringParameter("addressId", addrId);
		return get(reqParams, callback);
	}

	public static Callback.Cancelable setupDefaultAddress(String isDefault, String addressId, CommonCallback<String> callback) {
		ReqParams reqParams = getReqParams("updateDefaultAddress");
		// isDefault is sent as status, as the text passed in.
		reqParams.addQueryStringParameter("status", isDefault);
		reqParams.addQueryStringParameter("addressId", addressId);
		return get(reqParams, callback);
	}

	public static Callback.Cancelable completeUserInfo(String pureUserId, String mobilePone, String password, String username, String gender,
													   String headimg, String email, String provinceCode, String cityCode, String countyCode,
													   CommonCallback<String> callback) {
		// Key mapping: username goes out as nickName, gender as sex and headimg as resourceId;
		// nodeCode comes from the stored node.
		ReqParams reqParams = getReqParams("updateRegister");
		reqParams.addQueryStringParameter("memberId", pureUserId);
		reqParams.addQueryStringParameter("mobilephone", mobilePone);
		reqParams.addQueryStringParameter("password", password);
		reqParams.addQueryStringParameter("nickName", username);
		reqParams.addQueryStringParameter("sex", gender);
		reqParams.addQueryStringParameter("resourceId", headimg);
		reqParams.addQueryStringParameter("email", email);
		reqParams.addQueryStringParameter("province", provinceCode);
		reqParams.addQueryStringParameter("city", cityCode);
		reqParams.addQueryStringParameter("county", countyCode);
		setNodeCode(reqParams);
		return get(reqParams, callback);
	}

	public static Callback.Cancelable bindUserPhone(String mobilePhone, String authCode, CommonCallback<String> callback) {
		// Calls the checkAuthCode endpoint with the phone and code; nothing else is attached.
		ReqParams reqParams = getReqParams("checkAuthCode");
		reqParams.addQueryStringParameter("mobilePhone", mobilePhone);
		reqParams.addQueryStringParameter("authCode", authCode);
		return get(reqParams, callback);
	}

	public static Callback.Cancelable userBookin(String memberId, CommonCallback<String> callback) {
		// The sign-in request goes to the endpoint named sign with only memberId.
		ReqParams reqParams = getReqParams("sign");
		reqParams.addQueryStringParameter("memberId", memberId);
		return get(reqParams, callback);
	}

	public static Callback.Cancelable getUserBookinInfo(String memberId, String date, CommonCallback<String> callback) {
		// Same endpoint and keys as getUserBookinData, but this version returns the Cancelable.
		ReqParams reqParams = getReqParams("getSigntime");
		reqParams.addQueryStringParameter("memberId", memberId);
		reqParams.addQueryStringParameter("month", date);
		return get(reqParams, callback);
	}

	public static Callback.Cancelable uploadResourcePicFile(File file, String enterpriseCode, final Callback.ProgressCallback<String> callback) {
		// Multipart POST with auto-resume and a 90 000 ms connect timeout in place of TIMEOUT.
		// Because the callback is a progress callback, ProxyCallBack forwards onWaiting, onStarted
		// and onLoading to it.
		ReqParams reqParams = getReqParams("uploadResource");
		reqParams.addBodyParameter("file", file);
		reqParams.addBodyParameter("enterpriseCode", enterpriseCode);
		reqParams.setMultipart(true);
		reqParams.setAutoResume(true);
		reqParams.setConnectTimeout(90 * 1000);
		reqParams.setEnableAuthToken(false);
		return post(reqParams, callback);
	}

	public static Callback.Cancelable uploadResourceVideoFile(File file, int resourceType, String enterpriseCode, final Callback.ProgressCallback<String> callback) {
		// Same as the picture upload plus a type field, with a 120 000 ms connect timeout.
		ReqParams reqParams = getReqParams("uploadResource");
		reqParams.addBodyParameter("file", file);
		reqParams.addBodyParameter("type", resourceType);
		reqParams.addBodyParameter("enterpriseCode", enterpriseCode);
		reqParams.setMultipart(true);
		reqParams.setAutoResume(true);
		reqParams.setConnectTimeout(120 * 1000);
		reqParams.setEnableAuthToken(false);
		return post(reqParams, callback);
	}

	public static Callback.Cancelable isMobilePhoneExist(String mobilePhone, CommonCallback<String> callback) {
		// Asks the mobilePhoneExist endpoint about the number, with nodeCode from the stored node.
		ReqParams reqParams = getReqParams("mobilePhoneExist");
		reqParams.addQueryStringParameter("mobilePhone", mobilePhone);
		setNodeCode(reqParams);
		return get(reqParams, callback);
	}

	public static Callback.Cancelable updatePicReportData(String picIds) {
		// Returns null without sending anything when either picIds or the stored node code is
		// empty.
		final String uniqueCode = ConfigKeep.getNodeCode();
		if(TextUtils.isEmpty(picIds) || TextUtils.isEmpty(uniqueCode)){
			return null;
		}
		ReqParams reqParams = getReqParams("updatePicReportData");
		reqParams.addQueryStringParameter("uniqueCode", uniqueCode);
		reqParams.addQueryStringParameter("picIds", picIds);
		// Sent with a null callback, so ProxyCallBack only logs the outcome; its onSuccess still
		// runs reportPics on this response as on any other.
		return get(reqParams, null);
	}

	/**
	 * 播放量统计
	 * @param contentId
	 * @param type
	 * @return
     */
	public static Callback.Cancelable addPlayDataByContent(int contentId, int type) {
		ReqParams reqParams = getReqParams("addPlayDataByContent");
		reqParams.addQueryStringParameter("contentId", contentId);
		reqParams.addQueryStringParameter("contentType", type);
		// Also sent with a null callback, so nothing is reported back to the caller. type goes out
		// as contentType.
		return get(reqParams, null);
	}

	/**
	 * 打开客户端 加积分
	 * @param memberId
	 * @param callback
	 * @return
     */
	public static Callback.Cancelable addScoreByOpenClient(int memberId, CommonCallback<String> callback) {
		ReqParams reqParams = getReqParams("addScoreByOpenClient");
		// The result of get is returned unchanged, so the caller can cancel the request.
		reqParams.addQueryStringParameter("memberId", memberId);
		Callback.Cancelable post = get(reqParams, callback);
		return post;
	}

	/**
	 * 分享积分
	 * @param userId
	 * @param contentId
	 * @param nickname
	 * @param contentType
     * @param callback
     * @return
     */
	public static Callback.Cancelable addScoreByshareContent(int userId, int contentId,String nickname ,int contentType, CommonCallback<String> callback) {
		ReqParams reqParams = getReqParams("addScoreByshareContent");
		reqParams.addQueryStringParameter("memberId", userId);
		reqParams.addQueryStringParameter("contentId", contentId);
		// nickname is sent under the key contentName.
		reqParams.addQueryStringParameter("contentName", nickname);
		reqParams.addQueryStringParameter("contentType", contentType);
		return get(reqParams, callback);
	}

	/**
	 * 邀请好友
	 */
	public static void inviteFriends(int userId, CommonCallback<String> callback) throws Throwable {
		ReqParams reqParams = getReqParams("inviteFriends");
		reqParams.addQueryStringParameter("memberId", userId);
		get(reqParams, callback);
	}

	/**
	 * 抽奖详情
	 *
	 * @param drawId 抽奖id
	 */
	public static void findOneDrawRaffleById(int drawId, int columnId, final CommonCallback<String> callback) throws Throwable {
		ReqParams reqParams = getReqParams("findOneDrawRaffleById");
		// cId only when columnId is non-zero, and memberId only for a logged-in user.
		reqParams.addQueryStringParameter("id", drawId);
		if (columnId != 0) {
			reqParams.addQueryStringParameter("cId", columnId);
		}
		setUserInfoId(reqParams);
		get(reqParams, callback);
	}

	/**
	 * 抽奖列表
	 *
	 * @param pager 分页数据
	 */
	public static void listDrawRaffle(Page pager, CommonCallback<String> callback) throws Throwable {
		ReqParams reqParams = getReqParams("listDrawRaffle");
		setNodeCode(reqParams);
		setPageParams(reqParams, pager);
		get(reqParams, callback);
	}

	/**
	 * 我的礼物
	 *
	 * @param pureUserId 当前登录用户Id
	 * @param page       分页数据
	 */
	public static void listAwardLogsByMemberId(int pureUserId, Page page, CommonCallback<String> callback) throws Throwable {
		ReqParams reqParams = getReqParams("listAwardLogsByMemberId");
		reqParams.addQueryStringParameter("memberId", pureUserId);
		setPageParams(reqParams, page);
		get(reqParams, callback);
	}


	/**
	 * 获取抽奖机会
	 *
	 * @param drawRaffle
	 *            //抽奖ID
	 * @param pureUserId
	 *            //当前登录用户ID
	 * @param freeFlag
	 *            //0-非免费, 1-免费
	 */
	public static void getDrawRaffleTimes(int drawRaffle, int pureUserId, int freeFlag, CommonCallback<String> callback) throws Throwable {
		ReqParams reqParams = getReqParams("getDrawRaffleTimes");
		// freeFlag is passed through as given alongside the draw and member ids.
		reqParams.addQueryStringParameter("drawRaffleId", drawRaffle);
		reqParams.addQueryStringParameter("memberId", pureUserId);
		reqParams.addQueryStringParameter("freeFlag", freeFlag);
		get(reqParams, callback);
	}

	/**
	 * 抽奖
	 *
	 * @param count    // 购买抽奖次数,当freeFlag=0时才能使用
	 * @param columnId // 抽奖id
	 * @param pureUserId
	 * @param freeFlag //0:正常抽奖 1:免费抽奖
	 */
	public static void doDrawRaffle(int count, int columnId, int pureUserId, int freeFlag, CommonCallback<String> callback) throws Throwable {
		ReqParams reqParams = getReqParams("doDrawRaffle");
		// columnId is the draw id and goes out as drawRaffleId; count goes out as surplusTimes.
		reqParams.addQueryStringParameter("drawRaffleId", columnId);
		reqParams.addQueryStringParameter("memberId", pureUserId);
		reqParams.addQueryStringParameter("surplusTimes", count);
		reqParams.addQueryStringParameter("freeFlag", freeFlag);
		get(reqParams, callback);
	}

	/**
	 * 根据抽奖ID查询所有奖项
	 *
	 * @param columnId
	 *            //抽奖ID
	 */
	public static void listAwardByDrawRaffleId(int columnId, CommonCallback<String> callback) throws Throwable {
		ReqParams reqParams = getReqParams("listAwardByDrawRaffleId");
		// columnId is sent as drawRaffleId.
		reqParams.addQueryStringParameter("drawRaffleId", columnId);
		get(reqParams, callback);
	}

	/**
	 * 获取指定主播信息
	 *
	 * @param guestId
	 * @param callback
	 * @throws Throwable
	 */
	public static void getGuestInfoByGuestid(int guestId, CommonCallback<String> callback) throws Throwable {
		ReqParams reqParams = getReqParams("getGuestInfoByGuestid");
		// Only guestId is sent; no member or node information is attached.
		reqParams.addQueryStringParameter("guestId", guestId);
		get(reqParams, callback);
	}

	/**
	 * 获取点评列表
	 *
	 * @param liveId ：直播室ID
	 * @param order  ：排序 0(最新评论),1(热门评论)
	 * @param page   ：分页
	 */
	public static void listGuestReviewByLiveroomid(int liveId, int order, Page page, CommonCallback<String> callback) throws Throwable {
		ReqParams reqParams = getReqParams("listGuestReviewByLiveroomid");
		// liveId goes out under the lowercase key liveroomid and order as orderType.
		reqParams.addQueryStringParameter("liveroomid", liveId);
		reqParams.addQueryStringParameter("orderType", order);
		setPageParams(reqParams, page);
		get(reqParams, callback);
	}

	/**
	 * 查询直播室详情
	 *
	 * @param liveroomId : 直播室ID columnId:栏目ID,为0时表示没有从栏目跳转过来
	 */
	public static void getLiveroomInfo(int liveroomId, int columnId, CommonCallback<String> callback) throws Throwable {
		ReqParams reqParams = getReqParams("getLiveroomInfo");
		reqParams.addQueryStringParameter("liveroomId", liveroomId);
		// cId only when columnId is non-zero, then memberId for a logged-in user.
		if (columnId != 0) {
			reqParams.addQueryStringParameter("cId", columnId);
		}
		setUserInfoId(reqParams);
		get(reqParams, callback);
	}

	/**
	 * 直播室列表 pager:分页对象 nodeCode:圈子编码
	 */
	public static void listLiveroom(int flag, Page pager, CommonCallback<String> callback) throws Throwable {
		ReqParams reqParams = getReqParams("listLiveroom");
		// flag is sent as publishFlag, with nodeCode and paging added after it.
		reqParams.addQueryStringParameter("publishFlag", flag);
		setNodeCode(reqParams);
		setPageParams(reqParams, pager);
		get(reqParams, callback);
	}

	/**
	 * 标签筛选直播室列表
	 *
	 * @param page 分页对象 tags 主播TAGS
	 */
	public static void listLiveroomsByTags(int flag, Page page, String tags, CommonCallback<String> callback) throws Throwable {
		ReqParams reqParams = getReqParams("listLiveroomsByTags");
		reqParams.addQueryStringParameter("publishFlag", flag);
		// tags is sent as given, with the same publishFlag, node and paging parameters as
		// listLiveroom.
		reqParams.addQueryStringParameter("tags", tags);
		setNodeCode(reqParams);
		setPageParams(reqParams, page);
		get(reqParams, callback);
	}

	/**
	 * 主播的标签查询
	 *
	 * @throws Throwable
	 */
	public static void listLiveroomTags(CommonCallback<String> callback) throws Throwable {
		ReqParams reqParams = getReqParams("listLiveroomTags");
		setNodeCode(reqParams);
		get(reqParams, callback);
	}

	/**
	 * 获取直播室打赏记录
	 *
	 * @param liveroomId : 直播ID
	 */
	public static void getRewardLogByliveroomId(int liveroomId, CommonCallback<String> callback) {
		ReqParams params = getReqParams("getRewardLogByliveroomId");
		// liveroomId is the only parameter.
		params.addQueryStringParameter("liveroomId", liveroomId);
		get(params, callback);
	}

	protected static void setUserInfo1(ReqParams reqParams) {
		// Adds both memberId and memberNickname for a logged-in user, and neither otherwise.
		User user = User.getInstance();
		if (user != null && user.isLogined()) {
			reqParams.addQueryStringParameter("memberId", user.getUserId());
			reqParams.addQueryStringParameter("memberNickname", user.getUsername());
		}
	}

	/**
	 * 购买鲜花流水(去支付)
	 *
	 * @param liveroomId : 直播室ID flower :鲜花参数(json格式) chargeType: 充值类型
	 *                   1:用户充值 2:用户提现 number: 鲜花数量 payType: 支付类型(1 支付宝 2 微信 ) *
	 */
	public static void addFlowersLog(int liveroomId, String flower, int chargeType, int number, String payType, CommonCallback<String> callback) {
		// Built with getPayReqParams. Member fields are added only for a logged-in user, and
		// payType only when non-empty.
		ReqParams reqParams = getPayReqParams("addFlowersLog");
		reqParams.addQueryStringParameter("liveroomId", liveroomId);// 直播Id
		setUserInfo1(reqParams);
		reqParams.addQueryStringParameter("flowerJson", flower);
		reqParams.addQueryStringParameter("chargeType", chargeType);// 充值类型1:用户充值 2:用户提现
		reqParams.addQueryStringParameter("number", number);
		if (!TextUtils.isEmpty(payType)) {
			reqParams.addQueryStringParameter("payType", payType);
		}
		reqParams.addQueryStringParameter("terminalType", 1);// 终端类型 1：app 2：pc
		setNodeCode(reqParams);
		get(reqParams, callback);
	}

	/**
	 * 赠送流水(去支付)
	 *
	 * @param liveroomId : 直播室ID title :流水标题 amount :保留两位小数 payType: 支付类型(1 支付宝 2 微信 )
	 *                   *
	 */
	public static void addDonationLog(int liveroomId, String title, String amount, String payType, CommonCallback<String> callback) {
		// amount is passed through as text exactly as given, so any formatting is up to the
		// caller.
		ReqParams reqParams = getPayReqParams("addDonationLog");
		reqParams.addQueryStringParameter("liveroomId", liveroomId);// 直播Id
		setUserInfo1(reqParams);
		reqParams.addQueryStringParameter("title", title);
		reqParams.addQueryStringParameter("amount", amount);
		if (!TextUtils.isEmpty(payType)) {
			reqParams.addQueryStringParameter("payType", payType);
		}
		reqParams.addQueryStringParameter("terminalType", 1);// 终端类型 1：app 2：pc
		setNodeCode(reqParams);
		get(reqParams, callback);
	}

	/**
	 * 鲜花打赏列表(去支付)
	 *
	 * @param liveroomId : 直播室ID *
	 */
	public static void listFlowersLog(int liveroomId, Page page, CommonCallback<String> callback) {
		// liveroomId plus paging; no member or node parameters.
		ReqParams reqParams = getReqParams("listFlowersLog");
		reqParams.addQueryStringParameter("liveroomId", liveroomId);// 直播Id
		setPageParams(reqParams, page);
		get(reqParams, callback);
	}

	/**
	 * 赠送流水列表(去支付)
	 *
	 * @param liveroomId : 直播室ID pager:分页对象 *
	 */
	public static void listDonationLog(int liveroomId, Page pager, CommonCallback<String> callback) {
		// Same shape as listFlowersLog, sent to the donation log endpoint.
		ReqParams reqParams = getReqParams("listDonationLog");
		reqParams.addQueryStringParameter("liveroomId", liveroomId);// 直播Id
		setPageParams(reqParams, pager);
		get(reqParams, callback);
	}
	
	/**
	 * 演讲者-点赞
	 *
	 * @param speechId :演讲者ID
	 *                 *
	 */
	public static void topGuestSpeech(int speechId, CommonCallback<String> callback) {
		// int overload of topGuestSpeech(String); both send speechId to the same endpoint.
		ReqParams reqParams = getReqParams("topGuestSpeech");
		reqParams.addQueryStringParameter("speechId", speechId);
		get(reqParams, callback);
	}

	/**
	 * 报名信息点赞（批量结口）：
	 *
	 * @param applyFormIds 多个报名表ID
	 * @param activityId   活动 ID
	 */
	public static void multiselectTopApplyForm(String applyFormIds, int activityId, final CommonCallback<String> callback) {
		ReqParams params = getReqParams("multiselectTopApplyForm");
		// applyFormIds is sent as one string as given; memberId is added only for a logged-in
		// user.
		params.addQueryStringParameter("activityId", activityId);
		params.addQueryStringParameter("applyFormIds", applyFormIds);
		setUserInfoId(params);
		get(params, callback);
	}

	/**
	 * 专题分类列表
	 *
	 * @param specialId 专题ID
	 * @param pager
	 * @param callback
     */
	public static void listSpecialContentsByContentClassifyId(int specialId, Page pager, CommonCallback<String> callback) {
		ReqParams reqParams = getReqParams("listSpecialContentsByContentClassifyId");
		reqParams.addQueryStringParameter("contentClassifyId", specialId);
		// The page number goes out under the key currentPage rather than the pageNo used by
		// setPageParams.
		reqParams.addQueryStringParameter("currentPage", pager.getPageNo());
		reqParams.addQueryStringParameter("pageSize", pager.getPageSize());
		get(reqParams, callback);
	}

	/**
	 * 热评列表
	 *
	 * @param commentIds 热评Ids
	 * @param callback
	 */
	public static void listCommentByCommentIds(String commentIds, final CommonCallback<String> callback) {
		ReqParams reqParams = getReqParams("listCommentByCommentIds");
		// commentIds is sent as one string as given.
		reqParams.addQueryStringParameter("commentIds", commentIds);
		get(reqParams, callback);
	}

	public static void getDetailPageTemplate(int columnId2Page, final CommonCallback<String> callback) {
		ReqParams params = getReqParams("getDetailPageTemplate");
		// columnId2Page is sent as type, and site is fixed at "app" as in getOuterLinkById.
		setNodeCode(params);
		params.addQueryStringParameter("type", columnId2Page);
		params.addQueryStringParameter("site", "app");
		get(params, callback);
	}

	// region 问卷调查相关
	/**
	 * 获取写问卷调查列表
	 *
	 * @param pager    ： pageNo(当前页) pageSize(每页数量)
	 * @param callback :
	 */
	public static void listQuestionnaireByCode(Page pager, CommonCallback<String> callback) {
		ReqParams reqParams = getReqParams("listQuestionnaireByCode");
		// publishFlag is passed as the String "1", which gives the same text as the int 1 used
		// elsewhere.
		reqParams.addQueryStringParameter("publishFlag", "1");
		setPageParams(reqParams, pager);
		setNodeCode(reqParams);
		get(reqParams, callback);
	}

	/**
	 * 获取调查问卷明细
	 *
	 * @param questionnaireId : 问卷调查ID
	 */
	public static void getQuestionnaireDetail(int questionnaireId, CommonCallback<String> callback) {
		ReqParams reqParams = getReqParams("getQuestionnaireDetail");
		// questionnaireId plus nodeCode from the stored node.
		reqParams.addQueryStringParameter("questionnaireId", questionnaireId);
		setNodeCode(reqParams);
		get(reqParams, callback);
	}

	/**
	 * 主体列表
	 *
	 * @param questionnaireId : 问卷ID
	 */
	public static void getMainbodyList(int questionnaireId, CommonCallback<String> callback) {
		ReqParams reqParams = getReqParams("getMainbodyList");
		// Same two parameters as getQuestionnaireDetail, sent to the main-body list endpoint.
		reqParams.addQueryStringParameter("questionnaireId", questionnaireId);
		setNodeCode(reqParams);
		get(reqParams, callback);
	}

	/**
	 * 获取调查问卷问题
	 *
	 * @param questionnaireId : 问卷ID
	 */
	public static void getQuestionnaireSubjects(int questionnaireId, CommonCallback<String> callback) {
		ReqParams reqParams = getReqParams("getQuestionnaireSubjects");
		// Same two parameters again, sent to the subjects endpoint.
		reqParams.addQueryStringParameter("questionnaireId", questionnaireId);
		setNodeCode(reqParams);
		get(reqParams, callback);
	}

	/**
	 * 添加问卷问题流水
	 *
	 * @param questionnaireId : 问卷问题ID; memberId: 用户ID; mainbodyId: 主体Id(如果没有传0)
	 *                        subjectValue:问题填写值; memberInfo:个人信息
	 * @param callback        *
	 */
	public static void addQuestionAnswer(int questionnaireId, int memberId, int mainbodyId, String subjectValue, String memberInfo, CommonCallback<String> callback) {
		ReqParams reqParams = getReqParams("addQuestionAnswer");
		reqParams.addQueryStringParameter("questionnaireId", questionnaireId);
		reqParams.addQueryStringParameter("memberId", memberId);
		// A mainbodyId of 0 means none and leaves the key out.
		if (mainbodyId != 0) {
			reqParams.addQueryStringParameter("mainbodyId", mainbodyId);
		}
		reqParams.addQueryStringParameter("subjectValue", subjectValue);
		// memberInfo is left out when it is null, empty or the empty JSON object "{}".
		if (!TextUtils.isEmpty(memberInfo) && !memberInfo.equals("{}")) {
			reqParams.addQueryStringParameter("memberInfo", memberInfo);
		}
		setNodeCode(reqParams);
		get(reqParams, callback);
	}

	/**
	 * 获取问卷问题设定的个人信息
	 *
	 * @param questionnaireId : 问卷问题ID
	 * @param callback        *
	 */
	public static void getCustomMemberFields(int questionnaireId, CommonCallback<String> callback) {
		ReqParams reqParams = getReqParams("getCustomMemberFields");
		// questionnaireId plus nodeCode, as in the other questionnaire reads.
		reqParams.addQueryStringParameter("questionnaireId", questionnaireId);
		setNodeCode(reqParams);
		get(reqParams, callback);
	}
	// endregion 问卷调查相关

	/**
	 * 发现界面第一行轮播列表
	 *
	 * @param callback
	 * @throws Throwable
	 */
	public static void getFoundFocusData(final CommonCallback<String> callback) throws Throwable {
		ReqParams reqParams = getReqParams("getFoundFocusData");
		// publishType is fixed at 1 and nodeCode comes from the stored node.
		reqParams.addQueryStringParameter("publishType", 1);
		setNodeCode(reqParams);
		get(reqParams, callback);
	}

	/**
	 * 获取新浪微博用户信息
	 *
	 * @param access_token
	 * @param uid
	 * @param callback
     */
	public static void getWeiBoUserInfo(String access_token, String uid, CommonCallback<String> callback) {
		// Uses an absolute Weibo API URL instead of getReqParams, so the base URL, zero-retry and
		// TIMEOUT settings are not applied. It still goes through get and therefore through
		// ProxyCallBack.
		ReqParams reqParams = new ReqParams("https://api.weibo.com/2/users/show.json");
		reqParams.addQueryStringParameter("access_token", access_token);
		reqParams.addQueryStringParameter("uid", uid);
		get(reqParams, callback);
	}

	/**
	 * 音频详情
	 * @param contentId
	 * @param columnId
	 * @param fromColumn
	 * @param callback
	 * @throws Throwable
	 */
	public static void getAudionContentById(int contentId, int columnId, boolean fromColumn, final CommonCallback<String> callback) throws Throwable {
		ReqParams reqParams = getReqParams("getAudionContentById");
		reqParams.addQueryStringParameter("contentId", contentId);
		// cId is added before fromFlag here, unlike the other detail methods. Order does not
		// change the token because AuthToken sorts the keys.
		if (fromColumn) {
			if(columnId!=0){
				reqParams.addQueryStringParameter("cId", columnId);
			}
		}
		reqParams.addQueryStringParameter("fromFlag", fromColumn ? 1 : 0);
		setUserInfoId(reqParams);
		get(reqParams, callback);
	}

	/**
	 * 上传推送设备 token
	 * @param deviceIdentify
	 * @param callback
     */
	public static void addDeviceToken(String deviceIdentify , final CommonCallback<String> callback) throws Throwable {
		ReqParams reqParams = getReqParams("addDeviceToken");
		// The device identifier is sent under the key token, with nodeCode from the stored node.
		reqParams.addQueryStringParameter("token", deviceIdentify);
		setNodeCode(reqParams);
		get(reqParams, callback);
	}

	/**
	 * 贴心物业功能
	 * @param type 物业类型
     * @return
     */
	public static Callback.Cancelable getIntentUrl(int type, CommonCallback<String> callback) {
		// Types 1 to 18 each select a fixed JSON file on an external host instead of the client
		// base URL.
		ReqParams params = null;
		if (type == 1){
			params = new ReqParams("http://www.lifeservice.example/zzxgd/share/json/maifang.json");
		}else if (type == 2){
			params = new ReqParams("http://www.lifeservice.example/zzxgd/share/json/zufang.json");
		}else if (type == 3){
			params = new ReqParams("http://www.lifeservice.example/zzxgd/share/json/zhaopin.json");
		}else if (type == 4){
			params = new ReqParams("http://www.lifeservice.example/zzxgd/share/json/gongjijin.json");
		}else if (type == 5){
			params = new ReqParams("http://www.lifeservice.example/zzxgd/share/json/shebaochaxun.json");
		}else if (type == 6){
			params = new ReqParams("http://www.lifeservice.example/zzxgd/share/json/shangquan.json");
		}else if (type == 7){
			params = new ReqParams("http://www.lifeservice.example/zzxgd/share/json/yingxun.json");
		}else if (type == 8){
			params = new ReqParams("http://www.lifeservice.example/zzxgd/share/json/ershouche.json");
		}else if (type == 9){
			params = new ReqParams("http://www.lifeservice.example/zzxgd/share/json/changtuqiche.json");
		}else if (type == 10){
			params = new ReqParams("http://www.lifeservice.example/zzxgd/share/json/ditu.json");
		}else if (type == 11){
			params = new ReqParams("http://www.lifeservice.example/zzxgd/share/json/huoche.json");
		}else if (type == 12){
			params = new ReqParams("http://www.lifeservice.example/zzxgd/share/json/weizhangchaxun.json");
		}else if (type == 13){
			params = new ReqParams("http://www.lifeservice.example/zzxgd/share/json/jiazheng.json");
		}else if (type == 14){
			params = new ReqParams("http://www.lifeservice.example/zzxgd/share/json/kuaidi.json");
		}else if (type == 15){
			params = new ReqParams("http://www.lifeservice.example/zzxgd/share/json/caipiao.json");
		}else if (type == 16){
			params = new ReqParams("http://www.lifeservice.example/zzxgd/share/json/kongqi.json");
		}else if (type == 17){
			params = new ReqParams("http://www.lifeservice.example/zzxgd/share/json/hangban.json");
		}else if (type == 18){
			params = new ReqParams("http://www.lifeservice.example/zzxgd/share/json/youjia.json");
		}
		// These settings are made here because getReqParams is not used: cache max age 1, no
		// retries and the TIMEOUT connect timeout.
		params.setCacheMaxAge(1L);
		params.setMaxRetryCount(0);
		params.setConnectTimeout(TIMEOUT);
		return get(params,callback);
	}

	/**
	 * 获取精华频道
	 *
	 * @param nodeCode 精华频道编码（圈子）
	 * @param callback *
	 */
	public static Callback.Cancelable getEssenceChannel(int nodeCode, CommonCallback<String> callback) {
		ReqParams reqParams = getReqParams("getEssenceChannel");
		// The int argument named nodeCode is sent as type, while the nodeCode key itself comes
		// from the stored node.
		setNodeCode(reqParams);
		reqParams.addQueryStringParameter("type", nodeCode);
		return get(reqParams, callback);
	}

	/**
	 * 获取保存的精华频道
	 *
	 * @param saveId 精华频道保存 ID
	 * @param callback *
	 */
	public static Callback.Cancelable getColumnByColumnId(int saveId, CommonCallback<String> callback) {
		ReqParams reqParams = getReqParams("getColumnByColumnId");
		setNodeCode(reqParams);
		// saveId is sent as columnId, with nodeCode from the stored node.
		reqParams.addQueryStringParameter("columnId", saveId);
		return get(reqParams, callback);
	}

	/**
	 * 获取精华频道下的某个栏目的内容
	 *
	 * @param channelId 精华频道 ID
	 * @param columnId 精华频道保存 ID
	 * @param callback *
	 */
	public static void listContentByEssenceChannel(int channelId, int columnId, boolean fromColumn, CommonCallback<String> callback) {
		ReqParams reqParams = getReqParams("listContentByEssenceChannel");
		// channelId goes out as contentId, and the fromFlag and cId rules match the content detail
		// methods; no memberId is added.
		reqParams.addQueryStringParameter("contentId", channelId);
		reqParams.addQueryStringParameter("fromFlag", fromColumn ? 1 : 0);
		if (fromColumn) {
			if (columnId != 0) {
				reqParams.addQueryStringParameter("cId", columnId);
			}
		}
		get(reqParams, callback);
	}

	/**
	 * 获取用户订阅的政务号
	 *
	 * @param memberId 用户 id *
	 */
	public static void getMyGovernment(int memberId, CommonCallback<String> callback) {
		ReqParams reqParams = getReqParams("getMySubscribeSelfMedia");
		// Calls the same endpoint as getMySubscribeSelfMedia but sends the given memberId as
		// userId, with no login check.
		reqParams.addQueryStringParameter("userId", memberId);
		setNodeCode(reqParams);
		get(reqParams, callback);
	}

	/**
	 * 获取所有政务号
	 *
	 * @param accountType 用户 id *
	 */
	public static void getAllGovernment(int accountType, CommonCallback<String> callback) {
		ReqParams reqParams = getReqParams("getSelfMediaCategoryAndChannelList");
		// The accountType argument is sent as userId.
		reqParams.addQueryStringParameter("userId", accountType);
		setNodeCode(reqParams);
		get(reqParams, callback);
	}

	/**
	 * 政务号列表
	 *
	 * @param savedId
	 * @param callback *
	 */
	public static void getSelfContentCategoryList(int savedId, CommonCallback<String> callback) {
		ReqParams reqParams = getReqParams("getSelfContentCategoryList");
		// savedId is sent as id.
		reqParams.addQueryStringParameter("id", savedId);
		get(reqParams, callback);
	}

	/**
	 * 政务号内容列表
	 *
	 * @param contentCategoryId 政务号列表id
	 * @param page
	 * @param callback          *
	 */
	public static void getSelfContentList(int contentCategoryId, Page page, CommonCallback<String> callback) {
		ReqParams reqParams = getReqParams("getSelfContentList");
		// contentCategoryId plus paging; no user or node parameters.
		reqParams.addQueryStringParameter("contentCategoryId", contentCategoryId);
		setPageParams(reqParams, page);
		get(reqParams, callback);
	}

	/**
	 * 政务号内容详情
	 *
	 * @param savedId
	 * @param callback
     */
	public static void getSelfContent(int savedId, CommonCallback<String> callback) {
		ReqParams reqParams = getReqParams("getSelfContent");
		// savedId is sent as id with nothing else attached.
		reqParams.addQueryStringParameter("id", savedId);
		get(reqParams, callback);
	}

	/**
	 * 订阅
	 *
	 * @param selfMediaChannelId 政务号列表id
	 */
	public static void subscribeSelfMedia(int selfMediaChannelId, CommonCallback<String> callback) {
		ReqParams reqParams = getReqParams("subscribeSelfMedia");
		reqParams.addQueryStringParameter("id", selfMediaChannelId);
		// userId is added only for a logged-in user, through setUserId.
		setUserId(reqParams);
		setNodeCode(reqParams);
		get(reqParams, callback);
	}

	/**
	 * 取消订阅
	 *
	 * @param id
	 * @param callback
	 */
	public static void unSubscribeSelfMedia(int id, CommonCallback<String> callback) {
		ReqParams reqParams = getReqParams("unSubscribeSelfMedia");
		// Same parameters as subscribeSelfMedia, sent to the unsubscribe endpoint.
		reqParams.addQueryStringParameter("id", id);
		setUserId(reqParams);
		setNodeCode(reqParams);
		get(reqParams, callback);
	}

	/**
	 * 判断对应的政务号是否订阅
	 *
	 * @param savedId
	 * @param callback
	 */
	public static void isSubscribe(int savedId, CommonCallback<String> callback) {
		ReqParams reqParams = getReqParams("isSubscribe");
		// Same id, userId and nodeCode rules, sent to the subscription check.
		reqParams.addQueryStringParameter("id", savedId);
		setUserId(reqParams);
		setNodeCode(reqParams);
		get(reqParams, callback);
	}

	/**
	 * 获取常订阅的政务号
	 *
	 * @param id
	 * @param callback
	 */
	public static void getSelfMediaFreChannel(int id, CommonCallback<String> callback) {
		ReqParams reqParams = getReqParams("getSelfMediaFreChannel");
		// Same id, userId and nodeCode rules, sent to the frequent-channel endpoint.
		reqParams.addQueryStringParameter("id", id);
		setUserId(reqParams);
		setNodeCode(reqParams);
		get(reqParams, callback);
	}

	/**
	 * 获取政务号分类
	 *
	 * @param callback
	 */
	public static void getSelfMediaCategoryList(CommonCallback<String> callback) {
		ReqParams reqParams = getReqParams("getSelfMediaCategoryList");
		// Only nodeCode is sent, and only when a node is stored.
		setNodeCode(reqParams);
		get(reqParams, callback);
	}

	/**
	 * 获取政务号列表
	 *
	 * @param channelId
	 * @param callback
	 */
	public static void listSelfMediaFreChannel(int channelId, Page page, CommonCallback<String> callback) {
		ReqParams reqParams = getReqParams("listSelfMediaFreChannel");
		// channelId goes out as categoryId, followed by paging, nodeCode and the logged-in userId.
		reqParams.addQueryStringParameter("categoryId", channelId);
		setPageParams(reqParams, page);
		setNodeCode(reqParams);
		setUserId(reqParams);
		get(reqParams, callback);
	}

	/**
	 * 搜素政务号
	 *
	 * @param etSearch
	 * @param callback
	 */
	public static void searchSelfMedia(String etSearch, Page page, CommonCallback<String> callback) {
		ReqParams reqParams = getReqParams("searchSelfMedia");
		// The search text goes out under the key keyWord.
		reqParams.addQueryStringParameter("keyWord", etSearch);
		setPageParams(reqParams, page);
		setUserId(reqParams);
		setNodeCode(reqParams);
		get(reqParams, callback);
	}

	/**
	 * 我订阅的政务号
	 *
	 * @param callback
	 */
	public static void getMySubscribeSelfMedia(CommonCallback<String> callback) {
		ReqParams reqParams = getReqParams("getMySubscribeSelfMedia");
		// userId is added only for a logged-in user, so an anonymous call carries at most
		// nodeCode.
		setUserId(reqParams);
		setNodeCode(reqParams);
		get(reqParams, callback);
	}

	/**
	 * 获取节点要显示的视讯发现门户以及其经纬度
	 *
	 * @param callback
	 */
	public static void getChannelLongitudeAndLatitude(CommonCallback<String> callback) {
		// No parameters are added, so getAuthToken finds an empty list and returns null before
		// anything is hashed.
		ReqParams reqParams = getReqParams("getChannelLongitudeAndLatitude");
		get(reqParams, callback);
	}

	/**
	 * 获取发现门户单个最新资讯列表（暂时用于节点内容的获取）
	 *
	 * @param callback
	 */
	public static void getNewContentsByChannelId(int channelId, CommonCallback<String> callback) {
		ReqParams reqParams = getReqParams("getNewContentsByChannelId");
		// channelId is the only parameter.
		reqParams.addQueryStringParameter("channelId", channelId);
		get(reqParams, callback);
	}
	// endregion 接口方法
}
