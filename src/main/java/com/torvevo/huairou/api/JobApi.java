/*
 * Builds requests for the job-posting endpoint and sends them through the inherited get or post.
 * getJobReqParams appends the action to a fixed base path, with zero retries and the shared
 * TIMEOUT. The listing, detail and upload methods return the Cancelable from get or post so
 * callers can stop them, while getPublishJobInfo returns nothing.
 */
package com.torvevo.huairou.api;

import com.torvevo.huairou.bean.Page;
import com.torvevo.huairou.ui.smallvideo.bean.UploadSmallVideoTask;

import org.xutils.common.Callback;

public class JobApi extends Api {
    public static ReqParams getJobReqParams(String action) {
        ReqParams reqParams = new ReqParams("http://job.example:38088/mms4.6/disclose/"+action);
        reqParams.setMaxRetryCount(0);
        reqParams.setConnectTimeout(TIMEOUT);
        return reqParams;
    }

    /**
     * Everything, including the program XML, travels as query parameters; programXML is sent under
     * the name programXml.
     */
    public static void getPublishJobInfo(String userName, int userId, String nickName, String programXML, Callback.CommonCallback<String> callback) {
        ReqParams params = getJobReqParams("zhaoPinAddProgram.jspa");
        params.addQueryStringParameter("userName", userName);
        params.addQueryStringParameter("userId", userId);
        params.addQueryStringParameter("nickName", nickName);
        params.addQueryStringParameter("programXml", programXML);
        get(params, callback);
    }
    /**
     * Paging comes from Page, with page set to the current page and perPage set to the page size.
     */
    public static Callback.Cancelable listApprovedProgramByCategoryId(int categoryId, Page page, Callback.CommonCallback<String> callback) {
        ReqParams params = getJobReqParams("/listApprovedProgramByCategoryId.jspa");
        params.addQueryStringParameter("categoryId", categoryId);
        params.addQueryStringParameter("page", page.getCurrentPage());
        params.addQueryStringParameter("perPage", page.getPageSize());
        return get(params, callback);
    }
    public static Callback.Cancelable getJobDetail(int programId, Callback.CommonCallback<String> callback) {
        ReqParams params = getJobReqParams("/getProgram.jspa");
        // clientType is always sent as android.
        params.addQueryStringParameter("clientType", "android");
        params.addQueryStringParameter("programId", programId);
        return get(params, callback);
    }
    /**
     * nickName is filled with the username as well. The task also supplies the ID, identity and
     * phone, and the request goes by post.
     */
    public static Callback.Cancelable addSmallVideoProgram(UploadSmallVideoTask task, String programXml, Callback.CommonCallback<String> callback) {
        ReqParams params = getJobReqParams("/discloseInterface/addProgram.jspa");
        params.addQueryStringParameter("userName", task.getUsername());
        params.addQueryStringParameter("nickName", task.getUsername());
        params.addQueryStringParameter("userId", task.getUserid());
        params.addQueryStringParameter("identity", task.getUseridentity());
        params.addQueryStringParameter("phoneNum", task.getPhone());
        params.addQueryStringParameter("programXml", programXml);
        return post(params, callback);
    }

}
