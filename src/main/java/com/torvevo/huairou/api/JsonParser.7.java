package com.torvevo.huairou.api;

import android.text.TextUtils;
import android.util.SparseArray;
import com.torvevo.huairou.bean.Comment;
import com.torvevo.huairou.bean.Content;
import com.torvevo.huairou.bean.ThirdPlatform;
import com.torvevo.huairou.bean.User;
import com.torvevo.huairou.bean.UserReceiveAddress;
import com.torvevo.huairou.ui.baoliao.bean.BaoLVideo;
import com.torvevo.huairou.ui.baoliao.bean.BaoliaoContent;
import com.torvevo.huairou.ui.baoliao.bean.SocketConfig;
import com.torvevo.huairou.ui.job.bean.JobContent;
import com.torvevo.huairou.ui.smallvideo.bean.SmallVideoUrl;
import com.torvevo.huairou.ui.smallvideo.bean.VideoListDetailContent;
import com.torvevo.huairou.utils.JSONArray;
import com.torvevo.huairou.utils.JSONObject;
import com.torvevo.huairou.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * Static helpers that turn response strings into beans. Each method has its own contract for empty
 * input and parse failure, which may be null, an empty value, a partial list or a default code, so
 * check the method before changing how its result is used.
 */
public class JsonParser {

