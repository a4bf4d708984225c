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

	private static char firstE = 'A';
	private static char lastE = 'Z';

	private JsonParser() {
	}
	
	/**
	 * Every Date parsed or written by this shared Gson uses this pattern.
	 */
	public static Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();

	private static int firstEnglish = JsonParser.firstE;
	
	/**
	 * Null and zero-length arrays are treated the same, so callers return null for both.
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
	public static Result getResult(String app) {
		Result result = new Result();
		// Empty input and unparseable input both give a Result with default values, never null.
		if (TextUtils.isEmpty(app)) {
			return result;
		}
		try {
			JSONObject jsonObject = new JSONObject(app);
			// Both fields are read before either is set. If message is missing, suc stays at the
			// Result default as well.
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
		// On a parse failure the empty string is returned.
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
		// Parses a full response and returns its data object. It throws if the text is not JSON or
		// if data is absent.
		return new JSONObject(data).getJSONObject("data");
	}
	
	/**
	 * 		获取积分
	 * {"data":{"points":"1"},"suc":1,"message":"成功"}
	 * @param data
	 * @return
	 */
	public static int getPoints(String data) {
		if (TextUtils.isEmpty(data)) {
			return 0;
		}
		int points = 0;
		try {
			JSONObject jsonObject = new JSONObject(data);
			int suc = jsonObject.getInt("suc");
			// Points are read only when suc is 1. Any other suc, empty input or a parse failure
			// gives 0.
			if (suc == 1) {
				// This parses the whole response a second time to reach the data object.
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
		// Null means no start ads, whether the input was empty or startPics was empty.
		if (TextUtils.isEmpty(data)) {
			return null;
		}
		List<Image> imgUrls = null;
		JSONArray jsonArray = null;
		try {
			jsonArray = filterData(data).getJSONArray("startPics");
			if (isEmptyJSONArray(jsonArray)) {
				return null;
			}
			String imgUrl = null;
			int duration = 0;
			int type  = 1;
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
				
				// Type 2 opens in-app content, and contentId is used as both id and contentId.
				// Every other type reads linkUrl instead.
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
				// An empty templateStyle object, serialised as "{}", is skipped, and the column
				// keeps no TemplateStyle.
				if (templateStyle != null && !templateStyle.toString().equals("{}")) {
					TemplateStyle templateStyleBean = new TemplateStyle();
					String style2 = templateStyle.getString("style");
					int count = templateStyle.getInt("contentCount");
					// A missing isDisplayTitle defaults to true, and a missing isDisplayMore
					// defaults to false.
					boolean isDisplayTitle = templateStyle.getBoolean("isDisplayTitle", true);
					boolean isDisplayMore = templateStyle.getBoolean("isDisplayMore",false);
					templateStyleBean.setStyle(style2);
					templateStyleBean.setContentCount(count);
					templateStyleBean.setIsDisplayTitle(isDisplayTitle);
					templateStyleBean.setIsDisplayMore(isDisplayMore);
					column.setTemplateStyle(templateStyleBean);
				}
				
				
				// The column is added before its contents are parsed. If a content item fails, the
				// column stays in the result with only the items parsed so far.
				columns.add(column);
				JSONArray jsonArray2 = jsonObject.getJSONArray("contentList");
				if (jsonArray2 != null && !isEmptyJSONArray(jsonArray2)) {
					List<Content> contents = new ArrayList<Content>();
					column.setContents(contents);
					int contentId = 0;
					String title = null;
					String summary = null;
					String upLoadTime = null;
					int contentType = 0;
					int commentCount = 0;//评论数
					int partCount = 0;//参与数
					// These values are declared outside the item loop. Each optional field
					// therefore needs its else branch to reset it, or an item missing the key
					// would inherit the previous item's value.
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
						contentType = jsonObject2.getInt("contentType");
						int id = jsonObject2.getInt("id");
						contentId = jsonObject2.getInt("contentId");
						commentCount = jsonObject2.getInt("commentCount");
						// The server's playCount is stored as both the play count and the
						// participant count.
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
							// The value is read and discarded.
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
						contents.add(content);
						// The content is already in the list at this point. If reading imgList
						// fails, that content stays without images and the remaining items and
						// columns are skipped.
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
		if (TextUtils.isEmpty(data)) {
			return null;
		}
		List<Node> nodes = null;
		JSONArray jsonArray = null;
		try {
			jsonArray = filterData(data).getJSONArray("list");
			if (isEmptyJSONArray(jsonArray)) {
				return null;
			}
			nodes = new ArrayList<Node>();
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				String nodeCode= jsonObject.getString("nodeCode");
				String chineseName = jsonObject.getString("name");
				// The key is lower-case mmsurl, unlike mmsToken. Keys are matched exactly.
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
			imageUrl = jsonObject.getString("imageUrl");
			isExistSubcolumn = jsonObject.getBoolean("existSubcolumn");
			column = new Column();
			column.setId(columnId);
			column.setName(columnName);
			column.setIsDefaultSubscribe(defaultSubscribe);
			column.setNodeCode(nodeCode);
			column.setColumn_img(imageUrl);
			column.setExistSubcolumn(isExistSubcolumn);
			// contentType 0, 6, 9 and 11 map to NEWS, GALLERY, VIDEO and AUDIO. Any other value
			// leaves the type unset.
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
			// Any column whose name contains 推荐 is forced to be default-subscribed, with no
			// subcolumns and no image. A local 直播 column (id -2) is inserted right after it. For
			// example, server [A, 推荐, B] gives [地图, A, 推荐, 直播, B]. Several matching names give
			// several 直播 columns.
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
			// There is no case for 11 here, so audio columns and other unmapped types keep no
			// type. defaultSubscribe is not read.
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
			// Every parent gets a non-null child list, which is empty when children is null or
			// empty. Only one level of children is read.
			List<Column> subColns = new ArrayList<Column>();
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
					// Unmapped child content types leave the subcolumn's type unset.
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
		if (TextUtils.isEmpty(data)) {
			return null;
		}
		List<Content> contents = null;
		JSONArray jsonArray = null;
		try {
			JSONObject object = filterData(data);
			int style = object.getInt("style");
			// A focus list exists only for style 1. Any other style gives null even if focusList
			// is present.
			if ( style != 1 ) {
				return null;
			}
			jsonArray = object.getJSONArray("focusList");
			if (isEmptyJSONArray(jsonArray)) {
				return null;
			}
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
}
