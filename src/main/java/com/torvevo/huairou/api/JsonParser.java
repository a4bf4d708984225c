/*
 * Turns the JSON text returned by the app's backend into bean objects for home-page columns,
 * content details, votes, live rooms, raffles, activities, user reports, shop orders,
 * questionnaires and self-media channels. Most public methods follow one pattern: reject empty
 * input, unwrap the "data" node through filterData (or read the top level directly), walk the
 * expected keys, copy the values into freshly built beans and return them. Most parsers catch
 * their own exceptions and print them, so callers get null, an empty bean or a partly filled
 * result instead of an exception; a few declare JSONException and let it escape. Many parsers
 * reuse the helpers isEmptyJSONArray, parseImgList and getUpperChar. None of the parsers write to
 * the class's static fields; the two login parsers instead fill the object returned by
 * User.getInstance().
 */
package com.torvevo.huairou.api;

import android.text.TextUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.torvevo.huairou.bean.Column;
import com.torvevo.huairou.bean.Content;
import com.torvevo.huairou.bean.Image;
import com.torvevo.huairou.bean.Node;
import com.torvevo.huairou.bean.Result;
import com.torvevo.huairou.styletype.TemplateStyle;
import com.torvevo.huairou.utils.JSONArray;
import com.torvevo.huairou.utils.JSONObject;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONException;
import com.torvevo.huairou.bean.Ad;
import com.torvevo.huairou.bean.AllGovernment;
import com.torvevo.huairou.bean.Comment;
import com.torvevo.huairou.bean.GovernmentContent;
import com.torvevo.huairou.bean.MyGovernment;
import com.torvevo.huairou.bean.Special;
import com.torvevo.huairou.bean.Survey;
import com.torvevo.huairou.bean.Vote;
import com.torvevo.huairou.bean.VoteItem;
import com.torvevo.huairou.ui.liveroom.bean.Barrage;
import com.torvevo.huairou.ui.liveroom.bean.CameraPositionContent;
import com.torvevo.huairou.ui.liveroom.bean.Flower;
import com.torvevo.huairou.ui.liveroom.bean.Reward;
import com.torvevo.huairou.ui.liveroom.bean.TabContent;
import com.torvevo.huairou.bean.Channel;
import com.torvevo.huairou.bean.Huodong;
import com.torvevo.huairou.bean.HuodongListItem;
import com.torvevo.huairou.bean.Integral;
import com.torvevo.huairou.bean.Program;
import com.torvevo.huairou.bean.Segment;
import com.torvevo.huairou.bean.SponsorUrlListItem;
import com.torvevo.huairou.bean.Stream;
import com.torvevo.huairou.bean.UserBookInData;
import com.torvevo.huairou.bean.HuodongDetail;
import com.torvevo.huairou.ui.baoliao.bean.BaoliaoContent;
import com.torvevo.huairou.ui.huodong.bean.AdVideoItem;
import com.torvevo.huairou.ui.huodong.bean.BackerItem;
import com.torvevo.huairou.ui.huodong.bean.ContentDetailBean;
import com.torvevo.huairou.ui.huodong.bean.CustomeItem;
import com.torvevo.huairou.ui.huodong.bean.CustomeItemFile;
import com.torvevo.huairou.ui.huodong.bean.HuodongVote;
import com.torvevo.huairou.ui.huodong.bean.Organizers;
import com.torvevo.huairou.ui.job.bean.JobContent;
import com.torvevo.huairou.ui.smallvideo.bean.VideoListContent;
import com.torvevo.huairou.utils.Utils;
import android.util.SparseArray;
import com.torvevo.huairou.bean.ThirdPlatform;
import com.torvevo.huairou.bean.User;
import com.torvevo.huairou.bean.UserReceiveAddress;
import com.torvevo.huairou.ui.baoliao.bean.BaoLVideo;
import com.torvevo.huairou.ui.baoliao.bean.SocketConfig;
import com.torvevo.huairou.ui.smallvideo.bean.SmallVideoUrl;
import com.torvevo.huairou.ui.smallvideo.bean.VideoListDetailContent;
import com.torvevo.huairou.ui.integral.bean.Category;
import com.torvevo.huairou.ui.integral.bean.Order;
import com.torvevo.huairou.ui.integral.bean.Product;
import com.torvevo.huairou.ui.mapnews.bean.ChannelLongitudeAndLatitude;
import com.torvevo.huairou.ui.mapnews.bean.MapNewsContent;

/**
 * 后台接口数据解析公共类
 * 1、基类需要恒定的属性值
 * 		这些需要放在Result类中
 * 2、子类为动态性属性值
 * 		自行处理
 * 类名称：  JsonParser <br> 
 * 类描述：  Json解析工具 <br>
 */
public class JsonParser {

	/**
	 * Base letter for option labels in questionnaire subjects; getUpperChar adds an option's
	 * zero-based index to its code, so index 0 maps to 'A'.
	 */
	private static char firstE = 'A';
	private static char lastE = 'Z';

	/**
	 * Private constructor: the class exposes only static members, so code outside it cannot create
	 * instances.
	 */
	private JsonParser() {
	}
	
	/**
	 * Shared Gson instance that reads and writes Date fields in the yyyy-MM-dd HH:mm:ss pattern.
	 * The two map-news parsers at the end of the class build their own default Gson, so this
	 * pattern does not apply to them.
	 */
	public static Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();

	/**
	 * Integer code of firstE ('A' is 65), stored as an int so getUpperChar can add an index
	 * directly. It is declared below firstE, so static initialization runs in text order and sees
	 * 'A' rather than the default char value.
	 */
	private static int firstEnglish = JsonParser.firstE;
	
	/**
	 * Treats a null array and a zero-length array alike. Parsers use it to return null or an empty
	 * list before entering a loop, and to skip optional nested sections.
	 */
	private static boolean isEmptyJSONArray(JSONArray array) {
		if (array == null ||array.length() == 0) {
			return true;
		}
		return false;
	}
	
	/**
	 * Json基础结果解析 
	 */
	public static Result getResult(String json) {
		// Creates the Result first, so an empty body or a failed parse still hands the caller a
		// non-null object whose suc and message keep their defaults.
		Result result = new Result();
		if (TextUtils.isEmpty(json)) {
			return result;
		}
		try {
			// Reads suc and message from the top level of the response, beside the data node,
			// whereas most parsers here start from filterData.
			JSONObject jsonObject = new JSONObject(json);
			// Both keys are read before either setter runs. If either key is missing, the
			// exception skips both setters, so suc and message stay at their defaults together
			// instead of one being set without the other.
			int suc = jsonObject.getInt("suc");
			String message = jsonObject.getString("message");
			result.setSuc(suc);
			result.setMsg(message);
		} catch (Exception e) {
			e.printStackTrace();
		} 
		return result;
	}

