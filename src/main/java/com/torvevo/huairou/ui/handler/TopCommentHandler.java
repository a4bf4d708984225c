/*
 * Sends likes for comments to the server and uses TopCommentDao as a local record to stop repeats.
 * handleTop and liveRoomhandleTop convert the Comment with toTopComment or toLiveRoomTopComment,
 * check the DAO, and, if the comment is not yet liked, call the matching add method, which posts
 * to Api.addTopDataComment or Api.topGuestSpeech. The DAO row is written only after the server
 * replies with suc 1, so a failed like can be tried again. The plain path reports the success flag
 * together with the new like count; the live-room path reports only the flag.
 */
package com.torvevo.huairou.ui.handler;

import com.torvevo.huairou.api.Api;
import com.torvevo.huairou.api.JsonParser;
import com.torvevo.huairou.bean.Comment;
import com.torvevo.huairou.bean.TopComment;
import com.torvevo.huairou.db.TopCommentDao;
import com.torvevo.huairou.ui.base.CallbackInterface;
import com.torvevo.huairou.ui.base.ZanCallbackInterface;
import com.torvevo.huairou.utils.JSONObject;
import com.torvevo.huairou.utils.ToastUtils;

import org.xutils.common.Callback;

public class TopCommentHandler {
	/**
	 * A null comment returns at once. A comment already stored in the DAO only gets a toast, with
	 * no request and no callback.
	 */
	public static void handleTop(Comment comment,ZanCallbackInterface callback){
	    if(comment==null) return;
	    try {
	        TopCommentDao dao=new TopCommentDao();
            TopComment topComment=comment.toTopComment();
            boolean exist=dao.exist(topComment);
            if(exist){
                ToastUtils.showToast("已经点过点赞");
            }else{
                addTopDateByContent(topComment,callback);
            }
        } catch (Exception e) {
            // DAO or conversion errors are only printed: no toast is shown and the callback is not
            // called.
            e.printStackTrace();
        }
    }
	
	/**
	 * Same flow as handleTop, but it stores the live-room form of the record and uses the guest
	 * speech endpoint, whose callback takes only a flag.
	 */
	public static void liveRoomhandleTop(Comment comment,CallbackInterface callback){
	    if(comment==null) return;
	    try {
	        TopCommentDao dao=new TopCommentDao();
            TopComment topComment=comment.toLiveRoomTopComment();
            boolean exist=dao.exist(topComment);
            if(exist){
                ToastUtils.showToast("已经点过点赞");
            }else{
                addLiveRoomTopDateByContent(topComment,callback);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
	}
	
	
	/**
	 * Public, so a caller can skip the DAO check in handleTop and send the like directly.
	 */
	public static void addTopDateByContent(final TopComment top,final ZanCallbackInterface callback){
		try {
			Api.addTopDataComment(top.getCommentId(), new Callback.CommonCallback<String>() {
				
				@Override
				public void onSuccess(String result) {
					try {
						JSONObject json=new JSONObject(result);
						// If suc is missing or the body is not JSON, the outer catch shows the
						// failure toast and the callback is not called.
						int suc=json.getInt("suc");
						// topCount is read before suc is checked. If it can't be read it stays -1,
						// and a success is then not passed on, as callers show the count they get.
						int topCount=-1;
						try {
							// The count is taken from the object that filterData extracts from the
							// response, not from the top level.
							JSONObject data=JsonParser.filterData(result);
							topCount=data.getInt("topCount");
						} catch (Exception e) {
							e.printStackTrace();
						}
						if(suc==1){
						    TopCommentDao dao=new TopCommentDao();
							dao.addTop(top);
							 ToastUtils.showToast("点赞成功");
						}else{
							ToastUtils.showToast("点赞失败");
						}
						// For example, suc 0 with topCount 5 gives onComplete(false, 5), while suc
						// 1 with no readable count gives no call at all.
						if(callback!=null && (suc!=1 || topCount>=0)) callback.onComplete(suc==1, topCount);
					} catch (Exception e) {
						e.printStackTrace();
						ToastUtils.showToast("点赞失败"); 
					}
				}
				
				@Override
				public void onFinished() {
					
				}
				
				@Override
				public void onError(Throwable arg0, boolean arg1) {
					ToastUtils.showToast("点赞失败");
					// With no response there is no count, so -1 is passed with the failure.
					if(callback!=null) callback.onComplete(false, -1);
				}
				
				@Override
				public void onCancelled(CancelledException arg0) {
					
				}
			});
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Counterpart of addTopDateByContent for live-room speeches. Success depends only on suc, and
	 * no like count is read.
	 */
	public static void addLiveRoomTopDateByContent(final TopComment top,final CallbackInterface callback){
        try {
            Api.topGuestSpeech(top.getCommentId(), new Callback.CommonCallback<String>() {
                
                @Override
                public void onSuccess(String result) {
                    try {
                        JSONObject json=new JSONObject(result);
                        int suc=json.getInt("suc");
                        if(suc==1){
                            TopCommentDao dao=new TopCommentDao();
                            dao.addTop(top);
                            ToastUtils.showToast("点赞成功");
                        }else{
                            ToastUtils.showToast("点赞失败");
                        }
                        // The callback gets false for any suc other than 1, after the failure
                        // toast.
                        if(callback!=null) callback.onComplete(suc==1);
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtils.showToast("点赞失败");
                    }
                }
                
                @Override
                public void onFinished() {
                    
                }
                
                @Override
                public void onError(Throwable arg0, boolean arg1) {
                    ToastUtils.showToast("点赞失败");
                    if(callback!=null) callback.onComplete(false);
                }
                
                @Override
                public void onCancelled(CancelledException arg0) {
                    
                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
