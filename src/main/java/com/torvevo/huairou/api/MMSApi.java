/*
 * Builds requests to the media server of the configured node and sends them through the inherited
 * get, post or syncHttp. getMmsReqParams reads the node from ConfigKeep on every call, joins its
 * MMS URL with the action path and adds the node's token. Each request therefore targets, and
 * authenticates against, whichever node is current, with no retries. Helpers then add shared
 * parameters: setUserInfo adds the signed-in member, and setChannleType marks the live TV channel
 * calls.
 */
package com.torvevo.huairou.api;

import com.torvevo.huairou.bean.Node;
import com.torvevo.huairou.bean.Page;
import com.torvevo.huairou.bean.User;
import com.torvevo.huairou.common.ConfigKeep;
import com.torvevo.huairou.ui.baoliao.bean.UploadTask;

import org.xutils.common.Callback;

public class MMSApi extends Api {
    public static ReqParams getMmsReqParams(String action){
        // A null node, or a null MMS URL, would break the URL here. The path is simply appended,
        // so the URL must not already end in a slash.
        Node node = ConfigKeep.getNode();
        String mmsUrl = node.getMmsUrl();
        String token = node.getMmsToken();
        ReqParams reqParams = new ReqParams(mmsUrl+action);
        reqParams.addQueryStringParameter("token", token);
        reqParams.setMaxRetryCount(0);
        reqParams.setConnectTimeout(TIMEOUT);
        return reqParams;
    }
    public static void listChannel(int parentId,Callback.CommonCallback<String> callback)throws Throwable{
        ReqParams reqParams = getMmsReqParams("/videoPlayInterface/listChannel.jspa");
        // parentId is sent under the name type. Among the shown methods, only this one also calls
        // setNodeCode.
        reqParams.addQueryStringParameter("type", parentId);
        setNodeCode(reqParams);
        get(reqParams,callback);
    }
    public static void getChannelInfo(int channelId,Callback.CommonCallback<String> callback)throws Throwable{
        ReqParams reqParams = getMmsReqParams("/videoPlayInterface/getChannelInfo.jspa");
        reqParams.addQueryStringParameter("channelId", channelId);
        get(reqParams,callback);
    }
    /**
     * The date string is passed as given; no formatting happens here.
     */
    public static void getOneDayScheduleByChannelid(int channelId, String date, Callback.CommonCallback<String> callback)throws Throwable{
        ReqParams reqParams = getMmsReqParams("/videoPlayInterface/getOneDayScheduleByChannelid.jspa");
        reqParams.addQueryStringParameter("channelId", channelId);
        reqParams.addQueryStringParameter("date", date);
        get(reqParams,callback);
    }
    public static void getProgramInfo(String programCode,Callback.CommonCallback<String> callback)throws Throwable{
        ReqParams reqParams = getMmsReqParams("/videoPlayInterface/getProgramInfo.jspa");
        reqParams.addQueryStringParameter("programCode", programCode);
        get(reqParams,callback);
    }
    /**
     * Live comments page with pageNo and pageSize, while the disclose listings use page and
     * perPage.
     */
    public static void listCommentOfLiveChannel(int liveChannelid,Page page,Callback.CommonCallback<String> callback){
        ReqParams reqParams = getMmsReqParams("/liveCommentInterface/listCommentOfLiveChannel.jspa");
        reqParams.addQueryStringParameter("liveChannelid", liveChannelid);
        reqParams.addQueryStringParameter("pageNo", page.getCurrentPage());
        reqParams.addQueryStringParameter("pageSize", page.getPageSize());
        get(reqParams,callback);
    }
    public static void addLiveComment(int liveChannelid,String commentContent,Callback.CommonCallback<String> callback){
        ReqParams reqParams = getMmsReqParams("/liveCommentInterface/addLiveComment.jspa");
        reqParams.addQueryStringParameter("liveChannelid", liveChannelid);
        reqParams.addQueryStringParameter("commentContent", commentContent);
        // Adds the commenter's identity after the channel and text.
        setUserInfo(reqParams);
        get(reqParams,callback);
    }
    /**
     * Reads the User singleton at call time, so the current member's ID, name and photo URL are
     * sent.
     */
    protected static void setUserInfo(ReqParams reqParams){
        User user = User.getInstance();
        reqParams.addQueryStringParameter("memberid", user.getUserId());
        reqParams.addQueryStringParameter("memberNickName", user.getUsername());
        reqParams.addQueryStringParameter("portraitUrl", user.getPhotoUrl());
    }
    private static void setChannleType(ReqParams params) {
        // Shared by mobileGetChannels, getOnedaySchedules and CISGetLiveBroadcastPlayURL, all of
        // which fix channelType to tvlive.
        params.addQueryStringParameter("channelType", "tvlive");
    }

    public static void mobileGetChannels(String terminalType, Callback.CommonCallback<String> callback) throws Throwable {
        ReqParams reqParams = getMmsReqParams("/videoPlayInterface/mobileGetChannels.jspa");
        reqParams.addQueryStringParameter("terminalType", terminalType);
        setChannleType(reqParams);
        get(reqParams, callback);
    }

