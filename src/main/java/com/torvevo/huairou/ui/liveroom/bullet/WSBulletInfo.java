/*
 * Builds the JSON text the live room sends for a text bullet, a like, a gift or a reward. Each
 * builder makes an outer object with "name" set to the given message id, the sender's id, photo
 * and nickname from the User singleton, and a numeric "type". It then stores getBaseInfo's string
 * under "content". On a JSONException a builder returns an empty string.
 */
package com.torvevo.huairou.ui.liveroom.bullet;

import com.torvevo.huairou.bean.User;
import com.torvevo.huairou.ui.liveroom.bean.Flower;
import com.torvevo.huairou.ui.liveroom.bean.Reward;
import com.torvevo.huairou.utils.JSONObject;

import org.json.JSONException;

public class WSBulletInfo {

    private int		bulletType;

    public static final int	type_text	= 1;	//文字弹幕 type==1
    public static final int	type_zan	= 2;	//点赞
    public static final int	type_gift	= 3;	//礼物
    public static final int type_reward	= 4;	//打赏

    /**
     * 发送文字弹幕
     * @param str
     */
    public static String getMessageTextJson(String str,String message_id){
        try {
            JSONObject Jobject = new JSONObject();
            Jobject.put("name",message_id);
            // The member fields go in before "type". If reading the user fails, getUserInfo only
            // logs the error, and the message is still built without them.
            getUserInfo(Jobject);
            Jobject.put("type",type_text);
            // "content" gets getBaseInfo's result as a string, so the inner object sits as text
            // inside the outer JSON rather than as a nested object. Text bullets use only
            // textContent.
            Jobject.put("content",getBaseInfo(str,0,"","")); //类型为1，纯文本的弹幕
            return Jobject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getZanTextJson(String message_id){
        try {
            JSONObject Jobject = new JSONObject();
            Jobject.put("name",message_id);
            getUserInfo(Jobject);
            Jobject.put("type",type_zan);
            // A like carries no payload: every content field is empty or zero.
            Jobject.put("content",getBaseInfo("",0,"",""));//类型为2，点赞
            return Jobject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 送礼物
     * @param flower
     */
    public static String getGiftTextJson(Flower flower, String message_id){
        try
        {
            JSONObject Jobject = new JSONObject();
            Jobject.put("name",message_id);
            getUserInfo(Jobject);
            Jobject.put("type",type_gift);
            // Gifts fill textContent, number and picUrl from the Flower and leave amount empty.
            Jobject.put("content",getBaseInfo(flower.getTitle(),flower.getNumber(),flower.getImageUrl(),""));
            return Jobject.toString();
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 打赏
     * @param reward
     */
    public static String getRewardTextJson(Reward reward, String message_id) {
        try {
            JSONObject Jobject = new JSONObject();
            Jobject.put("name",message_id);
            getUserInfo(Jobject);
            Jobject.put("type", type_reward);
            // Rewards put the reward name in textContent and its amount, passed as text, in
            // amount, while number stays 0.
            Jobject.put("content", getBaseInfo(reward.getName(), 0,"", reward.getAmount()));
            return Jobject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static void getUserInfo(JSONObject json){
        try {
            User user = User.getInstance();
            json.put("memberId",user.getUserId());
            json.put("memberImageUrl",user.getPhotoUrl());
            json.put("memberNickname",user.getUsername());
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * All four keys are written even when unused, so every message type has the same content
     * shape. On any exception it returns the empty string it started with.
     */
    public static String getBaseInfo(String textContent, int number , String picUrl , String amount) {
        String ret = "";
        try {
            JSONObject json = new JSONObject();
            json.put("textContent",textContent);
            json.put("number",number);
            json.put("picUrl",picUrl);
            json.put("amount",amount);
            ret = json.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

}
