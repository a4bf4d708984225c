/*
 * Shared constants for the house screens: the collection table's name, column names and type
 * codes, service addresses and method names, font sizes and paging. requestContentList is the only
 * method and builds the XML body for a content-list request.
 */
package com.torvevo.huairou.ui.house;

public class Constants {
    //数据库
    public static final String TABLE_HISTORY = "history";
    public static final String TABLE_COLLECTION = "Collection";

    //收藏表列
    public static final String COLLECTION_NAME = "Cname";
    public static final String COLLECTION_TYPE = "Ctype";
    public static final String COLLECTION_INTRO = "CIntro";
    public static final String COLLECTION_IMAGURL = "Imageurl";
    public static final String COLLECTION_CID = "CID";

    //收藏表列类型
    public static final String COLLECTION_TYPE_NEWS = "100";
    public static final String COLLECTION_TYPE_VIDEO = "101";
    public static final String COLLECTION_TYPE_FANGCHAN = "102";
    public static final String COLLECTION_TYPE_AUDIO = "103";

    public static final String CATEGORY_TYPE = "category_Type";
    public static final String CATEGORY_ID = "category_id";
    public static final String SERVICE_URL = "http://cms.example:81/services.php";
    public static final String MMS_SERVICE_URL = "http://mms.example:38080/mmscis4.4/service/IProgramCategoryWebService";
    public final static String categoryList = "categoryList";
    public final static String contentList = "contentList";
    public final static String contentComment = "contentComment";
    public final static String publishComment = "publishComment";

    /********************
     * 查看内容相关常量
     ***********************/
    // 字体大小相关key、常量
    public static final int FONT_SMALL = 12;// 小号字体
    public static final int FONT_MIDDLE = 16;
    public static final int FONT_LARGE = 24;
    public static final int FONT_BIG = 20;
    public static final String FONT_SIZE = "font_Size";

    public static final int RECOMENT_NUM = 5;

    public static final String SP_QINGTIAN = "zhihuitaixing_sharepre";

    /**
     * Kept as a string because requestContentList inserts it into the XML as text.
     */
    public static final String PAGENUM = "10";//每页条数

    /**
     * 获取数据
     *
     * @param cid         栏目id
     * @param rowCount    SLIDENUM 值
     * @param currentPage 当前页
     * @return xml
     */

    public static String requestContentList(String cid, int rowCount, int currentPage) {
        // The uppercase %S applied to PAGENUM leaves its digits unchanged. Example: cid 7,
        // rowCount 5 and currentPage 2 give
        // <SID>7</SID><ORDERTYPE>1</ORDERTYPE><SLIDENUM>5</SLIDENUM><PAGENUM>10</PAGENUM><CURRENTPAGE>2</CURRENTPAGE>
        // inside SHINYV.
        return String.format("<SHINYV><SID>%s</SID><ORDERTYPE>1</ORDERTYPE><SLIDENUM>%s</SLIDENUM><PAGENUM>%S</PAGENUM><CURRENTPAGE>%s</CURRENTPAGE></SHINYV>",
                cid,
                rowCount, PAGENUM, currentPage);
    }

}
