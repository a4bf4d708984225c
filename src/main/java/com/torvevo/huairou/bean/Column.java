/*
 * Represents a content column both as a database row and as a sortable item in a subscription
 * list. Fields with xUtils column annotations map to the "Column" table, with _id as its key; the
 * other fields, such as child columns, contents and template style, carry no column annotation.
 * Columns sort ascending by sort. syncData copies the user's subscription flags and sort from a
 * stored copy onto a freshly loaded one, so refreshed data keeps the user's choices.
 */
package com.torvevo.huairou.bean;

import com.torvevo.huairou.styletype.TemplateStyle;

import java.io.Serializable;
import java.util.List;

import org.xutils.db.annotation.Table;

@Table(name = "Column")
public class Column implements Comparable<Column>,Serializable {
	/**
	 * _id is the table's id column and is distinct from id below; neither is copied into the other
	 * here.
	 */
	@org.xutils.db.annotation.Column(isId = true, name = "_id")
	private int _id;
	@org.xutils.db.annotation.Column(name = "id")
	private int id;
	@org.xutils.db.annotation.Column(name = "name")
	private String name;
	/**
	 * The enum is stored under "type", and a null type makes every isXxxType check below false.
	 */
	@org.xutils.db.annotation.Column(name = "type")
	private Type type;
	@org.xutils.db.annotation.Column(name = "nodeCode")
	private String nodeCode;
	/**
	 * 用户是否订阅，true：已订阅默认排在最前；false：未订阅，不是默认栏目
	 */
	@org.xutils.db.annotation.Column(name = "isUserSubscribe")
	private boolean isUserSubscribe;
	/**
	 * 默认是否订阅，true：默认的栏目
	 */
	@org.xutils.db.annotation.Column(name = "isDefaultSubscribe")
	private boolean isDefaultSubscribe;
	/**
	 * 自定义排序
	 */
	@org.xutils.db.annotation.Column(name = "sort")
	private int sort;
	
	/**
	 * Orders by ascending sort. Comparing sort 2 with 5 gives −3, so the column with 2 comes
	 * first; equal sorts compare as 0.
	 */
	@Override
	public int compareTo(Column another) {
		return this.getSort() - another.getSort();
	}

	private boolean existSubcolumn;

	private List<Column> childColumns;

	private String descrition; // 描述

	public String getColumn_img() {
		return column_img;
	}

	public void setColumn_img(String column_img) {
		this.column_img = column_img;
	}

	private String column_img;

	public boolean isExistSubcolumn() {
		return existSubcolumn;
	}

	public void setExistSubcolumn(boolean existSubcolumn) {
		this.existSubcolumn = existSubcolumn;
	}

	public List<Column> getChildColumns() {
		return childColumns;
	}

	public void setChildColumns(List<Column> childColumns) {
		this.childColumns = childColumns;
	}

	public String getDescrition() {
		return descrition;
	}

	public void setDescrition(String descrition) {
		this.descrition = descrition;
	}

	/**
	 * Named column number constants; nothing in this class compares id against them.
	 */
	public static final int COLUMN_FOOD = 32;
	public static final int COLUMN_RECRUITMENT = 37;
	public static final int COLUMN_MOVIE = 38;
	public static final int COLUMN_TRAVEL = 39;
	public static final int COLUMN_WATER = 433;// 水费
	public static final int COLUMN_ELECTRICITY = 434;// 电费
	public static final int COLUMN_MEDICAL = 436;// 医疗
	public static final int COLUMN_HOT_LINE = 437;// 热线
	public static final int COLUMN_ENTERPRISE = 454;// 企业名录
	public static final int COLUMN_GOVERNMENT = 453;// 部门名录
	public static final int COLUMN_SHOPS = 455;// 商户列表
	public static final int COLUMN_PROGRAM = 506;// 电视频道

