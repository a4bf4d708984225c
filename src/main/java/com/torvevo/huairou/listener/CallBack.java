/*
 * No-op base for xUtils request callbacks that implements both the cache and progress interfaces,
 * so subclasses override only the events they need.
 */
package com.torvevo.huairou.listener;

import org.xutils.common.Callback;

public class CallBack<ResultType> implements Callback.CacheCallback<ResultType>, Callback.ProgressCallback<ResultType> {

    public static String TAG = "CallBack";

    @Override
    public boolean onCache(ResultType result) {
        // Returning false tells xUtils not to trust the cached result, so the network request
        // still runs.
        return false;
    }

    @Override
    public void onSuccess(ResultType result) {

    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {

    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {

    }

    @Override
    public void onFinished() {

    }

    @Override
    public void onWaiting() {

    }

    @Override
    public void onStarted() {

    }

    @Override
    public void onLoading(long total, long current, boolean isDownloading) {

    }
}
