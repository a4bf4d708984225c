/*
 * Builds the news-detail request URL and returns what HttpUtils.getContent fetches from it; for
 * example, id 42 gives CIS_URL?action=newsContent&id=42.
 */
package com.torvevo.huairou.ui.house;

import com.torvevo.huairou.ui.bus.utils.HttpUtils;

public class CisApi {
    public static final String CIS_URL = "http://cms.example:81/api/appservices.php";
    public static final String ACTION="action";
    /** 新闻详情接口method */
    private static String NEWS_DETAIL = "newsContent";
    public static String getNewsDetail(String id){
        return HttpUtils.getContent(CIS_URL+"?"+ACTION+"="+NEWS_DETAIL+"&"+"id="+id);
    }
}
