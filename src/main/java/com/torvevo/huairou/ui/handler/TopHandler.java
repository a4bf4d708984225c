/*
 * Likes content items and uses TopDao as a local record of what has been liked. handleTop converts
 * the Content to a Top and, if it is already liked, only shows a toast; otherwise
 * addTopDateByContent posts the content type and id. The Top is stored locally only after the
 * server replies with suc 1, and the CallbackInterface is then told the outcome flag. exist lets
 * callers check the like state directly and passes a DbException up to them.
 */
package com.torvevo.huairou.ui.handler;

import com.torvevo.huairou.api.Api;
import com.torvevo.huairou.bean.Content;
import com.torvevo.huairou.bean.Top;
import com.torvevo.huairou.db.TopDao;
import com.torvevo.huairou.ui.base.CallbackInterface;
import com.torvevo.huairou.utils.JSONObject;
import com.torvevo.huairou.utils.ToastUtils;

import org.xutils.common.Callback;
import org.xutils.ex.DbException;

public class TopHandler {
	public static boolean exist(Content content) throws DbException{
	     TopDao dao=new TopDao();
	     return dao.exist(content.toTop());
	}
	
	/**
	 * A null content returns at once. DAO errors are printed, so the caller hears nothing in that
	 * case.
	 */
	public static void handleTop(Content content,CallbackInterface callback){
	    if(content==null) return;
	    try {
	        TopDao dao=new TopDao();
            Top top=content.toTop();
            boolean hasTop=dao.exist(top);
            if(hasTop){
                ToastUtils.showToast("已经点过赞了");
            }else{
                addTopDateByContent(top,callback);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
	
	public static void addTopDateByContent(final Top top,final CallbackInterface callback){
		try {
			Api.addTopDataByContent(top.getContentType(),top.getContentId(), new Callback.CommonCallback<String>() {
				
				@Override
				public void onSuccess(String result) {
					try {
						JSONObject json=new JSONObject(result);
						int suc=json.getInt("suc");
						if(suc==1){
						    TopDao topDao=new TopDao();
							topDao.addTop(top);
							ToastUtils.showToast("点赞成功");
						}else{
							ToastUtils.showToast("点赞失败");
						}
						// Reached only when suc parses. A body without suc lands in the catch with
						// no toast and no callback.
						if(callback!=null) callback.onComplete(suc==1);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				
				@Override
				public void onFinished() {
					
				}
				
				@Override
				public void onError(Throwable arg0, boolean arg1) {
					// A network error shows no toast here and only reports false to the callback.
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
