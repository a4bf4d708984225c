/*
 * Builds signed query strings for three request kinds and sends them through one AsyncHttpClient.
 * It then hands parsed replies or error codes to the registered CloudListener. Each public request
 * method first stores its kind in b and the token choice in d; e then assembles the query, and d
 * sends it with a b callback that captures the kind. When the reply or failure arrives, that
 * callback restores b, so f or a(int) dispatches on the kind of the request it belongs to. Because
 * e can report an error synchronously, the listener must be set before any request is issued.
 */
package com.baidu.platform.comjni.map.cloud;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.cloud.CloudListener;
import com.baidu.mapapi.cloud.CloudRgcResult;
import com.baidu.mapapi.cloud.CloudSearchResult;
import com.baidu.mapapi.cloud.DetailSearchResult;
import com.baidu.mapapi.http.AsyncHttpClient;
import com.baidu.mapapi.http.HttpClient;
import com.baidu.platform.comjni.util.AppMD5;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Issues cloud search (code 10001), detail search (10002) and reverse-geocode (10003) requests and
 * routes each reply or failure to the listener in c. Each request's callback keeps the type it was
 * sent with and puts it back in b before its reply is dispatched.
 */
public class a implements ICloudCenter {
    /**
     * When true, e appends a sign parameter; it starts true and nothing here changes it.
     */
    private boolean e = true;
    /**
     * Whether e appends the token; each request method sets it, and only the reverse-geocode
     * request sets it to true.
     */
    private boolean d = true;
    /**
     * One client is shared by every request.
     */
    private AsyncHttpClient f = new AsyncHttpClient();
    private CloudListener c;
    /**
     * Guards the listener c, so that replacing it never interleaves with a callback into it.
     */
    protected final Lock a = new ReentrantLock();
    /**
     * The raw body of the latest successful reply, written by b.onSuccess before parsing.
     */
    String h;
    /**
     * Bound to the main looper, so replies that arrive on other threads can be parsed and
     * dispatched on the main thread.
     */
    Handler g = new Handler(Looper.getMainLooper());
    /**
     * The kind that dispatch switches on; each new request overwrites it, which is why callbacks
     * put their own kind back first.
     */
    int b;

    // Reports an error code to the listener together with an empty result.
    void a(int errorcode) {
        CloudSearchResult cloudResult;
        DetailSearchResult sugResult;
        CloudRgcResult rgcResult;
        // The empty result is built for whatever kind b holds at this moment, and an unknown kind
        // reports nothing.
        switch (this.b) {
            case 10001:
                cloudResult = new CloudSearchResult();
                this.a.lock();
                try {
                    this.c.onGetSearchResult(cloudResult, errorcode);
                    return;
                } finally {
                    this.a.unlock();
                }
            case 10002:
                sugResult = new DetailSearchResult();
                this.a.lock();
                try {
                    this.c.onGetDetailSearchResult(sugResult, errorcode);
                    return;
                } finally {
                    this.a.unlock();
                }
            case 10003:
                rgcResult = new CloudRgcResult();
                this.a.lock();
                try {
                    this.c.onGetCloudRgcResult(rgcResult, errorcode);
                    return;
                } finally {
                    this.a.unlock();
                }
            default:
                return;
        }
    }

    /**
     * Lets b decide whether a reply can be handled directly or must be posted to g.
     */
    final boolean a() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            return true;
        }
        return false;
    }

    private boolean d(String url) {
        // A null url means e already failed, so nothing is sent and the caller gets false.
        if (url == null) {
            return false;
        }
        // The callback is created here, so it captures b as it stands when this request is sent.
        this.f.get(url, new b(this));
        return true;
    }

    // Appends the auth token (if enabled), phone info and signature (if enabled) to the query.
    private String e(String param) {
        // Null or empty input yields null, which makes d return false without reporting any error.
        if (param == null || param.equals("")) {
            return null;
        }
        String token = HttpClient.getAuthToken();
        // With no auth token, -4 is reported to the listener for the current kind and the request
        // is abandoned.
        if (token == null) {
            a(-4);
            return null;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(param);
        if (this.d) {
            sb.append("&token=").append(AppMD5.encodeUrlParamsValue(token));
        }
        sb.append(HttpClient.getPhoneInfo());
        if (this.e) {
            // The signature covers the encoded query of everything assembled so far, including the
            // token and the phone info. For that reason it must be appended last.
            String sign = AppMD5.getSignMD5String(Uri.parse(sb.toString()).buildUpon().build().getEncodedQuery());
            sb.append("&sign=").append(sign);
        }
        return sb.toString();
    }

    // Parses the response for the current request type and passes the result to the listener.
    final void f(String responseString) {
        try {
            // A body that is not JSON falls to the outer catch and is reported as -1.
            JSONObject json = new JSONObject(responseString);
            CloudSearchResult cloudResult;
            DetailSearchResult sugResult;
            CloudRgcResult rgcResult;
            switch (this.b) {
                case 10001:
                    cloudResult = new CloudSearchResult();
                    try {
                        // A field that fails to parse is only printed. The listener still receives
                        // the partly filled result, with whatever status it holds.
                        cloudResult.parseFromJSON(json);
                    } catch (JSONException excep) {
                        excep.printStackTrace();
                    }
                    this.a.lock();
                    try {
                        this.c.onGetSearchResult(cloudResult, cloudResult.status);
                        return;
                    } finally {
                        this.a.unlock();
                    }
                case 10002:
                    sugResult = new DetailSearchResult();
                    try {
                        sugResult.parseFromJSON(json);
                    } catch (JSONException excep2) {
                        excep2.printStackTrace();
                    }
                    this.a.lock();
                    try {
                        this.c.onGetDetailSearchResult(sugResult, sugResult.status);
                        return;
                    } finally {
                        this.a.unlock();
                    }
                case 10003:
                    rgcResult = new CloudRgcResult();
                    try {
                        rgcResult.parseFromJSON(json);
                    } catch (JSONException excep22) {
                        excep22.printStackTrace();
                    }
                    this.a.lock();
                    try {
                        this.c.onGetCloudRgcResult(rgcResult, rgcResult.status);
                        return;
                    } finally {
                        this.a.unlock();
                    }
                default:
                    return;
            }
        } catch (JSONException excep222) {
            excep222.printStackTrace();
            a(-1);
        }
    }

    @Override
    public void a(CloudListener listener) {
        // Taking the same lock as dispatch means a listener swap waits for any callback already
        // running.
        this.a.lock();
        this.c = listener;
        this.a.unlock();
    }

    @Override
    public boolean a(String url) {
        // b is set before e runs, because e may call a(-4), which dispatches on b. It is also set
        // before d runs, because the callback captures it there.
        this.b = 10001;
        this.d = false;
        return d(e(url));
    }

    @Override
    public boolean b(String param) {
        this.b = 10002;
        this.d = false;
        return d(e(param));
    }

    @Override
    public boolean c(String param) {
        this.b = 10003;
        // Only reverse geocode sends the token; the other two request kinds clear d.
        this.d = true;
        return d(e(param));
    }
}
