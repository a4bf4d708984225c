/*
 * Turns a news-detail JSON reply into a Content object, reading the fields under content_detail
 * plus its img_url array.
 */
package com.torvevo.huairou.ui.house;

import android.text.TextUtils;

import com.torvevo.huairou.ui.house.bean.Content;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonParser {
	/**
	 * 获取新闻详情
	 * 
	 * @param jsonDataStr
	 * @return
	 */
	public static Content getParserNewsDetail(String jsonDataStr) {


		// Null or empty input yields a blank Content, so this method never returns null.
		if(TextUtils.isEmpty(jsonDataStr)){
			return new Content();
		}
		Content content = new Content();
		try {
		List<String> imgs = new ArrayList<String>();
		JSONObject jsonObject = new JSONObject(jsonDataStr);
		JSONObject detailObject = jsonObject.getJSONObject("content_detail");
		// Absent keys become null, except source, which becomes an empty string.
		String id = detailObject.has("id") ? detailObject.getString("id") : null;
		String title = detailObject.has("title") ? detailObject.getString("title") : null;
		String sectionId = detailObject.has("section_id") ? detailObject
				.getString("section_id") : null;
		String source = detailObject.has("source") ? detailObject
				.getString("source") : "";
		String time = detailObject.has("create_time") ? detailObject
				.getString("create_time") : null;
		String catName = detailObject.has("cat_name") ? detailObject
				.getString("cat_name") : null;
		String body = detailObject.has("fulltext") ? detailObject
				.getString("fulltext") : null;
		String hits = detailObject.has("hits") ? detailObject
				.getString("hits") : null;
		String weburl = detailObject.has("web_url") ? detailObject
				.getString("web_url") : null;
		String commentNum = detailObject.has("comment") ? detailObject
				.getString("comment") : null;

		content.setId(id);
		content.setTitle(title);
		content.setSectionId(sectionId);
		content.setSource(source);
		content.setTime(time);
		content.setCatName(catName);
		content.setBody(body);
		content.setHits(hits);
		content.setWeburl(weburl);
		content.setCommentNum(commentNum);
		// A missing content_detail throws before any setter runs, but a missing img_url throws
		// after the ten setters, so the returned Content keeps its text fields with no image list
		// set.
		JSONArray imgsArray = detailObject.getJSONArray("img_url");
		for (int i = 0; i < imgsArray.length(); i++) {
			imgs.add(imgsArray.getString(i));
		}
		content.setImgs(imgs);
		return content;

	} catch (Exception e) {
		e.printStackTrace();
	}
		// Reached only after an exception; the partly filled Content is returned rather than null.
		return content;
	}
}
