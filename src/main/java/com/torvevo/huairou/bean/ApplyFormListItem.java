/*
 * Holds one contest entry as read from the reply. Every field has only a getter except
 * supportCount, the one value that can be changed after the object is filled.
 */
package com.torvevo.huairou.bean;

import com.torvevo.huairou.ui.huodong.bean.PicObj;
import java.io.Serializable;
import java.util.List;

/**
 * 一条参赛作品 (Gson field names are the reply's keys).
 */
public class ApplyFormListItem implements Serializable {
	private int applyFormId;
	private int applyFormStatus;// 0 审核中 1 已通过 2 未通过
	private String applyFormTitle;
	private String applyFormProfile;
	private String applyTime;
	private String applyTimeStr;
	private String memberNickName;
	private String memberProfile;
	private int supportCount;
	private String activityName;
	private String activityTime;
	/**
	 * This field is a String, unlike applyFormStatus, so compare it with "2".equals(...) and not
	 * against an int.
	 */
	private String activityStatus;// "2" 进行中 "3" 已结束
	/**
	 * Stays null when the reply carries no pictures key, since nothing here gives it a default.
	 */
	private List<PicObj> pictures;

	public int getApplyFormId() {
		return applyFormId;
	}

	public int getApplyFormStatus() {
		return applyFormStatus;
	}

	public String getApplyFormTitle() {
		return applyFormTitle;
	}

	public String getApplyFormProfile() {
		return applyFormProfile;
	}

	public String getApplyTime() {
		return applyTime;
	}

	public String getApplyTimeStr() {
		return applyTimeStr;
	}

	public String getMemberNickName() {
		return memberNickName;
	}

	public String getMemberProfile() {
		return memberProfile;
	}

	public int getSupportCount() {
		return supportCount;
	}

	/**
	 * Lets the displayed count change in place, for example from 5 to 6, without reloading the
	 * entry.
	 */
	public void setSupportCount(int supportCount) {
		this.supportCount = supportCount;
	}

	public String getActivityName() {
		return activityName;
	}

	public String getActivityTime() {
		return activityTime;
	}

	public String getActivityStatus() {
		return activityStatus;
	}

	public List<PicObj> getPictures() {
		return pictures;
	}
}
