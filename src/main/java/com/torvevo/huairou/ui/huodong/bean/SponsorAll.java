/*
 * Serializable record used at two levels of the sponsor display. As a section, name plus one list
 * describes a group, as HuoDongSponFragment builds it. As a single unit, the inner_ fields hold a
 * name, link and thumbnail, and SponsorItemAdapter draws a cell with a null inner_name as a blank
 * filler.
 */
package com.torvevo.huairou.ui.huodong.bean;

import com.torvevo.huairou.bean.SponsorUrlListItem;

import java.io.Serializable;
import java.util.List;

/**
 * 主办、赞助、承办的一栏：name 为栏目名，三个列表只填其中一个；
 * inner_* 为栏目里的一家（名称、链接、缩略图）
 */
public class SponsorAll implements Serializable {
	private String name;
	private List<SponsorUrlListItem> sponsorUrlListItems;
	private List<BackerItem> backerItemList;
	private List<Organizers> organizersList;
	private String inner_name;
	/**
	 * The link is trimmed before it is opened; a null, empty or blank link shows a notice instead.
	 */
	private String inner_URL;
	private String inner_Thumbnail;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<SponsorUrlListItem> getSponsorUrlListItems() {
		return sponsorUrlListItems;
	}

	public void setSponsorUrlListItems(List<SponsorUrlListItem> sponsorUrlListItems) {
		this.sponsorUrlListItems = sponsorUrlListItems;
	}

	public List<BackerItem> getBackerItemList() {
		return backerItemList;
	}

	public void setBackerItemList(List<BackerItem> backerItemList) {
		this.backerItemList = backerItemList;
	}

	public List<Organizers> getOrganizersList() {
		return organizersList;
	}

	public void setOrganizersList(List<Organizers> organizersList) {
		this.organizersList = organizersList;
	}

	public String getInner_name() {
		return inner_name;
	}

	public void setInner_name(String inner_name) {
		this.inner_name = inner_name;
	}

	public String getInner_URL() {
		return inner_URL;
	}

	public void setInner_URL(String inner_URL) {
		this.inner_URL = inner_URL;
	}

	public String getInner_Thumbnail() {
		return inner_Thumbnail;
	}

	public void setInner_Thumbnail(String inner_Thumbnail) {
		this.inner_Thumbnail = inner_Thumbnail;
	}
}
