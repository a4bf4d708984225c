/*
 * Exposes the small video detail call on top of JobApi. getVideoUrl reuses the job detail request
 * unchanged, so both use one endpoint and one reply format.
 */
package com.torvevo.huairou.api;

import org.xutils.common.Callback;

/**
 * 小视频：与 JobApi 同一个节目服务（listApprovedProgramByCategoryId、addSmallVideoProgram 继承自
 * JobApi），节目详情里带播放地址。
 */
public class SmallVideoApi extends JobApi {

    /**
     * 节目详情（/getProgram.jspa），返回的 videos[] 里有播放地址
     */
    public static Callback.Cancelable getVideoUrl(int programId, Callback.CommonCallback<String> callback) {
        return getJobDetail(programId, callback);
    }
}