	/**
	 * 获取新闻列表模板显示参数
	 * @param json 源数据
	 * @param type 返回的数据类型
	 * @return
	 */
	public static String getTemplateStyle(String json, String type) {
		// Returns "" when data.templateStyle or the requested key cannot be read, because the
		// JSONException is caught and str keeps its initial value. The type argument is used as a
		// key inside data.templateStyle. The one-argument overload further down reads the same
		// object and returns a TemplateStyle bean instead.
		String str = "";
		try {
			str = filterData(json).getJSONObject("templateStyle").getString(type);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return str;
	}
	/**
	 * 获取数据根节点
	 * @param data
	 * @return
	 * @throws JSONException
	 */
	public static JSONObject filterData(String data) throws JSONException {
		// Parses the raw response text and returns its "data" child object. Each call parses the
		// whole string again, and a malformed body or a missing data node reaches the caller as
		// JSONException.
		return new JSONObject(data).getJSONObject("data");
	}
	
	/**
	 * 		获取积分
	 * {"data":{"points":"1"},"suc":1,"message":"成功"}
	 * @param data
	 * @return
	 */
	public static int getPoints(String data) {
		// Empty input counts as zero points and is never parsed.
		if (TextUtils.isEmpty(data)) {
			return 0;
		}
		int points = 0;
		try {
			// First parses the whole response to check the top-level suc. Only when suc is 1 does
			// it parse the string again through filterData and read data.points. With suc 0 the
			// data node is never read and 0 comes back. Any failure also returns 0, so callers
			// cannot tell a failed parse from a real zero.
			JSONObject jsonObject = new JSONObject(data);
			int suc = jsonObject.getInt("suc");
			if (suc == 1) {
				jsonObject = filterData(data);
				points = jsonObject.getInt("points");
			}
		} catch (Exception e) {
			e.printStackTrace();
		} 
		return points;
	}
	
	/**
	 * 		首页加载起始广告:startPics
	 * {"data":{"startPics":[{"picUrl":"http://","duration":3},{"picUrl":"http://","duration":3}]},"suc":1,"message":"成功"}
	 * @param data
	 * @return
	 */
	public static List<Image> getStartAd(String data) {
		// Empty input returns null before anything is parsed.
		if (TextUtils.isEmpty(data)) {
			return null;
		}
		List<Image> imgUrls = null;
		JSONArray jsonArray = null;
		try {
			// A missing or zero-length startPics array returns null rather than an empty list, so
			// callers must handle null for "no start pictures".
			jsonArray = filterData(data).getJSONArray("startPics");
			if (isEmptyJSONArray(jsonArray)) {
				return null;
			}
			String imgUrl = null;
			int duration = 0;
			int type  = 1;
			// The list is created before the loop and returned after the catch. If an element
			// lacks a required key, such as type or linkUrl, the images built before that element
			// are still returned.
			imgUrls = new ArrayList<Image>();
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				imgUrl = jsonObject.getString("picUrl");
				duration = jsonObject.getInt("duration");
				type = jsonObject.getInt("type");
				Image image = new Image();
				image.setImgUrl(imgUrl);
				image.setDuration(duration);
				image.setType(type);
				
				// Type 2 marks an in-app target. Its resultContent object becomes a minimal
				// Content that holds only contentId (copied into id as well) and contentType.
				// Every other type stores the plain linkUrl string instead and leaves the content
				// unset.
				if(type == 2){
					JSONObject object = jsonObject.getJSONObject("resultContent");
					Content content = new Content();
					content.setContentId(object.getInt("contentId"));
					content.setId(object.getInt("contentId"));
					content.setContentType(object.getInt("contentType"));
					image.setContent(content);
				}else{
					image.setLinkUrl(jsonObject.getString("linkUrl"));
				}
				imgUrls.add(image);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} 
		return imgUrls;
	}
	
	/**
	 * 	首页栏目数据加载:HomePageData
	 */
	public static List<Column> getHomePageData(String data){
		// Empty input returns null; a missing or empty list array returns null as well.
		if (TextUtils.isEmpty(data)) {
			return null;
		}
		List<Column> columns = null;
		JSONArray jsonArray = null;
		try {
			jsonArray = filterData(data).getJSONArray("list");
			if (isEmptyJSONArray(jsonArray)) {
				return null;
			}
			// Each element of list becomes one Column, and the entries of that element's
			// contentList become the column's Content items, so the result is a two-level tree of
			// columns and their items.
			columns = new ArrayList<Column>();
			for (int i = 0; i < jsonArray.length(); i++) {
				Column column = new Column();
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				//栏目样式
				int style = jsonObject.getInt("style");
				int columnId = jsonObject.getInt("columnId");
				String columnName = jsonObject.getString("columnName");
				column.setId(columnId);
				column.setName(columnName);
				column.setStyle(style);
				
				JSONObject templateStyle = jsonObject.getJSONObject("templateStyle");
				// A templateStyle that serializes to "{}" is skipped, so such a column carries no
				// TemplateStyle bean. Readers of the column must allow for a null template style.
				if (templateStyle != null && !templateStyle.toString().equals("{}")) {
					TemplateStyle templateStyleBean = new TemplateStyle();
					String style2 = templateStyle.getString("style");
					int count = templateStyle.getInt("contentCount");
					boolean isDisplayTitle = templateStyle.getBoolean("isDisplayTitle", true);
					boolean isDisplayMore = templateStyle.getBoolean("isDisplayMore",false);
					templateStyleBean.setStyle(style2);
					templateStyleBean.setContentCount(count);
					templateStyleBean.setIsDisplayTitle(isDisplayTitle);
					templateStyleBean.setIsDisplayMore(isDisplayMore);
					column.setTemplateStyle(templateStyleBean);
				}
				
				
				// The column is added to the result before its contents are parsed. If a content
				// element later throws, the catch still returns this column with the items read up
				// to that point.
				columns.add(column);
				JSONArray jsonArray2 = jsonObject.getJSONArray("contentList");
				// The content list is created and attached only when contentList has entries, so a
				// column without items keeps no contents list at all.
				if (jsonArray2 != null && !isEmptyJSONArray(jsonArray2)) {
					List<Content> contents = new ArrayList<Content>();
					column.setContents(contents);
					// These locals are declared once per column and reassigned for every content
					// element. The optional ones below are reset to "" or 0 in their else
					// branches, so a value never carries over from the previous element.
					int contentId = 0;
					String title = null;
					String summary = null;
					String upLoadTime = null;
					int contentType = 0;
					int commentCount = 0;//评论数
					int partCount = 0;//参与数
					String city = "";//北京\\北京市\\北京市平谷区
					String shareUrl = "";
					int status;//状态(0:未开始;1:进行中;2:已结束)
					int participantsNumber;//活动参与人数
					String startTime;//活动开始时间
					String endTime;//活动结束时间
					String duration;//活动时长
					int topCount;// 话题期次
					int imgCount;
					for (int j = 0; j < jsonArray2.length(); j++) {
						Content content = new Content();
						JSONObject jsonObject2 = jsonArray2.getJSONObject(j);
						// contentType, id, contentId, commentCount, playCount, title, summary and
						// appPublishTime are required on every element. A missing key throws and
						// ends the whole parse through the catch.
						contentType = jsonObject2.getInt("contentType");
						int id = jsonObject2.getInt("id");
						contentId = jsonObject2.getInt("contentId");
						commentCount = jsonObject2.getInt("commentCount");
						partCount = jsonObject2.getInt("playCount");
						title = jsonObject2.getString("title");
						summary = jsonObject2.getString("summary");
						upLoadTime = jsonObject2.getString("appPublishTime");
						//城市名称
						if (jsonObject2.has("city")) {
							city = jsonObject2.getString("city");
						} else {
							city = "";
						}
						//分享地址
						if (jsonObject2.has("shareUrl")) {
							shareUrl = jsonObject2.getString("shareUrl");
						} else {
							shareUrl = "";
						}
						//获取活动状态(0:未开始;1:进行中;2:已结束)
						if ( jsonObject2.has("status") ) {
							status = jsonObject2.getInt("status");
						} else {
							status = 0;
						}
						//获取活动参与人数
						if ( jsonObject2.has("participantsNumber") ) {
							participantsNumber = jsonObject2.getInt("participantsNumber");
						} else {
							participantsNumber = 0;
						}
						//读取活动创建时间(未使用)
						if ( jsonObject2.has("createdTime") ) {
							jsonObject2.getString("createdTime");
						}
						//获取活动开始时间
						if ( jsonObject2.has("startTime") ) {
							startTime = jsonObject2.getString("startTime");
						} else {
							startTime = "";
						}
						//获取活动结束时间
						if ( jsonObject2.has("endTime") ) {
							endTime = jsonObject2.getString("endTime");
						}else {
							endTime = "";
						}
						//活动时长
						if ( jsonObject2.has("duration") ) {
							duration = jsonObject2.getString("duration");
						} else {
							duration = "";
						}
						if (jsonObject2.has("topCount")) {
							topCount = jsonObject2.getInt("topCount");
						} else {
							topCount = 0;
						}
						if (jsonObject2.has("imgCount")) {
							imgCount = jsonObject2.getInt("imgCount");
						} else {
							imgCount = 0;
						}
						content.setId(id);
						content.setContentId(contentId);
						content.setContentType(contentType);
						content.setSummary(summary);
						content.setPublishTime(upLoadTime);
						// The same playCount value fills both playCount and partCount on this
						// parser's items.
						content.setPlayCount(partCount);
						content.setPartCount(partCount);
						content.setCommentCount(commentCount);
						content.setTitle(title);
						content.setCity(city);
						content.setShareUrl(shareUrl);
						content.setStatus(status);
						content.setParticipantsNumber(participantsNumber);
						content.setStartTime(startTime);
						content.setEndTime(endTime);
						content.setDuration(duration);
						content.setTopCount(topCount);
						content.setImgCount(imgCount);
						// The item is added before its images are parsed. If imgList is missing,
						// the getJSONArray call below throws, and the item stays in the list
						// without images.
						contents.add(content);
						// imgList is turned back into text and parsed again by parseImgList. An
						// empty array gives null images rather than an empty list.
						List<Image> mImages = parseImgList(jsonObject2.getJSONArray("imgList").toString()); 
						content.setImages(mImages);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} 
		return columns;
	}
	/**
	 * 根据地区列表数据解析
	 * @param data
	 * @return
	 */
	public static List<Node> listNode(String data){
		// Empty input returns null, and so does an empty or missing list array.
		if (TextUtils.isEmpty(data)) {
			return null;
		}
		List<Node> nodes = null;
		JSONArray jsonArray = null;
		try {
			// Each element becomes a Node that carries its nodeCode, name and the mmsurl and
			// mmsToken strings. The first missing key ends the parse, and the nodes built before
			// it are returned.
			jsonArray = filterData(data).getJSONArray("list");
			if (isEmptyJSONArray(jsonArray)) {
				return null;
			}
			nodes = new ArrayList<Node>();
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				String nodeCode= jsonObject.getString("nodeCode");
				String chineseName = jsonObject.getString("name");
				String mmsUrl = jsonObject.getString("mmsurl");
				String mmsToken = jsonObject.getString("mmsToken");
				Node node = new Node();
				node.setNodeCode(nodeCode);
				node.setName(chineseName);
				node.setMmsUrl(mmsUrl);
				node.setMmsToken(mmsToken);
				nodes.add(node);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} 
		return nodes;
	}
	
	/**
	 *  根据节点编码查询出该节点对应的订阅栏目 
	 * {"columnId":"0","columnName":"oujvz","defaultSubscribe":false,"contentType":0,"imageUrl":""}
	 * @param data
	 * @param nodeCode
	 * @throws JSONException
	 */
	public static List<Column> listSubscribeColumn( String data , String nodeCode ) throws JSONException {
		// This parser has no try block. A malformed body or a missing key throws JSONException to
		// the caller instead of returning a partial list.
		if ( TextUtils.isEmpty(data) ) {
			return null;
		}
		JSONArray array = filterData(data).getJSONArray("list");
		if ( isEmptyJSONArray(array) ) {
		     return null;	
		}
		String columnName = null;
		int columnId = 0;
		int conTentType = 0;
		boolean defaultSubscribe = false;
		String imageUrl = null;
		boolean isExistSubcolumn = false;//是否存在子栏目
		List<Column> columns = new ArrayList<Column>();
		Column column = null;
		for (int i = 0; i < array.length(); i++) {
			JSONObject jsonObject = array.getJSONObject(i);
			columnId = jsonObject.getInt("columnId");
			columnName = jsonObject.getString("columnName");
			defaultSubscribe = jsonObject.getBoolean("defaultSubscribe");
			conTentType = jsonObject.getInt("contentType");
			// columnId, columnName, defaultSubscribe, contentType, imageUrl and existSubcolumn are
			// all required on each element.
			imageUrl = jsonObject.getString("imageUrl");
			isExistSubcolumn = jsonObject.getBoolean("existSubcolumn");
			column = new Column();
			column.setId(columnId);
			column.setName(columnName);
			column.setIsDefaultSubscribe(defaultSubscribe);
			// Every column gets its node code from the nodeCode argument, not from the JSON.
			column.setNodeCode(nodeCode);
			column.setColumn_img(imageUrl);
			column.setExistSubcolumn(isExistSubcolumn);
			// contentType maps onto Column.Type as follows: 0 is NEWS, 6 is GALLERY, 9 is VIDEO
			// and 11 is AUDIO. Any other value, for example 3, leaves the column's type unset.
			switch(conTentType){
			case 0:
				column.setType(Column.Type.NEWS);
				break;
			case 6:
				column.setType(Column.Type.GALLERY);
				break;
			case 9:
				column.setType(Column.Type.VIDEO);
				break;
			case 11:
				column.setType(Column.Type.AUDIO);
				break;
			}
			columns.add(column);
		}
		return columns;
	}
	
	/**
	 * 	查询出当前地区对订阅栏目（首页专用）
	 * @param data
	 * @param nodeCode
	 * @throws JSONException
	 */
	public static List<Column> listSubscribeColumnHome( String data , String nodeCode ) throws JSONException {
		// Declares JSONException like listSubscribeColumn and has no try block, so parse failures
		// reach the caller.
		if ( TextUtils.isEmpty(data) ) {
			return null;
		}
		JSONArray array = filterData(data).getJSONArray("list");
		if ( isEmptyJSONArray(array) ) {
		     return null;	
		}
		String columnName = null;
		int columnId = 0;
		int conTentType = 0;
		boolean defaultSubscribe = false;
		String imageUrl = null;
		boolean isExistSubcolumn = false;//是否存在子栏目
		List<Column> columns = new ArrayList<Column>();
		Column column = null;
		
		//首页地图栏目,本地构造
		column = new Column();
		// This locally built map column always comes first in the result, with id -1. It has no
		// type, image or server counterpart, and its negative id is what sets it apart from server
		// columns.
		column.setId(-1);
		column.setName("地图");
		column.setIsDefaultSubscribe(true);
		column.setNodeCode(nodeCode);
		column.setExistSubcolumn(false);
		columns.add(column);
		
		
		for (int i = 0; i < array.length(); i++) {
			JSONObject jsonObject = array.getJSONObject(i);
			columnId = jsonObject.getInt("columnId");
			columnName = jsonObject.getString("columnName");
			defaultSubscribe = jsonObject.getBoolean("defaultSubscribe");
			conTentType = jsonObject.getInt("contentType");
			imageUrl = jsonObject.getString("imageUrl");
			isExistSubcolumn = jsonObject.getBoolean("existSubcolumn");
			// A server column whose name contains "推荐" is forced to default-subscribed with no
			// subcolumns and no image, and is followed at once by a local live column with id -2.
			// For example, server order [推荐, A] becomes [map(-1), 推荐, live(-2), A]. If several
			// names contain that text, each one is followed by its own live column.
			if(columnName.contains("推荐")){
				column = new Column();
				column.setId(columnId);
				column.setName(columnName);
				column.setIsDefaultSubscribe(true);
				column.setNodeCode(nodeCode);
				column.setExistSubcolumn(false);
				switch(conTentType){
				case 0:
					column.setType(Column.Type.NEWS);
					break;
				case 6:
					column.setType(Column.Type.GALLERY);
					break;
				case 9:
					column.setType(Column.Type.VIDEO);
					break;
				case 11:
					column.setType(Column.Type.AUDIO);
					break;
				}
				columns.add(column);
				
				//首页直播栏目,本地构造,紧跟推荐栏目之后
				column = new Column();
				column.setId(-2);
				column.setName("直播");
				column.setIsDefaultSubscribe(true);
				column.setNodeCode(nodeCode);
				column.setExistSubcolumn(false);
				columns.add(column);
			}else{
				// All other server columns keep the server's defaultSubscribe, image and
				// existSubcolumn values and get the same contentType mapping.
				column = new Column();
				column.setId(columnId);
				column.setName(columnName);
				column.setIsDefaultSubscribe(defaultSubscribe);
				column.setNodeCode(nodeCode);
				column.setColumn_img(imageUrl);
				column.setExistSubcolumn(isExistSubcolumn);
				switch(conTentType){
				case 0:
					column.setType(Column.Type.NEWS);
					break;
				case 6:
					column.setType(Column.Type.GALLERY);
					break;
				case 9:
					column.setType(Column.Type.VIDEO);
					break;
				case 11:
					column.setType(Column.Type.AUDIO);
					break;
				}
				columns.add(column);
			}
		}
		return columns;
	}
	
	/**
	 *  	加载栏目列表
	 * @param data
	 * @param nodeCode
	 * @throws JSONException
	 */
	public static List<Column> listChannelByParentId( String data , String nodeCode ) throws JSONException {
		// Same shape as listSubscribeColumn, except that it does not read defaultSubscribe and its
		// type switch has no AUDIO case. Here contentType 11 leaves the type unset. Failures are
		// thrown to the caller.
		if ( TextUtils.isEmpty(data) ) {
			return null;
		}
		JSONArray array = filterData(data).getJSONArray("list");
		if ( isEmptyJSONArray(array) ) {
			return null;	
		}
		String columnName = null;
		int columnId = 0;
		int conTentType = 0;
		String imageUrl = null;
		boolean isExistSubcolumn = false;//是否存在子栏目
		List<Column> columns = new ArrayList<Column>();
		Column column = null;
		for (int i = 0; i < array.length(); i++) {
			JSONObject jsonObject = array.getJSONObject(i);
			columnId = jsonObject.getInt("columnId");
			columnName = jsonObject.getString("columnName");
			conTentType = jsonObject.getInt("contentType");
			imageUrl = jsonObject.getString("imageUrl");
			isExistSubcolumn = jsonObject.getBoolean("existSubcolumn");
			column = new Column();
			column.setId(columnId);
			column.setName(columnName);
			column.setNodeCode(nodeCode);
			column.setColumn_img(imageUrl);
			column.setExistSubcolumn(isExistSubcolumn);
			switch(conTentType){
			case 0:
				column.setType(Column.Type.NEWS);
				break;
			case 6:
				column.setType(Column.Type.GALLERY);
				break;
			case 9:
				column.setType(Column.Type.VIDEO);
				break;
			}
			columns.add(column);
		}
		return columns;
	}
	
	/**
	 *  	按照地区分级排序(栏目及其子栏目)
	 * @param data
	 * @param nodeCode
	 * @throws JSONException
	 */
	public static List<Column> getChildrenByParentId( String data , String nodeCode ) throws JSONException {
		// Failures are thrown to the caller, because this method declares JSONException and has no
		// try block.
		if ( TextUtils.isEmpty(data) ) {
			return null;
		}
		JSONArray array = filterData(data).getJSONArray("list");
		if ( isEmptyJSONArray(array) ) {
			return null;	
		}
		String columnName = null;
		int columnId = 0;
		int conTentType = 0;
		int subContentType = 0;
		int subColnId = 0;
		String subColnName = null;
		String imageUrl = null;
		String subImageUrl = null;
		List<Column> columns = new ArrayList<Column>();
		Column column = null;
		Column subColumn = null;
		for (int i = 0; i < array.length(); i++) {
			JSONObject jsonObject = array.getJSONObject(i);
			columnId = jsonObject.getInt("columnId");
			columnName = jsonObject.getString("columnName");
			conTentType = jsonObject.getInt("contentType");
			imageUrl = jsonObject.getString("imageUrl");
			// A fresh child list is created for each column and is always attached, so a column
			// without children gets an empty list rather than null.
			List<Column> subColns = new ArrayList<Column>();
			// children is required on every top-level element. Each child inherits the nodeCode
			// argument and has its type mapped with 0, 6 and 9 only.
			JSONArray cuArray = jsonObject.getJSONArray("children"); 
			//获取子栏目
			if ( !isEmptyJSONArray(cuArray) ) {
				for (int j = 0; j < cuArray.length(); j++) {
					JSONObject objectColn = cuArray.getJSONObject(j);
					subColnId = objectColn.getInt("columnId");
					subColnName = objectColn.getString("columnName");
					subImageUrl = objectColn.getString("imageUrl");
					subColumn = new Column();
					subColumn.setId(subColnId);
					subColumn.setName(subColnName);
					subColumn.setNodeCode(nodeCode);
					subColumn.setColumn_img(subImageUrl);
					subContentType = objectColn.getInt("contentType");
					// Children use the same mapping as their parents: 0 is NEWS, 6 is GALLERY, 9
					// is VIDEO, and anything else leaves the type unset.
					switch(subContentType){
					    case 0:
					    	subColumn.setType(Column.Type.NEWS);
					    	break;
					    case 6:
					    	subColumn.setType(Column.Type.GALLERY);
					    	break;
					    case 9:
					    	subColumn.setType(Column.Type.VIDEO);
					    	break;
					    default:
					    	break;
					}
					subColns.add(subColumn);
				}
			}
			column = new Column();
			column.setId(columnId);
			column.setName(columnName);
			column.setNodeCode(nodeCode);
			column.setColumn_img(imageUrl);
			column.setChildColumns(subColns);
			switch(conTentType){
			    case 0:
			    	column.setType(Column.Type.NEWS);
			    	break;
			    case 6:
			    	column.setType(Column.Type.GALLERY);
			    	break;
			    case 9:
			    	column.setType(Column.Type.VIDEO);
			    	break;
			    default:
			    	break;
			}
			columns.add(column);
		}
		return columns;
	}
	
	/**
	 * 	获取栏目首页焦点列表(头条页面专用)
	 * @param data
	 * @return
	 */
	public static List<Content> getColumnHomePageDataForTop(String data){
		// Empty input returns null.
		if (TextUtils.isEmpty(data)) {
			return null;
		}
		List<Content> contents = null;
		JSONArray jsonArray = null;
		try {
			JSONObject object = filterData(data);
			int style = object.getInt("style");
			// Only a style 1 response is used for this focus list. Any other style returns null
			// before focusList is read.
			if ( style != 1 ) {
				return null;
			}
			jsonArray = object.getJSONArray("focusList");
			if (isEmptyJSONArray(jsonArray)) {
				return null;
			}
			// The list exists before the loop and is returned after the catch, so a bad focus
			// element still leaves the earlier ones in the result.
			contents = new ArrayList<Content>();
			for (int i = 0; i < jsonArray.length(); i++) {
				Content content = new Content();
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				int contentType = jsonObject.getInt("contentType");
				int id = jsonObject.getInt("id");
				int contentId = jsonObject.getInt("contentId");
				String title = jsonObject.getString("title");
				String path = jsonObject.getString("imgUrl");
				content.setId(id);
				content.setContentId(contentId);
				content.setTitle(title);
				content.setContentType(contentType);
				content.setImgUrl(path);
				contents.add(content);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} 
		return contents;
	}

	/**
	 * 解析Json各个接口返回的数据的工具类
	 *
	 */



	/***
	 * 解析栏目主页面数据内容
	 */
	public static List<Content> getColumnHomePageData(String jsonData,boolean isHasTopView ) 
	{
		// Empty input returns null.
		if (TextUtils.isEmpty(jsonData)) {
			return null;
		}
		
		List<Content> contentList = null;
		try 
		{
			JSONObject object = filterData(jsonData);
			// style decides which branch runs and which keys it requires. Style 1 reads the widest
			// set, including activity dates, status, city and images. Style 2 reads a media set.
			// Style 3 reads picture items with imgList. Style 4 reads a media set like style 2
			// without topCount. Any other style returns null.
			int style = object.getInt("style");//展示样式
			// contentList is read before style is checked. A response without it throws, and null
			// comes back even when no branch would have used it.
			JSONArray contentArray = object.getJSONArray("contentList");
			
			if (style == 1)
			{
				// In styles 1 to 3 an empty list returns null immediately. In style 4 an empty
				// list falls through to the final return, which is also null.
				if (isEmptyJSONArray(contentArray))
					return null;
				contentList = new ArrayList<Content>();
				for (int i = 0; i < contentArray.length(); i++) 
				{
					JSONObject obj = contentArray.getJSONObject(i);
					int contentType = obj.getInt("contentType");
					int id = obj.getInt("id");
					int contentId = obj.getInt("contentId");
					String title = obj.getString("title");
					String summary = obj.getString("summary");
					int commentCount = obj.getInt("commentCount");
					int participantsNumber = obj.getInt("participantsNumber");
					int playCount = obj.getInt("playCount");
					String publishTime = obj.getString("publishTime");
					String startDate = obj.getString("startDate");
					String endDate = obj.getString("endDate");
					String startTime = obj.getString("startTime");
					String endTime = obj.getString("endTime");
					String imgUrl = obj.getString("imgUrl");
					int imgCount = obj.getInt("imgCount");
					int status = obj.getInt("status");
					String singleStyle = obj.getString("style");
					
					
					Content content = new Content();
					content.setId(id);
					// isHasTopView is copied onto style 1 items only; styles 2 to 4 ignore the
					// flag.
					content.setIsHasTopView(isHasTopView);
					content.setContentId(contentId);
					content.setTitle(title);
					content.setContentType(contentType);
					content.setSummary(summary);
					content.setPublishTime(publishTime);
					content.setPlayCount(playCount);
					content.setCommentCount(commentCount);
					content.setSingleStyle(singleStyle);
					
					// These lines read playCount and commentCount again and store the same values,
					// then add subtitle, duration, topCount and shareUrl, all of which are
					// required keys.
					content.setSubtitle(obj.getString("subTitle"));
					content.setDuration(obj.getString("duration"));
					content.setPlayCount(obj.getInt("playCount"));
					content.setTopCount(obj.getInt("topCount"));
					content.setCommentCount(obj.getInt("commentCount"));
					content.setShareUrl(obj.getString("shareUrl"));
					
					content.setImgUrl(imgUrl);
					content.setImgCount(imgCount);
					content.setCity(obj.getString("city"));
					content.setStartTime(startTime);
					content.setEndTime(endTime);
					content.setStatus(status);
					content.setStartDate(startDate);
					content.setEndDate(endDate);
					content.setParticipantsNumber(participantsNumber);
					// Here partCount takes participantsNumber, whereas getHomePageData fills
					// partCount from playCount.
					content.setPartCount(participantsNumber);
					
					List<Image> userinfoImgs = parseImgList(obj.getJSONArray("imgList").toString());
					content.setImages(userinfoImgs);
				
					// The item is added only after its images are parsed, so an element that fails
					// on any key, imgList included, is left out. The catch falls through to the
					// final return, and the items completed before it come back.
					contentList.add(content);
				}
				return contentList;
			}
			
			
			if (style == 2)
			{
				if (isEmptyJSONArray(contentArray))
					return null;
				contentList = new ArrayList<Content>();
				for (int i = 0; i < contentArray.length(); i++) 
				{
					JSONObject obj = contentArray.getJSONObject(i);
					Content content = new Content();
					content.setContentType(obj.getInt("contentType"));
					content.setId(obj.getInt("id"));
					content.setContentId(obj.getInt("contentId"));
					content.setTitle(obj.getString("title"));
					content.setSubtitle(obj.getString("subTitle"));
					content.setDuration(obj.getString("duration"));
					content.setImgUrl(obj.getString("imgUrl"));
					content.setPublishTime(obj.getString("publishTime"));
					content.setPlayCount(obj.getInt("playCount"));
					content.setTopCount(obj.getInt("topCount"));
					content.setCommentCount(obj.getInt("commentCount"));
					// Styles 2 and 4 read the share link from the key "shareUlr", while style 1
					// reads "shareUrl"; both end up in shareUrl.
					content.setShareUrl(obj.getString("shareUlr"));
					contentList.add(content);
				}
				
				return contentList;
			}
			
			if(style==3)
			{  
				if (isEmptyJSONArray(contentArray))
					return null;
				contentList = new ArrayList<Content>();
				for (int i = 0; i < contentArray.length(); i++) 
				{
					JSONObject obj = contentArray.getJSONObject(i);
					int contentType = obj.getInt("contentType");
					int id = obj.getInt("id");
					int contentId = obj.getInt("contentId");
					String title = obj.getString("title");
					String imgUrl = obj.getString("imgUrl");
					int imgCount = obj.getInt("imgCount");
					int commentCount = obj.getInt("commentCount");
					int playCount = obj.getInt("playCount");

					Content content = new Content();
					content.setId(id);
					content.setContentId(contentId);
					content.setTitle(title);
					content.setContentType(contentType);
					content.setImgUrl(imgUrl);
					content.setImgCount(imgCount);
					content.setPlayCount(playCount);
					content.setCommentCount(commentCount);
					// Style 3 reads only picture-oriented fields. It has no summary, publish time
					// or share link, so those stay unset on its items.
					JSONArray images = obj.getJSONArray("imgList");
					String imgLists = images.toString();
					List<Image> userinfoImgs = parseImgList(imgLists);
					content.setImages(userinfoImgs);
					contentList.add(content);
				}
				return contentList;
			}
			
			if(style == 4)
			{
				if (!isEmptyJSONArray(contentArray)) 
				{
					// Style 4 has no early null return: with items it returns the list here, and
					// with none it drops to the final return, which is null.
					contentList = new ArrayList<Content>();
					for (int i = 0; i < contentArray.length(); i++) 
					{
						JSONObject obj = contentArray.getJSONObject(i);
						int contentType = obj.getInt("contentType");
						int id = obj.getInt("id");
						int contentId = obj.getInt("contentId");
						String title = obj.getString("title");
						String imgUrl = obj.getString("imgUrl");
						int commentCount = obj.getInt("commentCount");
						int playCount = obj.getInt("playCount");
						String duration = obj.getString("duration");
						String shareUlr = obj.getString("shareUlr");
						String subtitle = obj.getString("subTitle");
						String publishTime = obj.getString("publishTime");
						
						Content content = new Content();
						content.setId(id);
						content.setContentId(contentId);
						content.setSubtitle(subtitle);
						content.setTitle(title);
						content.setPublishTime(publishTime);
						content.setDuration(duration);
						content.setContentType(contentType);
						content.setImgUrl(imgUrl);
						content.setPlayCount(playCount);
						content.setCommentCount(commentCount);
						content.setShareUrl(shareUlr);
						contentList.add(content);
					}
					return contentList;
				}
			}
		
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return contentList;
	}
	
	
	
	/***
	 * 解析栏目主页面数据内容
	 */
	public static List<Content> getColumnHomePageData(String jsonData) 
	{
		// Parses styles 1 to 3 the same way as the two-argument overload, without the isHasTopView
		// flag. It has no style 4 branch, so a style 4 response returns null here.
		if (TextUtils.isEmpty(jsonData)) {
			return null;
		}
		
		List<Content> contentList = null;
		try 
		{
			JSONObject object = filterData(jsonData);
			int style = object.getInt("style");//展示样式
			JSONArray contentArray = object.getJSONArray("contentList");
			
			if (style == 1)
			{
				if (isEmptyJSONArray(contentArray))
					return null;
				contentList = new ArrayList<Content>();
				for (int i = 0; i < contentArray.length(); i++) 
				{
					JSONObject obj = contentArray.getJSONObject(i);
					int contentType = obj.getInt("contentType");
					int id = obj.getInt("id");
					int contentId = obj.getInt("contentId");
					String title = obj.getString("title");
					String summary = obj.getString("summary");
					int commentCount = obj.getInt("commentCount");
					int participantsNumber = obj.getInt("participantsNumber");
					int playCount = obj.getInt("playCount");
					String publishTime = obj.getString("publishTime");
					String startDate = obj.getString("startDate");
					String endDate = obj.getString("endDate");
					String startTime = obj.getString("startTime");
					String endTime = obj.getString("endTime");
					String imgUrl = obj.getString("imgUrl");
					int imgCount = obj.getInt("imgCount");
					int status = obj.getInt("status");
					String singleStyle = obj.getString("style");
					
					
					Content content = new Content();
					content.setId(id);
					content.setContentId(contentId);
					content.setTitle(title);
					content.setContentType(contentType);
					content.setSummary(summary);
					content.setPublishTime(publishTime);
					content.setPlayCount(playCount);
					content.setCommentCount(commentCount);
					content.setSingleStyle(singleStyle);
					
					content.setSubtitle(obj.getString("subTitle"));
					content.setDuration(obj.getString("duration"));
					content.setPlayCount(obj.getInt("playCount"));
					content.setTopCount(obj.getInt("topCount"));
					content.setCommentCount(obj.getInt("commentCount"));
					content.setShareUrl(obj.getString("shareUrl"));
					
					content.setImgUrl(imgUrl);
					content.setImgCount(imgCount);
					content.setCity(obj.getString("city"));
					content.setStartTime(startTime);
					content.setEndTime(endTime);
					content.setStatus(status);
					content.setStartDate(startDate);
					content.setEndDate(endDate);
					content.setParticipantsNumber(participantsNumber);
					content.setPartCount(participantsNumber);
					
					List<Image> userinfoImgs = parseImgList(obj.getJSONArray("imgList").toString());
					content.setImages(userinfoImgs);
				
					contentList.add(content);
				}
				return contentList;
			}
			
			
			if (style == 2)
			{
				if (isEmptyJSONArray(contentArray))
					return null;
				contentList = new ArrayList<Content>();
				for (int i = 0; i < contentArray.length(); i++) 
				{
					JSONObject obj = contentArray.getJSONObject(i);
					Content content = new Content();
					content.setContentType(obj.getInt("contentType"));
					content.setId(obj.getInt("id"));
					content.setContentId(obj.getInt("contentId"));
					content.setTitle(obj.getString("title"));
					content.setSubtitle(obj.getString("subTitle"));
					content.setDuration(obj.getString("duration"));
					content.setImgUrl(obj.getString("imgUrl"));
					content.setPublishTime(obj.getString("publishTime"));
					content.setPlayCount(obj.getInt("playCount"));
					content.setTopCount(obj.getInt("topCount"));
					content.setCommentCount(obj.getInt("commentCount"));
					// As in the other overload, style 2 takes its share link from "shareUlr".
					content.setShareUrl(obj.getString("shareUlr"));
					contentList.add(content);
				}
				
				return contentList;
			}
			
			if(style==3)
			{  
				if (isEmptyJSONArray(contentArray))
					return null;
				contentList = new ArrayList<Content>();
				for (int i = 0; i < contentArray.length(); i++) 
				{
					JSONObject obj = contentArray.getJSONObject(i);
					int contentType = obj.getInt("contentType");
					int id = obj.getInt("id");
					int contentId = obj.getInt("contentId");
					String title = obj.getString("title");
					String imgUrl = obj.getString("imgUrl");
					int imgCount = obj.getInt("imgCount");
					int commentCount = obj.getInt("commentCount");
					int playCount = obj.getInt("playCount");
					
					Content content = new Content();
					content.setId(id);
					content.setContentId(contentId);
					content.setTitle(title);
					content.setContentType(contentType);
					content.setImgUrl(imgUrl);
					content.setImgCount(imgCount);
					content.setPlayCount(playCount);
					content.setCommentCount(commentCount);
					JSONArray images = obj.getJSONArray("imgList");
					String imgLists = images.toString();
					List<Image> userinfoImgs = parseImgList(imgLists);
					content.setImages(userinfoImgs);
					contentList.add(content);
				}
				return contentList;
			}
		
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return contentList;
	}

	
	/**
	 * Parses JSON array text of {url, bigUrl} objects into Image beans that carry a small and a
	 * large URL. Empty text or an empty array gives null. A bad element ends the loop, and the
	 * images built before it are returned. Callers pass a JSONArray's toString(), so the array is
	 * parsed a second time here.
	 */
	private static List<Image> parseImgList(String jStr) {

		if (TextUtils.isEmpty(jStr)) {
			return null;
		}
		List<Image> list = null;
		try {
			JSONArray jArray = new JSONArray(jStr);
			if (isEmptyJSONArray(jArray)) {
				return null;
			}

			list = new ArrayList<Image>();
			for (int i = 0; i < jArray.length(); i++) {
				JSONObject jObject = jArray.getJSONObject(i);
				String url = jObject.getString("url");
				String bigUrl = jObject.getString("bigUrl");
				Image image = new Image();
				image.setImgUrl(url);
				image.setImgUrlBig(bigUrl);
				list.add(image);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}
	
	
	/*拿到网址数组*/
	public static ArrayList<String>parseImgsArray(String jStr){
		
		// Reads a JSON array of plain values as strings; for example ["a","b"] gives a two-element
		// list. Empty text or an empty array gives null, and any exception returns the strings
		// collected so far.
		if (TextUtils.isEmpty(jStr) ) {
			return null;
		}
		ArrayList<String> list = null;
		
		try {
			JSONArray jArray = new JSONArray(jStr);
			if (isEmptyJSONArray(jArray)) {
				return null;
			}
			list = new ArrayList<String>();
			for (int i = 0; i < jArray.length(); i++) {
				list.add(jArray.getString(i));
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}


	/**
	 * Parses a news detail into one Content of type NEWS. The object holds the main fields, the
	 * ads, the top comments, the related items and an optional survey with its questions and
	 * options.
	 */
	public static Content getImageTextContentById(String data) {
		if (TextUtils.isEmpty(data)) {
			return null;
		}
		Content content = null;
		try {
			JSONObject object = filterData(data);
			int id = object.getInt("id");
			int contentId = object.getInt("contentId");
			String code = object.getString("code");
			String title = object.getString("title");
			String imgUrl = object.getString("imgUrl");
			String source = object.getString("source");
			String publishTime = object.getString("publishTime");
			String text = object.getString("text");
			int topCount = object.getInt("topCount");
			// The share link is read from the key "shareUlr". points and allowComment are required
			// like the other top-level keys.
			String shareUrl = object.getString("shareUlr");
			String subtitle = object.getString("subtitle");
			int points = object.getInt("points");
			boolean allowComment = object.getBoolean("allowComment");
			content = new Content();
			// The whole data node is also kept as text in rootJson, alongside the mapped fields.
			content.setRootJson(object.toString());
			content.setId(id);
			content.setContentId(contentId);
			content.setCode(code);
			content.setTitle(title);
			content.setSubtitle(subtitle);
			content.setImgUrl(imgUrl);
			content.setSource(source);
			content.setPublishTime(publishTime);
			content.setText(text);
			content.setTopCount(topCount);
			content.setShareUrl(shareUrl);
			content.setPoints(points);
			content.setType(Content.Type.NEWS);
			content.setIsAllowComment(allowComment);
			
			JSONArray adArray = object.getJSONArray("ads");
			// The ad list is attached even when empty. An entry is kept only when its adId is
			// above 0, so ads with ids [0, 12] give a one-element list.
			List<Ad> adList = new ArrayList<Ad>();
			if (!isEmptyJSONArray(adArray)) {
				for (int i = 0; i < adArray.length(); i++) {
					JSONObject adObject = adArray.getJSONObject(i);
					int adId = adObject.getInt("adId");
					String adTitle = adObject.getString("title");
					String adImgUrl = adObject.getString("imgUrl");
					String adLink = adObject.getString("link");
					String adText = adObject.getString("adText");
					if (adId > 0) {
						Ad ad = new Ad();
						ad.setId(adId);
						ad.setTitle(adTitle);
						ad.setImgUrl(adImgUrl);
						ad.setLink(adLink);
						ad.setAdText(adText);
						adList.add(ad);
					}
				}
			}			
			content.setAds(adList);
			
			JSONArray commentArray = object.getJSONArray("commentList");
			// Comments and related items are attached only when their arrays have entries, so the
			// corresponding Content fields stay unset for empty sections.
			if (!isEmptyJSONArray(commentArray)) {
				List<Comment> commentList = new ArrayList<Comment>();
				// The list is attached before it is filled, so a failure midway leaves the
				// comments read so far on the content.
				content.setTopComments(commentList);
				for (int i = 0; i < commentArray.length(); i++) {
					JSONObject commentObject = commentArray.getJSONObject(i);
					String commentId = commentObject.getString("id");
					// A comment's id is kept as a string, while memberId and topCount are
					// integers.
					int memberId = commentObject.getInt("memberId");
					int commentTopCount = commentObject.getInt("topCount");
					String memberName = commentObject.getString("memberName");
					String memberImg = commentObject.getString("memberImg");
					String createTime = commentObject.getString("createTime");
					String comment = commentObject.getString("comment");
					Comment tempComment = new Comment();
					tempComment.setId(commentId);
					tempComment.setMemberId(memberId);
					tempComment.setTopCount(commentTopCount);
					tempComment.setMemberName(memberName);
					tempComment.setMemberImg(memberImg);
					tempComment.setCreateTime(createTime);
					tempComment.setText(comment);
					commentList.add(tempComment);
				}
			}			
			
			JSONArray relatedArray = object.getJSONArray("relatedList");
			if (!isEmptyJSONArray(relatedArray)) {
				List<Content> relatedContents = new ArrayList<Content>();
				content.setRelatedContents(relatedContents);
				for (int i = 0; i < relatedArray.length(); i++) {
					JSONObject tempObject = relatedArray.getJSONObject(i);
					int contentType = tempObject.getInt("contentType");
					int tId = tempObject.getInt("id");
					int tContentId = tempObject.getInt("contentId");
					String tTitle = tempObject.getString("title");
					String tPublishTime = tempObject.getString("publishTime");
					String tSummary = tempObject.getString("summary");
					String tImgUrl = tempObject.getString("imgUrl");
					int fromFlag = tempObject.getInt("fromFlag");
					Content tempContent = new Content();
					tempContent.setId(tId);
					tempContent.setContentId(tContentId);
					tempContent.setContentType(contentType);
					// fromFlag 1 marks a related item as special content; any other value marks it
					// as ordinary.
					tempContent.setIsSpecialContent(fromFlag == 1);
					tempContent.setTitle(tTitle);
					tempContent.setPublishTime(tPublishTime);
					tempContent.setSummary(tSummary);
					tempContent.setImgUrl(tImgUrl);
					relatedContents.add(tempContent);
				}
			}			
			
			JSONObject voteObject = object.getJSONObject("vote");
			// The vote section becomes a Survey. Each entry in subtopicList is one Vote question,
			// and the entries of its itemList are that question's VoteItem options with their
			// counts.
			if (voteObject != null){
				int voteId = voteObject.getInt("voteId");
				String voteTitle = voteObject.getString("title");
				Survey survey = new Survey();
				survey.setId(voteId);
				survey.setTitle(voteTitle);
				content.setSurvey(survey);
				JSONArray subtopicArray = voteObject.getJSONArray("subtopicList");
				if (!isEmptyJSONArray(subtopicArray)){
					List<Vote> votes = new ArrayList<Vote>();
					survey.setVotes(votes);
					for (int i = 0; i < subtopicArray.length(); i++) {
						JSONObject subtopicObject = subtopicArray.getJSONObject(i);
						int subtopicId = subtopicObject.getInt("subtopicId");
						String subtopicTitle = subtopicObject.getString("subtopicTitle");
						// multiselect 1 means a multiple-choice question; any other value gives
						// single choice.
						boolean isMultiselect = subtopicObject.getInt("multiselect") == 1;
						Vote vote = new Vote();
						vote.setId(subtopicId);
						vote.setTitle(subtopicTitle);
						// Each Vote is added to the survey before its items are parsed, so a
						// broken item list leaves the question present with only the items read so
						// far.
						votes.add(vote);
						if (isMultiselect) {
							vote.setType(Vote.Type.multiple);
						}else{
							vote.setType(Vote.Type.single);
						}
						JSONArray itemArray = subtopicObject.getJSONArray("itemList");
						if (!isEmptyJSONArray(itemArray)){
							List<VoteItem> voteItems = new ArrayList<VoteItem>();
							vote.setVoteItems(voteItems);
							for (int j = 0; j < itemArray.length(); j++) {
								JSONObject itemObject = itemArray.getJSONObject(j);
								int itemId = itemObject.getInt("itemId");
								String itemTitle = itemObject.getString("title");
								int count = itemObject.getInt("count");
								VoteItem voteItem = new VoteItem();
								voteItem.setItemId(itemId);
								voteItem.setTitle(itemTitle);
								voteItem.setCount(count);
								voteItems.add(voteItem);
							}
						}
					}
				}
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// If a JSONException occurs partway through, the content is returned with whatever
		// sections were reached. A failure before the Content is created returns null.
		return content;
	}
	
	/**
	 * Parses one ad for the content page. There is no empty-input check, and the Ad is created
	 * only after every key is read, so any failure returns null.
	 */
	public static Ad getPlAdInfo(String data) {
		Ad mPlAdvert = null;
		try {
			JSONObject object = filterData(data);
			int adId = object.getInt("adId");
			String title = object.getString("title");
			int type = object.getInt("type");
			String resultContent = "";
			Content content = null;
			// Type 7 carries an in-app target object in resultContent, which becomes a Content
			// with contentId, id and contentType. Every other type carries resultContent as plain
			// text.
			if (type == 7) {
				JSONObject contentObj = object.getJSONObject("resultContent");
				content = new Content();
				content.setContentId(contentObj.getInt("contentId"));
				content.setId(contentObj.getInt("contentId"));
				content.setContentType(contentObj.getInt("contentType"));
			} else {
				resultContent = object.getString("resultContent");
			}
			mPlAdvert = new Ad();
			mPlAdvert.setId(adId);
			mPlAdvert.setTitle(title);
			mPlAdvert.setType(type);
			// The Ad's getType result then decides where the value goes. Link stores the text as
			// the link, INNER_LINK stores the Content, and any other type stores the text as ad
			// text.
			if (mPlAdvert.getType() == Ad.Type.Link) {
				mPlAdvert.setLink(resultContent);
			} else if (mPlAdvert.getType() == Ad.Type.INNER_LINK) {
				mPlAdvert.setContent(content);
			} else {
				mPlAdvert.setAdText(resultContent);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return mPlAdvert;
	}
	
	/**
	 * Always returns a Content, which stays empty for empty input or a failed parse. The content's
	 * id doubles as its contentId, setType receives the raw contentType integer, and the share
	 * link comes from "shareUlr".
	 */
	public static Content getOuterLinkById(String data) {
		Content  content =new  Content ();
		if (TextUtils.isEmpty(data)) {
			return content;
		}
		try {
			JSONObject object = filterData(data);
			
			int   id = object.getInt("id");
			String title = object.getString("title");
			String linkUrl = object.getString("linkUrl");
			int contentType = object.getInt("contentType");
			String shareUlr = object.getString("shareUlr");
			
			content.setId(id);
			content.setContentId(id);
			content.setType(contentType);
			content.setTitle(title);
			content.setShareUrl(shareUlr);
			content.setLinkUrl(linkUrl);
		} catch (Exception e) {
			e.printStackTrace();
		}
		  
		return content;
	}
	
	/**
	 * Reads data.totalCount. Any failure returns 0, so callers cannot tell a failed parse from a
	 * real total of zero.
	 */
	public static int parseCommentTotal(String data) {
		int totalCount = 0;
		try {
			JSONObject object = filterData(data);
			totalCount = object.getInt("totalCount");
		}catch(Exception e) {
			e.printStackTrace();
		}
		
		return totalCount;

	}

	/**
	 * Parses a special (topic) page into a Special with its classifications as columns, each
	 * holding the items of that classification.
	 */
	public static Special getSpecialContentById(String data) {
		if (TextUtils.isEmpty(data)) {
			return null;
		}
		Special special = null;
		try {
			JSONObject object = filterData(data);
			int id = object.getInt("id");
			int contentId = object.getInt("contentId");
			String title = object.getString("specialTitle");
			String createTime = object.getString("createTime");
			// The header image comes from "bigResouceUrl", the summary from "introduction", and
			// the share link from "shareUlr".
			String imgUrl = object.getString("bigResouceUrl");
			String summary = object.getString("introduction");
			String shareUrl = object.getString("shareUlr");
			special = new Special();
			special.setId(id);
			special.setTitle(title);
			special.setImgUrl(imgUrl);
			special.setPublishTime(createTime);
			special.setSummary(summary);
			special.setShareUrl(shareUrl);
			
			JSONArray classifyArray = object.getJSONArray("contentClassifys");
			// The column list is created and attached only when contentClassifys has entries, so a
			// special without classifications keeps no column list.
			if (!isEmptyJSONArray(classifyArray)) {
				List<Column> columns = new ArrayList<Column>();
				special.setColumns(columns);
				for (int i = 0; i < classifyArray.length(); i++) {
					JSONObject classifyObject = classifyArray.getJSONObject(i);
					int classifyId = classifyObject.getInt("classifyId");
					String classifyName = classifyObject.getString("classifyName");
					Column listcolumn = new Column();
					listcolumn.setId(classifyId);
					listcolumn.setName(classifyName);
					// The column is added before its items are parsed, so a failure inside one
					// classification still keeps that column with the items read so far.
					columns.add(listcolumn);
					
					JSONArray contentArray = classifyObject.getJSONArray("contents");
					if (!isEmptyJSONArray(contentArray)) {
						List<Content> contentList = new ArrayList<Content>();
						listcolumn.setContents(contentList);
						for (int j = 0; j < contentArray.length(); j++) {
							JSONObject contentObject = contentArray.getJSONObject(j);
							int contentId_ = contentObject.getInt("id");
							int contentId_2 = contentObject.getInt("contentId");
							int contentType = contentObject.getInt("contentType");
							int commentCount = contentObject.getInt("commentCount");
							int playCount = contentObject.getInt("playCount");
							String title_ = contentObject.getString("contentTitle");
							String summary_ = contentObject.getString("introduction");
							
							// Optional item fields start at "" or 0 and are overwritten only when
							// the key is present, so missing values never carry over from an
							// earlier item.
							String placeStr = "";
							if( contentObject.has("city")){
								placeStr = contentObject.getString("city");
							}
							
							String shareUrl_ = "";
							if( contentObject.has("shareUrl")){
								shareUrl_ = contentObject.getString("shareUrl");
							}
							
							int status = 0;
							if( contentObject.has("status")){
								status = contentObject.getInt("status");
							}
							
							int participantsNumber =0;
							if( contentObject.has("participantsNumber")){
								participantsNumber = contentObject.getInt("participantsNumber");
							}
							
							// read but not stored
							if( contentObject.has("createdTime")){
								contentObject.getString("createdTime");
							}
							
							String startTime ="";
							if( contentObject.has("startTime")){
								startTime = contentObject.getString("startTime");
							}
							
							String endTime ="";
							if( contentObject.has("endTime")){
								endTime = contentObject.getString("endTime");
							}
							
							String duration ="";
							if( contentObject.has("duration")){
								duration = contentObject.getString("duration");
							}
							
							int topCount = 0;
							if( contentObject.has("topCount")){
								topCount = contentObject.getInt("topCount");
							}
							
							int imgCount = 0;
							if( contentObject.has("imgCount")){
								imgCount = contentObject.getInt("imgCount");
							}
							
							String appPublishTime =""; 
							if( contentObject.has("appPublishTime")){
								appPublishTime = contentObject.getString("appPublishTime");
							}
							// style is required on every item; a missing style ends the parse.
							String single_style = contentObject.getString("style");
							Content listcontent = new Content();
							listcontent.setId(contentId_);
							listcontent.setContentId(contentId_2);
							listcontent.setPublishTime(appPublishTime);
							// Every item records the enclosing special's contentId through
							// setCountId, which ties the item back to this special.
							listcontent.setCountId(contentId);
							listcontent.setContentType(contentType);
							listcontent.setCommentCount(commentCount);
							listcontent.setPlayCount(playCount);
							listcontent.setTitle(title_);
							listcontent.setSummary(summary_);
							// All items from this parser are flagged as special content, whatever
							// their own contentType.
							listcontent.setIsSpecialContent(true);
							listcontent.setSingleStyle(single_style);
							
							listcontent.setImgCount(imgCount);
							listcontent.setCity(placeStr);
							listcontent.setStartTime(startTime);
							listcontent.setEndTime(endTime);
							
							listcontent.setStatus(status);
							listcontent.setParticipantsNumber(participantsNumber);
							
							listcontent.setShareUrl(shareUrl_);
							listcontent.setDuration(duration);
							listcontent.setTopCount(topCount);
							
							// partCount takes playCount here, as in getHomePageData.
							listcontent.setPartCount(playCount);

							contentList.add(listcontent);
							String imgListJson =contentObject.getJSONArray("imgList").toString();
							List<Image> imageList = parseImgList(imgListJson);
							// Images are attached after the item is added, so an item whose
							// imgList is missing stays in its column without images.
							listcontent.setImages(imageList);
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// On any exception the special is returned with the classifications parsed so far. A
		// failure before it is created returns null.
		return special;
	}

	/**
	 * Parses a gallery detail into a Content of type GALLERY, with its pictures as images and its
	 * related items.
	 */
	public static Content getAtlasContentById(String data) {
		if (TextUtils.isEmpty(data)) {
			return null;
		}
		Content content = null;
		try {
			JSONObject object = filterData(data);
			int id = object.getInt("id");
			int contentId = object.getInt("contentId");
			String code = object.getString("code");
			int topCount = object.getInt("topCount");
			int commentCount = object.getInt("commentCount");
			int imgCount = object.getInt("imgCount");
			String title = object.getString("title");
			String imgUrl = object.getString("imgUrl");
			String publishTime = object.getString("publishTime");
			String shareUrl = object.getString("shareUlr");
			String subtitle = object.getString("subtitle");
			int points = object.getInt("points");
			boolean allowComment = object.getBoolean("allowComment");
			content = new Content();
			content.setId(id);
			content.setContentId(contentId);
			content.setCode(code);
			content.setTopCount(topCount);
			content.setCommentCount(commentCount);
			content.setImgCount(imgCount);
			content.setTitle(title);
			content.setSubtitle(subtitle);
			content.setImgUrl(imgUrl);
			content.setShareUrl(shareUrl);
			content.setPublishTime(publishTime);
			content.setType(Content.Type.GALLERY);
			content.setIsAllowComment(allowComment);
			content.setPoints(points);

			// pictureList becomes the image list, and each Image keeps the picture's description.
			JSONArray allowCommArray = object.getJSONArray("pictureList");
			if (!isEmptyJSONArray(allowCommArray)) {
				List<Image> imageList = new ArrayList<Image>();
				content.setImages(imageList);
				for (int i = 0; i < allowCommArray.length(); i++) {
					JSONObject picObject = allowCommArray.getJSONObject(i);
					
					String imagePath = picObject.getString("imagePath");
					String desc = picObject.getString("desc");
					
					Image tempImage = new Image();
					tempImage.setImgUrl(imagePath);
					tempImage.setDesc(desc);
					// Each Image holds a reference back to this same Content, so the content and
					// its images refer to each other.
					tempImage.setContent(content);
					imageList.add(tempImage);
				}
			}
			
			JSONArray relatedArray = object.getJSONArray("relatedList");
			if (!isEmptyJSONArray(relatedArray)) {
				List<Content> relatedContentList = new ArrayList<Content>();
				content.setRelatedContents(relatedContentList);
				for (int i = 0; i < relatedArray.length(); i++) {
					JSONObject relatedObject = relatedArray.getJSONObject(i);
					Content relatedContent = new Content();
					int cId = relatedObject.getInt("id");
					int cContentId = relatedObject.getInt("contentId");
					int contentType = relatedObject.getInt("contentType");
					int fformFlag = relatedObject.getInt("fromFlag");
					String cTitle = relatedObject.getString("title");
					String cImgUrl = relatedObject.getString("imgUrl");
					relatedContent.setId(cId);
					relatedContent.setContentId(cContentId);
					// fromFlag 1 marks a related item as special content.
					relatedContent.setIsSpecialContent(fformFlag == 1);
					relatedContent.setContentType(contentType);
					relatedContent.setTitle(cTitle);
					relatedContent.setImgUrl(cImgUrl);
					relatedContentList.add(relatedContent);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return content;
	}

	/**
	 * Parses government categories, each with its channels. Empty input or an empty list returns
	 * null.
	 */
	public static List<GovernmentContent> listGovernment(String data) {
		if (TextUtils.isEmpty(data)) {
			return null;
		}
		List<GovernmentContent> GovernmentContentList = null;

		try {
			JSONObject object = filterData(data);
			JSONArray array = object.getJSONArray("list");
			if (isEmptyJSONArray(array)) {
				return null;
			}
			GovernmentContentList = new ArrayList<GovernmentContent>();
			for (int i = 0; i < array.length(); i++) {
				GovernmentContent government = new GovernmentContent();
				JSONObject tempObj = array.getJSONObject(i);
				JSONObject categoryObject = tempObj.getJSONObject("category");
				MyGovernment myGovernment = new MyGovernment();

				int categoryId = categoryObject.getInt("id");
				String categoryName = categoryObject.getString("categoryName");
				// These reads discard their values, but they still throw when a key is absent,
				// which ends the parse through the catch. Removing them would let the parser
				// accept responses it now stops at.
				categoryObject.getString("createdTime");
				categoryObject.getString("modifiedTime");
				categoryObject.getString("imagePath");
				categoryObject.getInt("sort");
				categoryObject.getInt("resourceId");

				myGovernment.setId(categoryId);
				
				myGovernment.setCategoryName(categoryName);

				government.setCategory(myGovernment);

				List<AllGovernment> allgovernmentList = new ArrayList<AllGovernment>();
				AllGovernment governmentList = null;
				JSONArray allgovernment = tempObj.getJSONArray("channels");
				for (int j = 0; j < allgovernment.length(); j++) {
					JSONObject aObj = allgovernment.getJSONObject(j);
					int ificial = aObj.getInt("id");
					String ificialName = aObj.getString("name");
					// As in the category above, these channel reads only check that each key is
					// present. Only id, name, imagePath and categoryId reach the bean.
					aObj.getString("introduce");
					aObj.getString("tags");
					aObj.getString("wapPublishTime");
					aObj.getString("appPublishTime");
					
					aObj.getString("creationTime");
					aObj.getString("modificationTime");

					aObj.getString("lconImagePath");
					String ificialimagePath = aObj.getString("imagePath");
					aObj.getString("focusImagePath");

					int ificialCategoryId = aObj.getInt("categoryId");

					aObj.getInt("lconResourceId");
					aObj.getInt("resourceId");
					aObj.getInt("focusPictureid");
					aObj.getInt("sort");
					aObj.getInt("subscribeNum");
					aObj.getInt("browseNum");
					aObj.getInt("wapPublishStatus");
					aObj.getInt("appPublishStatus");
					governmentList = new AllGovernment();
					governmentList.setId(ificial);
					governmentList.setCategoryId(ificialCategoryId);
					governmentList.setName(ificialName);
					governmentList.setImagePath(ificialimagePath);
					// A channel is kept only when its imagePath is non-null and non-empty; for
					// example, three channels with one blank imagePath give two entries.
					if (ificialimagePath != null && !(ificialimagePath.equals(""))) {
						allgovernmentList.add(governmentList);

					}

				}
				// Each category gets its filtered channel list even when every channel was
				// dropped, so the list may be empty but is set.
				government.setChannels(allgovernmentList);
				GovernmentContentList.add(government);
			}

		} catch (JSONException e) {
			e.printStackTrace();
			// entries parsed before the error are kept
			return GovernmentContentList;
		}
		return GovernmentContentList;

	}

	/**
	 * Empty input or an empty list returns null. Each comment takes memberId from "userId", its
	 * image from "portrait" and its time from "createdTime".
	 */
	public static List<Comment> listCommentByContentIdAndType(String data) {
		if (TextUtils.isEmpty(data)) {
			return null;
		}
		List<Comment> comments = null;
		try {
			JSONObject object = filterData(data);
			JSONArray array = object.getJSONArray("list");
			if (isEmptyJSONArray(array)) {
				return null;
			}
			comments = new ArrayList<Comment>();
			for (int i = 0; i < array.length(); i++) {
				JSONObject commentObject = array.getJSONObject(i);
				String id = commentObject.getString("id");
				int userId = commentObject.getInt("userId");
				int topCount = commentObject.getInt("topCount");
				String memberName = commentObject.getString("memberName");
				String memberImg = commentObject.getString("portrait");
				String createTime = commentObject.getString("createdTime");
				String commentStr = commentObject.getString("comment");
				Comment comment = new Comment();
				comment.setId(id);
				comment.setCreateTime(createTime);
				comment.setMemberId(userId);
				comment.setMemberImg(memberImg);
				comment.setMemberName(memberName);
				comment.setTopCount(topCount);
				comment.setText(commentStr);
				comments.add(comment);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// comments parsed before the error are kept
			return comments;
		}
		return comments;
	}


	/**
	 * Parses the ballot list into Vote summaries with id, title, image, status and start and end
	 * times. Empty input or an empty list returns null, and a failure returns the votes read so
	 * far.
	 */
	public static List<Vote> listBallot(String data) {
		if (TextUtils.isEmpty(data)) {
			return null;
		}
		List<Vote> votes = null;
		try {
			JSONObject jsonObject = filterData(data);
			JSONArray jsonArray = jsonObject.getJSONArray("list");
			if (isEmptyJSONArray(jsonArray)) {
				return null;
			}
			votes = new ArrayList<Vote>();
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject tempObject = jsonArray.getJSONObject(i);
				int id = tempObject.getInt("id");
				String title = tempObject.getString("title");
				String startTime = tempObject.getString("startTime");
				String endTime = tempObject.getString("endTime");
				String imgUrl = tempObject.getString("imgUrl");
				int status = tempObject.getInt("status");

				Vote vote = new Vote();
				vote.setId(id);
				vote.setTitle(title);
				vote.setImage(imgUrl);
				vote.setStatus(status);
				vote.setStartTime(startTime);
				vote.setEndTime(endTime);
				votes.add(vote);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return votes;
	}

	/**
	 * Reads data.data, one level deeper than most parsers, because filterData already returns the
	 * outer data node. There is no empty-input check, and a failure before the Vote is created
	 * returns null.
	 */
	public static Vote ballotDetailed(String data) {
		Vote vote = null;
		try {
			JSONObject jsonObject = filterData(data);
			JSONObject descript = jsonObject.getJSONObject("data");
			int id = descript.getInt("id");
			String title = descript.getString("title");
			String image = descript.getString("ballotImagePath");
			String desc = descript.getString("description");
			String question = descript.getString("subtopicTitle");
			boolean isAllowVote = descript.getInt("status", 1) == 1;		// status为1时可以投票
			int total = descript.getInt("sum");
			int count = descript.getInt("count");
			int multipleChoise = descript.getInt("multipleChoise");
			int multiselectNumber = descript.getInt("multiselectNumber");
			int drawRaffleId = descript.getInt("drawRaffleId");
			boolean isVoted = descript.getBoolean("isBalloted");
			vote = new Vote();
			vote.setId(id);
			vote.setTitle(title);
			vote.setImage(image);
			vote.setDesc(desc);
			vote.setTotal(total);
			vote.setCount(count);
			vote.setIsAllowVote(isAllowVote);
			vote.setIsUserVoted(isVoted);
			vote.setQuestion(question);
			// multipleChoise 1 gives a multiple-choice vote; any other value gives single choice.
			vote.setType(multipleChoise == 1 ? Vote.Type.multiple : Vote.Type.single);
			vote.setDrawRaffleId(drawRaffleId);
			vote.setMultiselectNumber(multiselectNumber);

			JSONArray array = descript.getJSONArray("itemList");
			// A vote without items is returned without an item list.
			if (isEmptyJSONArray(array)) {
				return vote;
			}
			List<VoteItem> voteItems = new ArrayList<VoteItem>();
			vote.setVoteItems(voteItems);
			for (int i = 0; i < array.length(); i++) {
				JSONObject data2 = array.getJSONObject(i);
				int itemId = data2.getInt("itemId");
				String itemTitle = data2.getString("itemTitle");
				String itemImage = data2.getString("imagePath");
				int amount = data2.getInt("amount");
				boolean isDefault = data2.getInt("isDefault") == 1;

				VoteItem item = new VoteItem();
				item.setItemId(itemId);
				item.setTitle(itemTitle);
				item.setImage(itemImage);
				item.setCount(amount);
				item.setIsDefault(isDefault);

				// Each item's percent is its share of count, truncated toward zero. For example,
				// amount 3 with count 8 gives 0.375 × 100 = 37.5, stored as 37.
				int percent = (int) ((amount / (float) count) * 100);
				item.setPercent(percent);
				voteItems.add(item);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return vote;
	}

	/**
	 * Always returns a Vote, which is empty when parsing fails early. The total comes from
	 * data.vote.total, but each percentage uses data.count as its base.
	 */
	public static Vote addBallotDataSucc(String data) {
		Vote vote = new Vote();
		try {
			JSONObject jsonObject = filterData(data);
			int count = jsonObject.getInt("count");
			JSONObject voteObject = jsonObject.getJSONObject("vote");
			int total = voteObject.getInt("total");
			vote.setTotal(total);
			JSONArray array = voteObject.getJSONArray("itemList");
			if (isEmptyJSONArray(array)) {
				return vote;
			}

			List<VoteItem> voteItems = new ArrayList<VoteItem>();
			vote.setVoteItems(voteItems);
			for (int i = 0; i < array.length(); i++) {
				JSONObject itemObject = array.getJSONObject(i);
				int itemId = itemObject.getInt("itemId");
				String title = itemObject.getString("title");
				String resourceUrl = itemObject.getString("resourceUrl");
				int itemCount = itemObject.getInt("count");

				VoteItem item = new VoteItem();
				item.setItemId(itemId);
				item.setTitle(title);
				item.setImage(resourceUrl);
				item.setCount(itemCount);

				// With count 20, an item with itemCount 5 gets 5 / 20 × 100 = 25. Fractions are
				// cut off, so 7 of 20 gives 35 and 1 of 3 gives 33.
				int percent = (int) ((itemCount / (float) count) * 100);
				item.setPercent(percent);
				voteItems.add(item);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return vote;
	}

	/**
	 * Reads suc from inside the data node, not the top-level suc that getResult and isSuccess
	 * read. Empty input or a failure gives 0.
	 */
	public static int addBallotData(String data) {
		if (TextUtils.isEmpty(data)) {
			return 0;
		}
		int succ = 0;
		try {
			JSONObject jsonObject = filterData(data);
			succ = jsonObject.getInt("suc");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return succ;
	}

	/**
	 * Returns an empty list for empty input or an empty list array, but null when parsing fails,
	 * so callers must handle both. Every item is typed LIVEROOM.
	 */
	public static List<Content> listLiveroom(String data) {
		if (TextUtils.isEmpty(data)) {
			return new ArrayList<Content>();
		}
		List<Content> contents = null;
		try {
			contents = new ArrayList<Content>();
			JSONObject jsonObject = filterData(data);
			JSONArray array = jsonObject.getJSONArray("list");
			if (isEmptyJSONArray(array)) {
				return contents;
			}

			for (int i = 0; i < array.length(); i++) {
				Content content = new Content();
				JSONObject objData = array.getJSONObject(i);
				content.setId(objData.getInt("id"));
				content.setTitle(objData.getString("title"));
				content.setStartTime(objData.getString("startTime"));
				content.setStatus(objData.getInt("status"));
				content.setImgUrl(objData.getString("imgUrl"));
				content.setPartCount(objData.getInt("partCount"));
				content.setType(Content.Type.LIVEROOM);
				contents.add(content);
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return contents;
	}

	/**
	 * Like listLiveroom, this returns an empty list for empty input and null on failure. Each
	 * tag's label is stored as the Content title.
	 */
	public static List<Content> listLiveroomTags(String data) {
		if (TextUtils.isEmpty(data)) {
			return new ArrayList<Content>();
		}
		List<Content> contents = null;
		try {
			contents = new ArrayList<Content>();
			JSONObject jsonObject = filterData(data);
			JSONArray array = jsonObject.getJSONArray("list");
			if (isEmptyJSONArray(array)) {
				return contents;
			}
			for (int i = 0; i < array.length(); i++) {
				Content content = new Content();
				JSONObject objData = array.getJSONObject(i);
				content.setId(objData.getInt("id"));
				content.setTitle(objData.getString("label"));
				contents.add(content);
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return contents;
	}

	// ========================评论相关接口========================
	/**
	 * 根据嘉宾的ID，获取嘉宾信息
	 */
	public static Comment getGuestInfoByGuestid(String data) {
		// Empty input gives an empty Comment and a failed parse gives null. The guest's
		// description is stored as the comment text.
		if (TextUtils.isEmpty(data)) {
			return new Comment();
		}
		Comment comment = null;
		try {
			comment = new Comment();
			JSONObject jsonObject = filterData(data);
			comment.setMemberId(jsonObject.getInt("guestId"));
			comment.setMemberName(jsonObject.getString("guestName"));
			comment.setRoleName(jsonObject.getString("roleName"));

			comment.setText(jsonObject.getString("description"));
			comment.setMemberImg(jsonObject.getString("portrait"));
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return comment;
	}

	/**
	 * 根据指定直播间id，获取这个直播间下所有的评论与问答
	 */
	public static List<Comment> listGuestReviewByLiveroomid(String data) {
		// Returns an empty list for empty input or an empty list array, and null on any failure,
		// so one bad entry discards all of them.
		if (TextUtils.isEmpty(data)) {
			return new ArrayList<Comment>();
		}
		List<Comment> comments = null;
		try {
			comments = new ArrayList<Comment>();
			JSONObject jsonObject = filterData(data);
			JSONArray array = jsonObject.getJSONArray("list");
			if (isEmptyJSONArray(array)) {
				return comments;
			}
			for (int i = 0; i < array.length(); i++) {
				Comment comment = new Comment();
				JSONObject jsonData2 = array.getJSONObject(i);

				comment.setMemberId(jsonData2.getInt("guestId"));
				comment.setMemberName(jsonData2.getString("guestName"));
				// The entry's own id is stored as speechId, and the guest's id becomes memberId.
				comment.setSpeechId(jsonData2.getInt("id"));
				comment.setMemberImg(jsonData2.getString("guestImgUrl"));
				comment.setRoleName(jsonData2.getString("roleName"));

				comment.setCreateTime(jsonData2.getString("createTime"));
				comment.setText(jsonData2.getString("text"));
				// 点赞的数量
				comment.setTopCount(jsonData2.getInt("topCount"));
				comment.setStickStatus(jsonData2.getInt("stickStatus"));
				comment.setCommentCount(jsonData2.getInt("speechCommentCount"));

				JSONArray array2 = jsonData2.getJSONArray("pictureList");
				List<String> pictureList = new ArrayList<String>();
				// Each picture object contributes only its url. The comment always gets a picture
				// list, empty when there are no pictures.
				if (array2 != null && array2.length() > 0) {
					for (int j = 0; j < array2.length(); j++) {
						pictureList.add(array2.getJSONObject(j).getString("url"));
					}
				}
				comment.setPictureList(pictureList);
				comment.setVideoUrl(jsonData2.getString("videoUrl"));
				comment.setVideoUrlpicture(jsonData2
						.getString("videoPictureUrl"));
				comments.add(comment);
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return comments;
	}

	/**
	 * 根据指定直播间id，获取这个直播间实体
	 */
	public static Content getLiveroomInfo(String data) {
		// Empty input gives an empty Content. After that, any missing required key anywhere in
		// this long parse returns null, and the partly built live room is discarded.
		if (TextUtils.isEmpty(data)) {
			return new Content();
		}
		Content content = null;
		try {
			content = new Content();
			JSONObject jsonObject = filterData(data);
			content.setId(jsonObject.getInt("id"));
			content.setCode(jsonObject.getString("code"));

			content.setTitle(jsonObject.getString("title"));
			content.setStartTime(jsonObject.getString("startTime"));

			content.setStatus(jsonObject.getInt("status"));
			content.setImgUrl(jsonObject.getString("imgUrl"));
			content.setPartCount(jsonObject.getInt("partCount"));
			// When status is 3, replayUrl is used both as the replay URL and as the play URL. For
			// any other status, playUrl is used and the replay URL is not set.
			if (jsonObject.getInt("status") == 3) {
				content.setReplayUrl(jsonObject.getString("replayUrl"));
				content.setRelatedVideoPlayUrl(jsonObject.getString("replayUrl"));
			}else{
				content.setRelatedVideoPlayUrl(jsonObject.getString("playUrl"));
			}

			content.setDescription(jsonObject.getString("description"));
			content.setIntroduction(jsonObject.getString("introductionHtml"));
			content.setShareUrl(jsonObject.getString("shareUrl"));
			content.setType(Content.Type.LIVEROOM);
			JSONArray jsonArray = jsonObject.getJSONArray("backers");
			List<Content> contents = new ArrayList<Content>();
			// Backers become Content items with name, URL, thumbnail and resource id. The list is
			// attached only when the array is non-null.
			if (jsonArray != null) {
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject data3 = jsonArray.getJSONObject(i);
					Content content2 = new Content();
					content2.setId(data3.getInt("id"));
					content2.setBackerName(data3.getString("backerName"));
					content2.setBackerURL(data3.getString("backerURL"));
					content2.setBackerThumbnail(data3
							.getString("backerThumbnail"));
					content2.setBackerResourceId(data3
							.getInt("backerResourceId"));

					contents.add(content2);
				}
				content.setmBackersList(contents);
			}

			JSONObject jsonObject2 = jsonObject.getJSONObject("vote");
			// The vote and comment objects are each read only when non-null; they supply the
			// related vote and raffle ids.
			if (jsonObject2 != null) {
				content.setRelatedVoteId(jsonObject2.getInt("relatedVoteId"));
				content.setRelatedVoteRaffleId(jsonObject2
						.getInt("relatedVoteRaffleId"));
			}
			JSONObject jsonObject3 = jsonObject.getJSONObject("comment");
			if (jsonObject3 != null) {
				content.setRelatedRaffleId(jsonObject3
						.getInt("relatedRaffleId"));
				content.setRelatedRaffleChance(jsonObject3
						.getInt("relatedRaffleChance"));
			}
			content.setBindRaffleId(jsonObject.getInt("bindRaffleId"));
			content.setBindRaffleForm(jsonObject.getInt("bindRaffleForm"));
			//送花
			boolean supportFlowers = jsonObject.getBoolean("supportFlowers");
			JSONArray flowersOption = jsonObject.getJSONArray("flowersOption");
			List<Flower> Flowers = new ArrayList<Flower>();
			// Flower options become Flower beans. Their picUrl is stored as imageUrl and their
			// name as title, and the list is always attached, even when empty.
			if (!isEmptyJSONArray(flowersOption)) {
				for (int i = 0; i < flowersOption.length(); i++) {
					JSONObject json = flowersOption.getJSONObject(i);
					Flower flower = new Flower();
					flower.setAmount(json.getString("amount"));
					flower.setType(json.getInt("type"));
					flower.setChargeType(json.getInt("chargeType"));
					flower.setImageUrl(json.getString("picUrl"));
					flower.setTitle(json.getString("name"));
					Flowers.add(flower);
				}
			}
			content.setSupportFlowers(supportFlowers);
			content.setFlowersOption(Flowers);
			
			//广告
			JSONArray ads = jsonObject.getJSONArray("ads");
			List<Ad> adsObject = new ArrayList<Ad>();
			if (!isEmptyJSONArray(ads)) {
				for (int i = 0; i < ads.length(); i++) {
					JSONObject json = ads.getJSONObject(i);
					Ad adObjact = new Ad();
					adObjact.setId(json.getInt("adId"));
					adObjact.setTitle(json.getString("title"));
					adObjact.setTopCount(json.getInt("topCount"));
					adObjact.setImgUrl(json.getString("imgUrl"));
					adObjact.setShareUrl(json.getString("shareUlr"));
					adObjact.setType(json.getInt("type"));
					// link and adText are optional on each ad and default to "". The share link is
					// read from "shareUlr".
					adObjact.setLink(json.has("link") ? json.getString("link") : "");
					adObjact.setAdText(json.has("adText") ? json.getString("adText") : "");
					adsObject.add(adObjact);
				}
			}
			content.setAds(adsObject);
			
			//视频流
			JSONArray playStreamInfo = jsonObject.getJSONArray("playStreamInfo");
			List<CameraPositionContent> streamInfos = new ArrayList<CameraPositionContent>();
			// Each stream entry becomes a CameraPositionContent with its label, url, default flag
			// and cover image.
			if (!isEmptyJSONArray(playStreamInfo)) {
				for (int i = 0; i < playStreamInfo.length(); i++) {
					JSONObject json = playStreamInfo.getJSONObject(i);
					CameraPositionContent streamInfo = new CameraPositionContent();
					streamInfo.setLabel(json.getString("label"));
					streamInfo.setUrl(json.getString("url"));
					streamInfo.setIsDefault(json.getInt("isDefault"));
					streamInfo.setCoverResourceId(json.getInt("coverResourceId"));
					streamInfo.setCoverResourceUrl(json.getString("coverResourceUrl"));
					streamInfos.add(streamInfo);
				}
			}
			content.setPlayStreamInfo(streamInfos);
			
			//tab页
			JSONArray tabPages = jsonObject.getJSONArray("tabPages");
			JSONArray customTabPages = jsonObject.getJSONArray("customTabPages");
			List<TabContent> tabContents = new ArrayList<TabContent>();
			// Built-in tabPages come first and customTabPages follow in the same list. Built-in
			// tabs carry tabType, while custom tabs carry sort and text instead.
			if (!isEmptyJSONArray(tabPages)) {
				for (int i = 0; i < tabPages.length(); i++) {
					JSONObject json = tabPages.getJSONObject(i);
					TabContent tabContent = new TabContent();
					tabContent.setTabType(json.getInt("tabType"));
					tabContent.setName(json.getString("name"));
					tabContents.add(tabContent);
				}
			}
			if (!isEmptyJSONArray(customTabPages)) {
				for (int i = 0; i < customTabPages.length(); i++) {
					JSONObject json = customTabPages.getJSONObject(i);
					TabContent tabContent = new TabContent();
					tabContent.setSort(json.getInt("sort"));
					tabContent.setName(json.getString("name"));
					tabContent.setText(json.getString("text"));
					tabContents.add(tabContent);
				}
			}
			content.setTabPages(tabContents);
			//打赏
			boolean supportDonation = jsonObject.getBoolean("supportDonation");
			JSONObject jsonDonation = jsonObject.getJSONObject("donationOption");
			// donationOption is a required object. Its supportCustom flag and options array become
			// the donation settings, and each option keeps its amount and name.
			boolean supportCustom = jsonDonation.getBoolean("supportCustom");//是否支持自定义
			JSONArray jsonOptions = jsonDonation.getJSONArray("options");
			List<Reward> rewards = new ArrayList<Reward>();
			if (!isEmptyJSONArray(jsonOptions)) {
				for (int i = 0; i < jsonOptions.length(); i++) {
					JSONObject reward = jsonOptions.getJSONObject(i);
					Reward donation = new Reward();
					donation.setAmount(reward.getString("amount"));
					donation.setName(reward.getString("name"));
					rewards.add(donation);
				}
			}
			content.setSupportDonation(supportDonation);
			content.setSupportCustom(supportCustom);
			content.setDonationOption(rewards);
			content.setSupportBarrage(jsonObject.getBoolean("supportBarrage"));//是否支持弹幕
			content.setBarrageServerUrl(jsonObject.getString("barrageServerUrl"));//弹幕对应的Url
			content.setPayType(jsonObject.getString("payType"));//支付方式
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return content;
	}

	/**
	 * Reads checkStatus from the top level of the raw message, with no data wrapper. Any failure
	 * returns false.
	 */
	public static boolean sendBulletSuc(String data) {
		boolean suc = false;
		try {
			JSONObject jsonObject = new JSONObject(data);
			suc = jsonObject.getBoolean("checkStatus");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return suc;
	}

	/**
	 * Reads the top-level message of the same raw reply; any failure returns "".
	 */
	public static String sendBulletmessage(String data) {
		String message = "";
		try {
			JSONObject jsonObject = new JSONObject(data);
			message = jsonObject.getString("message");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return message;
	}

	/**
	 * 弹幕信息
	 */
	public static Barrage sendBulletInfo(String data) {
		// Always returns a Barrage. The outer one carries sender details from the content object.
		// A second Barrage built from the nested content.content carries the payload and is
		// attached through setBullInfo.
		Barrage bull = new Barrage();
		try {
			JSONObject jsonObject = new JSONObject(data);
			JSONObject contact = jsonObject.getJSONObject("content");
			String name = contact.getString("name");
			int type = contact.getInt("type");
			int memberId = contact.getInt("memberId");
			String nickname = contact.getString("memberNickname");
			String imageUrl = contact.getString("memberImageUrl");
			Barrage bulletInfo = new Barrage();
			JSONObject object = contact.getJSONObject("content");
			bulletInfo.setAmount(object.getString("amount"));
			// An empty number string becomes 0; any other value must be an integer string, so "3"
			// gives 3. A non-numeric value throws before the setters below run, which leaves the
			// returned Barrage without its sender fields.
			bulletInfo.setNumber(TextUtils.isEmpty(object.getString("number")) ? 0 : Integer.parseInt(object.getString("number")));
			bulletInfo.setPicUrl(object.getString("picUrl"));
			bulletInfo.setTextContent(object.getString("textContent"));
			bull.setName(name);
			bull.setBulletType(type);
			bull.setMemberId(memberId);
			bull.setMemberNickname(nickname);
			bull.setMemberImageUrl(imageUrl);
			bull.setBullInfo(bulletInfo);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bull;
	}

	/**
	 * 获取抽奖列表 type=1(固定显示类型为抽奖列表)
	 */
	public static List<Content> listDrawRaffle(String data) {
		// Returns an empty list for empty input or an empty array, and null when parsing fails.
		// Every item is typed LOTTERY.
		if (TextUtils.isEmpty(data)) {
			return new ArrayList<Content>();
		}
		List<Content> contents = null;
		try {
			contents = new ArrayList<Content>();
			JSONObject jsonObject = filterData(data);
			JSONArray array = jsonObject.getJSONArray("list");
			if (isEmptyJSONArray(array)) {
				return contents;
			}

			for (int i = 0; i < array.length(); i++) {
				Content content = new Content();
				JSONObject objData = array.getJSONObject(i);
				content.setId(objData.getInt("id"));
				content.setTitle(objData.getString("raffleName"));
				// startDate is stored through setStartTime while endDate uses setEndDate, so the
				// start lands in the time field and the end in the date field.
				content.setStartTime(objData.getString("startDate"));
				content.setEndDate(objData.getString("endDate"));
				content.setRaffleType(objData.getInt("raffleType"));
				content.setRaffleForm(objData.getInt("raffleForm"));
				content.setNodeUserId(objData.getInt("nodeUserId"));
				content.setNodeCode(objData.getString("nodeCode"));
				content.setResourceId(objData.getInt("resourceId"));
				content.setResourceUrl(objData.getString("resourceUrl"));
				content.setBackgroundMusicId(objData.getInt("backgroundMusicId"));
				content.setSubtitle(objData.getString("subhead"));//副标题
				content.setDetails(objData.getString("details"));//详情
				content.setStatus(objData.getInt("status"));

				content.setType(Content.Type.LOTTERY);
				content.setLottery_type(1);    // 抽奖列表
				contents.add(content);
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return contents;
	}

	
	/**
	 * Has no empty-input check and returns null on any failure. The raffle id fills both id and
	 * contentId, and the other fields are mapped as in listDrawRaffle.
	 */
	public static Content getDrawRaffleItem(String json) {
		Content content = null;
        
		try {
			content = new Content();
			JSONObject o = filterData(json);
			int id = o.getInt("id");
			
			content.setId(id);
			
			content.setContentId(id);
			content.setTitle(o.getString("raffleName"));
			content.setStartTime(o.getString("startDate"));
			content.setEndDate(o.getString("endDate"));
			content.setRaffleType(o.getInt("raffleType"));
			content.setRaffleForm(o.getInt("raffleForm"));
			content.setNodeUserId(o.getInt("nodeUserId"));
			content.setNodeCode(o.getString("nodeCode"));
			content.setResourceId(o.getInt("resourceId"));
			content.setResourceUrl(o.getString("resourceUrl"));
			content.setBackgroundMusicId(o.getInt("backgroundMusicId"));
			content.setSubtitle(o.getString("subhead"));
			content.setDetails(o.getString("details"));
			content.setStatus(o.getInt("status"));
		}catch(Exception e) {
			e.printStackTrace();
			return null;
		}
		return content;
	}

	/**
	 * Empty input gives an empty Content and a failure gives null. The raffle id comes from
	 * "drawRaffleId", and the award count is read from "coins".
	 */
	public static Content doDrawRaffle(String json) {
		Content content = null;
		if(TextUtils.isEmpty(json)) {
			return new Content();
		}
		
		try {
			JSONObject dataset = filterData(json);
			
			content = new Content();
			content.setId(dataset.getInt("drawRaffleId"));
			
			content.setSurplusTimes(dataset.getInt("surplusTimes"));
			content.setResult(dataset.getInt("result"));
			content.setRaffleType(dataset.getInt("raffleType"));
			content.setRaffleForm(dataset.getInt("raffleForm"));
			content.setAwardid(dataset.getString("awardid"));
			content.setAwardName(dataset.getString("awardName"));
			content.setAwardType(dataset.getInt("awardType"));
			content.setAwardNum(dataset.getInt("coins"));
		}catch(Exception e) {
			e.printStackTrace();
			return null;
		}
		return content;
	}
	/**
	 * Returns an empty list for empty input, null on failure, and otherwise one Content per award
	 * with its image URL, details and name.
	 */
	public static List<Content> listAwardByDrawRaffleId(String json) {
		List<Content> list = null;
		if(TextUtils.isEmpty(json)) {
			return new ArrayList<Content>();
		}
		
		try {
			list = new ArrayList<Content>();
			JSONArray awards = filterData(json).getJSONArray("awards");
			
			if(!isEmptyJSONArray(awards)) {
				for(int i = 0; i < awards.length(); i++) {
					JSONObject o = awards.getJSONObject(i);
					
					Content content = new Content();
					content.setResourceUrl(o.getString("resourceUrl"));
					content.setDetails(o.getString("details"));
					content.setAwardName(o.getString("awardName"));
					list.add(content);
				}
			}
		}catch(Exception e) {
			e.printStackTrace();
			return null;
		}
		return list;
	}
	/**
	 * Returns only the raffle id and surplusTimes. Empty input gives an empty Content and a
	 * failure gives null.
	 */
	public static Content  getDrawRaffleTimes(String json) {
		Content content = null;
		if(TextUtils.isEmpty(json)) {
			return new Content();
		}
		
		try {
			content = new Content();
			JSONObject dataset = filterData(json);
			
			content.setId(dataset.getInt("drawRaffleId"));
			content.setSurplusTimes(dataset.getInt("surplusTimes"));
		}catch(Exception e) {
			e.printStackTrace();
			return null;
		}
		return content;
	}
	
	/**
	 * Declares JSONException, but every parse step sits inside a try that catches Exception.
	 * Failures therefore never leave the method, and the results parsed before a failure are
	 * returned.
	 */
	public static List<Content>  searchContent(String json) throws JSONException{
		List<Content> list = new ArrayList<Content>();
		if(TextUtils.isEmpty(json)){
			return list;
		}

			JSONObject data;
			try {
				data = filterData(json);
				JSONArray array = data.getJSONArray("list");

				if(!isEmptyJSONArray(array)){
					for (int i = 0; i < array.length(); i++) {
						Content content = new Content();
						JSONObject jsonO = array.getJSONObject(i);
						
						int contentType = jsonO.getInt("contentType");
						int id = jsonO.getInt("id");
						int contentId = jsonO.getInt("contentId");
						String title = jsonO.getString("title");
						String summary = jsonO.getString("summary");
						// The publish time comes from "appPublishTime", and the item images are
						// parsed from imgList through parseImgList.
						String publishTime = jsonO.getString("appPublishTime");
			
						content.setContentType(contentType);
						content.setId(id);
						content.setContentId(contentId);
						content.setTitle(title);
						content.setSummary(summary);
						content.setPublishTime(publishTime);
						
						JSONArray imgArray = jsonO.getJSONArray("imgList");
						content.setImages(parseImgList(imgArray.toString()));
						
						list.add(content);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return list;
	}
	
	/**
	 * Declares JSONException but catches everything inside. Each entry of data.listWord becomes a
	 * Content whose title is the search word.
	 */
	public static List<Content>  listHotSearchWord(String json) throws JSONException{
		List<Content> list = new ArrayList<Content>();
		if(TextUtils.isEmpty(json)){
			return list;
		}

		JSONObject data;
		try {
			data = filterData(json);
			JSONArray array = data.getJSONArray("listWord");

			if(!isEmptyJSONArray(array)){
				for (int i = 0; i < array.length(); i++) {
					JSONObject jsonO = array.getJSONObject(i);
					Content content = new Content();
					content.setTitle(jsonO.getString("word"));
					
					list.add(content);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * Always returns a Content, empty for empty input. On a failure it keeps every field set
	 * before the failing key, and its type is fixed to VIDEO.
	 */
	public static Content getVideoContentById(String json) {
		Content content = new Content();
		if(TextUtils.isEmpty(json)){
			return content;
		}
		try {
			JSONObject data = filterData(json);
			// The whole data node is kept as text in rootJson; the share link is read from
			// "shareUlr".
			content.setRootJson(data.toString());
			content.setId(data.getInt("id"));
			content.setContentId(data.getInt("contentId"));
			content.setCode(data.getString("code"));
			content.setTitle(data.getString("title"));
			content.setSubtitle(data.getString("subtitle"));
			content.setImgUrl(data.getString("imgUrl"));
			content.setPublishTime(data.getString("publishTime"));
			content.setText(data.getString("text"));
			content.setSummary(data.getString("summary"));
			content.setTopCount(data.getInt("topCount"));
			content.setShareUrl(data.getString("shareUlr"));
			content.setCommentCount(data.getInt("commentCount"));
			content.setIsAllowComment(data.getBoolean("allowComment"));
			data.getInt("contentType");
			content.setType(Content.Type.VIDEO);
			content.setPoints(data.getInt("points"));
			// Each videoList entry becomes a Segment, and each of its playUrls becomes a Stream
			// with a bit-stream name and URL. A segment without streams gets an empty stream list.
			JSONArray array = data.getJSONArray("videoList");
			List<Segment> segments = new ArrayList<Segment>();
			if (!isEmptyJSONArray(array)) {
				for (int i = 0; i < array.length(); i++) {
					Segment segment = new Segment();
					JSONObject json1 = array.getJSONObject(i);
					String segmentTitle = json1.getString("title");
					JSONArray array1 = json1.getJSONArray("playUrls");
					List<Stream> streamList = new ArrayList<Stream>();
					if (!isEmptyJSONArray(array1)) {
						for (int j = 0; j < array1.length(); j++) {
							Stream stream = new Stream();
							JSONObject json2 = array1.getJSONObject(j);
							stream.setBitStreamName(json2.getString("bitStreamName"));
							stream.setPlayUrl(json2.getString("playUrl"));
							streamList.add(stream);
						}
					}
					segment.setTitle(segmentTitle);
					segment.setStreamList(streamList);
					segments.add(segment);
				}
			}
			content.setSegments(segments);
			JSONArray related = data.getJSONArray("relatedList");
			List<Content> datas = new ArrayList<Content>();
			if (!isEmptyJSONArray(related)) {
				for (int i = 0; i < related.length(); i++) {
					Content relateContent = new Content();
					JSONObject json1 = related.getJSONObject(i);
					relateContent.setContentType(json1.getInt("contentType"));
					relateContent.setId(json1.getInt("id"));
					relateContent.setContentId(json1.getInt("contentId"));
					relateContent.setTitle(json1.getString("title"));
					relateContent.setDuration(json1.getString("duration"));
					relateContent.setPublishTime(json1.getString("publishTime"));
					relateContent.setPlayCount(json1.getInt("playCount"));
					relateContent.setImgUrl(json1.getString("imgUrl"));
					int fromFlag = json1.getInt("fromFlag");
					boolean isSpecial = false;
					// fromFlag 1 marks a related item as special content; any other value gives
					// ordinary content.
					if (fromFlag == 1) {
						isSpecial = true;
					} else {
						isSpecial = false;
					}
					relateContent.setIsSpecialContent(isSpecial);
					datas.add(relateContent);
				}
			}
			content.setRelatedContents(datas);
			
			//加入模版风格
			JSONObject templateStyle = data.getJSONObject("templateStyle");
			// The five display flags are all required. A missing flag throws, and the content is
			// returned with everything set before that point but without a template style.
			if (!TextUtils.isEmpty(templateStyle.toString())) {
				TemplateStyle templateStyle2 = new TemplateStyle();
				templateStyle2.setIsDisplayCollection(templateStyle.getBoolean("isDisplayCollection"));
				templateStyle2.setIsDisplayShare(templateStyle.getBoolean("isDisplayShare"));
				templateStyle2.setIsSupportComment(templateStyle.getBoolean("isSupportComment"));
				templateStyle2.setIsSupportRelatedVideo(templateStyle.getBoolean("isSupportRelatedVideo"));
				templateStyle2.setIsSupportDescription(templateStyle.getBoolean("isSupportDescription"));
				content.setTemplateStyle(templateStyle2);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return content;
	}
	
	/**
	 * Reads videoList and audioList from the top level, with no data wrapper, and appends both to
	 * one list. Video channels are tagged type 1 and come first, then audio channels tagged type
	 * 2.
	 */
	public static ArrayList<Channel> listChannel(String json) {
		ArrayList<Channel> list = new ArrayList<Channel>();
		if(TextUtils.isEmpty(json)){
			return list;
		}
		try{
			JSONObject data = new JSONObject(json);
			JSONArray array1 = data.getJSONArray("videoList");
			JSONArray array2 = data.getJSONArray("audioList");
				
			// If videoList or audioList is missing, the exception skips both calls and an empty
			// list is returned. A failure inside parserChannelList is caught there instead and
			// keeps whatever it had already appended.
			list = parserChannelList(array1, list, 1);
			list = parserChannelList(array2, list, 2);

		}catch(Exception e){
			e.printStackTrace();
		}
		return list;
	}
	
	
	/**
	 * Appends to the list passed in and returns that same list, so the two calls in listChannel
	 * accumulate into one list. Each channel also carries its next program's name and start time
	 * as a Program.
	 */
	public static ArrayList<Channel> parserChannelList(JSONArray array, ArrayList<Channel> lives, int channelType) {
		try {
			if(!isEmptyJSONArray(array)){
				for (int i = 0; i < array.length(); i++) {

					Channel channel = new Channel();

					JSONObject child = array.getJSONObject(i);
					channel.setChannel_id(child.getInt("id"));
					channel.setChannel_name(child.getString("name"));
					channel.setChanne_img(child.getString("imageUrl"));
					channel.setPlay_name(child.getString("currentProgram"));
					Program next = new Program();
					next.setName(child.getString("nextProgram"));
					next.setStartTime(child.getString("nextTime"));
					channel.setNext_program(next);
					channel.setChanneType(channelType);
				
					lives.add(channel);

				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return lives;

	}
	
	/**
	 * Always returns a Channel. Every key is read before any setter runs, so a failure anywhere
	 * returns an empty Channel, not a partial one.
	 */
	public static Channel getChannelInfo(String json) {
		Channel channel = new Channel();
		if(TextUtils.isEmpty(json)){
			return channel;
		}
		try{
			JSONObject object = new JSONObject(json);
			int channel_id = object.getInt("id");
			String channel_name = object.getString("name");
			String curProId = object.getString("currentProgram");
			String share = object.getString("amcShareUrl");
			// Stream entries use the keys displayName, isdefault and streamURL here, whereas
			// getProgramInfo reads "streamUrl" in a different case.
			JSONArray array = object.getJSONArray("streamList");
			List<Stream> bitStreams = new ArrayList<Stream>();
			if(!isEmptyJSONArray(array)){
				for(int i=0;i<array.length();i++){
					JSONObject child = array.getJSONObject(i);
					Stream stream = new Stream();
					stream.setBitStreamName(child.getString("displayName"));
					stream.setIsdefault(child.getBoolean("isdefault"));
					stream.setPlayUrl(child.getString("streamURL"));
					bitStreams.add(stream);
				}
			}
			int c_count = object.getInt("commentCount");
			channel.setCommentCount(c_count);
			channel.setPlay_name(curProId);
			channel.setChannel_id(channel_id);
			channel.setChannel_name(channel_name);
			channel.setChannel_share(share);
			channel.setBitStreams(bitStreams);
		}catch(Exception e){
			e.printStackTrace();
		}
		return channel;
	}
	
	/**
	 * Empty input returns null, but a failure returns the list, possibly partial, so callers must
	 * handle null and empty results alike.
	 */
	public static List<Program> getOneDayScheduleByChannelid(String json) {
		List<Program> list = new ArrayList<Program>();
		if(TextUtils.isEmpty(json)){
			return null;
		}
		try {
			JSONObject jsonO = new JSONObject(json);
			
			int channelId = jsonO.getInt("id");
			jsonO.getString("date");
			// One Channel that holds only the id is shared by every Program in the day's list.
			Channel channel = new Channel();
			channel.setChannel_id(channelId);
			JSONArray array = jsonO.getJSONArray("programList");
			
			if(!isEmptyJSONArray(array)){
				for (int i = 0; i < array.length(); i++) {
					
					Program program = new Program();
					JSONObject jsonChild = array.getJSONObject(i);
					
					String startTime = jsonChild.getString("startTime");
					String name = jsonChild.getString("name");
					String id = jsonChild.getString("programid");
					String local = jsonChild.getString("localProgramID");
					String params = jsonChild.getString("params");
					String mb_params = jsonChild.getString("mobileParams");
					TextUtils.isEmpty(mb_params);
					String cParams = jsonChild.getString("countParams");
					String duration = jsonChild.getString("duration");
					
					program.setStartTime(startTime);
					program.setName(name);
					program.setProgramid(id);
					program.setLocalProgramID(local);
					program.setMobileParams(mb_params);
					program.setCountParams(cParams);
					program.setParams(params);
					program.setDuration(duration);
					program.setChannel(channel);
					list.add(program);
				}
			}
					
		
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
	
	/**
	 * Always returns a Program, which is empty for empty input or a failure before the setters
	 * run. Its streams use the keys displayName and streamUrl.
	 */
	public static Program getProgramInfo(String json) {
		Program program = new Program();
		if(TextUtils.isEmpty(json)){
			return program;
		}
		try{
			JSONObject object = new JSONObject(json);
			String title = object.getString("name");
			JSONArray array = object.getJSONArray("streamList");
			List<Stream> bitStreams = new ArrayList<Stream>();
			if(!isEmptyJSONArray(array)){
				for(int i=0;i<array.length();i++){
					JSONObject child =array.getJSONObject(i);
					Stream stream = new Stream();
					stream.setBitStreamName(child.getString("displayName"));
					stream.setPlayUrl(child.getString("streamUrl"));
					bitStreams.add(stream);
				}
			}
			program.setName(title);
			program.setStreamList(bitStreams);
			
		}catch(Exception e){
			e.printStackTrace();
		}
		return program;
	}
	/**
	 * Empty input returns null. Otherwise the list is returned even after a failure, with the
	 * entries read so far, and the record time comes from "createdTime".
	 */
	public static List<Integral> getIntegralData(String json) {
		List<Integral> retList = new ArrayList<Integral>();
		
		if(TextUtils.isEmpty(json)){
			return null;
		}
		try {
			JSONObject obj = filterData(json);
			JSONArray objArray = obj.getJSONArray("list");
			if(!isEmptyJSONArray(objArray)){
				for (int i = 0; i < objArray.length(); i++) {
					Integral item = new Integral();
					JSONObject jsonO = objArray.getJSONObject(i);
					
					String contentStr = jsonO.getString("content");
					String score = jsonO.getString("score");
					String createTime = jsonO.getString("createdTime");
					
					item.setContent(contentStr);
					item.setCreation_time(createTime);
					item.setScore(score);
					retList.add(item);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return retList;
	}
	
	/**
	 * Empty input returns null. Each entry's signtime becomes one UserBookInData, and a failure
	 * returns the entries read so far.
	 */
	public static List<UserBookInData> getUserBookInData(String json) {
		List<UserBookInData> retList = new ArrayList<UserBookInData>();
		
		if(TextUtils.isEmpty(json)){
			return null;
		}
		try {
			JSONObject obj = filterData(json);
			JSONArray objArray = obj.getJSONArray("list");
			if(!isEmptyJSONArray(objArray)){
				for (int i = 0; i < objArray.length(); i++) {
					UserBookInData item = new UserBookInData();
					JSONObject jsonO = objArray.getJSONObject(i);
					String signTime = jsonO.getString("signtime");
					item.setSigntime(signTime);
					retList.add(item);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return retList;
	}
		
	
	/**
	 * Empty input returns null. Otherwise a Huodong is always returned, with the paging values
	 * total, pageNo and count set first.
	 */
	public static Huodong getHuodongData(String json) {
		Huodong huodong = new Huodong();
		
		if(TextUtils.isEmpty(json)){
			return null;
		}
		
		try {
			JSONObject obj = filterData(json);
			
			int total = obj.getInt("total");
			int pageNo = obj.getInt("pageNo");
			int count = obj.getInt("count");
			
			huodong.setTotal(total);
			huodong.setPageNo(pageNo);
			huodong.setCount(count);
			
			JSONArray objArray = obj.getJSONArray("activityList");
			List<HuodongListItem> retList = new ArrayList<HuodongListItem>();
			// activityList has no emptiness check. setActivityList runs only after the loop, so a
			// failure on any activity leaves the Huodong with its paging values but no activity
			// list.
			for (int i = 0; i < objArray.length(); i++) {
				HuodongListItem item = new HuodongListItem();
				JSONObject jsonO = objArray.getJSONObject(i);
				
				int id = jsonO.getInt("id");
				String activityName = jsonO.getString("activityName");
				String startTime = jsonO.getString("startTime");
				String endTime = jsonO.getString("endTime");
				String subject = jsonO.getString("subject");
				String form = jsonO.getString("form"); 
				String pictureUrl = jsonO.getString("pictureUrl");
				String status = jsonO.getString("status");
				String description = jsonO.getString("description");
				String address = jsonO.getString("address");
				String city = jsonO.getString("city");
				int participantsNumber = jsonO.getInt("participantsNumber");
				String shareUrl = jsonO.getString("shareUrl");
				
				item.setActivityName(activityName);
				item.setId(id);
				item.setStartTime(startTime);
				item.setEndTime(endTime);
				item.setSubject(subject);
				item.setForm(form);
				item.setPictureUrl(pictureUrl);
				item.setStatus(status);
				item.setDescription(description);
				item.setAddress(address);
				item.setCity(city);
				item.setParticipantsNumber(participantsNumber);
				item.setShareUrl(shareUrl);
				
				// sponsorUrlList is required on every activity; each entry keeps a sponsor name
				// and link address.
				JSONArray sponsorUrlArray = jsonO.getJSONArray("sponsorUrlList");
				List<SponsorUrlListItem> sponsorUrlList = new ArrayList<SponsorUrlListItem>();
				
				for (int j = 0; j < sponsorUrlArray.length(); j++) {
					SponsorUrlListItem sponsorUrlListItem = new SponsorUrlListItem();
					
					JSONObject jsonC = sponsorUrlArray.getJSONObject(j);
					String sponsor = jsonC.getString("sponsor");
					String linkAddress = jsonC.getString("linkAddress");
					
					sponsorUrlListItem.setSponsor(sponsor);
					sponsorUrlListItem.setLinkAddress(linkAddress);
					
					sponsorUrlList.add(sponsorUrlListItem);
				}
				
				item.setSponsorUrlList(sponsorUrlList);
				
				retList.add(item);
			}
			huodong.setActivityList(retList);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return huodong;
	}
	
	/**
	 * Returns the activities the user joined. Empty input and any JSONException both return null.
	 */
	public static List<HuodongListItem> getHuodongDataFromUserCenter(String json) {
		try {
			if(TextUtils.isEmpty(json)){
				return null;
			}
			
			JSONObject obj = filterData(json); 
			
			JSONArray objArray = obj.getJSONArray("list");
			List<HuodongListItem> retList = new ArrayList<HuodongListItem>();
			for (int i = 0; i < objArray.length(); i++) {
				HuodongListItem item = new HuodongListItem();
				JSONObject jsonO = objArray.getJSONObject(i);
				
				int id = jsonO.getInt("id");
				String activityName = jsonO.getString("activityName");
				// activityTime holds "start~end"
				String activityTime = jsonO.getString("activityTime");
				// The value must contain '~': for "a~b" the index is 1, so start is "a" and end is
				// "b". Without '~', indexOf returns -1 and substring(0, -1) throws an unchecked
				// exception that the JSONException catch does not cover.
				int strkLength = activityTime.indexOf('~');
				String startTime = activityTime.substring(0, strkLength);
				String endTime = activityTime.substring(strkLength+1);
				String status = jsonO.getString("status");
				int checkStatus = jsonO.getInt("checkStatus");
				String pictureUrl = jsonO.getString("pictureUrl");
				
				item.setActivityName(activityName);
				item.setId(id);
				item.setStartTime(startTime);
				item.setEndTime(endTime);
				item.setPictureUrl(pictureUrl);
				item.setStatus(status);
				item.setCheckStatus(checkStatus);
				
				retList.add(item);
			}
			return retList;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}



	/**
	 * Empty input returns null even though hd was already created. Any other input returns hd,
	 * fully filled or partly filled.
	 */
	public static HuodongDetail getHuodongDetailData(String json){
		HuodongDetail hd = new HuodongDetail();
		
		
		if (TextUtils.isEmpty(json)) {
			return null;
		}
		try {
			JSONObject jsonObject = filterData(json);
			int id = jsonObject.getInt("id");
			String activityName = jsonObject.getString("activityName");
			int applyCount = jsonObject.getInt("applyCount");
			int participantsNumber = jsonObject.getInt("participantsNumber");//总参加人数
			String startTime = jsonObject.getString("startTime");
			String endTime = jsonObject.getString("endTime");
			String subject = jsonObject.getString("subject");
			String form = jsonObject.getString("form");
			String address = jsonObject.getString("address");
			// longitude and latitude are read as doubles. liveRoomId is kept as a string while the
			// raffle ids are integers.
			double longitude = jsonObject.getDouble("longitude");
			double latitude = jsonObject.getDouble("latitude");
			String pictureUrl = jsonObject.getString("pictureUrl");
			String shareUrl = jsonObject.getString("shareUrl");
			String status = jsonObject.getString("status");
			String description = jsonObject.getString("description");
			boolean isNeedApply = jsonObject.getBoolean("isSupportApply");
			boolean isSupportSignUp = jsonObject.getBoolean("isSupportSignUp");
			boolean isApplyValid = jsonObject.getBoolean("isApplyValid");
			boolean isVoteValid = jsonObject.getBoolean("isVoteValid");
			int applyType = jsonObject.getInt("applyType");
			int applyFormType = jsonObject.getInt("applyFormType", 2);
			String liveRoomId = jsonObject.getString("liveRoomId");
			int signUpRaffleId = jsonObject.getInt("signUpRaffleId");
			int applyRaffleId = jsonObject.getInt("applyRaffleId");
			int applyRaffleTimes = jsonObject.getInt("applyRaffleTimes");
			String activityDetail = jsonObject.getString("activityDetail");
			int relatedSignedRaffleId = jsonObject.getInt("relatedSignedRaffleId");
			int raffleId = jsonObject.getInt("raffleId");
			int raffleForm = jsonObject.getInt("raffleForm");
			int isMultiselect = jsonObject.getInt("isMultiselect");
			int multiselectNumber = jsonObject.getInt("multiselectNumber");
			int voteTimes = jsonObject.getInt("voteTimes");
			hd.setId(id);
			hd.setActivityName(activityName);
			hd.setApplyCount(applyCount);
			hd.setStartTime(startTime);
			hd.setEndTime(endTime);
			hd.setSubject(subject);
			hd.setForm(form);
			hd.setAddress(address);
			hd.setLongitude(longitude);
			hd.setLatitude(latitude);
			hd.setPictureUrl(pictureUrl);
			hd.setShareUrl(shareUrl);
			hd.setStatus(status);
			hd.setParticipantsNumber(participantsNumber);
			hd.setDescription(description);
			hd.setIsNeedApply(isNeedApply);
			hd.setIsSupportSignUp(isSupportSignUp);
			hd.setIsApplyValid(isApplyValid);
			hd.setIsVoteValid(isVoteValid);
			hd.setApplyFormType(applyFormType);
			// applyType 1 or 3 turns on live sign-up; every other value, 2 included, turns it off.
			if (applyType == 1 || applyType == 3) {
				hd.setIsLiveSignUp(true);
			} else {
				hd.setIsLiveSignUp(false);
			}
			hd.setApplyFormType(applyFormType);
			hd.setLiveRoomId(liveRoomId);
			hd.setRelatedSignedRaffleId(relatedSignedRaffleId);
			hd.setRaffleId(raffleId);
			hd.setRaffleForm(raffleForm);
			hd.setSignUpRaffleId(signUpRaffleId);
			hd.setApplyRaffleId(applyRaffleId);
			hd.setApplyRaffleTimes(applyRaffleTimes);
			hd.setActivityDetail(activityDetail);
			hd.setIsMultiselect(isMultiselect);
			hd.setMultiselectNumber(multiselectNumber);
			hd.setVoteTimes(voteTimes);
			
			JSONArray sponsorUrlListJsonArray = jsonObject.getJSONArray("sponsorUrlList");
			List<SponsorUrlListItem> sponsorUrlListItemList = new ArrayList<SponsorUrlListItem>();
			// Sponsor entries map sponsorName to sponsor and sponsorURL to linkAddress, and also
			// keep the id, the thumbnail and the resource id.
			for (int i = 0; i < sponsorUrlListJsonArray.length(); i++) {
				SponsorUrlListItem sponsorUrlListItem = new SponsorUrlListItem();
				JSONObject jObject = sponsorUrlListJsonArray.getJSONObject(i);
				int id1 = jObject.getInt("id");
				String sponsorName = jObject.getString("sponsorName");
				String sponsorURL = jObject.getString("sponsorURL");
				String sponsorThumbnail = jObject.getString("sponsorThumbnail");
				int sponsorResourceId = jObject.getInt("sponsorResourceId");
				sponsorUrlListItem.setId(id1);
				sponsorUrlListItem.setSponsor(sponsorName);
				sponsorUrlListItem.setLinkAddress(sponsorURL);
				sponsorUrlListItem.setSponsorResourceId(sponsorResourceId);
				sponsorUrlListItem.setSponsorThumbnail(sponsorThumbnail);
				sponsorUrlListItemList.add(sponsorUrlListItem);
			}
			
			hd.setSponsorUrlList(sponsorUrlListItemList);
			
			//主办方
			JSONArray backerJsonArray = jsonObject.getJSONArray("backers");
			List<BackerItem> backerItemList = new ArrayList<BackerItem>();
			for (int i = 0; i < backerJsonArray.length(); i++) {
				BackerItem bi = new BackerItem();
				JSONObject jsonObject2 = backerJsonArray.getJSONObject(i);
				int id2 = jsonObject2.getInt("id");
				String backerName = jsonObject2.getString("backerName");
				String backerURL = jsonObject2.getString("backerURL");
				int backerResourceId = jsonObject2.getInt("backerResourceId");
				String backerThumbnail = jsonObject2.getString("backerThumbnail");
				
				bi.setId(id2);
				bi.setBackerName(backerName);
				bi.setBackerURL(backerURL);
				bi.setBackerResourceId(backerResourceId);
				bi.setBackerThumbnail(backerThumbnail);
				
				backerItemList.add(bi);
				
			}
			hd.setBackers(backerItemList);
			
			//承办方
			JSONArray organizersJsonArray = jsonObject.getJSONArray("organizers");
			List<Organizers> organizersList = new ArrayList<Organizers>();
			for (int i = 0; i < organizersJsonArray.length(); i++) {
				Organizers organizers = new Organizers();
				JSONObject jsonObject2 = organizersJsonArray.getJSONObject(i);
				int id2 = jsonObject2.getInt("id");
				String organizerName = jsonObject2.getString("organizerName");
				String organizerURL = jsonObject2.getString("organizerURL");
				int organizerResourceId = jsonObject2.getInt("organizerResourceId");
				String organizerThumbnail = jsonObject2.getString("organizerThumbnail");
				
				organizers.setId(id2);
				organizers.setOrganizerName(organizerName);
				organizers.setOrganizerURL(organizerURL);
				organizers.setOrganizerResourceId(organizerResourceId);
				organizers.setOrganizerThumbnail(organizerThumbnail);
				organizersList.add(organizers);
				
			}
			hd.setOrganizers(organizersList);
			
			//video
			JSONArray videoJsonArray = jsonObject.getJSONArray("adVideo");
			List<AdVideoItem> adVideoItemList = new ArrayList<AdVideoItem>();
			for (int i = 0; i < videoJsonArray.length(); i++) {
				AdVideoItem adItem = new AdVideoItem();
				JSONObject jsonObject2 = videoJsonArray.getJSONObject(i);
				int resourceId = jsonObject2.getInt("resourceId");
				String url = jsonObject2.getString("url");
				int transcodeStatus = jsonObject2.getInt("transcodeStatus");
				String coverUrl = jsonObject2.getString("coverUrl");
				adItem.setResourceId(resourceId);
				adItem.setUrl(url);
				adItem.setTranscodeStatus(transcodeStatus);
				adItem.setCoverUrl(coverUrl);
				adVideoItemList.add(adItem);
				
			}
			hd.setAdVideo(adVideoItemList);
			
			// vote is a required object. Without it the catch returns hd with every section except
			// the vote.
			JSONObject jsonObject2 = jsonObject.getJSONObject("vote");
			HuodongVote hv = new HuodongVote();
			int voteId = jsonObject2.getInt("voteId");
			int voteRaffleId = jsonObject2.getInt("voteRaffleId");
			
			hv.setVoteId(voteId);
			hv.setVoteRaffleId(voteRaffleId);
			hd.setVote(hv);
			return hd;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return hd;

	}

	/**
	 * Empty input returns null, a successful parse returns the bean, and a JSONException also
	 * returns null, unlike getHuodongDetailData, which keeps partial data.
	 */
	public static ContentDetailBean getHuodongJoinlistItemDetail(String json) {
		ContentDetailBean detailBean = new ContentDetailBean();
		
		if (TextUtils.isEmpty(json)) {
			return null;
		}
		try {
			JSONObject jsonObject = filterData(json);
			int id = jsonObject.getInt("id");
			int memberId = jsonObject.getInt("memberId");
			int topTimes = jsonObject.getInt("topTimes");
			String title = jsonObject.getString("title");
			String profile = jsonObject.getString("profile");
			String applyTime = jsonObject.getString("applyTime");
			String memberNickName = jsonObject.getString("memberNickName");
			String memberProfile = jsonObject.getString("memberProfile");
			
			detailBean.setId(id);
			detailBean.setMemberId(memberId);
			detailBean.setTopTimes(topTimes);
			detailBean.setTitle(title);
			detailBean.setProfile(profile);
			detailBean.setApplyTime(applyTime);
			detailBean.setMemberNickName(memberNickName);
			detailBean.setMemberProfile(memberProfile);
			
			JSONArray customJsonArray = jsonObject.getJSONArray("custom");
			List<CustomeItem> customeItemList = new ArrayList<CustomeItem>();
			for (int i = 0; i < customJsonArray.length(); i++) {
				JSONObject  jsonObject2 = customJsonArray.getJSONObject(i);
				CustomeItem item = new CustomeItem();
				int customType = jsonObject2.getInt("customType");
				String customUUID = jsonObject2.getString("customUUID");
				String displayName = jsonObject2.getString("displayName");
				
				List<String> listStr = new ArrayList<String>();
				List<CustomeItemFile> listFiles = new ArrayList<CustomeItemFile>();
				// customType picks the shape of value: types 1 to 3 give a single string, 4 a list
				// of image strings, and 5 a list of CustomeItemFile video entries. Any other type
				// leaves value unset. Readers must therefore cast value according to customType.
				if (1 == customType || 2 == customType || 3 == customType) {
					//多行文本
					String value = jsonObject2.getString("value");
					item.setValue(value);
					
				} else if (4 == customType) {
					JSONArray imagesArray = jsonObject2.getJSONArray("value");
					for (int j = 0; j < imagesArray.length(); j++) {
						listStr.add(imagesArray.getString(j));
					}
					item.setValue(listStr);
				} else if (5 == customType) {
					JSONArray filesArray = jsonObject2.getJSONArray("value");
					// Each file entry keeps its resource id, transcode status, url, cover url and
					// video width and height.
					for (int j = 0; j < filesArray.length(); j++) {
						CustomeItemFile cif = new CustomeItemFile();
						JSONObject jo = filesArray.getJSONObject(j);
						int resourceId = jo.getInt("resourceId");
						int transcodeStatus = jo.getInt("transcodeStatus");
						String url = jo.getString("url");
						String coverUrl = jo.getStringHuodong("coverUrl");
						int videoWidth = jo.getInt("videoWidth");
						int videoHeight = jo.getInt("videoHeight");
						
						cif.setVideoWidth(videoWidth);
						cif.setVideoHeight(videoHeight);
						cif.setResourceId(resourceId);
						cif.setTranscodeStatus(transcodeStatus);
						cif.setUrl(url);
						cif.setCoverUrl(coverUrl);
						
						listFiles.add(cif);
					}
					item.setValue(listFiles);
					
				}
				
				item.setCustomUUID(customUUID);
				item.setDisplayName(displayName);
				item.setCustomType(customType);
				
				customeItemList.add(item);
			}
			detailBean.setCustom(customeItemList);
			
			return detailBean;
		} catch (JSONException e) {
			e.printStackTrace();
		}
	
		return null;
	}
	/**
	 * Reads the top-level keywords array. Each element must be a string, since it is cast
	 * directly; a JSONException returns the keywords read so far.
	 */
	public static List<String> listKeyword(String json) {
		if (TextUtils.isEmpty(json)) {
			return null;
		}
		List<String> list = new ArrayList<String>();
		try {
			JSONObject jsonObject = new JSONObject(json);
			JSONArray keywordsJsonArray = jsonObject.getJSONArray("keywords");
			for (int i = 0; i < keywordsJsonArray.length(); i++) {
				list.add((String) keywordsJsonArray.get(i));
			}
			return list;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * Reads the top-level category array. A missing id becomes 0 and a missing name becomes null,
	 * and a failure returns the categories read so far.
	 */
	public static List<Column> listCategoryByParentId(String json) {
		if (TextUtils.isEmpty(json)) {
			return null;
		}
		List<Column> list = new ArrayList<Column>();
		try {
			JSONObject jsonObject = new JSONObject(json);
			JSONArray jsonArray = jsonObject.getJSONArray("category");
			for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
				JSONObject categoryJsonObject = jsonArray.getJSONObject(i);
				int id = categoryJsonObject.has("id") ? categoryJsonObject
						.getInt("id") : 0;
				String name = categoryJsonObject.has("name") ? categoryJsonObject
						.getString("name") : null;
				Column category = new Column();
				category.setName(name);
				category.setId(id);

				list.add(category);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * Parses user reports from the top-level programList. Empty input gives an empty list and a
	 * failure gives null. Every key except createTime is optional: absent strings become "",
	 * absent numbers 0, and picUrl stays null.
	 */
	public static List<BaoliaoContent> listApprovedProgramByCategoryId(String json) {
		List<BaoliaoContent> list = new ArrayList<BaoliaoContent>();

		if (json == null || json.equals("")) {
			return list;
		}
		try {
			JSONObject jsonObject = new JSONObject(json);
			JSONArray jsonArray = jsonObject.getJSONArray("programList");
			for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
				JSONObject programJsonObject = jsonArray.getJSONObject(i);
				int id = programJsonObject.has("id") ? programJsonObject
						.getInt("id") : 0;
				String title = programJsonObject.has("title") ? programJsonObject
						.getString("title") : "";
				String tags = programJsonObject.has("keyWord") ? programJsonObject
						.getString("keyWord") : "";
				String address = programJsonObject.has("site") ? programJsonObject
						.getString("site") : "";
				String username = programJsonObject.has("discloseMember") ? programJsonObject
						.getString("discloseMember") : "";
				String description = programJsonObject.has("description") ? programJsonObject
						.getString("description") : "";
				String videoId = programJsonObject.has("videoStreamId") ? programJsonObject
						.getString("videoStreamId") : "";
				int audioId = programJsonObject.has("audioStreamId") ? programJsonObject
						.getInt("audioStreamId") : 0;
				String picFileId = programJsonObject.has("picFileId") ? programJsonObject
						.getString("picFileId") : "";

				String time = programJsonObject.getString("createTime");
				String pictureUrl=null;

				if (programJsonObject.has("picUrl")) {
					pictureUrl = programJsonObject.getString("picUrl");
				}
				String userphoto = programJsonObject.has("userphoto") ? programJsonObject
						.getString("userphoto") : "";
				int status = 0;
				if (programJsonObject.has("status")) {
					status = programJsonObject.getInt("status");
				}

				BaoliaoContent baoliaoContent = new BaoliaoContent();
				baoliaoContent.setId(id);
				baoliaoContent.setTitle(title);
				baoliaoContent.setTags(tags);
				baoliaoContent.setAddress(address);
				baoliaoContent.setUsername(username);
				// createTime passes through Utils.getHumanizationTimeBL before it is stored, so
				// the bean holds the converted display text rather than the raw value.
				baoliaoContent.setTime(Utils
						.getHumanizationTimeBL(time));
				baoliaoContent.setImgUrl(pictureUrl);
				baoliaoContent.setMessage(description);
				baoliaoContent.setVideoId(videoId);
				baoliaoContent.setAudioId(audioId);
				baoliaoContent.setPicFileId(picFileId);
				baoliaoContent.setStatus(status);
				baoliaoContent.setUserPhoto(userphoto);

				// picUrlList is read as an array only when its string form contains '[', which
				// lets through only array-like values. Each entry contributes its picUrl.
				if (programJsonObject.has("picUrlList") && programJsonObject.getString("picUrlList").contains("[")) {
					JSONArray jsonArray2 = programJsonObject.getJSONArray("picUrlList");
					List<String> imgUrlList = new ArrayList<String>();

					for (int k = 0; k < jsonArray2.length(); k++) {
						JSONObject jsonObject2 = jsonArray2.getJSONObject(k);
						imgUrlList.add(jsonObject2.getString("picUrl"));
					}

					baoliaoContent.setImgUrlList(imgUrlList);
				}

				list.add(baoliaoContent);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		return list;
	}


	//jobfind
	public static List<JobContent> listParseJobApprovedProgramByCategoryId(String json) {
		// Same loop and defaults as listApprovedProgramByCategoryId, but picFileId is read as an
		// integer. Empty input gives an empty list, and a failure gives null.
		List<JobContent> list = new ArrayList<JobContent>();

		if (json == null || json.equals("")) {
			return list;
		}
		try {
			JSONObject jsonObject = new JSONObject(json);
			JSONArray jsonArray = jsonObject.getJSONArray("programList");
			for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
				JSONObject programJsonObject = jsonArray.getJSONObject(i);
				int id = programJsonObject.has("id") ? programJsonObject
						.getInt("id") : 0;
				String title = programJsonObject.has("title") ? programJsonObject
						.getString("title") : "";
				String tags = programJsonObject.has("keyWord") ? programJsonObject
						.getString("keyWord") : "";
				String address = programJsonObject.has("site") ? programJsonObject
						.getString("site") : "";
				String username = programJsonObject.has("discloseMember") ? programJsonObject
						.getString("discloseMember") : "";
				String description = programJsonObject.has("description") ? programJsonObject
						.getString("description") : "";
				String videoId = programJsonObject.has("videoStreamId") ? programJsonObject
						.getString("videoStreamId") : "";
				String nickname = programJsonObject.has("nickName") ? programJsonObject
						.getString("nickName") : "";
				int audioId = programJsonObject.has("audioStreamId") ? programJsonObject
						.getInt("audioStreamId") : 0;
				int picFileId = programJsonObject.has("picFileId") ? programJsonObject
						.getInt("picFileId") : 0;

				String time = programJsonObject.getString("createTime");
				String pictureUrl=null;

				if (programJsonObject.has("picUrl")) {
					pictureUrl = programJsonObject.getString("picUrl");
				}
				String userphoto = programJsonObject.has("userphoto") ? programJsonObject
						.getString("userphoto") : "";
				int status = 0;
				if (programJsonObject.has("status")) {
					status = programJsonObject.getInt("status");
				}

				// Only id, title, createTime, nickName, description and picFileId are stored on
				// the JobContent.
				JobContent jobContent = new JobContent();
				jobContent.setId(id);
				jobContent.setTitle(title);

				jobContent.setCreateTime(time);
				jobContent.setNickName(nickname);
				jobContent.setDescription(description);
				jobContent.setPicFileId(picFileId);

				if (programJsonObject.has("picUrlList") && programJsonObject.getString("picUrlList").contains("[")) {
					JSONArray jsonArray2 = programJsonObject.getJSONArray("picUrlList");
					List<String> imgUrlList = new ArrayList<String>();

					for (int k = 0; k < jsonArray2.length(); k++) {
						JSONObject jsonObject2 = jsonArray2.getJSONObject(k);
						imgUrlList.add(jsonObject2.getString("picUrl"));
					}
				}

				list.add(jobContent);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		return list;
	}

	//smallvideo
	public static List<VideoListContent> listParseSmallVideoApprovedProgramByCategoryId(String json) {
		// Same loop and defaults as the job parser. It also stores the keyWord and videoScreenshot
		// values, which default to "". Empty input gives an empty list, and a failure gives null.
		List<VideoListContent> list = new ArrayList<VideoListContent>();

		if (json == null || json.equals("")) {
			return list;
		}
		try {
			JSONObject jsonObject = new JSONObject(json);
			JSONArray jsonArray = jsonObject.getJSONArray("programList");
			for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
				JSONObject programJsonObject = jsonArray.getJSONObject(i);
				int id = programJsonObject.has("id") ? programJsonObject
						.getInt("id") : 0;
				String title = programJsonObject.has("title") ? programJsonObject
						.getString("title") : "";
				String keyword = programJsonObject.has("keyWord") ? programJsonObject
						.getString("keyWord") : "";
				String address = programJsonObject.has("site") ? programJsonObject
						.getString("site") : "";
				String username = programJsonObject.has("discloseMember") ? programJsonObject
						.getString("discloseMember") : "";
				String description = programJsonObject.has("description") ? programJsonObject
						.getString("description") : "";
				String videoId = programJsonObject.has("videoStreamId") ? programJsonObject
						.getString("videoStreamId") : "";
				String nickname = programJsonObject.has("nickName") ? programJsonObject
						.getString("nickName") : "";
				int audioId = programJsonObject.has("audioStreamId") ? programJsonObject
						.getInt("audioStreamId") : 0;
				int picFileId = programJsonObject.has("picFileId") ? programJsonObject
						.getInt("picFileId") : 0;

				String time = programJsonObject.getString("createTime");
				String pictureUrl=null;

				if (programJsonObject.has("picUrl")) {
					pictureUrl = programJsonObject.getString("picUrl");
				}
				String userphoto = programJsonObject.has("userphoto") ? programJsonObject
						.getString("userphoto") : "";
				String videoShort = programJsonObject.has("videoScreenshot") ? programJsonObject
						.getString("videoScreenshot") : "";
				int status = 0;
				if (programJsonObject.has("status")) {
					status = programJsonObject.getInt("status");
				}

				VideoListContent videoListContent = new VideoListContent();
				videoListContent.setId(id);
				videoListContent.setTitle(title);

				videoListContent.setCreateTime(time);
				videoListContent.setNickName(nickname);
				videoListContent.setDescription(description);
				videoListContent.setVideoScreenshot(videoShort);
				videoListContent.setKeyWord(keyword);
				videoListContent.setPicFileId(picFileId);

				if (programJsonObject.has("picUrlList") && programJsonObject.getString("picUrlList").contains("[")) {
					JSONArray jsonArray2 = programJsonObject.getJSONArray("picUrlList");
					List<String> imgUrlList = new ArrayList<String>();

					for (int k = 0; k < jsonArray2.length(); k++) {
						JSONObject jsonObject2 = jsonArray2.getJSONObject(k);
						imgUrlList.add(jsonObject2.getString("picUrl"));
					}
				}

				list.add(videoListContent);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		return list;
	}



    /**
     * Returns an empty list for empty input, the full list on success, and null when parsing
     * fails. Absent optional keys become null here, not "". picFileId is stored as the image URL
     * and videoStreamId as the video URL.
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
                    int id = json.has("id") ? json.getInt("id") : 0;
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
        // Empty input gives an empty BaoliaoContent and a JSONException gives null. Apart from the
        // optional videoScreenshot, videos and picUrlList, every key is required.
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
            // discloseMember is read a second time, so username and usernickname hold the same
            // value.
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
            // The image list stays null when there are no pictures, whereas the video list is
            // always non-null and may be empty.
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
            // An empty longitude or latitude becomes 0. Any other value must be accepted by
            // Double.parseDouble, so "116.6" gives 116.6, and a non-numeric string throws
            // NumberFormatException, which this catch does not handle.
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
        // Requires the same keys as getProgram, but stores only the id, title, description,
        // videos, share URL and screenshot. Empty input gives an empty bean and a JSONException
        // gives null.
        VideoListDetailContent videoDetail = new VideoListDetailContent();
        if (TextUtils.isEmpty(content)) {
            return videoDetail;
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
                    SmallVideoUrl smallVideoUrl = new SmallVideoUrl();
                    JSONObject object2 = jsonVideos.getJSONObject(i);
                    smallVideoUrl.setVideoUrl(object2.getString("videoUrl"));
                    smallVideoUrl.setVideoHeight(object2.getInt("videoHeight"));
                    smallVideoUrl.setVideoWidth(object2.getInt("videoWidth"));
                    listVideos.add(smallVideoUrl);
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
            videoDetail.setId(id);
            videoDetail.setTitle(title);
            videoDetail.setMessage(description);
            videoDetail.setVideos(listVideos);
            videoDetail.setShareUrl(shareurl);
            videoDetail.setVideoScreenshot(videoScreenshot);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return videoDetail;

    }
    /**
     * 获取招聘详情
     * 
     * @param content
     * @return
     */
    public static JobContent getJobDetailProgram(String content) {
        // Requires the same detail keys plus nickName, but stores only the id, title, time,
        // nickname, description, share URL and screenshot. Empty input gives an empty bean and a
        // failure gives null.
        JobContent jobContent = new JobContent();
        if (TextUtils.isEmpty(content)) {
            return jobContent;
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
            jobContent.setId(id);
            jobContent.setTitle(title);
            jobContent.setCreateTime(time);
            jobContent.setNickName(nickName);
            jobContent.setDescription(description);
            jobContent.setShareUrl(shareurl);
            jobContent.setVideoScreenshot(videoScreenshot);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return jobContent;

    }
    /**
     * Empty input returns null. Otherwise comments come from the top-level commentList, and a
     * failure returns the comments read so far.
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
                // commentTime must be numeric text. It is parsed with Long.parseLong and formatted
                // by Utils.formatData, and an empty value leaves the create time unset.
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
        // Returns a SparseArray in which key 2 holds the video upload endpoint and key 1 the
        // picture endpoint. Both SocketConfig objects are built with 2 as the third argument.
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
                // A config is created only when serverIp is non-empty and port is not 0; otherwise
                // that slot holds null.
                if (!TextUtils.isEmpty(serverIp) && 0 != port) {
                    vConfig = new SocketConfig(serverIp, port, 2);
                }
            }
            JSONObject imgJson = jo.has("picFileUploadInfo") ? jo
                    .getJSONObject("picFileUploadInfo") : null;
            if (imgJson != null) {
                String serverIp = imgJson.has("serverIp") ? imgJson.getString("serverIp") : null;
                int port = imgJson.has("port") ? imgJson.getInt("port") : 0;
                if (!TextUtils.isEmpty(serverIp) && 0 != port) {
                    iConfig = new SocketConfig(serverIp, port, 2);
                }
            }
            // Both keys are put only after both sections are examined. A lookup of 1 or 2 may
            // return null for an absent section, and a failure before these puts leaves the array
            // empty.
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
        // Returns data.result as a string, or "0" when the data node or the key cannot be read.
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
        // Returns data.daffleForm as a string, or "1" when it cannot be read.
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
        // Unlike getResultCode, this reads result from the top level of the response, not from the
        // data node. It still returns "0" on failure.
        String result = "0";
        try {
            JSONObject object = new JSONObject(content);
            result = object.getString("result");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static User memberLogin(String content) {
         // Writes into the object from User.getInstance() rather than a new one and returns that
         // same object. All twelve member keys are read before any setter runs, so a failure among
         // them leaves the user untouched by this call.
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
             // sex is stored as text, so 1 becomes "1".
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
             // Bound platforms are replaced only when the array has entries. An empty array leaves
             // the user's earlier bound-platform list in place.
             if(!isEmptyJSONArray(jsonArray)){
                 List<ThirdPlatform> thirdPlatforms=new ArrayList<ThirdPlatform>();
                 user.setBindThirdPlatforms(thirdPlatforms);
                 for(int i=0;i<jsonArray.length();i++){
                     JSONObject  jsonObject =jsonArray.getJSONObject(i);
                     // Entries whose platformFlag makes PlatformType.parseValue return null are
                     // skipped.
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
    public static User thirdPlatformLogin(String content){
         // Parses exactly as memberLogin does and fills the same object from User.getInstance().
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
        // Reads suc from inside the data node. Empty input or any failure returns 0.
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
        // Has no empty-input check and always returns a list; a failure returns the addresses read
        // so far. The receiver name is read from the key "nice".
        List<UserReceiveAddress> addresses = new ArrayList<UserReceiveAddress>();
        try {
            JSONObject responseObject = filterData(content);
            JSONArray jsonArray = responseObject.getJSONArray("list");
            for(int i=0;i<jsonArray.length();i++){
                UserReceiveAddress address=new UserReceiveAddress();
                JSONObject obj=jsonArray.getJSONObject(i);
                String addressId=obj.getString("id");
                String receiverName=obj.getString("nice");
                String phone=obj.getString("phone");
                String province=obj.getString("province");
                String city=obj.getString("city");
                String county=obj.getString("county");
                String detailAddress=obj.getString("address");
                int   isDefaultAddress=obj.getInt("isDefaultAddress");
                boolean  isDefaultAddressBoolean=false;  //true 是默认地址，false不是
                // Only isDefaultAddress equal to 1 marks the default address; any other value is
                // treated as not default.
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
    public static List<String> getSignedDates(String content) {
        // Collects each entry's signtime in order; a failure returns the dates read so far.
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
        // Returns an empty list for empty input and null on failure. The draw time is stored as
        // startTime, and luckerStatus is stored as the status.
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
     * Empty input returns null. The member id is read from the lowercase key "memberid", and a
     * failure returns the comments read so far.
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

	/**
	 * @Description: 解析数据
	 */


    /* 获取商品类型列表
     */
    public static List<Category> getCommodityCate(String data) {
        // Empty input returns null, and a failure returns the categories read so far. The parent's
        // count comes from "commodityTotal", while each child's count comes from "commodityCount".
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
                    // The child list is always attached, empty when children has no entries.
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
        // Empty input returns null. Each product keeps its id, name, picture, price and remaining
        // stock, and a failure returns the products read so far.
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
        // Always returns a Product. Each object in pics contributes its picUrl, and a failure
        // keeps whatever fields were set before it.
        if (TextUtils.isEmpty(data)){
            return new Product();
        }
        Product product = new Product();
        try {
            JSONObject obj = filterData(data);
            product.setName(obj.getString("name"));
            JSONArray pic = obj.getJSONArray("pics");
            List<String> pics = new ArrayList<String>();
            if (!isEmptyJSONArray(pic)) {
                for (int i = 0; i < pic.length(); i++) {
                    pics.add(pic.getJSONObject(i).getString("picUrl"));
                }
            }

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
        // Empty input returns null; a failure returns the orders read so far.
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
        // Always returns an Order, even after a failure, which keeps every field set before the
        // failing key.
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
        // Empty input returns null. Each record becomes a Content that holds the member id as its
        // id, the nickname as its title and the portrait as its image URL.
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
        // Empty input returns null. Each record becomes a Content with the member id, nickname and
        // portrait, as in listFlowersLog.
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
        // Overload of the two-argument getTemplateStyle that returns a bean with only style set.
        // Empty input gives an empty bean and a failure gives null.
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
        // The theme value is stored through setStyle, so the returned bean's style field holds the
        // theme. Empty input gives an empty bean and a failure gives null.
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
        // Empty input returns null; otherwise a Special is always returned. The header, title,
        // introduction and share link come from "bigResouceUrl", "title", "introduction" and
        // "shareUlr".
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

            // The setters run after the column loop, so a failure in any column leaves the Special
            // with no header fields and no columns.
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
        // Empty input or an empty list returns null; a failure returns the items read so far.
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
                // id is taken from "originalId" and contentId from the element's own "id". hits
                // becomes playCount and subhead becomes summary.
                int id = jo.getInt("originalId");
                int contentId = jo.getInt("id");
                String publishTime = jo.getString("appPublishedTime");
                String title = jo.getString("title");
                String imgUrl = jo.getString("listThumbnail");
                int type = jo.getInt("contentType");
                int playCount = jo.getInt("hits");

                String source = jo.getString("source");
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
                String imgsStr = jo.getJSONArray("imgList").toString();
                String style = jo.getString("style");

                Content content = new Content();

                content.setId(id);
                content.setContentId(contentId);
                content.setTitle(title);
                // Every item records the classification id passed in through setCountId and is
                // flagged as special content.
                content.setCountId(conttentCategoryId);
                content.setSingleStyle(style);
                content.setPublishTime(publishTime);
                content.setImgUrl(imgUrl);
                content.setPlayCount(playCount);
                content.setContentType(type);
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
                // partCount takes participantsNumber here.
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
        // Empty input or an empty list returns null, and a failure returns the questionnaires read
        // so far. Each one is typed SURVEY, with its image taken from "focusThumbnail".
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
                content.setContentId(id);
                content.setTitle(title);
                content.setImgUrl(imgUrl);
                content.setStatus(status);
                content.setStartTime(startTime);
                content.setEndTime(endTime);
                content.setIsDraw(isDraw);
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
        // Always returns a Content, empty for empty input. The id and title are set first, the
        // rest only after all other keys are read, so a failure in between leaves just the id and
        // title.
        Content content = new Content();
        if (TextUtils.isEmpty(data)){
            return content;
        }
        try {
            JSONObject obj = filterData(data);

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
        // Empty input or an empty list returns null; a failure returns the main bodies read so
        // far.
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
                content.setContentId(mainbodyId);
                content.setMainbodyName(mname);
                content.setType(mtype);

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
                // Only the first main body in the list is marked as the default.
                if (i == 0){
                    content.setIsdefult(true);
                }
                // Each main body gets its classify children as a list of Contents, which is empty
                // when there are none.
                content.setClassifyContents(classifyContent);
                infos.add(content);
            }
            return infos;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return infos;
    }




	/**
	 * Empty input or an empty list returns null; a failure returns the subjects read so far.
	 */
	public static List<Content> getQuestionnaireSubjects(String jsonstr) {
		if (TextUtils.isEmpty(jsonstr)) {
			return null;
		}
		List<Content> mContents = null;
		try {

			JSONObject rootJSONObject = filterData(jsonstr);
			JSONArray jsonArray = rootJSONObject.getJSONArray("list");
			if (isEmptyJSONArray(jsonArray)) {
				return null;
			}
			mContents = new ArrayList<Content>();
			for (int j = 0; j < jsonArray.length(); j++) {
				JSONObject questionnaireJSONObject = jsonArray.getJSONObject(j);
				int subjectId = questionnaireJSONObject.getInt("subjectId");
				int questionnaireId = questionnaireJSONObject
						.getInt("questionnaireId");
				String title = questionnaireJSONObject.getString("title");
				String fillingTitle = questionnaireJSONObject
						.getString("fillingTitle");
				boolean supportPicture = questionnaireJSONObject.getBoolean(
						"supportPicture", false);
				// The isAnswer value is stored through setIsAnswer.
				boolean isGrade = questionnaireJSONObject.getBoolean("isAnswer",
						false);
				int mostOptions = questionnaireJSONObject.getInt("mostOptions");
				int maxWordcount = questionnaireJSONObject
						.getInt("maxWordcount");
				int minWordcount = questionnaireJSONObject
						.getInt("minWordcount");
				int score = questionnaireJSONObject.getInt("score");
				int type = questionnaireJSONObject.getInt("type");

				Content mContent = new Content();
				mContent.setId(subjectId);
				mContent.setContentId(subjectId);
				mContent.setTitle(title);
				mContent.setType(type);
				mContent.setQuestionnaireId(questionnaireId);
				// Subjects and options are numbered from 1 in list order, so the third subject
				// gets 3.
				mContent.setAnwserNum(j + 1);
				mContent.setSupportPicture(supportPicture);
				mContent.setIsAnswer(isGrade);
				mContent.setMostOptions(mostOptions);
				mContent.setMaxWordcount(maxWordcount);
				mContent.setMinWordcount(minWordcount);
				mContent.setScore(score);
				mContent.setFillingTitle(fillingTitle);

				// For type 3 the whole subject object is also kept as text in fillingJson.
				if (type == 3) {
					mContent.setFillingJson(questionnaireJSONObject.toString());
				}

				JSONArray optionJSONArray = questionnaireJSONObject
						.getJSONArray("options");
				List<Content> mClassifyContent = new ArrayList<Content>();
				if (!isEmptyJSONArray(optionJSONArray)) {
					for (int i = 0; i < optionJSONArray.length(); i++) {
						JSONObject optionJSONObject = optionJSONArray
								.getJSONObject(i);
						int itemId = optionJSONObject.getInt("itemId");
						String itemTitle = optionJSONObject
								.getString("itemTitle");
						int dataResourceId = optionJSONObject
								.getInt("dataResourceid");
						String dataPath = optionJSONObject
								.getString("dataPath");
						Content tempCt = new Content();
						tempCt.setId(itemId);
						tempCt.setContentId(itemId);
						tempCt.setTitle(itemTitle);
						tempCt.setAnwserNum(i + 1);
						tempCt.setDataResourceid(dataResourceId);
						tempCt.setDataPath(dataPath);
						// Options are labelled by position: index 0 gets "A" and index 2 gets "C".
						tempCt.setQuestChar(getUpperChar(i));
						mClassifyContent.add(tempCt);
					}
				}
				mContent.setClassifyContents(mClassifyContent);
				mContents.add(mContent);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mContents;
	}

	/**
	 * Adds i to 65 and turns the sum into a one-letter string: 0 gives "A" and 3 gives "D".
	 */
	private static String getUpperChar(int i) {
		return "" + (char) (i + firstEnglish);
	}

	/**
	 * Empty input returns null. Otherwise a Content is always returned, and its fields are set
	 * only after all six keys are read.
	 */
	public static Content getAddQuestionAnswer(String jsonstr) {
		if (TextUtils.isEmpty(jsonstr)) {
			return null;
		}
		Content mContent = new Content();
		try {

			JSONObject rootOBJ = filterData(jsonstr);
			int questionAnswerId = rootOBJ.getInt("questionAnswerId");
			boolean isDrawRaffle = rootOBJ.getBoolean("isDrawRaffle", false);
			boolean isGrade = rootOBJ.getBoolean("isGrade", false);
			int raffleId = rootOBJ.getInt("raffleId");
			int raffleForm = rootOBJ.getInt("raffleForm");
			int score = rootOBJ.getInt("score");
			mContent.setQuestionAnswerId(questionAnswerId);
			mContent.setScore(score);
			mContent.setRaffleForm(raffleForm);
			mContent.setRaffleId(raffleId);
			mContent.setIsGrade(isGrade);
			mContent.setIsDrawRaffle(isDrawRaffle);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return mContent;
	}

	/**
	 * Empty input returns null. Each member-field flag is kept as the integer the server sent, and
	 * the fields are set only after all keys are read.
	 */
	public static Content getCustomMemberFields(String jsonstr) {
		if (TextUtils.isEmpty(jsonstr)) {
			return null;
		}
		Content mContent = new Content();
		try {

			JSONObject rootOBJ = filterData(jsonstr);
			int id = rootOBJ.getInt("id");
			int questionnaireId = rootOBJ.getInt("questionnaireId");
			int isMemberName = rootOBJ.getInt("isMemberName");
			int isMemberPhone = rootOBJ.getInt("isMemberPhone");
			int isOrganization = rootOBJ.getInt("isOrganization");
			int isDepartment = rootOBJ.getInt("isDepartment");
			int isOrganizationCode = rootOBJ.getInt("isOrganizationCode");
			mContent.setId(id);
			mContent.setContentId(id);
			mContent.setQuestionnaireId(questionnaireId);
			mContent.setIsMemberName(isMemberName);
			mContent.setIsMemberPhone(isMemberPhone);
			mContent.setIsOrganization(isOrganization);
			mContent.setIsDepartment(isDepartment);
			mContent.setIsOrganizationCode(isOrganizationCode);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return mContent;
	}

	/**
	 * Empty input returns null; a failure returns the items read so far. setType receives the raw
	 * contentType integer.
	 */
	public static List<Content> getFindRecommendList(String jsonstr) {
		if (TextUtils.isEmpty(jsonstr)) {
			return null;
		}
		List<Content> mList = new ArrayList<Content>();
		try {

			JSONObject rootJSONObject = filterData(jsonstr);
			JSONArray jsonArray = rootJSONObject.getJSONArray("list");
			for (int i = 0; i < jsonArray.length(); i++) {
				Content mContent = new Content();
				JSONObject materialJSONObject = jsonArray.getJSONObject(i);
				int contentType = materialJSONObject.getInt("contentType");
				int id = materialJSONObject.getInt("id");
				int contentId = materialJSONObject.getInt("contentId");
				String title = materialJSONObject.getString("title");
				String imgUrl = materialJSONObject.getString("imgUrl");
				mContent.setType(contentType);
				mContent.setContentId(contentId);
				mContent.setId(id);
				mContent.setTitle(title);
				mContent.setImgUrl(imgUrl);
				mList.add(mContent);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return mList;
	}

	/**
	 * Checks the top-level suc. Only the value 1 gives true, and empty input or a failure gives
	 * false.
	 */
	public static boolean isSuccess(String jsonstr) {
		if (TextUtils.isEmpty(jsonstr)) {
			return false;
		}
		try {

			JSONObject jsonObject = new JSONObject(jsonstr);
			if (jsonObject.getInt("suc") == 1) {
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Always returns a Content typed AUDIO, empty for empty input. A failure keeps the fields set
	 * before it, and the whole data node is kept as text in rootJson.
	 */
	public static Content getAudionContentById(String jsonstr) {
		Content content = new Content();
		if (TextUtils.isEmpty(jsonstr)) {
			return content;
		}
		try {
			JSONObject rootJSONObject = filterData(jsonstr);
			content.setRootJson(rootJSONObject.toString());
			content.setId(rootJSONObject.getInt("id"));
			content.setContentId(rootJSONObject.getInt("contentId"));
			content.setCode(rootJSONObject.getString("code"));
			content.setTitle(rootJSONObject.getString("title"));
			content.setImgUrl(rootJSONObject.getString("imgUrl"));
			content.setSubtitle(rootJSONObject.getString("subtitle"));
			content.setPublishTime(rootJSONObject.getString("publishTime"));
			content.setText(rootJSONObject.getString("text"));
			content.setSummary(rootJSONObject.getString("summary"));
			content.setTopCount(rootJSONObject.getInt("topCount"));
			content.setShareUrl(rootJSONObject.getString("shareUlr"));
			content.setCommentCount(rootJSONObject.getInt("commentCount"));
			content.setType(Content.Type.AUDIO);

			// Each audioList entry becomes a Segment whose playUrls become Streams, the same shape
			// as the video parser.
			JSONArray jsonArray = rootJSONObject.getJSONArray("audioList");
			List<Segment> segment = new ArrayList<Segment>();
			if (!isEmptyJSONArray(jsonArray)) {
				for (int j = 0; j < jsonArray.length(); j++) {
					Segment sm = new Segment();
					JSONObject audio_JSONObject = jsonArray.getJSONObject(j);
					String title = audio_JSONObject.getString("title");
					JSONArray play_j = audio_JSONObject
							.getJSONArray("playUrls");
					List<Stream> streamList = new ArrayList<Stream>();
					if (!isEmptyJSONArray(play_j)) {
						for (int k = 0; k < play_j.length(); k++) {
							Stream stream = new Stream();
							JSONObject playUrlsObject = play_j.getJSONObject(k);
							stream.setBitStreamName(playUrlsObject
									.getString("bitStreamName"));
							stream.setPlayUrl(playUrlsObject
									.getString("playUrl"));
							streamList.add(stream);
						}
					}
					sm.setTitle(title);
					sm.setStreamList(streamList);
					segment.add(sm);
				}
			}
			content.setSegments(segment);

			JSONArray relatedList_jsonArray = rootJSONObject
					.getJSONArray("relatedList");
			List<Content> relatedContents = new ArrayList<Content>();
			if (!isEmptyJSONArray(relatedList_jsonArray)) {
				for (int i = 0; i < relatedList_jsonArray.length(); i++) {
					Content mContent = new Content();
					JSONObject mContentJSONObject = relatedList_jsonArray
							.getJSONObject(i);
					int contentType = mContentJSONObject.getInt("contentType");
					int id = mContentJSONObject.getInt("id");
					int contentId = mContentJSONObject.getInt("contentId");
					String title = mContentJSONObject.getString("title");
					String duration = mContentJSONObject.getString("duration");
					String publishTime = mContentJSONObject
							.getString("publishTime");
					int playCount = mContentJSONObject.getInt("playCount");
					String imgUrl = mContentJSONObject.getString("imgUrl");
					int isTopic = mContentJSONObject.getInt("fromFlag");
					mContent.setContentType(contentType);
					mContent.setId(id);
					mContent.setContentId(contentId);
					mContent.setTitle(title);
					mContent.setDuration(duration);
					mContent.setPublishTime(publishTime);
					mContent.setPlayCount(playCount);
					mContent.setImgUrl(imgUrl);
					// fromFlag 1 marks a related item as special content.
					mContent.setIsSpecialContent(isTopic == 1);
					relatedContents.add(mContent);
				}
			}
			content.setRelatedContents(relatedContents);

			JSONObject templateStyleJsonObject = rootJSONObject
					.getJSONObject("templateStyle");
			// The related-audio flag is read from "isSupportRelatedAudio" but stored through
			// setIsSupportRelatedVideo, the same setter the video parser uses.
			if (!TextUtils.isEmpty(templateStyleJsonObject.toString())) {
				TemplateStyle templateStyle = new TemplateStyle();
				boolean isSupportRelatedVideo = templateStyleJsonObject
						.getBoolean("isSupportRelatedAudio");
				templateStyle.setIsSupportRelatedVideo(isSupportRelatedVideo);
				content.setTemplateStyle(templateStyle);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return content;
	}

	/**
	 * Empty input returns null. A null children array counts as size 0 and gives an empty list,
	 * and a failure returns the columns read so far.
	 */
	public static List<Column> getEssenceChannel(String jsonstr) {
		if (TextUtils.isEmpty(jsonstr)) {
			return null;
		}
		List<Column> mColumns = new ArrayList<Column>();
		try {

			JSONObject rootOBJ = filterData(jsonstr);
			JSONArray jsonArray = rootOBJ.getJSONArray("children");

			int size = jsonArray != null ? jsonArray.length() : 0;
			for (int i = 0; i < size; i++) {
				JSONObject object = jsonArray.getJSONObject(i);
				String childrenTitle = object.getString("name");
				int id = object.getInt("id");
				String columnListPicUrl = object.getString("picUrl");
				Column mColumn = new Column();
				mColumn.setName(childrenTitle);
				mColumn.setId(id);
				mColumn.setColumn_img(columnListPicUrl);
				mColumns.add(mColumn);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return mColumns;
	}

	/**
	 * Empty input returns null; otherwise a Column with the title, intro and list picture is
	 * returned, partly filled after a failure.
	 */
	public static Column getColumnByColumnId(String jsonstr) {
		if (TextUtils.isEmpty(jsonstr)) {
			return null;
		}
		Column mColumn = new Column();
		try {

			JSONObject rootOBJ = filterData(jsonstr);
			mColumn.setName(rootOBJ.getString("columnTitle"));
			mColumn.setDescrition(rootOBJ.getString("intro"));
			mColumn.setColumn_img(rootOBJ.getString("columnListPicUrl"));

		} catch (Exception e) {
			e.printStackTrace();
		}
		return mColumn;
	}

	/**
	 * Empty input or an empty contentList returns null, and a failure returns the items read so
	 * far. style is read only to require its presence.
	 */
	public static List<Content> getColumnHomePageData2(String jsonstr) {
		if (TextUtils.isEmpty(jsonstr)) {
			return null;
		}
		List<Content> mList = null;
		try {

			JSONObject rootJSONObject = filterData(jsonstr);
			rootJSONObject.getInt("style");
			JSONArray jsonArray = rootJSONObject.getJSONArray("contentList");
			if (isEmptyJSONArray(jsonArray)) {
				return null;
			}
			mList = new ArrayList<Content>();
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject mContentJSONObject = jsonArray.getJSONObject(i);
				Content mContent = new Content();
				int contentType = mContentJSONObject.getInt("contentType");
				int id = mContentJSONObject.getInt("id");
				int contentId = mContentJSONObject.getInt("contentId");
				String title = mContentJSONObject.getString("title");
				String subTitle = mContentJSONObject.getString("subTitle");
				String duration = mContentJSONObject.getString("duration");
				String imgUrl = mContentJSONObject.getString("imgUrl");
				String publishTime = mContentJSONObject
						.getString("publishTime");
				int playCount = mContentJSONObject.getInt("playCount");
				// The value of "topCount" is held in a local named commentCount and stored as the
				// top count. The share link comes from "shareUlr".
				int commentCount = mContentJSONObject.getInt("topCount");
				String shareUlr = mContentJSONObject.getString("shareUlr");
				int isTopic = mContentJSONObject.getInt("fromFlag");
				mContent.setContentType(contentType);
				mContent.setId(id);
				mContent.setContentId(contentId);
				mContent.setTitle(title);
				mContent.setSubtitle(subTitle);
				mContent.setDuration(duration);
				mContent.setImgUrl(imgUrl);
				mContent.setPublishTime(publishTime);
				mContent.setPlayCount(playCount);
				mContent.setTopCount(commentCount);
				mContent.setShareUrl(shareUlr);
				mContent.setIsSpecialContent(isTopic == 1);

				mList.add(mContent);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return mList;
	}

	/**
	 * Empty input or an empty list returns null; a failure returns the categories read so far.
	 * Each category's image comes from "imagePath".
	 */
	public static List<Column> getSelfMediaCategoryList(String jsonstr) {
		if (TextUtils.isEmpty(jsonstr)) {
			return null;
		}
		List<Column> mColumns = new ArrayList<Column>();
		try {

			JSONObject rootJSONObject = filterData(jsonstr);
			JSONArray jsonArray = rootJSONObject.getJSONArray("list");
			if (isEmptyJSONArray(jsonArray)) {
				return null;
			}
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject mediaCategoryObject = jsonArray.getJSONObject(i);
				int id = mediaCategoryObject.getInt("id");
				String name = mediaCategoryObject.getString("name");
				String selfMediaImg = mediaCategoryObject.getString("imagePath");
				Column mColumn = new Column();
				mColumn.setId(id);
				mColumn.setName(name);
				mColumn.setColumn_img(selfMediaImg);
				mColumns.add(mColumn);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mColumns;
	}

	/**
	 * Empty input returns null. The id fills both id and contentId, categoryId is stored as the
	 * column id, and isubscribe 1 means subscribed.
	 */
	public static Content getSelfMediaFreChannel(String jsonstr) {
		if (TextUtils.isEmpty(jsonstr)) {
			return null;
		}
		Content mContents = new Content();
		try {

			JSONObject rootJSONObject = filterData(jsonstr);
			mContents.setContentId(rootJSONObject.getInt("id"));
			mContents.setId(rootJSONObject.getInt("id"));
			mContents.setTitle(rootJSONObject.getString("name"));
			mContents.setDescription(rootJSONObject.getString("introduce"));
			mContents.setImgUrl(rootJSONObject.getString("imagePath"));
			mContents.setSubscribeNum(rootJSONObject.getInt("subscribeNum"));
			mContents.setColumnId(rootJSONObject.getInt("categoryId"));
			int isSubscribe = rootJSONObject.getInt("isubscribe");
			mContents.setIsSubscribe(isSubscribe == 1);
			mContents.setShareUrl(rootJSONObject.getString("shareUrl"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mContents;
	}

	/**
	 * Empty input returns null; a failure returns the items read so far. Every item is flagged as
	 * media content.
	 */
	public static List<Content> getSelfContentList(String jsonstr) {
		if (TextUtils.isEmpty(jsonstr)) {
			return null;
		}
		List<Content> mContents = new ArrayList<Content>();
		try {

			JSONObject mRootJSONObject = filterData(jsonstr);
			JSONArray jsonArray = mRootJSONObject.getJSONArray("list");
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject googdGovObject = jsonArray.getJSONObject(i);
				Content mContent = new Content();
				int infoId = googdGovObject.getInt("contentId");
				int articleId = googdGovObject.getInt("id");
				String title = googdGovObject.getString("title");
				int contentType = googdGovObject.getInt("contentType");
				String summary = googdGovObject.getString("summary");
				String subtitle = googdGovObject.getString("subtitle");
				// The publish time is shortened through Utils.cutDate before it is stored.
				String publishTime = Utils.cutDate(googdGovObject.getString("publishTime"));
				JSONArray jsonObject = googdGovObject.getJSONArray("picList");
				String imgUrl = googdGovObject.getString("smallPicUrl");
				// id is taken from "contentId" and contentId from "id", the reverse pairing of
				// most parsers here. The images are parsed from picList and the thumbnail from
				// smallPicUrl.
				mContent.setId(infoId);
				mContent.setContentId(articleId);
				mContent.setTitle(title);
				mContent.setContentType(contentType);
				mContent.setSummary(summary);
				mContent.setSubtitle(subtitle);
				mContent.setPublishTime(publishTime);
				mContent.setImgUrl(imgUrl);
				mContent.setIsMediaContent(true);
				mContent.setImages(parseImgList(jsonObject.toString()));
				mContents.add(mContent);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mContents;
	}

	/**
	 * Empty input returns null; a failure returns the channels read so far. isubscribe 1 means
	 * subscribed, and the publish time comes from "appPublishTime".
	 */
	public static List<Content> listSelfMediaFreChannel(String jsonstr) {
		if (TextUtils.isEmpty(jsonstr)) {
			return null;
		}
		List<Content> mContents = new ArrayList<Content>();
		try {

			JSONObject rootJSONObject = filterData(jsonstr);
			JSONArray jsonArray = rootJSONObject.getJSONArray("list");
			for (int i = 0; i < jsonArray.length(); i++) {
				Content mContent = new Content();
				JSONObject selfObject = jsonArray.getJSONObject(i);
				mContent.setId(selfObject.getInt("id"));
				mContent.setContentId(selfObject.getInt("id"));
				mContent.setTitle(selfObject.getString("name"));
				mContent.setImgUrl(selfObject.getString("imagePath"));
				mContent.setDescription(selfObject.getString("introduce"));
				mContent.setSubscribeNum(selfObject.getInt("subscribeNum"));
				int isSubscribe = selfObject.getInt("isubscribe");
				mContent.setIsSubscribe(isSubscribe == 1);
				mContent.setPublishTime(selfObject.getString("appPublishTime"));
				mContents.add(mContent);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return mContents;
	}

	/**
	 * Empty input or an empty list returns null. All nineteen keys of each entry must be present,
	 * but only id, categoryId, name and imagePath are stored.
	 */
	public static List<AllGovernment> myGovernment(String jsonstr) {
		if (TextUtils.isEmpty(jsonstr)) {
			return null;
		}
		List<AllGovernment> mGovernments = null;
		try {

			JSONObject rootJSONObject = filterData(jsonstr);
			JSONArray jsonArray = rootJSONObject.getJSONArray("list");
			if (isEmptyJSONArray(jsonArray)) {
				return null;
			}
			mGovernments = new ArrayList<AllGovernment>();
			for (int i = 0; i < jsonArray.length(); i++) {// through the array
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				int id = jsonObject.getInt("id");
				String name = jsonObject.getString("name");
				String infos = jsonObject.getString("introduce");
				String infos1 = jsonObject.getString("tags");
				String wapPublishTime = jsonObject.getString("wapPublishTime");
				String appPublishTime = jsonObject.getString("appPublishTime");
				String creationTime = jsonObject.getString("creationTime");
				String modificationTime = jsonObject.getString("modificationTime");
				String lconImagePath = jsonObject.getString("lconImagePath");
				String imagePath = jsonObject.getString("imagePath");
				String focusImagePath = jsonObject.getString("focusImagePath");
				int categoryId = jsonObject.getInt("categoryId");
				int lconResourceId = jsonObject.getInt("lconResourceId");
				int resourceId = jsonObject.getInt("resourceId");
				int focusPictureid = jsonObject.getInt("focusPictureid");
				int sort = jsonObject.getInt("sort");
				int subscribeNum = jsonObject.getInt("subscribeNum");
				int browseNum = jsonObject.getInt("browseNum");
				int wapPublishStatus = jsonObject.getInt("wapPublishStatus");
				int appPublishStatus = jsonObject.getInt("appPublishStatus");

				AllGovernment allgovernment = new AllGovernment();
				allgovernment.setId(id);
				allgovernment.setCategoryId(categoryId);
				allgovernment.setName(name);
				allgovernment.setImagePath(imagePath);

				mGovernments.add(allgovernment);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return mGovernments;
	}

	// 获取地图新闻栏目列表信息
	public static ChannelLongitudeAndLatitude getMapNewsChannel(String result) {
		// Binds the whole response to ChannelLongitudeAndLatitude by field name with a default
		// Gson, so the class's date format does not apply. A null string returns null, and
		// malformed JSON throws to the caller.
		Gson gson = new Gson();
		return gson.fromJson(result, ChannelLongitudeAndLatitude.class);
	}

	// 获取地图新闻内容信息
	public static MapNewsContent getMapNewsContent(String result) {
		// Binds the whole response to MapNewsContent in the same way; parse errors are not caught
		// here.
		Gson gson = new Gson();
		return gson.fromJson(result, MapNewsContent.class);
	}
}
