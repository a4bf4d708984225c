package com.torvevo.huairou.api;

import android.text.TextUtils;
import com.torvevo.huairou.bean.Content;
import com.torvevo.huairou.bean.Image;
import com.torvevo.huairou.utils.JSONArray;
import com.torvevo.huairou.utils.JSONObject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 解析Json各个接口返回的数据的工具类
 *
 */
public class JsonParser 
{


	/***
	 * 解析栏目主页面数据内容
	 */
	public static List<Content> getColumnHomePageData(String jsonData,boolean isHasTopView ) 
	{
		// Returns null for empty input, an unknown style, an empty contentList, or a JSONException
		// thrown before a style branch builds its list. Otherwise it returns one Content per array
		// element.
		if (TextUtils.isEmpty(jsonData)) {
			return null;
		}
		
		// Stays null unless a style branch creates it, so falling out of every branch returns
		// null.
		List<Content> contentList = null;
		try 
		{
			JSONObject object = filterData(jsonData);
			// The top-level style decides which keys each element must carry. Styles 1 and 3 also
			// read imgList, and only style 1 reads dates, status, city and counts.
			int style = object.getInt("style");//展示样式
			JSONArray contentArray = object.getJSONArray("contentList");
			
			if (style == 1)
			{
				// An empty array gives null rather than an empty list. Callers must null-check
				// either way.
				if (isEmptyJSONArray(contentArray))
					return null;
				// The list is assigned before the loop. If a JSONException stops the loop, the
				// catch falls through to the final return, and the caller gets the elements parsed
				// before the bad one.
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
					// Only this variant of the parser sets isHasTopView. The one-argument variant
					// leaves it untouched.
					content.setIsHasTopView(isHasTopView);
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
					// The single participantsNumber value fills both participantsNumber and
					// partCount.
					content.setPartCount(participantsNumber);
					
					// The array is turned back into text and parsed again by parseImgList. An
					// empty imgList leaves the images null.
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
			
			if(style == 4)
			{
				// Unlike styles 1 to 3, an empty array does not return here. It falls through to
				// the final return, which still yields null because contentList was never set.
				if (!isEmptyJSONArray(contentArray)) 
				{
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
			// Parse errors are only printed. The return value is then null or the partial list
			// described above.
			e.printStackTrace();
		}

		return contentList;
	}
	
	
	
	/***
	 * 解析栏目主页面数据内容
	 */
	public static List<Content> getColumnHomePageData(String jsonData) 
	{
		// Same parsing as the two-argument variant, but with no isHasTopView flag and no style 4
		// branch. Style 4 data therefore returns null here.
		if (TextUtils.isEmpty(jsonData)) {
			return null;
		}
		
		List<Content> contentList = null;
		try 
		{
			JSONObject object = filterData(jsonData);
			// The style selects the branch below. Any value other than 1, 2 or 3 yields null.
			int style = object.getInt("style");//展示样式
			JSONArray contentArray = object.getJSONArray("contentList");
			
			if (style == 1)
			{
				if (isEmptyJSONArray(contentArray))
					return null;
				// Assigned before the loop, so a failure partway through returns the elements
				// already added.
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
	 * Expects a JSON array of objects, each with url and bigUrl. Returns null for an empty string,
	 * an empty array, or a failure on the first element. A later failure returns the images parsed
	 * so far.
	 */
	private static List<Image> parseImgList(String jStr) {

		if (TextUtils.isEmpty(jStr)) {
			return null;
		}
		List<Image> list = null;
		try {
			// The caller passes the array's text form, so parsing happens a second time here.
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
		
		// Returns null for empty input or an empty array. Each element is read as a string, one
		// entry per element, in array order.
		if (TextUtils.isEmpty(jStr) ) {
			return null;
		}
		ArrayList<String> list = null;
		
		try {
			JSONArray jArray = new JSONArray(jStr);
			if (isEmptyJSONArray(jArray)) {
				return null;
			}
			// Created before the loop. A failure on element n returns the first n strings.
			list = new ArrayList<String>();
			for (int i = 0; i < jArray.length(); i++) {
				list.add(jArray.getString(i));
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

}
