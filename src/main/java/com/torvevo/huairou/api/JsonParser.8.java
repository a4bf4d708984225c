package com.torvevo.huairou.api;

import android.text.TextUtils;
import com.torvevo.huairou.bean.Column;
import com.torvevo.huairou.bean.Content;
import com.torvevo.huairou.bean.Special;
import com.torvevo.huairou.styletype.TemplateStyle;
import com.torvevo.huairou.ui.integral.bean.Category;
import com.torvevo.huairou.ui.integral.bean.Order;
import com.torvevo.huairou.ui.integral.bean.Product;
import com.torvevo.huairou.ui.liveroom.bean.Flower;
import com.torvevo.huairou.ui.liveroom.bean.Reward;
import com.torvevo.huairou.utils.JSONArray;
import com.torvevo.huairou.utils.JSONObject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * @Description: 解析数据
 */

public class JsonParser {

    /* 获取商品类型列表
     */
    public static List<Category> getCommodityCate(String data) {
        // Empty input returns null, while a parse failure returns whatever categories were
        // completed before the failure.
        if (TextUtils.isEmpty(data)){
            return null;
        }
        List<Category> lists = new ArrayList<Category>();
        try {
            JSONArray result = filterData(data).getJSONArray("list");
            if (!isEmptyJSONArray(result)) {
                for (int i = 0; i < result.length(); i++) {
                    JSONObject cgObj = result.getJSONObject(i);
                    Category category = new Category();
                    category.setId(cgObj.getInt("id"));
                    category.setName(cgObj.getString("name"));
                    // Top-level entries read "commodityTotal" but children read "commodityCount",
                    // so the two levels take their counts from different keys.
                    category.setCommodityCount(cgObj.getInt("commodityTotal"));
                    JSONArray childarr = cgObj.getJSONArray("children");
                    List<Category> children = new ArrayList<Category>();
                    if (!isEmptyJSONArray(childarr)) {
                        for (int j = 0; j < childarr.length(); j++) {
                            JSONObject childObj = childarr.getJSONObject(j);
                            Category childcg = new Category();
                            childcg.setId(childObj.getInt("id"));
                            childcg.setName(childObj.getString("name"));
                            childcg.setCommodityCount(childObj.getInt("commodityCount"));
                            children.add(childcg);
                        }
                    }
                    category.setChildCg(children);
                    lists.add(category);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return lists;
    }

    /*
     * 获取纪念品列表
     */
    public static List<Product> listCommodity(String data) {
        // Empty input returns null rather than an empty list.
        if (TextUtils.isEmpty(data)){
            return null;
        }
        List<Product> lists = new ArrayList<Product>();
        try {
            JSONArray result = filterData(data).getJSONArray("list");
            for (int i = 0; (result != null) && i < result.length(); i++) {
                JSONObject obj = result.getJSONObject(i);
                Product product = new Product();
                product.setId(obj.getInt("id"));
                product.setName(obj.getString("name"));
                product.setPicUrl(obj.getString("picUrl"));
                product.setPrice(obj.getInt("price"));
                product.setRemain(obj.getInt("remain"));
                lists.add(product);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return lists;
    }

    /************ 获取纪念品详情 *********/
    public static Product getCommodityDetailed(String data){
        // Unlike the list parsers, empty input returns a blank Product instead of null, so callers
        // never receive null from this method.
        if (TextUtils.isEmpty(data)){
            return new Product();
        }
        Product product = new Product();
        try {
            JSONObject obj = filterData(data);
            // Fields are set one at a time, so on failure the returned Product keeps every field
            // set before the failing key and none after it.
            product.setName(obj.getString("name"));
            JSONArray pic = obj.getJSONArray("pics");
            List<String> pics = new ArrayList<String>();
            if (!isEmptyJSONArray(pic)) {
                for (int i = 0; i < pic.length(); i++) {
                    pics.add(pic.getJSONObject(i).getString("picUrl"));
                }
            }

            // The picture list is attached only after every picture URL has been read, so a
            // failure inside the loop leaves the pictures unset.
            product.setPics(pics);
            product.setPrice(obj.getInt("price"));
            product.setRemain(obj.getInt("remain"));
            product.setMerchantName(obj.getString("merchantName"));
            product.setCommodityType(obj.getInt("commodityType"));
            product.setDeliveryType(obj.getInt("deliveryType"));
            product.setDetail(obj.getString("detail"));
            product.setPickUpAddress(obj.getString("pickUpAddress"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return product;
    }
    /*
     * 根据商家标识获取订单列表
     */
    public static List<Order> listOrderFormByMerchantId(String data) {
        // Empty input returns null, while a parse failure returns the orders completed before it.
        if (TextUtils.isEmpty(data)){
            return null;
        }
        List<Order> lists = new ArrayList<Order>();
        try {
            JSONArray jo = filterData(data).getJSONArray("list");
            for (int i = 0; (jo != null) && i < jo.length(); i++) {
                JSONObject obj = jo.getJSONObject(i);
                Order order = new Order();
                order.setId(obj.getInt("id"));
                order.setCommodityName(obj.getString("commodityName"));
                order.setPicUrl(obj.getString("picUrl"));
                order.setPrice(obj.getInt("price"));
                order.setCommodityNumber(obj.getInt("commodityNumber"));
                order.setStatus(obj.getInt("status"));
                order.setOrderFormTime(obj.getString("orderFormTime"));
                lists.add(order);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return lists;
    }

    /* 获取单个订单详情
     */
    public static Order getOrderFormDetailed(String data) {
        // Empty input returns a blank Order, not null. A parse failure also returns the partly
        // filled Order, because fields are assigned in the order their keys are read.
        if (TextUtils.isEmpty(data)){
            return new Order();
        }
        Order order = new Order();
        try {
            JSONObject obj = filterData(data);
            order.setId(obj.getInt("id"));
            order.setSerialNumber(obj.getString("serialNumber"));
            order.setAuthenticationCode(obj.getString("authenticationCode"));
            order.setCommodityName(obj.getString("commodityName"));
            order.setCommodityId(obj.getInt("commodityId"));
            order.setCommodityDetail((obj.getString("commodityDetail")));
            order.setPicUrl(obj.getString("picUrl"));
            order.setDeliveryType(obj.getInt("deliveryType"));
            order.setCommodityType(obj.getInt("commodityType"));
            order.setDeliveryAddress((obj.getString("deliveryAddress")));
            order.setPickUpAddress(obj.getString("pickUpAddress"));
            order.setLinkMan(obj.getString("linkMan"));
            order.setPhoneNumber(obj.getString("phoneNumber"));
            order.setExpressName(obj.getString("expressName"));
            order.setExpressSerialNumber(obj.getString("expressSerialNumber"));
            order.setStatus(obj.getInt("status"));
            order.setOrderFormTime(obj.getString("orderFormTime"));
            order.setDeliveryTime(obj.getString("deliveryTime"));
            order.setExchangeTime(obj.getString("exchangeTime"));
            order.setPrice(obj.getInt("price"));
            order.setCommodityNumber(obj.getInt("commodityNumber"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return order;
    }


    /*********************直播室**************************/

    public static List<Content> listFlowersLog(String jsonString){
        // Only the member id, nickname and portrait are copied into each Content.
        if (TextUtils.isEmpty(jsonString)){
            return null;
        }
        List<Content> lists = new ArrayList<Content>();
        try {
            JSONArray jo = filterData(jsonString).getJSONArray("list");
            for (int i = 0; (jo != null) && i < jo.length(); i++) {
                JSONObject obj = jo.getJSONObject(i);
                Content content = new Content();
                content.setId(obj.getInt("memberId"));
                content.setTitle(obj.getString("memberNickname"));
                content.setImgUrl(obj.getString("portraitUrl"));
                JSONObject jsonFlower = obj.getJSONObject("flowerJson");
                Flower flower = new Flower();
                // The type is parsed only when its string is non-empty, so an empty "type" does
                // not reach getInt and abort the whole list.
                if (!TextUtils.isEmpty(jsonFlower.getString("type"))){
                    flower.setType(jsonFlower.getInt("type"));
                }
                flower.setTitle(jsonFlower.getString("name"));
                flower.setImageUrl(jsonFlower.getString("picUrl"));

                lists.add(content);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return lists;
    }

    /******************捐款记录*******************/
    public static List<Content> listDonationLog (String jsonString){
        // Each row maps the member fields onto Content. A missing key raises JSONException and
        // ends the list at that row.
        if (TextUtils.isEmpty(jsonString)){
            return null;
        }
        List<Content> lists = new ArrayList<Content>();
        try {
            JSONArray jo = filterData(jsonString).getJSONArray("list");
            for (int i = 0; (jo != null) && i < jo.length(); i++) {
                JSONObject obj = jo.getJSONObject(i);
                Content content = new Content();
                content.setId(obj.getInt("memberId"));
                content.setTitle(obj.getString("memberNickname"));
                content.setImgUrl(obj.getString("portraitUrl"));
                Reward reward = new Reward();
                reward.setName(obj.getString("title"));
                reward.setAmount(obj.getString("amount"));

                lists.add(content);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return lists;
    }


    /*
     * 根据主体请求模板风格类型
     */
    public static TemplateStyle getTemplateStyle(String data){
        // Return contract: empty input gives a blank TemplateStyle, but a parse failure gives
        // null, so callers must handle both.
        if (TextUtils.isEmpty(data)){
            return new TemplateStyle();
        }
        try {
            TemplateStyle ts = new TemplateStyle();
            JSONObject obj = filterData(data);
            JSONObject entity = obj.getJSONObject("templateStyle");
            ts.setStyle(entity.getString("style"));
            return ts;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /*
     * 根据主体请求模板主题
     */
    public static TemplateStyle getTemplateTheme(String data){
        // Same contract as getTemplateStyle: empty input gives a blank object and a parse failure
        // gives null. The value read from "theme" is stored through setStyle.
        if (TextUtils.isEmpty(data)){
            return new TemplateStyle();
        }
        try {
            TemplateStyle ts = new TemplateStyle();
            JSONObject obj = filterData(data);
            JSONObject entity = obj.getJSONObject("templateStyle");
            ts.setStyle(entity.getString("theme"));
            return ts;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**************************专题*************************/

    /**
     * 根据专题ID获取栏目信息
     */
    public static Special listContentClassifyBySpecialId(String jsonString) {
        // Empty input returns null. A parse failure returns a Special with nothing set, because
        // every setter runs only after all header fields and the whole column list have been read.
        if (TextUtils.isEmpty(jsonString)){
            return null;
        }
        Special special = new Special();
        List<Column> columns = new ArrayList<Column>();
        try {
            JSONObject jb = filterData(jsonString);
            String url = jb.getString("bigResouceUrl");
            String title = jb.getString("title");
            String intro = jb.getString("introduction");
            // The key is read as "shareUlr", exactly as spelled here. Changing the spelling
            // changes which field is read.
            String shareUrl = jb.getString("shareUlr");

            JSONArray ja = jb.getJSONArray("list");
            if (!isEmptyJSONArray(ja)) {
                for (int i = 0; i < ja.length(); i++) {
                    JSONObject jo = ja.getJSONObject(i);
                    Column column = new Column();

                    column.setId(jo.getInt("id"));
                    column.setName(jo.getString("name"));

                    columns.add(column);
                }
            }

            // All fields are assigned together here, so a Special is either fully filled or left
            // blank.
            special.setImgUrl(url);
            special.setTitle(title);
            special.setSummary(intro);
            special.setShareUrl(shareUrl);
            special.setColumns(columns);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return special;
    }

    /**
     * 根据栏目标识获取专题内容
     */
    public static List<Content> listSpecialContentsByContentClassifyId(String jsonString,int conttentCategoryId) {
        // Returns null for empty input and for an empty "list". On JSONException it returns the
        // contents added before the failing entry, which can be an empty list.
        if (TextUtils.isEmpty(jsonString)){
            return null;
        }
        List<Content> lists = null;
        try {
            JSONArray jb = filterData(jsonString).getJSONArray("list");
            if (isEmptyJSONArray(jb)){
                return null;
            }
            lists = new ArrayList<Content>();

            for (int i = 0; i < jb.length(); i++) {
                JSONObject jo = jb.getJSONObject(i);
                // The Content id comes from "originalId" and contentId comes from "id". The two
                // are not interchangeable.
                int id = jo.getInt("originalId");
                int contentId = jo.getInt("id");
                String publishTime = jo.getString("appPublishedTime");
                String title = jo.getString("title");
                String imgUrl = jo.getString("listThumbnail");
                int type = jo.getInt("contentType");
                int playCount = jo.getInt("hits");

                String source = jo.getString("source");
                // Optional keys are checked with has() and fall back to "" or 0. Keys read without
                // has() are required, and a missing one aborts this entry and every entry after
                // it.
                String city = "";
                if (jo.has("city")) {
                    city = jo.getString("city");
                }
                String shareUrl = "";
                if (jo.has("shareUrl")) {
                    shareUrl = jo.getString("shareUrl");
                }
                int status = 0;
                if (jo.has("status")) {
                    status = jo.getInt("status");
                }
                int pcount = 0;
                if (jo.has("participantsNumber")) {
                    pcount = jo.getInt("participantsNumber");
                }
                if (jo.has("createdTime")) {
                    jo.getString("createdTime");
                }
                String startTime = "";
                if (jo.has("startTime")) {
                    startTime = jo.getString("startTime");
                }
                String endTime = "";
                if (jo.has("endTime")) {
                    endTime = jo.getString("endTime");
                }
                String duration = "";
                if (jo.has("duration")) {
                    duration = jo.getString("duration");
                }

                int top = 0;
                if (jo.has("topCount")) {
                    top = jo.getInt("topCount");
                }
                int imgCount = 0;
                if (jo.has("imgCount")) {
                    imgCount = jo.getInt("imgCount");
                }

                String summary = jo.getString("subhead");
                // The image array is passed to parseImgList as its JSON text rather than as a
                // parsed array.
                String imgsStr = jo.getJSONArray("imgList").toString();
                String style = jo.getString("style");

                Content content = new Content();

                content.setId(id);
                content.setContentId(contentId);
                content.setTitle(title);
                // Every entry is tagged with the caller's category id, not with a value from the
                // JSON.
                content.setCountId(conttentCategoryId);
                content.setSingleStyle(style);
                content.setPublishTime(publishTime);
                content.setImgUrl(imgUrl);
                content.setPlayCount(playCount);
                content.setContentType(type);
                // Marks each entry as special-topic content so it can be told apart from ordinary
                // lists.
                content.setIsSpecialContent(true);
                content.setSource(source);
                content.setSummary(summary);
                content.setImgCount(imgCount);
                content.setCity(city);

                content.setStartTime(startTime);
                content.setEndTime(endTime);
                content.setStatus(status);
                content.setParticipantsNumber(pcount);
                content.setShareUrl(shareUrl);
                content.setDuration(duration);
                content.setTopCount(top);

                content.setImages(parseImgList(imgsStr));
                // The participant count is stored twice, as participants number and as part count.
                content.setPartCount(pcount);
                lists.add(content);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return lists;
    }

    /**
     * 根据主体code返回问卷列表
     */
    public static List<Content> listQuestionnaireByCode(String jsonString){
        // Returns null for empty input and for an empty list. A failure mid-loop returns the
        // entries parsed so far, because contents is created before the loop.
        if (TextUtils.isEmpty(jsonString)){
            return null;
        }
        List<Content> contents = null;
        try {
            JSONArray ja = filterData(jsonString).getJSONArray("list");
            if (isEmptyJSONArray(ja)){
                return null;
            }
            contents = new ArrayList<Content>();
            for (int i = 0; i < ja.length(); i++) {
                JSONObject jo = ja.getJSONObject(i);
                int id = jo.getInt("id");
                String title = jo.getString("title");
                String startTime = jo.getString("startTime");
                String endTime = jo.getString("endTime");
                String imgUrl = jo.getString("focusThumbnail");
                int status = jo.getInt("status");
                boolean isDraw = jo.getBoolean("isDraw");

                Content content = new Content();

                content.setId(id);
                // The questionnaire id serves as both id and contentId.
                content.setContentId(id);
                content.setTitle(title);
                content.setImgUrl(imgUrl);
                content.setStatus(status);
                content.setStartTime(startTime);
                content.setEndTime(endTime);
                content.setIsDraw(isDraw);
                // Every entry is marked as a survey whatever its JSON says.
                content.setType(Content.Type.SURVEY);
                contents.add(content);
            }
            return contents;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return contents;
    }

    /*
     * 获取问卷详情
     */
    public static Content getQuestionnaireDetail(String data) {
        // The blank Content is created first, so empty input and parse failures both return a
        // non-null object.
        Content content = new Content();
        if (TextUtils.isEmpty(data)){
            return content;
        }
        try {
            JSONObject obj = filterData(data);

            // Id and title are set straight away, but the remaining fields are read into locals
            // first. A missing later key therefore leaves only id and title set.
            content.setId(obj.getInt("id"));
            content.setTitle(obj.getString("title"));
            String summary = obj.getString("introduction");
            String description = obj.getString("description");
            String startTime = obj.getString("startTime");
            String endTime = obj.getString("endTime");
            String endDate = obj.getString("endDate");
            String startDate = obj.getString("startDate");
            int picId = obj.getInt("focusPictureId");
            String picUrl = obj.getString("focusPicUrl");
            int inumber = obj.getInt("involvementNumber");
            boolean multiagent = obj.getBoolean("isMultiagent");
            boolean drawbl = obj.getBoolean("isSubmitDraw");
            int willgetdrawId = obj.getInt("relatedSubmitDrawid");
            boolean grade = obj.getBoolean("isGrade");
            int mingrade = obj.getInt("drawMingrade");
            int willRelateId = obj.getInt("relatedGradeDrawid");
            int statusBase = obj.getInt("status");
            int pNumber = obj.getInt("participateNumber");
            boolean memberInfo = obj.getBoolean("isMemberInfo");
            String shareUrl = obj.getString("shareUrl");

            // "text" is read here, after all the locals, so a failure on any earlier key leaves
            // the text unset as well.
            content.setText(obj.getString("text"));
            content.setSummary(summary);
            content.setDescription(description);
            content.setFocusPictureId(picId);
            content.setFocusPicUrl(picUrl);
            content.setInvolvementNumber(inumber);
            content.setIsMultiagent(multiagent);
            content.setIsSubmitDraw(drawbl);
            content.setIsMemberInfo(memberInfo);
            content.setRelatedSubmitDrawid(willgetdrawId);
            content.setIsGrade(grade);
            content.setDrawMingrade(mingrade);
            content.setRelatedGradeDrawid(willRelateId);
            content.setShareUrl(shareUrl);

            content.setStartTime(startTime);
            content.setEndTime(endTime);
            content.setStartDate(startDate);
            content.setEndDate(endDate);
            content.setParticipantsNumber(pNumber);
            content.setStatus(statusBase);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return content;
    }

    // 获取主题主体列表
    public static List<Content> getMainbodyList(String data) {
        // Returns null for empty input and for an empty list. A failure mid-loop returns the
        // entries built so far.
        if (TextUtils.isEmpty(data)){
            return null;
        }
        List<Content> infos = null;
        try {
            JSONArray bds = filterData(data).getJSONArray("list");
            if (isEmptyJSONArray(bds)) {
                return null;
            }
            infos = new ArrayList<Content>();
            for (int i = 0; i < bds.length(); i++) {
                JSONObject obj = bds.getJSONObject(i);

                int mainbodyId = obj.getInt("id");
                String mname = obj.getString("mainbodyName");
                int mtype = obj.getInt("type");

                Content content = new Content();
                content.setId(mainbodyId);
                // The mainbody id is used as both id and contentId, for top-level entries and
                // child entries alike.
                content.setContentId(mainbodyId);
                content.setMainbodyName(mname);
                content.setType(mtype);

                // Every entry must carry a "classify" array. An empty one yields an empty,
                // non-null child list.
                JSONArray classifyList = obj.getJSONArray("classify");
                List<Content> classifyContent = new ArrayList<Content>();
                if (!isEmptyJSONArray(classifyList)){
                    for (int j = 0 ;j < classifyList.length() ;j++){
                        JSONObject childobj = classifyList.getJSONObject(j);
                        int childcontentId = childobj.getInt("childId");
                        String  childMainName = childobj.getString("childMainbodyName");
                        Content  info = new Content();
                        info.setId(childcontentId);
                        info.setContentId(childcontentId);
                        info.setMainbodyName(childMainName);
                        classifyContent.add(info);
                    }
                }
                // Only the first mainbody in the response is flagged as the default, so the
                // server's order decides which one that is.
                if (i == 0){
                    content.setIsdefult(true);
                }
                content.setClassifyContents(classifyContent);
                infos.add(content);
            }
            return infos;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return infos;
    }

}
