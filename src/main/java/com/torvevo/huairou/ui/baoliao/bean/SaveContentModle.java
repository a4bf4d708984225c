/*
 * Serializable draft record with plain accessors, used as the row type of DraftsListAdapter. The
 * class keeps Object's equals, so selecting and removing drafts there matches by identity, not by
 * id or content.
 */
package com.torvevo.huairou.ui.baoliao.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 草稿箱中的一条爆料 (tb_baoliao 的一行)
 */
public class SaveContentModle implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Row key of the draft; two objects with the same id still count as different drafts when the
	 * list removes entries.
	 */
	private int id;
	private String time;
	private String message;
	private String address;
	private String addressStr;// 显示用的地址, 没有地址时为 "正在定位..."
	private String tags;
	private String tagindex;
	private String imgUrl;// 图片路径, 逗号分隔
	/**
	 * Has only a setter here; the comma-separated imgUrl is the image field that can be read back.
	 */
	private List<String> imgUrlList;
	private String videoUrl;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getAddressStr() {
		return addressStr;
	}

	public void setAddressStr(String addressStr) {
		this.addressStr = addressStr;
	}

	public String getTags() {
		return tags;
	}

	public void setTags(String tags) {
		this.tags = tags;
	}

	public String getTagindex() {
		return tagindex;
	}

	public void setTagindex(String tagindex) {
		this.tagindex = tagindex;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public void setImgUrlList(List<String> imgUrlList) {
		this.imgUrlList = imgUrlList;
	}

	public String getVideoUrl() {
		return videoUrl;
	}

	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}
}
