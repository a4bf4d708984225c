/*
 * Carries the full record of one activity by extending HuodongListItem, so every list field (id,
 * name, times, share url, sponsors) is present too and getContentShare works on a detail as well.
 * On top of that it stores sign-up, raffle, vote, location, live-room, organizer, backer and
 * ad-video data, each through a plain getter and setter pair. The only derived value is the
 * multiselect flag, which is stored as an int and exposed as a boolean.
 */
package com.torvevo.huairou.bean;

import com.torvevo.huairou.ui.huodong.bean.AdVideoItem;
import com.torvevo.huairou.ui.huodong.bean.BackerItem;
import com.torvevo.huairou.ui.huodong.bean.HuodongVote;
import com.torvevo.huairou.ui.huodong.bean.Organizers;
import java.util.List;

/**
 * 活动详情：列表项（HuodongListItem）的字段，另加报名、抽奖、投票、赞助等
 */
public class HuodongDetail extends HuodongListItem {
	/**
	 * applyCount and the raffle and vote counters below are plain ints, so any the data never sets
	 * reads as 0.
	 */
	private int applyCount;
	private int applyFormType;
	private int relatedSignedRaffleId;
	private int raffleId;
	private int raffleForm;
	private int signUpRaffleId;
	private int applyRaffleId;
	private int applyRaffleTimes;
	private int multiselectNumber;
	private int voteTimes;
	private String liveRoomId;
	private String activityDetail;
	/**
	 * Unset coordinates read as 0.0; nothing here marks whether a location was actually given.
	 */
	private double longitude;
	private double latitude;
	/**
	 * The five flags default to false; their setters use the setIsXxx form while the getters keep
	 * the field name, so setIsNeedApply pairs with isNeedApply().
	 */
	private boolean isNeedApply;
	private boolean isSupportSignUp;
	private boolean isApplyValid;
	private boolean isVoteValid;
	private boolean isLiveSignUp;
	/**
	 * The lists and the vote stay null until set, so callers must handle null as well as empty
	 * lists.
	 */
	private List<BackerItem> backers;
	private List<Organizers> organizers;
	private List<AdVideoItem> adVideo;
	private HuodongVote vote;

	public int getApplyCount() {
		return applyCount;
	}

	public void setApplyCount(int applyCount) {
		this.applyCount = applyCount;
	}

	public int getApplyFormType() {
		return applyFormType;
	}

	public void setApplyFormType(int applyFormType) {
		this.applyFormType = applyFormType;
	}

	public int getRelatedSignedRaffleId() {
		return relatedSignedRaffleId;
	}

	public void setRelatedSignedRaffleId(int relatedSignedRaffleId) {
		this.relatedSignedRaffleId = relatedSignedRaffleId;
	}

	public int getRaffleId() {
		return raffleId;
	}

	public void setRaffleId(int raffleId) {
		this.raffleId = raffleId;
	}

	public int getRaffleForm() {
		return raffleForm;
	}

	public void setRaffleForm(int raffleForm) {
		this.raffleForm = raffleForm;
	}

	public int getSignUpRaffleId() {
		return signUpRaffleId;
	}

	public void setSignUpRaffleId(int signUpRaffleId) {
		this.signUpRaffleId = signUpRaffleId;
	}

	public int getApplyRaffleId() {
		return applyRaffleId;
	}

	public void setApplyRaffleId(int applyRaffleId) {
		this.applyRaffleId = applyRaffleId;
	}

	public int getApplyRaffleTimes() {
		return applyRaffleTimes;
	}

	public void setApplyRaffleTimes(int applyRaffleTimes) {
		this.applyRaffleTimes = applyRaffleTimes;
	}

	/**
	 * multiselectNumber is kept apart from the multiselect flag; nothing here ties the two, so a
	 * number can be set while IsMultiselect() is false.
	 */
	public int getMultiselectNumber() {
		return multiselectNumber;
	}

	public void setMultiselectNumber(int multiselectNumber) {
		this.multiselectNumber = multiselectNumber;
	}

	public int getVoteTimes() {
		return voteTimes;
	}

	public void setVoteTimes(int voteTimes) {
		this.voteTimes = voteTimes;
	}

	public String getLiveRoomId() {
		return liveRoomId;
	}

	public void setLiveRoomId(String liveRoomId) {
		this.liveRoomId = liveRoomId;
	}

	public String getActivityDetail() {
		return activityDetail;
	}

	public void setActivityDetail(String activityDetail) {
		this.activityDetail = activityDetail;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public boolean isNeedApply() {
		return isNeedApply;
	}

	public void setIsNeedApply(boolean isNeedApply) {
		this.isNeedApply = isNeedApply;
	}

	public boolean isSupportSignUp() {
		return isSupportSignUp;
	}

	public void setIsSupportSignUp(boolean isSupportSignUp) {
		this.isSupportSignUp = isSupportSignUp;
	}

	public boolean isApplyValid() {
		return isApplyValid;
	}

	public void setIsApplyValid(boolean isApplyValid) {
		this.isApplyValid = isApplyValid;
	}

	public boolean isVoteValid() {
		return isVoteValid;
	}

	public void setIsVoteValid(boolean isVoteValid) {
		this.isVoteValid = isVoteValid;
	}

	public boolean isLiveSignUp() {
		return isLiveSignUp;
	}

	public void setIsLiveSignUp(boolean isLiveSignUp) {
		this.isLiveSignUp = isLiveSignUp;
	}

	public List<BackerItem> getBackers() {
		return backers;
	}

	public void setBackers(List<BackerItem> backers) {
		this.backers = backers;
	}

	public List<Organizers> getOrganizers() {
		return organizers;
	}

	public void setOrganizers(List<Organizers> organizers) {
		this.organizers = organizers;
	}

	public List<AdVideoItem> getAdVideo() {
		return adVideo;
	}

	public void setAdVideo(List<AdVideoItem> adVideo) {
		this.adVideo = adVideo;
	}

	public HuodongVote getVote() {
		return vote;
	}

	public void setVote(HuodongVote vote) {
		this.vote = vote;
	}

	/**
	 * Stored as an int where 1 means multiselect; any other value, including the unset 0, counts
	 * as single choice.
	 */
	private int isMultiselect;// 1 多选

	public boolean IsMultiselect() {
		return isMultiselect == 1;
	}

	public void setIsMultiselect(int isMultiselect) {
		this.isMultiselect = isMultiselect;
	}
}
