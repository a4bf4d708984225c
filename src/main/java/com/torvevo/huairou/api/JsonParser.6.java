package com.torvevo.huairou.api;

import android.text.TextUtils;
import com.torvevo.huairou.bean.Column;
import com.torvevo.huairou.bean.HuodongDetail;
import com.torvevo.huairou.bean.SponsorUrlListItem;
import com.torvevo.huairou.ui.baoliao.bean.BaoliaoContent;
import com.torvevo.huairou.ui.huodong.bean.AdVideoItem;
import com.torvevo.huairou.ui.huodong.bean.BackerItem;
import com.torvevo.huairou.ui.huodong.bean.ContentDetailBean;
import com.torvevo.huairou.ui.huodong.bean.CustomeItem;
import com.torvevo.huairou.ui.huodong.bean.CustomeItemFile;
import com.torvevo.huairou.ui.huodong.bean.HuodongVote;
import com.torvevo.huairou.ui.huodong.bean.Organizers;
import com.torvevo.huairou.ui.job.bean.JobContent;
import com.torvevo.huairou.ui.smallvideo.bean.VideoListContent;
import com.torvevo.huairou.utils.JSONArray;
import com.torvevo.huairou.utils.JSONObject;
import com.torvevo.huairou.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * Static helpers that turn server JSON text into the app's bean objects. Each method has its own
 * rule for empty input and parse failure, so check the method before relying on null or an empty
 * list.
 */
public class JsonParser {

