/*
 * Holds one content item of many kinds as plain fields with getters and setters: counters, ids,
 * texts, flags and nested lists. The Type enum maps the server's kind number to a constant, and
 * the three kind setters route through Type.valueOf so the number and the constant are written
 * together. Lookup helpers search the nested lists of images, ads, top comments and related items,
 * and return null when nothing matches, so callers must check. toTop and the Shareable getters
 * turn the item into a like request and into share data. toTop uses getRealId so list rows and
 * details give the same id.
 */
package com.torvevo.huairou.bean;

import android.text.TextUtils;
import com.torvevo.huairou.styletype.TemplateStyle;
import com.torvevo.huairou.ui.liveroom.bean.CameraPositionContent;
import com.torvevo.huairou.ui.liveroom.bean.Flower;
import com.torvevo.huairou.ui.liveroom.bean.Reward;
import com.torvevo.huairou.ui.liveroom.bean.TabContent;
import java.io.Serializable;
import java.util.List;

/**
 * 内容：新闻、图集、视频、专题、投票、广告、调查、音频、外链、直播间、活动、抽奖等列表项与详情的公共数据.
 * contentType (the server's number) and type always agree: setting one sets the other.
 */
public class Content implements Serializable, Shareable {
	/**
	 * Two ids coexist here. getRealId returns contentId when it is positive and falls back to id
	 * otherwise.
	 */
	private int id;
	private int contentId;
	/**
	 * Read back through getCountID, whose capitalisation differs from the field and from
	 * setCountId.
	 */
	private int countId;
	private int commentCount;
	private int playCount;
	private int partCount;
	private int topCount;
	private int imgCount;
	/**
	 * iSLivePlay tests this value. Only 2 reads as live, so 0 from an unset field also reads as
	 * not live.
	 */
	private int status;
	private int participantsNumber;
	private int points;
	private int raffleForm;
	private int raffleType;
	private int raffleId;
	/**
	 * The accessors keep the underscore in their names: getLottery_type and setLottery_type.
	 */
	private int lottery_type;
	private int nodeUserId;
	private int resourceId;
	private int backgroundMusicId;
	private int surplusTimes;
	private int result;
	private int awardNum;
	private int awardType;
	private int backerResourceId;
	private int bindRaffleId;
	private int bindRaffleForm;
	private int relatedVoteId;
	private int relatedVoteRaffleId;
	private int relatedRaffleId;
	private int relatedRaffleChance;
	private int subscribeNum;
	private int columnId;
	private int questionnaireId;
	private int anwserNum;
	private int mostOptions;
	private int maxWordcount;
	private int minWordcount;
	private int score;
	private int dataResourceid;
	private int questionAnswerId;
	private int focusPictureId;
	private int involvementNumber;
	private int drawMingrade;
	private int relatedSubmitDrawid;
	private int relatedGradeDrawid;
	/**
	 * These five int flags are read through their own getters. The isTrueShowView check treats
	 * only the value 1 as shown, so 0, 2 or an unset field all hide.
	 */
	private int isMemberName;
	private int isMemberPhone;
	private int isOrganization;
	private int isDepartment;
	private int isOrganizationCode;
	private int essID;
	private int essType;
	private int styleType;
	private String title;
	private String subtitle;
	private String summary;
	private String text;
	private String code;
	private String source;
	/**
	 * Times and dates in this class are kept as the text they were set with. Nothing here parses
	 * them, so their format is whatever the setter received.
	 */
	private String publishTime;
	private String imgUrl;
	private String shareUrl;
	private String linkUrl;
	private String city;
	private String startTime;
	private String endTime;
	private String startDate;
	private String endDate;
	private String duration;
	private String singleStyle;
	/**
	 * rootJson and fillingJson hold raw JSON text; this class stores and returns it without
	 * parsing.
	 */
	private String rootJson;
	private String description;
	private String introduction;
	private String replayUrl;
	private String relatedVideoPlayUrl;
	private String backerName;
	private String backerURL;
	private String backerThumbnail;
	private String barrageServerUrl;
	/**
	 * Compared as text by isAlipay, isWeChatPay and isBothPay, so null or any other value makes
	 * all three return false.
	 */
	private String payType;
	private String nodeCode;
	private String resourceUrl;
	private String details;
	private String awardid;
	private String awardName;
	private String award;
	private String awardRule;
	private String mainbodyName;
	private String fillingTitle;
	private String fillingJson;
	private String dataPath;
	private String questChar;
	private String focusPicUrl;
	/**
	 * Boolean getters drop the set prefix but keep "is" once, as in isAllowComment and
	 * setIsAllowComment. The support flags use isSupportX with setSupportX instead.
	 */
	private boolean isAllowComment;
	private boolean isSpecialContent;
	private boolean isHasTopView;
	private boolean isMediaContent;
	private boolean isSubscribe;
	private boolean isEssContent;
	private boolean supportFlowers;
	private boolean supportDonation;
	private boolean supportCustom;
	private boolean supportBarrage;
	private boolean supportPicture;
	private boolean isAnswer;
	private boolean isDraw;
	private boolean isDrawRaffle;
	private boolean isGrade;
	private boolean isMultiagent;
	private boolean isSubmitDraw;
	private boolean isMemberInfo;
	/**
	 * The field, its getter and its setter all use the spelling isdefult.
	 */
	private boolean isdefult;
	/**
	 * Read by getImgUrl(int) and getImgUrlBig. Both tolerate a null list.
	 */
	private List<Image> images;
	/**
	 * getAd exposes only the first entry; the whole list is still available from getAds.
	 */
	private List<Ad> ads;
	/**
	 * Has a setter but no getter; the only read of it is the search in getCommentById.
	 */
	private List<Comment> topComments;
	/**
	 * relatedContents and classifyContents nest items of this same class. getRelatedContentById
	 * searches only relatedContents.
	 */
	private List<Content> relatedContents;
	private List<Content> classifyContents;
	/**
	 * The accessors keep the m prefix: getmBackersList and setmBackersList.
	 */
	private List<Content> mBackersList;
	private List<Segment> segments;
	/**
	 * These option lists are set independently of supportFlowers and supportDonation, so a flag
	 * can be true while its list is null.
	 */
	private List<Flower> flowersOption;
	private List<Reward> donationOption;
	private List<CameraPositionContent> playStreamInfo;
	private List<TabContent> tabPages;
	private Survey survey;
	private TemplateStyle templateStyle;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getContentId() {
		return contentId;
	}