    /**
     * Has three outcomes that callers must tell apart: an empty list for null or "" input, null
     * when parsing throws, and the parsed list otherwise.
     */
    public static List<BaoliaoContent> listProgramByUser(String content) {
        List<BaoliaoContent> list = new ArrayList<BaoliaoContent>();
        if (content != null && !content.equals("")) {
            JSONObject jo;
            try {
                jo = new JSONObject(content);
                JSONArray ja = jo.getJSONArray("programList");
                for (int i = 0; ja != null && i < ja.length(); i++) {
                    JSONObject json = ja.getJSONObject(i);
                    int id = json.has("id") ? json.getInt("id") : null;
                    String title = json.has("title") ? json.getString("title") : null;
                    String keyword = json.has("keyWord") ? json.getString("keyWord") : null;
                    String address = json.has("site") ? json.getString("site") : null;
                    String username = json.has("discloseMember") ? json.getString("discloseMember") : null;
                    String time = json.has("createTime") ? json.getString("createTime") : null;
                    String videoUrl = json.has("videoStreamId") ? json.getString("videoStreamId") : null;
                    String imgUrl = json.has("picFileId") ? json.getString("picFileId") : null;
                    int status = json.has("status") ? json.getInt("status") : 0;

                    BaoliaoContent baoliaoContent = new BaoliaoContent();
                    baoliaoContent.setId(id);
                    baoliaoContent.setTitle(title);
                    baoliaoContent.setTags(keyword);
                    baoliaoContent.setAddress(address);
                    baoliaoContent.setUsername(username);
                    baoliaoContent.setTime(time);
                    baoliaoContent.setVideoUrl(videoUrl);
                    baoliaoContent.setImgUrl(imgUrl);
                    baoliaoContent.setStatus(status);
                    list.add(baoliaoContent);
                }
                return list;
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            return null;
        }
        return list;
    }
    /**
     * 获取节目详情
     * @param content
     * @return
     */
    public static BaoliaoContent getProgram(String content) {
        // Empty input returns a blank object, not null. Null means the JSON failed to parse or a
        // required field was missing.
        BaoliaoContent baoliaoContent = new BaoliaoContent();
        if (TextUtils.isEmpty(content)) {
            return baoliaoContent;
        }
        JSONObject object;
        try {
            object = new JSONObject(content);
            int id = object.getInt("id");
            String title = object.getString("title");
            String description = object.getString("description");
            String tags = object.getString("keyWord");
            String address = object.getString("site");
            String username = object.getString("discloseMember");
            String time = object.getString("createTime");
            String longitude = object.getString("longitude");
            String latitude = object.getString("latitude");
            String reply = object.getString("replyContent");
            String shareurl = object.getString("amcShareUrl");
            String usernickname = object.getString("discloseMember");
            String videoScreenshot = "";
            if(object.has("videoScreenshot")){
                videoScreenshot = object.getString("videoScreenshot");
            }
            int commentTotal = object.getInt("commentTotal");
            JSONArray jsonVideos = null;
            if (object.has("videos")) {
                jsonVideos =object.getJSONArray("videos");
            }
            // The video list is never null and is empty when there are no videos. The image list
            // below stays null when there are no pictures, so callers check the two lists in
            // different ways.
            List<BaoLVideo> listVideos = new ArrayList<BaoLVideo>();
            if (jsonVideos != null && jsonVideos.length() > 0) {
                for (int i = 0; i < jsonVideos.length(); i++) {
                    BaoLVideo baoLVideo = new BaoLVideo();
                    JSONObject object2 = jsonVideos.getJSONObject(i);
                    baoLVideo.setVideoUrl(object2.getString("videoUrl"));
                    baoLVideo.setVideoHeight(object2.getInt("videoHeight"));
                    baoLVideo.setVideoWidth(object2.getInt("videoWidth"));
                    listVideos.add(baoLVideo);
                }
            }
            JSONArray jsonImgs = null;
            if (object.has("picUrlList")) { 
                jsonImgs = object.getJSONArray("picUrlList");
            }
            List<String> listImgs = null;
            if (jsonImgs != null && jsonImgs.length() > 0) {
                listImgs = new ArrayList<String>();
                for (int i = 0; i < jsonImgs.length(); i++) {
                    JSONObject object2 = jsonImgs.getJSONObject(i);
                    listImgs.add(object2.getString("picUrl"));
                }
            }
            baoliaoContent.setId(id);
            baoliaoContent.setTitle(title);
            baoliaoContent.setMessage(description);
            baoliaoContent.setTags(tags);
            baoliaoContent.setAddress(address);
            baoliaoContent.setUsername(username);
            baoliaoContent.setUsernickname(usernickname);
            baoliaoContent.setTime(time);
            baoliaoContent.setVideoList(listVideos);
            baoliaoContent.setImgUrlList(listImgs);
            baoliaoContent.setReply(reply);
            baoliaoContent.setShareUrl(shareurl);
            baoliaoContent.setVideoScreenshot(videoScreenshot);
            baoliaoContent.setCommentTotal(commentTotal); 
            // An empty coordinate becomes 0. A non-numeric value throws NumberFormatException,
            // which is not a JSONException and so reaches the caller instead of producing null.
            baoliaoContent.setLongitude(TextUtils.isEmpty(longitude) ? 0 : Double.parseDouble(longitude));
            baoliaoContent.setLatitude(TextUtils.isEmpty(latitude) ? 0 : Double.parseDouble(latitude));
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return baoliaoContent;

    }
    /**
     * 获取视频详情
     * 
     * @param content
     * @return
     */
    public static VideoListDetailContent getVideoUrlProgram(String content) {
        // Empty input returns a blank object, while a parse failure returns null. Of the fields
        // read, only id, title, description, videos, share URL and screenshot are copied into the
        // result.
        VideoListDetailContent baoliaoContent = new VideoListDetailContent();
        if (TextUtils.isEmpty(content)) {
            return baoliaoContent;
        }
        JSONObject object;
        try {
            object = new JSONObject(content);
            int id = object.getInt("id");
            String title = object.getString("title");
            String description = object.getString("description");
            String tags = object.getString("keyWord");
            String address = object.getString("site");
            String username = object.getString("discloseMember");
            String time = object.getString("createTime");
            String longitude = object.getString("longitude");
            String latitude = object.getString("latitude");
            String reply = object.getString("replyContent");
            String shareurl = object.getString("amcShareUrl");
            String usernickname = object.getString("discloseMember");
            String videoScreenshot = "";
            if(object.has("videoScreenshot")){
                videoScreenshot = object.getString("videoScreenshot");
            }
            int commentTotal = object.getInt("commentTotal");
            JSONArray jsonVideos = null;
            if (object.has("videos")) {
                jsonVideos =object.getJSONArray("videos");
            }
            List<SmallVideoUrl> listVideos = new ArrayList<SmallVideoUrl>();
            if (jsonVideos != null && jsonVideos.length() > 0) {
                for (int i = 0; i < jsonVideos.length(); i++) {
                    SmallVideoUrl baoLVideo = new SmallVideoUrl();
                    JSONObject object2 = jsonVideos.getJSONObject(i);
                    baoLVideo.setVideoUrl(object2.getString("videoUrl"));
                    baoLVideo.setVideoHeight(object2.getInt("videoHeight"));
                    baoLVideo.setVideoWidth(object2.getInt("videoWidth"));
                    listVideos.add(baoLVideo);
                }
            }
            JSONArray jsonImgs = null; 
            if (object.has("picUrlList")) {
                jsonImgs = object.getJSONArray("picUrlList");
            }
            List<String> listImgs = null;
            if (jsonImgs != null && jsonImgs.length() > 0) {
                listImgs = new ArrayList<String>();
                for (int i = 0; i < jsonImgs.length(); i++) {
                    JSONObject object2 = jsonImgs.getJSONObject(i);
                    listImgs.add(object2.getString("picUrl"));
                }
            }
            baoliaoContent.setId(id);
            baoliaoContent.setTitle(title);
            baoliaoContent.setMessage(description);
            baoliaoContent.setVideos(listVideos);
            baoliaoContent.setShareUrl(shareurl);
            baoliaoContent.setVideoScreenshot(videoScreenshot);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return baoliaoContent;

    }
    /**
     * 获取招聘详情
     * 
     * @param content
     * @return
     */
    public static JobContent getJobDetailProgram(String content) {
        // Empty input returns a blank object, while a parse failure returns null. Only id, title,
        // createTime, nickName, description, share URL and screenshot are copied into the result.
        JobContent baoliaoContent = new JobContent();
        if (TextUtils.isEmpty(content)) {
            return baoliaoContent;
        }
        JSONObject object;
        try {
            object = new JSONObject(content);
            int id = object.getInt("id");
            String title = object.getString("title");
            String description = object.getString("description");
            String tags = object.getString("keyWord");
            String address = object.getString("site");
            String username = object.getString("discloseMember");
            String nickName = object.getString("nickName");
            String time = object.getString("createTime");
            String longitude = object.getString("longitude");
            String latitude = object.getString("latitude");
            String reply = object.getString("replyContent");
            String shareurl = object.getString("amcShareUrl");
            String usernickname = object.getString("discloseMember");
            String videoScreenshot = "";
            if(object.has("videoScreenshot")){
                videoScreenshot = object.getString("videoScreenshot");
            }
            int commentTotal = object.getInt("commentTotal"); 
            baoliaoContent.setId(id);
            baoliaoContent.setTitle(title);
            baoliaoContent.setCreateTime(time);
            baoliaoContent.setNickName(nickName);
            baoliaoContent.setDescription(description);
            baoliaoContent.setShareUrl(shareurl);
            baoliaoContent.setVideoScreenshot(videoScreenshot);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return baoliaoContent;

    }
    /**
     * Returns null for empty input. A JSON failure partway through returns the comments parsed up
     * to that item, not null.
     */
    public static List<Comment> getComments(String content) {
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        List<Comment> list = new ArrayList<Comment>();
        JSONObject jo;
        try {
            jo = new JSONObject(content);
            JSONArray ja = jo.getJSONArray("commentList");
            for (int i = 0; ja != null && i < ja.length(); i++) {
                JSONObject json = ja.getJSONObject(i);
                int id = json.getInt("id");
                String createTime = json.getString("commentTime");
                String memberName = json.getString("commentUserNick");
                String text = json.getString("commentContent");
                Comment comment = new Comment();
                comment.setMemberName(memberName);
                // commentTime must hold a whole number as text. Long.parseLong throws
                // NumberFormatException on anything else, and this catch only handles
                // JSONException.
                if (!TextUtils.isEmpty(createTime)) {
                    comment.setCreateTime(Utils.formatData(Long.parseLong(createTime)));
                }
                comment.setText(text);
                list.add(comment);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }
    /**
     * @Description:上传节目信息
     * @param content
     * @return
     */
    public static SparseArray<SocketConfig> getFileUploadInfo(String content) {
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        SparseArray<SocketConfig> array = new SparseArray<SocketConfig>(2);
        JSONObject jo;
        SocketConfig iConfig=null,vConfig=null;
        try {
            jo = new JSONObject(content);
            JSONObject videoJson = jo.has("videoFileUploadInfo") ? jo
                    .getJSONObject("videoFileUploadInfo") : null;
            if (videoJson != null) {
                String serverIp = videoJson.has("serverIp") ? videoJson.getString("serverIp") : null;
                int port = videoJson.has("port") ? videoJson.getInt("port") : 0;
                // A port of 0 counts as not configured. The same value is used when the key is
                // absent.
                if (!TextUtils.isEmpty(serverIp) && 0 != port) {
                    vConfig = new SocketConfig(serverIp, port, 2);
                }
            }
            JSONObject imgJson = jo.has("picFileUploadInfo") ? jo
                    .getJSONObject("picFileUploadInfo") : null;
            if (imgJson != null) {
                String serverIp = imgJson.has("serverIp") ? imgJson.getString("serverIp") : null;
                int port = imgJson.has("port") ? imgJson.getInt("port") : null;
                if (!TextUtils.isEmpty(serverIp) && 0 != port) {
                    iConfig = new SocketConfig(serverIp, port, 2);
                }
            }
            // Both puts run only after both blocks have parsed. Any exception before this point
            // returns an empty array, never one holding a single entry. Key 2 is the video config
            // and key 1 is the picture config. Either value is null when its host is empty or its
            // port is 0.
            array.put(2, vConfig);
            array.put(1, iConfig);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return array;
    }

    /**
     * 获取响应数据的result项
     * 
     * @param content
     *            响应数据源
     * @return result项，解析出错时为"0"
     */
    public static String getResultCode(String content) {
        // The fallback "0" is returned when the result cannot be read, so callers cannot tell a
        // parse error from a real "0".
        String result = "0";
        try {
            JSONObject object = filterData(content);
            result = object.getString("result");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }
    /**
     * 获取响应数据的daffleForm项
     * 
     * @param content
     *            响应数据源
     * @return daffleForm项，解析出错时为"1"
     */
    public static String getResultDaffleForm(String content) {
        // The fallback here is "1", not "0" as in getResultCode. A parse error therefore reads as
        // daffleForm "1".
        String result = "1";
        try {
            JSONObject object = filterData(content);
            result = object.getString("daffleForm");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }
    /**
     * 获取响应数据的result项
     *
     * @param content
     *            响应数据源
     * @return result项，解析出错时为"0"
     */
    public static String getResultCodeBaoliao(String content) {
        String result = "0";
        try {
            // Parses the raw content directly instead of going through filterData, unlike
            // getResultCode.
            JSONObject object = new JSONObject(content);
            result = object.getString("result");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Updates and returns the shared User.getInstance() rather than a new object, so every holder
     * of that instance sees the change. All memberInfo fields are read before any setter runs: if
     * a read throws, the user keeps its old profile. A failure while reading thirdPlatform comes
     * after the setters, so the profile is updated but the bindings may be left partly filled.
     */
    public static User memberLogin(String content) {
         User user = User.getInstance();
         try  
        {    
             JSONObject responseObject = filterData(content);
             JSONObject obj=responseObject.getJSONObject("memberInfo");
             int id=obj.getInt("id");
             String  mobilePhone=obj.getString("mobilePhone");
             String  nickName=obj.getString("nickName");
             int   sex=obj.getInt("sex");
             String  resourceUrl=obj.getString("resourceUrl");
             String  email=obj.getString("email");
             String  province=obj.getString("province");
             String  city=obj.getString("city");
             String  county=obj.getString("county");
             String  invitationCode=obj.getString("invitationCode");
             String  inviterInvitationCode=obj.getString("inviterInvitationCode");
             String  shareUlr=obj.getString("shareUlr");
             user.setUserId(id);
             user.setPhone(mobilePhone);
             user.setUsername(nickName);
             // The int sex is stored as text, so a sex of 1 becomes "1".
             user.setGender(sex+"");
             user.setPhotoUrl(resourceUrl);
             user.setEmail(email);
             user.setProvince(province);
             user.setCity(city);
             user.setCounty(county);
             user.setInvitationCode(invitationCode);
             user.setInviterInvitationCode(inviterInvitationCode);
             user.setShareUlr(shareUlr); 
             JSONArray jsonArray=obj.getJSONArray("thirdPlatform"); 
             if(!isEmptyJSONArray(jsonArray)){
                 List<ThirdPlatform> thirdPlatforms=new ArrayList<ThirdPlatform>();
                 // The list is attached to the user before it is filled, so an exception partway
                 // through the loop leaves the entries added so far on the user. When the array is
                 // empty, this branch is skipped and any bindings already on the user are kept,
                 // not cleared.
                 user.setBindThirdPlatforms(thirdPlatforms);
                 for(int i=0;i<jsonArray.length();i++){
                     JSONObject  jsonObject =jsonArray.getJSONObject(i);
                     // Entries whose platformFlag gives null from parseValue are dropped. The list
                     // then holds only known platforms and can be shorter than the array.
                     ThirdPlatform.PlatformType platformType=ThirdPlatform.PlatformType.parseValue(jsonObject.getInt("platformFlag"));
                     if(platformType!=null){
                         ThirdPlatform  thirdPlatform=new ThirdPlatform();
                         thirdPlatform.setOpenid(jsonObject.getString("openid"));
                         thirdPlatform.setNickname(jsonObject.getString("nickName"));
                         thirdPlatform.setPlatformType(platformType);
                         thirdPlatforms.add(thirdPlatform); 
                     }
                 }
             }
      }    
      catch (JSONException e)    
      {    
          e.printStackTrace();    
      }   
         return user;  
    }
    /**
     * Same parsing and side effects as memberLogin: it changes the shared User instance, keeps the
     * old profile if a field read fails, and keeps earlier bindings when thirdPlatform is empty.
     */
    public static User thirdPlatformLogin(String content){
         User user = User.getInstance();
         try  
        {    
             JSONObject responseObject = filterData(content);
             JSONObject obj=responseObject.getJSONObject("memberInfo");
             int id=obj.getInt("id");
             String  mobilePhone=obj.getString("mobilePhone");
             String  nickName=obj.getString("nickName");
             int   sex=obj.getInt("sex");
             String  resourceUrl=obj.getString("resourceUrl");
             String  email=obj.getString("email");
             String  province=obj.getString("province");
             String  city=obj.getString("city");
             String  county=obj.getString("county");
             String  invitationCode=obj.getString("invitationCode");
             String  inviterInvitationCode=obj.getString("inviterInvitationCode");
             String  shareUlr=obj.getString("shareUlr");
             user.setUserId(id);
             user.setPhone(mobilePhone);
             user.setUsername(nickName);
             user.setGender(sex+"");
             user.setPhotoUrl(resourceUrl);
             user.setEmail(email);
             user.setProvince(province);
             user.setCity(city);
             user.setCounty(county);
             user.setInvitationCode(invitationCode);
             user.setInviterInvitationCode(inviterInvitationCode);
             user.setShareUlr(shareUlr);
             JSONArray jsonArray=obj.getJSONArray("thirdPlatform"); 
             if(!isEmptyJSONArray(jsonArray)){
                 List<ThirdPlatform> thirdPlatforms=new ArrayList<ThirdPlatform>();
                 user.setBindThirdPlatforms(thirdPlatforms);
                 for(int i=0;i<jsonArray.length();i++){
                     JSONObject  jsonObject =jsonArray.getJSONObject(i);
                     ThirdPlatform.PlatformType platformType=ThirdPlatform.PlatformType.parseValue(jsonObject.getInt("platformFlag"));
                     if(platformType!=null){
                         ThirdPlatform  thirdPlatform=new ThirdPlatform();
                         thirdPlatform.setOpenid(jsonObject.getString("openid"));
                         thirdPlatform.setNickname(jsonObject.getString("nickName"));
                         thirdPlatform.setPlatformType(platformType);
                         thirdPlatforms.add(thirdPlatform); 
                     }
                 }
             }
      }    
      catch (JSONException e)    
      {    
          e.printStackTrace();    
      }   
         return user;  
    }
    /**
     * 绑定或取消绑定第三方平台openid
     * @param content 服务端返回数据
     * @return data中的suc项，出错时为0
     */
    public static int boundOrRemoveBoundOpenid(String content){
        // Empty input and any exception both give 0, the same as a "suc" of 0. The value is read
        // from the "data" object of the raw content, not through filterData.
        if(TextUtils.isEmpty(content)){
            return 0;
        }
        try {
            JSONObject  jsonObject  = new JSONObject(content).getJSONObject("data");
            return jsonObject.getInt("suc");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }
    /**
     * 获取会员收货地址
     * @param content
     * @return
     */
    public static List<UserReceiveAddress> getAddresses(String content){
        List<UserReceiveAddress> addresses = new ArrayList<UserReceiveAddress>();
        try {
            JSONObject responseObject = filterData(content);
            JSONArray jsonArray = responseObject.getJSONArray("list");
            for(int i=0;i<jsonArray.length();i++){
                UserReceiveAddress address=new UserReceiveAddress();
                JSONObject obj=jsonArray.getJSONObject(i);
                String addressId=obj.getString("id");
                // The receiver name is read from the key "nice".
                String receiverName=obj.getString("nice");
                String phone=obj.getString("phone");
                String province=obj.getString("province");
                String city=obj.getString("city");
                String county=obj.getString("county");
                String detailAddress=obj.getString("address");
                int   isDefaultAddress=obj.getInt("isDefaultAddress");
                boolean  isDefaultAddressBoolean=false;  //true 是默认地址，false不是
                // Only a value of exactly 1 marks the default address. Any other number, such as 0
                // or 2, is treated as not default.
                if(1==isDefaultAddress){
                    isDefaultAddressBoolean=true;
                }
                address.setAddressId(addressId);
                address.setReceiverName(receiverName);
                address.setPhone(phone);
                address.setProvince(province);
                address.setCity(city);
                address.setCounty(county);
                address.setDetailAddress(detailAddress);
                address.setIsDefaultAddress(isDefaultAddressBoolean);
                addresses.add(address);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return addresses;
    }
    /**
     * Never returns null. A failure returns the dates parsed so far, which may be none.
     */
    public static List<String> getSignedDates(String content) {
        List<String> list = new ArrayList<String>();
        try {
            JSONObject responseObject = filterData(content);
            JSONArray jsonArray = responseObject.getJSONArray("list");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject obj = jsonArray.getJSONObject(i);
                list.add(obj.getString("signtime"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }
    /**
     * 
     * @Description: 获得用户中奖纪录
     * @param content
     * @return
     * List<Content>
     */
    public static List<Content> listAwardLogsByMemberId(String content) {
        // Empty input gives an empty list. Any exception after that gives null, and the entries
        // parsed so far are dropped because the list is local to the try block.
        if (TextUtils.isEmpty(content)) {
            return new ArrayList<Content>();
        }
        try {
            List<Content> contentList = new ArrayList<Content>();
            JSONObject responseObject = filterData(content);
            JSONArray jsonArray = responseObject.getJSONArray("list");
            if (!isEmptyJSONArray(jsonArray)) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    Content awardContent = new Content();
                    JSONObject obj = jsonArray.getJSONObject(i);
                    awardContent.setId(obj.getInt("id"));
                    awardContent.setTitle(obj.getString("raffleName"));
                    awardContent.setStartTime(obj.getString("drawTime"));
                    
                    System.out.print(obj.getString("drawTime")+"======jsonObject=========="+awardContent.getStartTime());
                    awardContent.setAwardid(obj.getString("awardId"));
                    awardContent.setAwardName(obj.getString("awardName"));
                    awardContent.setAward(obj.getString("award"));
                    awardContent.setResourceUrl(obj.getString("resourceUrl"));
                    // luckerStatus is stored as the content's status.
                    awardContent.setStatus(obj.getInt("luckerStatus"));;
                    awardContent.setAwardRule(obj.getString("awardRule"));
                    contentList.add(awardContent);
                }
            }
            return contentList;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * Returns null for empty input. A JSON failure returns the comments parsed before it.
     */
    public static List<Comment> getTVComments(String content) {
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        List<Comment> list = new ArrayList<Comment>();
        JSONObject jo;
        try {
            jo = new JSONObject(content);
            JSONArray ja = jo.getJSONArray("list");
            for (int i = 0; ja != null && i < ja.length(); i++) {
                JSONObject json = ja.getJSONObject(i);
                Comment comment = new Comment();
                comment.setId(json.getString("id"));
                comment.setMemberId(json.getInt("memberid"));
                comment.setText(json.getString("commentContent"));
                // The creation time is taken as the server's description text as is, unlike
                // getComments, which formats a numeric time.
                comment.setCreateTime(json.getString("createdTimeDescription"));
                comment.setMemberName(json.getString("memberNickName"));
                comment.setMemberImg(json.getString("portraitUrl"));
                list.add(comment);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }
}