	/**
	 * Returns null for null or empty input. On a JSONException it still returns hd, never null.
	 * All scalar keys are read before any setter runs, so a failure among them gives a blank
	 * HuodongDetail. A failure in a list or in the vote leaves the scalars and any lists already
	 * attached.
	 */
	public static HuodongDetail getHuodongDetailData(String json){
		HuodongDetail hd = new HuodongDetail();
		
		
		if (TextUtils.isEmpty(json)) {
			return null;
		}
		try {
			JSONObject jsonObject = filterData(json);
			int id = jsonObject.getInt("id");
			String activityName = jsonObject.getString("activityName");
			int applyCount = jsonObject.getInt("applyCount");
			int participantsNumber = jsonObject.getInt("participantsNumber");//总参加人数
			String startTime = jsonObject.getString("startTime");
			String endTime = jsonObject.getString("endTime");
			String subject = jsonObject.getString("subject");
			String form = jsonObject.getString("form");
			String address = jsonObject.getString("address");
			double longitude = jsonObject.getDouble("longitude");
			double latitude = jsonObject.getDouble("latitude");
			String pictureUrl = jsonObject.getString("pictureUrl");
			String shareUrl = jsonObject.getString("shareUrl");
			String status = jsonObject.getString("status");
			String description = jsonObject.getString("description");
			boolean isNeedApply = jsonObject.getBoolean("isSupportApply");
			boolean isSupportSignUp = jsonObject.getBoolean("isSupportSignUp");
			boolean isApplyValid = jsonObject.getBoolean("isApplyValid");
			boolean isVoteValid = jsonObject.getBoolean("isVoteValid");
			int applyType = jsonObject.getInt("applyType");
			// This is the only key here read with an extra argument, 2.
			int applyFormType = jsonObject.getInt("applyFormType", 2);
			String liveRoomId = jsonObject.getString("liveRoomId");
			int signUpRaffleId = jsonObject.getInt("signUpRaffleId");
			int applyRaffleId = jsonObject.getInt("applyRaffleId");
			int applyRaffleTimes = jsonObject.getInt("applyRaffleTimes");
			String activityDetail = jsonObject.getString("activityDetail");
			int relatedSignedRaffleId = jsonObject.getInt("relatedSignedRaffleId");
			int raffleId = jsonObject.getInt("raffleId");
			int raffleForm = jsonObject.getInt("raffleForm");
			int isMultiselect = jsonObject.getInt("isMultiselect");
			int multiselectNumber = jsonObject.getInt("multiselectNumber");
			int voteTimes = jsonObject.getInt("voteTimes");
			hd.setId(id);
			hd.setActivityName(activityName);
			hd.setApplyCount(applyCount);
			hd.setStartTime(startTime);
			hd.setEndTime(endTime);
			hd.setSubject(subject);
			hd.setForm(form);
			hd.setAddress(address);
			hd.setLongitude(longitude);
			hd.setLatitude(latitude);
			hd.setPictureUrl(pictureUrl);
			hd.setShareUrl(shareUrl);
			hd.setStatus(status);
			hd.setParticipantsNumber(participantsNumber);
			hd.setDescription(description);
			hd.setIsNeedApply(isNeedApply);
			hd.setIsSupportSignUp(isSupportSignUp);
			hd.setIsApplyValid(isApplyValid);
			hd.setIsVoteValid(isVoteValid);
			hd.setApplyFormType(applyFormType);
			// Only applyType 1 or 3 counts as live sign-up. Any other value, for example 2, clears
			// the flag.
			if (applyType == 1 || applyType == 3) {
				hd.setIsLiveSignUp(true);
			} else {
				hd.setIsLiveSignUp(false);
			}
			hd.setApplyFormType(applyFormType);
			hd.setLiveRoomId(liveRoomId);
			hd.setRelatedSignedRaffleId(relatedSignedRaffleId);
			hd.setRaffleId(raffleId);
			hd.setRaffleForm(raffleForm);
			hd.setSignUpRaffleId(signUpRaffleId);
			hd.setApplyRaffleId(applyRaffleId);
			hd.setApplyRaffleTimes(applyRaffleTimes);
			hd.setActivityDetail(activityDetail);
			hd.setIsMultiselect(isMultiselect);
			hd.setMultiselectNumber(multiselectNumber);
			hd.setVoteTimes(voteTimes);
			
			// Each list is filled completely before it is attached. If one element fails, that
			// list and every later list stay unset on hd.
			JSONArray sponsorUrlListJsonArray = jsonObject.getJSONArray("sponsorUrlList");
			List<SponsorUrlListItem> sponsorUrlListItemList = new ArrayList<SponsorUrlListItem>();
			for (int i = 0; i < sponsorUrlListJsonArray.length(); i++) {
				SponsorUrlListItem sponsorUrlListItem = new SponsorUrlListItem();
				JSONObject jObject = sponsorUrlListJsonArray.getJSONObject(i);
				int id1 = jObject.getInt("id");
				String sponsorName = jObject.getString("sponsorName");
				String sponsorURL = jObject.getString("sponsorURL");
				String sponsorThumbnail = jObject.getString("sponsorThumbnail");
				int sponsorResourceId = jObject.getInt("sponsorResourceId");
				sponsorUrlListItem.setId(id1);
				sponsorUrlListItem.setSponsor(sponsorName);
				sponsorUrlListItem.setLinkAddress(sponsorURL);
				sponsorUrlListItem.setSponsorResourceId(sponsorResourceId);
				sponsorUrlListItem.setSponsorThumbnail(sponsorThumbnail);
				sponsorUrlListItemList.add(sponsorUrlListItem);
			}
			
			hd.setSponsorUrlList(sponsorUrlListItemList);
			
			//主办方
			JSONArray backerJsonArray = jsonObject.getJSONArray("backers");
			List<BackerItem> backerItemList = new ArrayList<BackerItem>();
			for (int i = 0; i < backerJsonArray.length(); i++) {
				BackerItem bi = new BackerItem();
				JSONObject jsonObject2 = backerJsonArray.getJSONObject(i);
				int id2 = jsonObject2.getInt("id");
				String backerName = jsonObject2.getString("backerName");
				String backerURL = jsonObject2.getString("backerURL");
				int backerResourceId = jsonObject2.getInt("backerResourceId");
				String backerThumbnail = jsonObject2.getString("backerThumbnail");
				
				bi.setId(id2);
				bi.setBackerName(backerName);
				bi.setBackerURL(backerURL);
				bi.setBackerResourceId(backerResourceId);
				bi.setBackerThumbnail(backerThumbnail);
				
				backerItemList.add(bi);
				
			}
			hd.setBackers(backerItemList);
			
			//承办方
			JSONArray organizersJsonArray = jsonObject.getJSONArray("organizers");
			List<Organizers> organizersList = new ArrayList<Organizers>();
			for (int i = 0; i < organizersJsonArray.length(); i++) {
				Organizers organizers = new Organizers();
				JSONObject jsonObject2 = organizersJsonArray.getJSONObject(i);
				int id2 = jsonObject2.getInt("id");
				String organizerName = jsonObject2.getString("organizerName");
				String organizerURL = jsonObject2.getString("organizerURL");
				int organizerResourceId = jsonObject2.getInt("organizerResourceId");
				String organizerThumbnail = jsonObject2.getString("organizerThumbnail");
				
				organizers.setId(id2);
				organizers.setOrganizerName(organizerName);
				organizers.setOrganizerURL(organizerURL);
				organizers.setOrganizerResourceId(organizerResourceId);
				organizers.setOrganizerThumbnail(organizerThumbnail);
				organizersList.add(organizers);
				
			}
			hd.setOrganizers(organizersList);
			
			//video
			JSONArray videoJsonArray = jsonObject.getJSONArray("adVideo");
			List<AdVideoItem> adVideoItemList = new ArrayList<AdVideoItem>();
			for (int i = 0; i < videoJsonArray.length(); i++) {
				AdVideoItem adItem = new AdVideoItem();
				JSONObject jsonObject2 = videoJsonArray.getJSONObject(i);
				int resourceId = jsonObject2.getInt("resourceId");
				String url = jsonObject2.getString("url");
				int transcodeStatus = jsonObject2.getInt("transcodeStatus");
				String coverUrl = jsonObject2.getString("coverUrl");
				adItem.setResourceId(resourceId);
				adItem.setUrl(url);
				adItem.setTranscodeStatus(transcodeStatus);
				adItem.setCoverUrl(coverUrl);
				adVideoItemList.add(adItem);
				
			}
			hd.setAdVideo(adVideoItemList);
			
			// The vote object is read last. If it is missing, the method throws and returns hd
			// without a vote, with all lists already set.
			JSONObject jsonObject2 = jsonObject.getJSONObject("vote");
			HuodongVote hv = new HuodongVote();
			int voteId = jsonObject2.getInt("voteId");
			int voteRaffleId = jsonObject2.getInt("voteRaffleId");
			
			hv.setVoteId(voteId);
			hv.setVoteRaffleId(voteRaffleId);
			hd.setVote(hv);
			return hd;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return hd;

	}

	/**
	 * Returns null both for null or empty input and for any JSONException. Unlike
	 * getHuodongDetailData, a failure never yields a partly filled object.
	 */
	public static ContentDetailBean getHuodongJoinlistItemDetail(String json) {
		ContentDetailBean detailBean = new ContentDetailBean();
		
		if (TextUtils.isEmpty(json)) {
			return null;
		}
		try {
			JSONObject jsonObject = filterData(json);
			int id = jsonObject.getInt("id");
			int memberId = jsonObject.getInt("memberId");
			int topTimes = jsonObject.getInt("topTimes");
			String title = jsonObject.getString("title");
			String profile = jsonObject.getString("profile");
			String applyTime = jsonObject.getString("applyTime");
			String memberNickName = jsonObject.getString("memberNickName");
			String memberProfile = jsonObject.getString("memberProfile");
			
			detailBean.setId(id);
			detailBean.setMemberId(memberId);
			detailBean.setTopTimes(topTimes);
			detailBean.setTitle(title);
			detailBean.setProfile(profile);
			detailBean.setApplyTime(applyTime);
			detailBean.setMemberNickName(memberNickName);
			detailBean.setMemberProfile(memberProfile);
			
			JSONArray customJsonArray = jsonObject.getJSONArray("custom");
			List<CustomeItem> customeItemList = new ArrayList<CustomeItem>();
			for (int i = 0; i < customJsonArray.length(); i++) {
				JSONObject  jsonObject2 = customJsonArray.getJSONObject(i);
				CustomeItem item = new CustomeItem();
				int customType = jsonObject2.getInt("customType");
				String customUUID = jsonObject2.getString("customUUID");
				String displayName = jsonObject2.getString("displayName");
				
				List<String> listStr = new ArrayList<String>();
				List<CustomeItemFile> listFiles = new ArrayList<CustomeItemFile>();
				// The shape of "value" depends on customType. Types 1–3 hold a string, 4 holds an
				// array of strings and 5 holds an array of file objects. Any other type is still
				// added to the list, with display name and UUID set but no value.
				if (1 == customType || 2 == customType || 3 == customType) {
					//多行文本
					String value = jsonObject2.getString("value");
					item.setValue(value);
					
				} else if (4 == customType) {
					JSONArray imagesArray = jsonObject2.getJSONArray("value");
					for (int j = 0; j < imagesArray.length(); j++) {
						listStr.add(imagesArray.getString(j));
					}
					item.setValue(listStr);
				} else if (5 == customType) {
					JSONArray filesArray = jsonObject2.getJSONArray("value");
					for (int j = 0; j < filesArray.length(); j++) {
						CustomeItemFile cif = new CustomeItemFile();
						JSONObject jo = filesArray.getJSONObject(j);
						int resourceId = jo.getInt("resourceId");
						int transcodeStatus = jo.getInt("transcodeStatus");
						String url = jo.getString("url");
						// coverUrl is the one key in this loop read through getStringHuodong
						// instead of getString.
						String coverUrl = jo.getStringHuodong("coverUrl");
						int videoWidth = jo.getInt("videoWidth");
						int videoHeight = jo.getInt("videoHeight");
						
						cif.setVideoWidth(videoWidth);
						cif.setVideoHeight(videoHeight);
						cif.setResourceId(resourceId);
						cif.setTranscodeStatus(transcodeStatus);
						cif.setUrl(url);
						cif.setCoverUrl(coverUrl);
						
						listFiles.add(cif);
					}
					item.setValue(listFiles);
					
				}
				
				item.setCustomUUID(customUUID);
				item.setDisplayName(displayName);
				item.setCustomType(customType);
				
				customeItemList.add(item);
			}
			detailBean.setCustom(customeItemList);
			
			return detailBean;
		} catch (JSONException e) {
			e.printStackTrace();
		}
	
		return null;
	}
	/**
	 * Returns null for null or empty input. On a JSONException it returns the keywords collected
	 * before the failure, which may be an empty list.
	 */
	public static List<String> listKeyword(String json) {
		if (TextUtils.isEmpty(json)) {
			return null;
		}
		List<String> list = new ArrayList<String>();
		try {
			JSONObject jsonObject = new JSONObject(json);
			JSONArray keywordsJsonArray = jsonObject.getJSONArray("keywords");
			for (int i = 0; i < keywordsJsonArray.length(); i++) {
				// Each element is cast to String. A non-string element throws ClassCastException,
				// which this catch does not handle.
				list.add((String) keywordsJsonArray.get(i));
			}
			return list;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * Returns null for null or empty input. A category without "id" gets 0 and one without "name"
	 * gets null. On a JSONException the categories parsed so far are returned.
	 */
	public static List<Column> listCategoryByParentId(String json) {
		if (TextUtils.isEmpty(json)) {
			return null;
		}
		List<Column> list = new ArrayList<Column>();
		try {
			JSONObject jsonObject = new JSONObject(json);
			JSONArray jsonArray = jsonObject.getJSONArray("category");
			// The null check only guards the loop. The list is still returned empty when there is
			// no array.
			for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
				JSONObject categoryJsonObject = jsonArray.getJSONObject(i);
				int id = categoryJsonObject.has("id") ? categoryJsonObject
						.getInt("id") : 0;
				String name = categoryJsonObject.has("name") ? categoryJsonObject
						.getString("name") : null;
				Column category = new Column();
				category.setName(name);
				category.setId(id);

				list.add(category);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * Null or empty input gives an empty list, but any JSONException gives null, so callers must
	 * handle both. One bad item discards every item already parsed.
	 */
	public static List<BaoliaoContent> listApprovedProgramByCategoryId(String json) {
		List<BaoliaoContent> list = new ArrayList<BaoliaoContent>();

		if (json == null || json.equals("")) {
			return list;
		}
		try {
			JSONObject jsonObject = new JSONObject(json);
			JSONArray jsonArray = jsonObject.getJSONArray("programList");
			for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
				JSONObject programJsonObject = jsonArray.getJSONObject(i);
				int id = programJsonObject.has("id") ? programJsonObject
						.getInt("id") : 0;
				String title = programJsonObject.has("title") ? programJsonObject
						.getString("title") : "";
				String tags = programJsonObject.has("keyWord") ? programJsonObject
						.getString("keyWord") : "";
				String address = programJsonObject.has("site") ? programJsonObject
						.getString("site") : "";
				String username = programJsonObject.has("discloseMember") ? programJsonObject
						.getString("discloseMember") : "";
				String description = programJsonObject.has("description") ? programJsonObject
						.getString("description") : "";
				String videoId = programJsonObject.has("videoStreamId") ? programJsonObject
						.getString("videoStreamId") : "";
				int audioId = programJsonObject.has("audioStreamId") ? programJsonObject
						.getInt("audioStreamId") : 0;
				String picFileId = programJsonObject.has("picFileId") ? programJsonObject
						.getString("picFileId") : "";

				// createTime is the only field read without a has() check. An item lacking it
				// fails the whole call, which then returns null.
				String time = programJsonObject.getString("createTime");
				String pictureUrl=null;

				if (programJsonObject.has("picUrl")) {
					pictureUrl = programJsonObject.getString("picUrl");
				}
				String userphoto = programJsonObject.has("userphoto") ? programJsonObject
						.getString("userphoto") : "";
				int status = 0;
				if (programJsonObject.has("status")) {
					status = programJsonObject.getInt("status");
				}

				BaoliaoContent baoliaoContent = new BaoliaoContent();
				baoliaoContent.setId(id);
				baoliaoContent.setTitle(title);
				baoliaoContent.setTags(tags);
				baoliaoContent.setAddress(address);
				baoliaoContent.setUsername(username);
				// The stored time is the converted form of createTime, not the raw string.
				baoliaoContent.setTime(Utils
						.getHumanizationTimeBL(time));
				baoliaoContent.setImgUrl(pictureUrl);
				baoliaoContent.setMessage(description);
				baoliaoContent.setVideoId(videoId);
				baoliaoContent.setAudioId(audioId);
				baoliaoContent.setPicFileId(picFileId);
				baoliaoContent.setStatus(status);
				baoliaoContent.setUserPhoto(userphoto);

				// picUrlList is parsed only when its string form contains "[", so a plain string
				// value is skipped and the image list stays unset. Every array element must be an
				// object with a "picUrl" key.
				if (programJsonObject.has("picUrlList") && programJsonObject.getString("picUrlList").contains("[")) {
					JSONArray jsonArray2 = programJsonObject.getJSONArray("picUrlList");
					List<String> imgUrlList = new ArrayList<String>();

					for (int k = 0; k < jsonArray2.length(); k++) {
						JSONObject jsonObject2 = jsonArray2.getJSONObject(k);
						imgUrlList.add(jsonObject2.getString("picUrl"));
					}

					baoliaoContent.setImgUrlList(imgUrlList);
				}

				list.add(baoliaoContent);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		return list;
	}


	//jobfind
	public static List<JobContent> listParseJobApprovedProgramByCategoryId(String json) {
		List<JobContent> list = new ArrayList<JobContent>();

		if (json == null || json.equals("")) {
			return list;
		}
		try {
			JSONObject jsonObject = new JSONObject(json);
			JSONArray jsonArray = jsonObject.getJSONArray("programList");
			for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
				JSONObject programJsonObject = jsonArray.getJSONObject(i);
				int id = programJsonObject.has("id") ? programJsonObject
						.getInt("id") : 0;
				String title = programJsonObject.has("title") ? programJsonObject
						.getString("title") : "";
				String tags = programJsonObject.has("keyWord") ? programJsonObject
						.getString("keyWord") : "";
				String address = programJsonObject.has("site") ? programJsonObject
						.getString("site") : "";
				String username = programJsonObject.has("discloseMember") ? programJsonObject
						.getString("discloseMember") : "";
				String description = programJsonObject.has("description") ? programJsonObject
						.getString("description") : "";
				String videoId = programJsonObject.has("videoStreamId") ? programJsonObject
						.getString("videoStreamId") : "";
				String nickname = programJsonObject.has("nickName") ? programJsonObject
						.getString("nickName") : "";
				int audioId = programJsonObject.has("audioStreamId") ? programJsonObject
						.getInt("audioStreamId") : 0;
				int picFileId = programJsonObject.has("picFileId") ? programJsonObject
						.getInt("picFileId") : 0;

				// As in the other list, a missing createTime makes the whole call return null.
				String time = programJsonObject.getString("createTime");
				String pictureUrl=null;

				if (programJsonObject.has("picUrl")) {
					pictureUrl = programJsonObject.getString("picUrl");
				}
				String userphoto = programJsonObject.has("userphoto") ? programJsonObject
						.getString("userphoto") : "";
				int status = 0;
				if (programJsonObject.has("status")) {
					status = programJsonObject.getInt("status");
				}

				JobContent jobContent = new JobContent();
				jobContent.setId(id);
				jobContent.setTitle(title);

				// createTime is stored as the raw server string, without conversion.
				jobContent.setCreateTime(time);
				jobContent.setNickName(nickname);
				jobContent.setDescription(description);
				jobContent.setPicFileId(picFileId);

				if (programJsonObject.has("picUrlList") && programJsonObject.getString("picUrlList").contains("[")) {
					JSONArray jsonArray2 = programJsonObject.getJSONArray("picUrlList");
					List<String> imgUrlList = new ArrayList<String>();

					for (int k = 0; k < jsonArray2.length(); k++) {
						JSONObject jsonObject2 = jsonArray2.getJSONObject(k);
						imgUrlList.add(jsonObject2.getString("picUrl"));
					}
				}

				list.add(jobContent);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		return list;
	}

	//smallvideo
	public static List<VideoListContent> listParseSmallVideoApprovedProgramByCategoryId(String json) {
		List<VideoListContent> list = new ArrayList<VideoListContent>();

		if (json == null || json.equals("")) {
			return list;
		}
		try {
			JSONObject jsonObject = new JSONObject(json);
			JSONArray jsonArray = jsonObject.getJSONArray("programList");
			for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
				JSONObject programJsonObject = jsonArray.getJSONObject(i);
				int id = programJsonObject.has("id") ? programJsonObject
						.getInt("id") : 0;
				String title = programJsonObject.has("title") ? programJsonObject
						.getString("title") : "";
				String keyword = programJsonObject.has("keyWord") ? programJsonObject
						.getString("keyWord") : "";
				String address = programJsonObject.has("site") ? programJsonObject
						.getString("site") : "";
				String username = programJsonObject.has("discloseMember") ? programJsonObject
						.getString("discloseMember") : "";
				String description = programJsonObject.has("description") ? programJsonObject
						.getString("description") : "";
				String videoId = programJsonObject.has("videoStreamId") ? programJsonObject
						.getString("videoStreamId") : "";
				String nickname = programJsonObject.has("nickName") ? programJsonObject
						.getString("nickName") : "";
				int audioId = programJsonObject.has("audioStreamId") ? programJsonObject
						.getInt("audioStreamId") : 0;
				int picFileId = programJsonObject.has("picFileId") ? programJsonObject
						.getInt("picFileId") : 0;

				// A missing createTime here also fails the whole call and returns null.
				String time = programJsonObject.getString("createTime");
				String pictureUrl=null;

				if (programJsonObject.has("picUrl")) {
					pictureUrl = programJsonObject.getString("picUrl");
				}
				String userphoto = programJsonObject.has("userphoto") ? programJsonObject
						.getString("userphoto") : "";
				String videoShort = programJsonObject.has("videoScreenshot") ? programJsonObject
						.getString("videoScreenshot") : "";
				int status = 0;
				if (programJsonObject.has("status")) {
					status = programJsonObject.getInt("status");
				}

				VideoListContent videoListContent = new VideoListContent();
				videoListContent.setId(id);
				videoListContent.setTitle(title);

				// createTime is stored raw here too, unlike the converted time in
				// listApprovedProgramByCategoryId.
				videoListContent.setCreateTime(time);
				videoListContent.setNickName(nickname);
				videoListContent.setDescription(description);
				videoListContent.setVideoScreenshot(videoShort);
				videoListContent.setKeyWord(keyword);
				videoListContent.setPicFileId(picFileId);

				if (programJsonObject.has("picUrlList") && programJsonObject.getString("picUrlList").contains("[")) {
					JSONArray jsonArray2 = programJsonObject.getJSONArray("picUrlList");
					List<String> imgUrlList = new ArrayList<String>();

					for (int k = 0; k < jsonArray2.length(); k++) {
						JSONObject jsonObject2 = jsonArray2.getJSONObject(k);
						imgUrlList.add(jsonObject2.getString("picUrl"));
					}
				}

				list.add(videoListContent);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		return list;
	}
	
}