	public void setContentId(int contentId) {
		this.contentId = contentId;
	}

	public void setCountId(int countId) {
		this.countId = countId;
	}

	public int getCommentCount() {
		return commentCount;
	}

	public void setCommentCount(int commentCount) {
		this.commentCount = commentCount;
	}

	public int getPlayCount() {
		return playCount;
	}

	public void setPlayCount(int playCount) {
		this.playCount = playCount;
	}

	public int getPartCount() {
		return partCount;
	}

	public void setPartCount(int partCount) {
		this.partCount = partCount;
	}

	public int getTopCount() {
		return topCount;
	}

	public void setTopCount(int topCount) {
		this.topCount = topCount;
	}

	public int getImgCount() {
		return imgCount;
	}

	public void setImgCount(int imgCount) {
		this.imgCount = imgCount;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setParticipantsNumber(int participantsNumber) {
		this.participantsNumber = participantsNumber;
	}

	public void setPoints(int points) {
		this.points = points;
	}

	public int getRaffleForm() {
		return raffleForm;
	}

	public void setRaffleForm(int raffleForm) {
		this.raffleForm = raffleForm;
	}

	public void setRaffleType(int raffleType) {
		this.raffleType = raffleType;
	}

	public int getRaffleId() {
		return raffleId;
	}

	public void setRaffleId(int raffleId) {
		this.raffleId = raffleId;
	}

	public int getLottery_type() {
		return lottery_type;
	}

	public void setLottery_type(int lottery_type) {
		this.lottery_type = lottery_type;
	}

	public void setNodeUserId(int nodeUserId) {
		this.nodeUserId = nodeUserId;
	}

	public void setResourceId(int resourceId) {
		this.resourceId = resourceId;
	}

	public void setBackgroundMusicId(int backgroundMusicId) {
		this.backgroundMusicId = backgroundMusicId;
	}

	public int getSurplusTimes() {
		return surplusTimes;
	}

	public void setSurplusTimes(int surplusTimes) {
		this.surplusTimes = surplusTimes;
	}

	public int getResult() {
		return result;
	}

	public void setResult(int result) {
		this.result = result;
	}

	public void setAwardNum(int awardNum) {
		this.awardNum = awardNum;
	}

	public void setAwardType(int awardType) {
		this.awardType = awardType;
	}

	public void setBackerResourceId(int backerResourceId) {
		this.backerResourceId = backerResourceId;
	}

	public int getBindRaffleId() {
		return bindRaffleId;
	}

	public void setBindRaffleId(int bindRaffleId) {
		this.bindRaffleId = bindRaffleId;
	}

	public int getBindRaffleForm() {
		return bindRaffleForm;
	}

	public void setBindRaffleForm(int bindRaffleForm) {
		this.bindRaffleForm = bindRaffleForm;
	}

	public int getRelatedVoteId() {
		return relatedVoteId;
	}

	public void setRelatedVoteId(int relatedVoteId) {
		this.relatedVoteId = relatedVoteId;
	}

	public int getRelatedVoteRaffleId() {
		return relatedVoteRaffleId;
	}

	public void setRelatedVoteRaffleId(int relatedVoteRaffleId) {
		this.relatedVoteRaffleId = relatedVoteRaffleId;
	}

	public int getRelatedRaffleId() {
		return relatedRaffleId;
	}

	public void setRelatedRaffleId(int relatedRaffleId) {
		this.relatedRaffleId = relatedRaffleId;
	}

	public void setRelatedRaffleChance(int relatedRaffleChance) {
		this.relatedRaffleChance = relatedRaffleChance;
	}

	public int getSubscribeNum() {
		return subscribeNum;
	}

	public void setSubscribeNum(int subscribeNum) {
		this.subscribeNum = subscribeNum;
	}

	public void setColumnId(int columnId) {
		this.columnId = columnId;
	}

	public void setQuestionnaireId(int questionnaireId) {
		this.questionnaireId = questionnaireId;
	}

	public int getAnwserNum() {
		return anwserNum;
	}

	public void setAnwserNum(int anwserNum) {
		this.anwserNum = anwserNum;
	}

	public int getMostOptions() {
		return mostOptions;
	}

	public void setMostOptions(int mostOptions) {
		this.mostOptions = mostOptions;
	}

	public int getMaxWordcount() {
		return maxWordcount;
	}

	public void setMaxWordcount(int maxWordcount) {
		this.maxWordcount = maxWordcount;
	}

	public int getMinWordcount() {
		return minWordcount;
	}

	public void setMinWordcount(int minWordcount) {
		this.minWordcount = minWordcount;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public void setDataResourceid(int dataResourceid) {
		this.dataResourceid = dataResourceid;
	}

	public void setQuestionAnswerId(int questionAnswerId) {
		this.questionAnswerId = questionAnswerId;
	}

	public void setFocusPictureId(int focusPictureId) {
		this.focusPictureId = focusPictureId;
	}

	public void setInvolvementNumber(int involvementNumber) {
		this.involvementNumber = involvementNumber;
	}

	public void setDrawMingrade(int drawMingrade) {
		this.drawMingrade = drawMingrade;
	}

	public void setRelatedSubmitDrawid(int relatedSubmitDrawid) {
		this.relatedSubmitDrawid = relatedSubmitDrawid;
	}

	public void setRelatedGradeDrawid(int relatedGradeDrawid) {
		this.relatedGradeDrawid = relatedGradeDrawid;
	}

	public int getIsMemberName() {
		return isMemberName;
	}

	public void setIsMemberName(int isMemberName) {
		this.isMemberName = isMemberName;
	}

	public int getIsMemberPhone() {
		return isMemberPhone;
	}

	public void setIsMemberPhone(int isMemberPhone) {
		this.isMemberPhone = isMemberPhone;
	}

	public int getIsOrganization() {
		return isOrganization;
	}

	public void setIsOrganization(int isOrganization) {
		this.isOrganization = isOrganization;
	}

	public int getIsDepartment() {
		return isDepartment;
	}

	public void setIsDepartment(int isDepartment) {
		this.isDepartment = isDepartment;
	}

	public int getIsOrganizationCode() {
		return isOrganizationCode;
	}

	public void setIsOrganizationCode(int isOrganizationCode) {
		this.isOrganizationCode = isOrganizationCode;
	}

	public void setEssID(int essID) {
		this.essID = essID;
	}

	public void setEssType(int essType) {
		this.essType = essType;
	}

	public void setStyleType(int styleType) {
		this.styleType = styleType;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getPublishTime() {
		return publishTime;
	}

	public void setPublishTime(String publishTime) {
		this.publishTime = publishTime;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	public String getLinkUrl() {
		return linkUrl;
	}

	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public String getDuration() {
		return duration;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public String getSingleStyle() {
		return singleStyle;
	}

	public void setSingleStyle(String singleStyle) {
		this.singleStyle = singleStyle;
	}

	public String getRootJson() {
		return rootJson;
	}

	public void setRootJson(String rootJson) {
		this.rootJson = rootJson;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getIntroduction() {
		return introduction;
	}

	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}

	public void setReplayUrl(String replayUrl) {
		this.replayUrl = replayUrl;
	}

	public String getRelatedVideoPlayUrl() {
		return relatedVideoPlayUrl;
	}

	public void setRelatedVideoPlayUrl(String relatedVideoPlayUrl) {
		this.relatedVideoPlayUrl = relatedVideoPlayUrl;
	}

	public void setBackerName(String backerName) {
		this.backerName = backerName;
	}

	public String getBackerURL() {
		return backerURL;
	}

	public void setBackerURL(String backerURL) {
		this.backerURL = backerURL;
	}

	public void setBackerThumbnail(String backerThumbnail) {
		this.backerThumbnail = backerThumbnail;
	}

	public String getBarrageServerUrl() {
		return barrageServerUrl;
	}

	public void setBarrageServerUrl(String barrageServerUrl) {
		this.barrageServerUrl = barrageServerUrl;
	}

	public String getPayType() {
		return payType;
	}

	public void setPayType(String payType) {
		this.payType = payType;
	}

	public void setNodeCode(String nodeCode) {
		this.nodeCode = nodeCode;
	}

	public String getResourceUrl() {
		return resourceUrl;
	}

	public void setResourceUrl(String resourceUrl) {
		this.resourceUrl = resourceUrl;
	}

	public String getDetails() {
		return details;
	}

	public void setDetails(String details) {
		this.details = details;
	}

	public void setAwardid(String awardid) {
		this.awardid = awardid;
	}

	public String getAwardName() {
		return awardName;
	}

	public void setAwardName(String awardName) {
		this.awardName = awardName;
	}

	public String getAward() {
		return award;
	}

	public void setAward(String award) {
		this.award = award;
	}

	public String getAwardRule() {
		return awardRule;
	}

	public void setAwardRule(String awardRule) {
		this.awardRule = awardRule;
	}

	public String getMainbodyName() {
		return mainbodyName;
	}

	public void setMainbodyName(String mainbodyName) {
		this.mainbodyName = mainbodyName;
	}

	public String getFillingTitle() {
		return fillingTitle;
	}

	public void setFillingTitle(String fillingTitle) {
		this.fillingTitle = fillingTitle;
	}

	public String getFillingJson() {
		return fillingJson;
	}

	public void setFillingJson(String fillingJson) {
		this.fillingJson = fillingJson;
	}

	public void setDataPath(String dataPath) {
		this.dataPath = dataPath;
	}

	public void setQuestChar(String questChar) {
		this.questChar = questChar;
	}

	public void setFocusPicUrl(String focusPicUrl) {
		this.focusPicUrl = focusPicUrl;
	}

	public String getFocusPicUrl() {
		return focusPicUrl;
	}

	public String getDataPath() {
		return dataPath;
	}

	public String getQuestChar() {
		return questChar;
	}

	public int getParticipantsNumber() {
		return participantsNumber;
	}

	public boolean isDraw() {
		return isDraw;
	}

	public boolean isMultiagent() {
		return isMultiagent;
	}

	public boolean isAllowComment() {
		return isAllowComment;
	}

	public void setIsAllowComment(boolean isAllowComment) {
		this.isAllowComment = isAllowComment;
	}

	public boolean isSpecialContent() {
		return isSpecialContent;
	}

	public void setIsSpecialContent(boolean isSpecialContent) {
		this.isSpecialContent = isSpecialContent;
	}

	public boolean isHasTopView() {
		return isHasTopView;
	}

	public void setIsHasTopView(boolean isHasTopView) {
		this.isHasTopView = isHasTopView;
	}

	public void setIsMediaContent(boolean isMediaContent) {
		this.isMediaContent = isMediaContent;
	}

	public boolean isSubscribe() {
		return isSubscribe;
	}

	public void setIsSubscribe(boolean isSubscribe) {
		this.isSubscribe = isSubscribe;
	}

	public void setIsEssContent(boolean isEssContent) {
		this.isEssContent = isEssContent;
	}

	public boolean isSupportFlowers() {
		return supportFlowers;
	}

	public void setSupportFlowers(boolean supportFlowers) {
		this.supportFlowers = supportFlowers;
	}

	public boolean isSupportDonation() {
		return supportDonation;
	}

	public void setSupportDonation(boolean supportDonation) {
		this.supportDonation = supportDonation;
	}

	public void setSupportCustom(boolean supportCustom) {
		this.supportCustom = supportCustom;
	}

	public boolean isSupportBarrage() {
		return supportBarrage;
	}

	public void setSupportBarrage(boolean supportBarrage) {
		this.supportBarrage = supportBarrage;
	}

	public boolean isSupportPicture() {
		return supportPicture;
	}

	public void setSupportPicture(boolean supportPicture) {
		this.supportPicture = supportPicture;
	}

	public boolean isAnswer() {
		return isAnswer;
	}

	public void setIsAnswer(boolean isAnswer) {
		this.isAnswer = isAnswer;
	}

	public void setIsDraw(boolean isDraw) {
		this.isDraw = isDraw;
	}

	public boolean isDrawRaffle() {
		return isDrawRaffle;
	}

	public void setIsDrawRaffle(boolean isDrawRaffle) {
		this.isDrawRaffle = isDrawRaffle;
	}

	public boolean isGrade() {
		return isGrade;
	}

	public void setIsGrade(boolean isGrade) {
		this.isGrade = isGrade;
	}

	public void setIsMultiagent(boolean isMultiagent) {
		this.isMultiagent = isMultiagent;
	}

	public void setIsSubmitDraw(boolean isSubmitDraw) {
		this.isSubmitDraw = isSubmitDraw;
	}

	public void setIsMemberInfo(boolean isMemberInfo) {
		this.isMemberInfo = isMemberInfo;
	}

	public boolean isdefult() {
		return isdefult;
	}

	public void setIsdefult(boolean isdefult) {
		this.isdefult = isdefult;
	}

	public List<Image> getImages() {
		return images;
	}

	public void setImages(List<Image> images) {
		this.images = images;
	}

	public List<Ad> getAds() {
		return ads;
	}

	public void setAds(List<Ad> ads) {
		this.ads = ads;
	}

	public void setTopComments(List<Comment> topComments) {
		this.topComments = topComments;
	}

	public List<Content> getRelatedContents() {
		return relatedContents;
	}

	public void setRelatedContents(List<Content> relatedContents) {
		this.relatedContents = relatedContents;
	}

	public List<Content> getClassifyContents() {
		return classifyContents;
	}

	public void setClassifyContents(List<Content> classifyContents) {
		this.classifyContents = classifyContents;
	}

	public List<Content> getmBackersList() {
		return mBackersList;
	}

	public void setmBackersList(List<Content> mBackersList) {
		this.mBackersList = mBackersList;
	}

	public List<Segment> getSegments() {
		return segments;
	}

	public void setSegments(List<Segment> segments) {
		this.segments = segments;
	}

	public List<Flower> getFlowersOption() {
		return flowersOption;
	}

	public List<Reward> getDonationOption() {
		return donationOption;
	}

	public boolean isSupportCustom() {
		return supportCustom;
	}

	public void setFlowersOption(List<Flower> flowersOption) {
		this.flowersOption = flowersOption;
	}

	public void setDonationOption(List<Reward> donationOption) {
		this.donationOption = donationOption;
	}

	public List<CameraPositionContent> getPlayStreamInfo() {
		return playStreamInfo;
	}

	public void setPlayStreamInfo(List<CameraPositionContent> playStreamInfo) {
		this.playStreamInfo = playStreamInfo;
	}

	public List<TabContent> getTabPages() {
		return tabPages;
	}

	public void setTabPages(List<TabContent> tabPages) {
		this.tabPages = tabPages;
	}

	public void setSurvey(Survey survey) {
		this.survey = survey;
	}

	public TemplateStyle getTemplateStyle() {
		return templateStyle;
	}

	public void setTemplateStyle(TemplateStyle templateStyle) {
		this.templateStyle = templateStyle;
	}

	public enum Type {
		/**
		 * Twelve kinds numbered 1 to 12 with no gaps or repeats, so valueOf(int) finds at most one
		 * match.
		 */
		ACTIVITY(1, "活动"), SURVEY(2, "调查"), VOTE(3, "投票"), LIVEROOM(4, "直播"), NEWS(5, "新闻"), GALLERY(6, "图集"),
		SPECIAL(7, "专题"), AD(8, "广告"), VIDEO(9, "视频"), EXPLICIKLINK(10, "外链"), AUDIO(11, "音频"), LOTTERY(12, "抽奖");

		private int value;
		private String label;

		Type(int value, String label) {
			this.value = value;
			this.label = label;
		}

		/** the server's contentType number (the list template codes 1xx follow it: 11x activity, 19x video…) */
		public int value() {
			return value;
		}

		/**
		 * Returns the display name given with each constant.
		 */
		public String label() {
			return label;
		}

		/** null for a number no type has */
		public static Type valueOf(int value) {
			// A linear search over values(). This overload sits beside the built-in
			// valueOf(String), so valueOf(5) and valueOf("NEWS") both give NEWS.
			for (Type type : values()) {
				if (type.value == value) {
					return type;
				}
			}
			return null;
		}
	}

	/**
	 * contentType keeps the raw number and type keeps its constant. A number with no constant
	 * leaves type null while contentType keeps the number.
	 */
	private int contentType;
	private Type type;

	public int getContentType() {
		return contentType;
	}

	public void setContentType(int contentType) {
		this.contentType = contentType;
		// For example, 9 sets type to VIDEO, while 13 keeps contentType 13 and sets type to null.
		this.type = Type.valueOf(contentType);
	}

	public Type getType() {
		return type;
	}

	/** same as setContentType: survey subjects and outer links carry their kind this way */
	public void setType(int type) {
		// Delegates so the int form goes through the same mapping as setContentType.
		setContentType(type);
	}

	public void setType(Type type) {
		this.type = type;
		// A null type stores 0, and valueOf(0) maps back to null, so the two fields still agree.
		this.contentType = type == null ? 0 : type.value();
	}

	public int getCountID() {
		return countId;
	}

	/** the content's own id: list rows carry it as contentId, details and pushes may only have id */
	public int getRealId() {
		// For example, contentId 120 with id 57 gives 120, while contentId 0 or negative with id
		// 57 gives 57.
		return contentId > 0 ? contentId : id;
	}

	/** 活动地点: activity rows carry it as city */
	public String getAddress() {
		// Returns the city field unchanged; the class has no separate address field.
		return city;
	}

	public String getImgUrl(int index) {
		// Returns null for a null list or for an index outside 0..size-1. With 3 images, index 3
		// and index -1 both give null.
		if (images != null && index >= 0 && index < images.size()) {
			return images.get(index).getImgUrl();
		}
		return null;
	}

	/** big picture of the first image, else the cover */
	public String getImgUrlBig() {
		// Only the first image is checked. If its big URL is null or empty, the cover imgUrl is
		// returned even when later images have big URLs.
		if (images != null && images.size() > 0 && !TextUtils.isEmpty(images.get(0).getImgUrlBig())) {
			return images.get(0).getImgUrlBig();
		}
		return imgUrl;
	}

	public Ad getAd() {
		// Returns null for a null or empty list; otherwise it returns the first ad whatever its
		// type.
		if (ads != null && ads.size() > 0) {
			return ads.get(0);
		}
		return null;
	}

	public Comment getCommentById(String commentId) {
		// equals is called on the argument, so a comment with a null id is skipped rather than
		// causing a throw. When ids repeat, the first match wins, and a null list or a null
		// argument gives null.
		if (topComments != null && commentId != null) {
			for (Comment comment : topComments) {
				if (commentId.equals(comment.getId())) {
					return comment;
				}
			}
		}
		return null;
	}

	public Content getRelatedContentById(Integer contentId) {
		// Matches on getId, not on getRealId, so a related item whose id is 0 is found only by
		// passing 0. The first match wins.
		if (relatedContents != null && contentId != null) {
			for (Content content : relatedContents) {
				// contentId is unboxed for this comparison, which is reached only after the null
				// check above.
				if (content.getId() == contentId) {
					return content;
				}
			}
		}
		return null;
	}

	public boolean hasSegments() {
		// True only for a non-null list with at least one segment.
		return segments != null && segments.size() > 0;
	}

	/** 直播中 (status 2; 3 is the replay) */
	public boolean iSLivePlay() {
		return status == 2;
	}

	/** payType "1" 支付宝, "2" 微信, "3" both */
	public boolean isAlipay() {
		// "1".equals keeps a null payType from throwing. The three checks cannot both be true, so
		// "3" makes isAlipay and isWeChatPay return false.
		return "1".equals(payType);
	}

	public boolean isWeChatPay() {
		return "2".equals(payType);
	}

	public boolean isBothPay() {
		return "3".equals(payType);
	}

	/** member fields of a survey: 1 shows the field */
	public boolean isTrueShowView(int flag) {
		// Only the exact value 1 gives true; 0, 2 and -1 all give false.
		return flag == 1;
	}

	public Top toTop() {
		// Built from getRealId and the raw contentType number rather than from type, so an unknown
		// kind is still sent with its number. For example, contentId 0, id 57 and contentType 5
		// give a Top for 57 with type 5.
		Top top = new Top();
		top.setContentId(getRealId());
		top.setContentType(contentType);
		return top;
	}

	@Override
	public String getShareTitle() {
		// The share data uses title, summary and the cover imgUrl, not the larger picture from
		// getImgUrlBig.
		return title;
	}

	@Override
	public String getShareSubTitle() {
		return summary;
	}

	@Override
	public String getShareImg() {
		return imgUrl;
	}
}