	public enum Type {
		NEWS, VIDEO, LIVE, RADIO, LIVEROOM, GALLERY, GROUPBUY, SELLER, SURVEY, AUDIO,FANGCHAN,TAIXINGRIBAO,SMALLVIDEO
	};

	/**
	 * style_code_1 to style_code_9 name the values of style, and the two negative constants lie
	 * outside that 1–9 range.
	 */
	public static final int style_code_1 = 1;
	public static final int style_code_2 = 2;
	public static final int style_code_3 = 3;
	public static final int style_code_4 = 4;
	public static final int style_code_5 = 5;
	public static final int style_code_6 = 6;
	public static final int style_code_7 = 7;
	public static final int style_code_8 = 8;
	public static final int style_code_9 = 9;
	public static final int style_live = -2;
	public static final int style_mapnews = -1;

	private TemplateStyle templateStyle;// 栏目对应模板样式 推荐，首条，无图，模板，视频，图集
	private int style; // 样式1(普通列表)，2(普通列表加广告)，3(普通列表加重点推荐)，4(加大题加推荐)
						// 5(列表加广告加大题加推荐)，6(列表加图加直播，九宫格)，7(图集)等
	private List<Content> contents;

	/**
	 * Each isXxxType method is a single identity check of type against one enum constant.
	 * GROUPBUY, SELLER, SURVEY and FANGCHAN have no such method.
	 */
	public boolean isNewsType() {
		return type == Type.NEWS;
	}

	public boolean isLiveType() {
		return type == Type.LIVE;
	}

	public boolean isAudioType() {
		return type == Type.AUDIO;
	}

	public boolean isRadioType() {
		return type == Type.RADIO;
	}

	public boolean isLiveRoomType() {
		return type == Type.LIVEROOM;
	}

	public boolean isVideoType() {
		return type == Type.VIDEO;
	}

	public boolean isGalleryType() {
		return type == Type.GALLERY;
	}
	public boolean isTaiXingRiBaoType(){
    	return type==Type.TAIXINGRIBAO;
    }
	public boolean isSmallVideoType(){
    	return type==Type.SMALLVIDEO;
    }
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Type getType() {
		return type;
	}

	public void setType(Type type) {
		this.type = type;
	}

	public boolean isDefaultSubscribe() {
		return isDefaultSubscribe;
	}

	public void setIsDefaultSubscribe(boolean isDefaultSubscribe) {
		this.isDefaultSubscribe = isDefaultSubscribe;
	}

	public int getStyle() {
		return style;
	}

	public void setStyle(int style) {
		this.style = style;
	}

	public List<Content> getContents() {
		return contents;
	}

	public void setContents(List<Content> contents) {
		this.contents = contents;
	}

	public int get_id() {
		return _id;
	}

	public void set_id(int _id) {
		this._id = _id;
	}

	public boolean isUserSubscribe() {
		return isUserSubscribe;
	}

	public void setIsUserSubscribe(boolean isUserSubscribe) {
		this.isUserSubscribe = isUserSubscribe;
	}

	public String getNodeCode() {
		return nodeCode;
	}

	public void setNodeCode(String nodeCode) {
		this.nodeCode = nodeCode;
	}

	public int getSort() {
		return sort;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}
	
	/**
	 * 与老数据同步
	 * @param oldColumn
	 */
	public void syncData(Column oldColumn){
		// A null old column leaves this one unchanged. Otherwise only the two subscription flags
		// and sort are copied, while id, name, type and all other fields keep their new values.
		if (null != oldColumn) {
			setIsUserSubscribe(oldColumn.isUserSubscribe());
			setIsDefaultSubscribe(oldColumn.isDefaultSubscribe());
			setSort(oldColumn.getSort());
		}
	}

	public TemplateStyle getTemplateStyle() {
		return templateStyle;
	}

	public void setTemplateStyle(TemplateStyle templateStyle) {
		this.templateStyle = templateStyle;
	}

	
}
