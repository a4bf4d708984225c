/*
 * A Serializable bean filled either by setters or by the nine-argument constructor for stored
 * records, with isVideo and isBaoLiao deciding what kind of content it is. Both checks accept a
 * match on the string type or on mId turned into text, so an object built by that constructor,
 * which leaves type unset, can still be classified once setmId is called.
 */
package com.torvevo.huairou.ui.house.bean;

import com.torvevo.huairou.ui.house.Constants;

import java.io.Serializable;
import java.util.List;

/**
 * 房产内容: 列表项 (contentList 的 TOP/INFO)、详情 (newsContent) 和收藏记录共用.
 * type 与收藏表的 Ctype 同一套编号: 100 新闻, 101 视频, 102 用户发布的房产信息.
 */
public class Content implements Serializable {
	private String id;
	/**
	 * 收藏记录的 Ctype
	 */
	private int mId;
	private String title;
	private String sectionId;
	private String source;
	private String time;
	private String catName;
	private String body;
	private String hits;
	private String weburl;
	private String commentNum;
	/**
	 * imgs is a plain list of strings, while images holds Image objects, each with a url and a
	 * ref.
	 */
	private List<String> imgs;
	private List<Image> images;
	private String imgUrl;
	private String priImg;
	private String intro;
	private String type;
	private String playUrl;
	private String topTitle;
	private String shareImg;

	public Content() {
	}

	/**
	 * 收藏记录: id 为表的行号, cid 为内容 id
	 */
	public Content(int id, String cid, String title, String img, String priImg, String createTime,
			String intro, String playUrl, String topTitle) {
		// cid becomes id; type, mId and every field not listed here keep their defaults.
		this.id = cid;
		this.title = title;
		this.imgUrl = img;
		this.priImg = priImg;
		this.time = createTime;
		this.intro = intro;
		this.playUrl = playUrl;
		this.topTitle = topTitle;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setmId(int mId) {
		this.mId = mId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setSectionId(String sectionId) {
		this.sectionId = sectionId;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setCatName(String catName) {
		this.catName = catName;
	}

	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public void setHits(String hits) {
		this.hits = hits;
	}

	public String getWeburl() {
		return weburl;
	}

	public void setWeburl(String weburl) {
		this.weburl = weburl;
	}

	public String getCommentNum() {
		return commentNum;
	}

	public void setCommentNum(String commentNum) {
		this.commentNum = commentNum;
	}

	public List<String> getImgs() {
		return imgs;
	}

	public void setImgs(List<String> imgs) {
		this.imgs = imgs;
	}

	/**
	 * 正文里带占位标记的图片; 接口没有给出时为 null, 正文原样显示
	 */
	public List<Image> getImages() {
		return images;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getIntro() {
		return intro;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getShareImg() {
		return shareImg;
	}

	public void setShareImg(String shareImg) {
		this.shareImg = shareImg;
	}

	// 视频
	public boolean isVideo() {
		// equals is called on the constant, so a null type simply fails that half; String.valueOf
		// renders mId in decimal, turning 101 into "101", for comparison with the same constant.
		return Constants.COLLECTION_TYPE_VIDEO.equals(type) || String.valueOf(mId).equals(Constants.COLLECTION_TYPE_VIDEO);
	}

	// 用户发布的房产信息 (打开 FaBuDetailActivity)
	public boolean isBaoLiao() {
		// The same two-way test as isVideo, against the constant for user-posted items.
		return Constants.COLLECTION_TYPE_FANGCHAN.equals(type) || String.valueOf(mId).equals(Constants.COLLECTION_TYPE_FANGCHAN);
	}
}