    public static void getOnedaySchedules(String date, int channelId, Callback.CommonCallback<String> callback) throws Throwable {
        ReqParams reqParams = getMmsReqParams("/videoPlayInterface/getOnedaySchedules.jspa");
        reqParams.addQueryStringParameter("date", date);
        reqParams.addQueryStringParameter("channelId", channelId);
        setChannleType(reqParams);
        get(reqParams, callback);
    }
    public static void CISGetLiveBroadcastPlayURL(int programId, String terminalType, Callback.CommonCallback<String> callback) throws Throwable {
        ReqParams reqParams = getMmsReqParams("/videoPlayInterface/CISGetLiveBroadcastPlayURL.jspa");
        // The program ID is sent under the name id.
        reqParams.addQueryStringParameter("id", programId);
        reqParams.addQueryStringParameter("terminalType", terminalType);
        setChannleType(reqParams);
        get(reqParams, callback);
    }
    public static Callback.Cancelable listKeyword(Callback.CommonCallback<String> callback) {
        // Only the token is sent, and the request goes by post.
        ReqParams params = getMmsReqParams("/discloseInterface/listKeyword.jspa");
        return post(params, callback);
    }
    public static String getFileUploadInfo() {
        ReqParams params = getMmsReqParams("/discloseInterface/getFileUploadInfo.jspa");
        // Unlike the other methods, this one takes no callback; it returns the string that
        // syncHttp produces.
        return syncHttp(params);
    }
    public static Callback.Cancelable addProgram(UploadTask task, String programXML, Callback.CommonCallback<String> callback) {
        ReqParams params = getMmsReqParams("/discloseInterface/addProgram.jspa");
        // nickName repeats the username. The fields match JobApi.addSmallVideoProgram, but the
        // request goes to the node's server instead.
        params.addQueryStringParameter("userName", task.getUsername());
        params.addQueryStringParameter("nickName", task.getUsername());
        params.addQueryStringParameter("userId", task.getUserid());
        params.addQueryStringParameter("identity", task.getUseridentity());
        params.addQueryStringParameter("phoneNum", task.getPhone());
        params.addQueryStringParameter("programXml", programXML);
        return post(params, callback);
    }
    public static Callback.Cancelable listApprovedProgramByCategoryId(int categoryId, Page page, Callback.CommonCallback<String> callback) {
        ReqParams params = getMmsReqParams("/discloseInterface/listApprovedProgramByCategoryId.jspa");
        params.addQueryStringParameter("categoryId", categoryId);
        params.addQueryStringParameter("page", page.getCurrentPage());
        params.addQueryStringParameter("perPage", page.getPageSize());
        return get(params, callback);
    }
    public static Callback.Cancelable listCategoryByParentId(Callback.CommonCallback<String> callback) {
        ReqParams params = getMmsReqParams("/discloseInterface/listCategoryByParentId.jspa");
        return get(params, callback);
    }
    public static Callback.Cancelable listProgramByUser(String userName, Page page, Callback.CommonCallback<String> callback) {
        ReqParams params = getMmsReqParams("/discloseInterface/listProgramByUser.jspa");
        // Filters by userName and pages with page and perPage.
        params.addQueryStringParameter("userName", userName);
        params.addQueryStringParameter("page", page.getCurrentPage());
        params.addQueryStringParameter("perPage", page.getPageSize());
        return get(params, callback);
    }
    public static Callback.Cancelable getProgram(int programId, Callback.CommonCallback<String> callback) {
        ReqParams params = getMmsReqParams("/discloseInterface/getProgram.jspa");
        // clientType is always sent as android.
        params.addQueryStringParameter("clientType", "android");
        params.addQueryStringParameter("programId", programId);
        return get(params, callback);
    }
    public static Callback.Cancelable saveComment(int parentId, int discloseMaterialId, String commentContent, Callback.CommonCallback<String> callback) {
        ReqParams params = getMmsReqParams("/disclose/saveComment.jspa");
        params.addQueryStringParameter("parentId", parentId);
        params.addQueryStringParameter("discloseMaterialId", discloseMaterialId);
        params.addQueryStringParameter("commentContent", commentContent);
        // parentId, the material ID and the text are sent by post; setUserNickName then adds its
        // own user fields.
        setUserNickName(params);
        return post(params,callback);
    }
    public static Callback.Cancelable getComments(int discloseMaterialId, Page page, Callback.CommonCallback<String> callback) {
        ReqParams params = getMmsReqParams("/disclose/getComments.jspa");
        params.addQueryStringParameter("discloseMaterialId",discloseMaterialId);
        // The page number comes from getPageNo, whereas the other listings use getCurrentPage.
        params.addQueryStringParameter("page",page.getPageNo());
        params.addQueryStringParameter("perPage", page.getPageSize());
        return get(params,callback);
    }
    public static Callback.Cancelable listRecommendProgramByCategoryId(Callback.CommonCallback<String> callback) {
        ReqParams params = getMmsReqParams("/discloseInterface/listRecommendProgramByCategoryId.jspa");
        // contentCount is always sent, and its value is blank.
        params.addQueryStringParameter("contentCount","");
        return post(params, callback);
    }
}
