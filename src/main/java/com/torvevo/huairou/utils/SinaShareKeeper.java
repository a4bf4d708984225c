/*
 * Stores a Weibo account's id, nickname, access token and expiry in the SharedPreferences file
 * "user_sina" and reads them back, either into a SinaWeiBo bean or as an Oauth2AccessToken. The
 * constructor opens the preferences and one editor, and every method shares them, so a keeper must
 * be constructed with a Context before any read or write.
 */
package com.torvevo.huairou.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.torvevo.huairou.bean.SinaWeiBo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;

public class SinaShareKeeper {
    
    private static final String KEY_WEIBOID = "KEY_WEIBOID";
    
    private static final String KEY_WEIBO_NICKNAME = "KEY_WEIBO_NICKNAME";
    
    private static final String KEY_WEIBO_TOKEN = "KEY_WEIBO_TOKEN";
    
    private static final String KEY_WEIBO_EXPIRES_IN  = "KEY_WEIBO_EXPIRES_IN";
    SharedPreferences pref;
    
    SharedPreferences.Editor editor;
    
    public SinaShareKeeper(Context context) {
        pref = context.getSharedPreferences("user_sina", Context.MODE_APPEND);
        editor = pref.edit();
    }
    
    public void writeUser(SinaWeiBo sinaWeiBo) {
        // Each field is written only when it is non-empty (or, for the expiry, positive), so a
        // blank value in the bean keeps the one already stored and writeUser can never clear a
        // field.
        if (!TextUtils.isEmpty(sinaWeiBo.getWeiboId())) {
            editor.putString(KEY_WEIBOID, sinaWeiBo.getWeiboId());
        }
        if (!TextUtils.isEmpty(sinaWeiBo.getWeiboNickname())) {
            editor.putString(KEY_WEIBO_NICKNAME, sinaWeiBo.getWeiboNickname());
        }
        if (!TextUtils.isEmpty(sinaWeiBo.getWeiboToken())) {
            editor.putString(KEY_WEIBO_TOKEN, sinaWeiBo.getWeiboToken());
        }
        if (sinaWeiBo.getWeiboExpiresIn() > 0) {
            editor.putLong(KEY_WEIBO_EXPIRES_IN, sinaWeiBo.getWeiboExpiresIn());
        }
        // commit writes to disk synchronously on the calling thread before returning.
        editor.commit();
    }
    
    public void readSina(SinaWeiBo sinaWeiBo) {
        // With nothing stored, id and token come back null, the nickname "" and the expiry 0.
        String weiboid = pref.getString(KEY_WEIBOID, null);
        String weiboname = pref.getString(KEY_WEIBO_NICKNAME, "");
        String token = pref.getString(KEY_WEIBO_TOKEN, null);
        long expiresIn = pref.getLong(KEY_WEIBO_EXPIRES_IN, 0);

        sinaWeiBo.setWeiboId(weiboid);
        sinaWeiBo.setWeiboToken(token);
        sinaWeiBo.setWeiboExpiresIn(expiresIn);
        sinaWeiBo.setWeiboNickname(weiboname);
    }
    
    public Oauth2AccessToken readAccessToken(SinaWeiBo sinaWeiBo) {
        Oauth2AccessToken token = null;
        String weiboid = pref.getString(KEY_WEIBOID, null);
        String sinaToken = pref.getString(KEY_WEIBO_TOKEN, null);
        long expiresIn = pref.getLong(KEY_WEIBO_EXPIRES_IN, 0);
        // A token is built only when both id and token are stored; otherwise this returns null and
        // leaves the bean unchanged. The nickname is never copied here.
        if (!TextUtils.isEmpty(weiboid) && !TextUtils.isEmpty(sinaToken)) {
            token = new Oauth2AccessToken();
            token.setUid(weiboid);
            token.setToken(sinaToken);
            token.setExpiresTime(expiresIn);
            sinaWeiBo.setWeiboId(weiboid);
            sinaWeiBo.setWeiboToken(sinaToken);
            sinaWeiBo.setWeiboExpiresIn(expiresIn);
        }
        return token;
    }
}
