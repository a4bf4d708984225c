package com.torvevo.huairou.api;

import android.text.TextUtils;
import com.torvevo.huairou.bean.Ad;
import com.torvevo.huairou.bean.Comment;
import com.torvevo.huairou.bean.Content;
import com.torvevo.huairou.bean.Vote;
import com.torvevo.huairou.bean.VoteItem;
import com.torvevo.huairou.ui.liveroom.bean.Barrage;
import com.torvevo.huairou.ui.liveroom.bean.CameraPositionContent;
import com.torvevo.huairou.ui.liveroom.bean.Flower;
import com.torvevo.huairou.ui.liveroom.bean.Reward;
import com.torvevo.huairou.ui.liveroom.bean.TabContent;
import com.torvevo.huairou.utils.JSONArray;
import com.torvevo.huairou.utils.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class JsonParser {

	/**
	 * Returns null both for empty input and for an empty "list", but if an entry fails to parse
	 * midway, the votes read before it are still returned.
	 */
	public static List<Vote> listBallot(String data) {
		if (TextUtils.isEmpty(data)) {
			return null;
		}
		List<Vote> votes = null;
		try {
			JSONObject jsonObject = filterData(data);
			JSONArray jsonArray = jsonObject.getJSONArray("list");
			if (isEmptyJSONArray(jsonArray)) {
				return null;
			}
			votes = new ArrayList<Vote>();
			// Each entry must carry all six keys. A missing one throws, and the loop stops at that
			// entry.
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject tempObject = jsonArray.getJSONObject(i);
				int id = tempObject.getInt("id");
				String title = tempObject.getString("title");
				String startTime = tempObject.getString("startTime");
				String endTime = tempObject.getString("endTime");
				String imgUrl = tempObject.getString("imgUrl");
				int status = tempObject.getInt("status");

				Vote vote = new Vote();
				vote.setId(id);
				vote.setTitle(title);
				vote.setImage(imgUrl);
				vote.setStatus(status);
				vote.setStartTime(startTime);
				vote.setEndTime(endTime);
				votes.add(vote);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return votes;
	}

	/**
	 * Returns null if the "data" object or any of its fields cannot be read. A failure inside the
	 * item loop returns the vote with only the items read so far.
	 */
	public static Vote ballotDetailed(String data) {
		Vote vote = null;
		try {
			JSONObject jsonObject = filterData(data);
			JSONObject descript = jsonObject.getJSONObject("data");
			int id = descript.getInt("id");
			String title = descript.getString("title");
			String image = descript.getString("ballotImagePath");
			String desc = descript.getString("description");
			String question = descript.getString("subtopicTitle");
			boolean isAllowVote = descript.getInt("status", 1) == 1;		// status为1时可以投票
			int total = descript.getInt("sum");
			int count = descript.getInt("count");
			int multipleChoise = descript.getInt("multipleChoise");
			int multiselectNumber = descript.getInt("multiselectNumber");
			int drawRaffleId = descript.getInt("drawRaffleId");
			boolean isVoted = descript.getBoolean("isBalloted");
			vote = new Vote();
			vote.setId(id);
			vote.setTitle(title);
			vote.setImage(image);
			vote.setDesc(desc);
			vote.setTotal(total);
			vote.setCount(count);
			vote.setIsAllowVote(isAllowVote);
			vote.setIsUserVoted(isVoted);
			vote.setQuestion(question);
			// Only a value of exactly 1 means multiple choice. Any other value, including 0, maps
			// to single.
			vote.setType(multipleChoise == 1 ? Vote.Type.multiple : Vote.Type.single);
			vote.setDrawRaffleId(drawRaffleId);
			vote.setMultiselectNumber(multiselectNumber);

			JSONArray array = descript.getJSONArray("itemList");
			// With no items, voteItems is never set on the returned vote.
			if (isEmptyJSONArray(array)) {
				return vote;
			}
			List<VoteItem> voteItems = new ArrayList<VoteItem>();
			vote.setVoteItems(voteItems);
			for (int i = 0; i < array.length(); i++) {
				JSONObject data2 = array.getJSONObject(i);
				int itemId = data2.getInt("itemId");
				String itemTitle = data2.getString("itemTitle");
				String itemImage = data2.getString("imagePath");
				int amount = data2.getInt("amount");
				boolean isDefault = data2.getInt("isDefault") == 1;

				VoteItem item = new VoteItem();
				item.setItemId(itemId);
				item.setTitle(itemTitle);
				item.setImage(itemImage);
				item.setCount(count);
				item.setIsDefault(isDefault);

				// The truncated share of the top-level "count", e.g. amount 3 and count 8 give 37.
				// With count 0 the float division yields NaN for amount 0, which casts to 0, and
				// Infinity otherwise, which casts to Integer.MAX_VALUE.
				int percent = (int) ((amount / (float) count) * 100);
				item.setPercent(percent);
				voteItems.add(item);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return vote;
	}

	/**
	 * Never returns null. If parsing fails, it returns a vote with whatever fields were set before
	 * the failure.
	 */
	public static Vote addBallotDataSucc(String data) {
		Vote vote = new Vote();
		try {
			JSONObject jsonObject = filterData(data);
			int count = jsonObject.getInt("count");
			JSONObject voteObject = jsonObject.getJSONObject("vote");
			int total = voteObject.getInt("total");
			vote.setTotal(total);
			JSONArray array = voteObject.getJSONArray("itemList");
			if (isEmptyJSONArray(array)) {
				return vote;
			}

			List<VoteItem> voteItems = new ArrayList<VoteItem>();
			vote.setVoteItems(voteItems);
			for (int i = 0; i < array.length(); i++) {
				JSONObject itemObject = array.getJSONObject(i);
				int itemId = itemObject.getInt("itemId");
				String title = itemObject.getString("title");
				String resourceUrl = itemObject.getString("resourceUrl");
				int itemCount = itemObject.getInt("count");

				VoteItem item = new VoteItem();
				item.setItemId(itemId);
				item.setTitle(title);
				item.setImage(resourceUrl);
				item.setCount(itemCount);

				// Uses the top-level "count" as the divisor for every item, truncated toward zero,
				// e.g. 5 of 12 gives 41.
				int percent = (int) ((itemCount / (float) count) * 100);
				item.setPercent(percent);
				voteItems.add(item);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return vote;
	}

	/**
	 * A return of 0 covers empty input, a parse failure, and a server value of 0 alike.
	 */
	public static int addBallotData(String data) {
		if (TextUtils.isEmpty(data)) {
			return 0;
		}
		int succ = 0;
		try {
			JSONObject jsonObject = filterData(data);
			succ = jsonObject.getInt("suc");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return succ;
	}

	/**
	 * Empty input and an empty "list" give an empty list, while a parse failure gives null.
	 * Callers must handle both.
	 */
	public static List<Content> listLiveroom(String data) {
		if (TextUtils.isEmpty(data)) {
			return new ArrayList<Content>();
		}
		List<Content> contents = null;
		try {
			contents = new ArrayList<Content>();
			JSONObject jsonObject = filterData(data);
			JSONArray array = jsonObject.getJSONArray("list");
			if (isEmptyJSONArray(array)) {
				return contents;
			}

			for (int i = 0; i < array.length(); i++) {
				Content content = new Content();
				JSONObject objData = array.getJSONObject(i);
				content.setId(objData.getInt("id"));
				content.setTitle(objData.getString("title"));
				content.setStartTime(objData.getString("startTime"));
				content.setStatus(objData.getInt("status"));
				content.setImgUrl(objData.getString("imgUrl"));
				content.setPartCount(objData.getInt("partCount"));
				content.setType(Content.Type.LIVEROOM);
				contents.add(content);
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return contents;
	}

	/**
	 * The same contract as listLiveroom. Each tag's "label" is stored as the content title.
	 */
	public static List<Content> listLiveroomTags(String data) {
		if (TextUtils.isEmpty(data)) {
			return new ArrayList<Content>();
		}
		List<Content> contents = null;
		try {
			contents = new ArrayList<Content>();
			JSONObject jsonObject = filterData(data);
			JSONArray array = jsonObject.getJSONArray("list");
			if (isEmptyJSONArray(array)) {
				return contents;
			}
			for (int i = 0; i < array.length(); i++) {
				Content content = new Content();
				JSONObject objData = array.getJSONObject(i);
				content.setId(objData.getInt("id"));
				content.setTitle(objData.getString("label"));
				contents.add(content);
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return contents;
	}

	// ========================评论相关接口========================
	/**
	 * 根据嘉宾的ID，获取嘉宾信息
	 */
	public static Comment getGuestInfoByGuestid(String data) {
		// Empty input gives a blank Comment and a parse failure gives null. "description" lands in
		// the comment text and "portrait" in the member image.
		if (TextUtils.isEmpty(data)) {
			return new Comment();
		}
		Comment comment = null;
		try {
			comment = new Comment();
			JSONObject jsonObject = filterData(data);
			comment.setMemberId(jsonObject.getInt("guestId"));
			comment.setMemberName(jsonObject.getString("guestName"));
			comment.setRoleName(jsonObject.getString("roleName"));

			comment.setText(jsonObject.getString("description"));
			comment.setMemberImg(jsonObject.getString("portrait"));
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return comment;
	}

	/**
	 * 根据指定直播间id，获取这个直播间下所有的评论与问答
	 */
	public static List<Comment> listGuestReviewByLiveroomid(String data) {
		// Empty input gives an empty list and any parse failure gives null, so a single bad entry
		// drops the whole list.
		if (TextUtils.isEmpty(data)) {
			return new ArrayList<Comment>();
		}
		List<Comment> comments = null;
		try {
			comments = new ArrayList<Comment>();
			JSONObject jsonObject = filterData(data);
			JSONArray array = jsonObject.getJSONArray("list");
			if (isEmptyJSONArray(array)) {
				return comments;
			}
			for (int i = 0; i < array.length(); i++) {
				Comment comment = new Comment();
				JSONObject jsonData2 = array.getJSONObject(i);

				comment.setMemberId(jsonData2.getInt("guestId"));
				comment.setMemberName(jsonData2.getString("guestName"));
				comment.setSpeechId(jsonData2.getInt("id"));
				comment.setMemberImg(jsonData2.getString("guestImgUrl"));
				comment.setRoleName(jsonData2.getString("roleName"));

				comment.setCreateTime(jsonData2.getString("createTime"));
				comment.setText(jsonData2.getString("text"));
				// 点赞的数量
				comment.setTopCount(jsonData2.getInt("topCount"));
				comment.setStickStatus(jsonData2.getInt("stickStatus"));
				comment.setCommentCount(jsonData2.getInt("speechCommentCount"));

				JSONArray array2 = jsonData2.getJSONArray("pictureList");
				// Every comment gets a non-null picture list, empty when "pictureList" is absent
				// or has no entries.
				List<String> pictureList = new ArrayList<String>();
				if (array2 != null && array2.length() > 0) {
					for (int j = 0; j < array2.length(); j++) {
						pictureList.add(array2.getJSONObject(j).getString("url"));
					}
				}
				comment.setPictureList(pictureList);
				comment.setVideoUrl(jsonData2.getString("videoUrl"));
				comment.setVideoUrlpicture(jsonData2
						.getString("videoPictureUrl"));
				comments.add(comment);
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return comments;
	}

	/**
	 * 根据指定直播间id，获取这个直播间实体
	 */
	public static Content getLiveroomInfo(String data) {
		if (TextUtils.isEmpty(data)) {
			return new Content();
		}
		Content content = null;
		try {
			content = new Content();
			JSONObject jsonObject = filterData(data);
			content.setId(jsonObject.getInt("id"));
			content.setCode(jsonObject.getString("code"));

			content.setTitle(jsonObject.getString("title"));
			content.setStartTime(jsonObject.getString("startTime"));

			content.setStatus(jsonObject.getInt("status"));
			content.setImgUrl(jsonObject.getString("imgUrl"));
			content.setPartCount(jsonObject.getInt("partCount"));
			// With status 3, "replayUrl" fills both the replay and play fields. Any other status
			// reads "playUrl" instead and leaves the replay URL unset.
			if (jsonObject.getInt("status") == 3) {
				content.setReplayUrl(jsonObject.getString("replayUrl"));
				content.setRelatedVideoPlayUrl(jsonObject.getString("replayUrl"));
			}else{
				content.setRelatedVideoPlayUrl(jsonObject.getString("playUrl"));
			}

			content.setDescription(jsonObject.getString("description"));
			content.setIntroduction(jsonObject.getString("introductionHtml"));
			content.setShareUrl(jsonObject.getString("shareUrl"));
			content.setType(Content.Type.LIVEROOM);
			JSONArray jsonArray = jsonObject.getJSONArray("backers");
			List<Content> contents = new ArrayList<Content>();
			// The backers list is set only when the array is non-null. The flower, ad, stream, tab
			// and donation lists below are always set, empty when there is no data.
			if (jsonArray != null) {
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject data3 = jsonArray.getJSONObject(i);
					Content content2 = new Content();
					content2.setId(data3.getInt("id"));
					content2.setBackerName(data3.getString("backerName"));
					content2.setBackerURL(data3.getString("backerURL"));
					content2.setBackerThumbnail(data3
							.getString("backerThumbnail"));
					content2.setBackerResourceId(data3
							.getInt("backerResourceId"));

					contents.add(content2);
				}
				content.setmBackersList(contents);
			}

			JSONObject jsonObject2 = jsonObject.getJSONObject("vote");
			// These raffle ids stay unset when the "vote" or "comment" object is null.
			if (jsonObject2 != null) {
				content.setRelatedVoteId(jsonObject2.getInt("relatedVoteId"));
				content.setRelatedVoteRaffleId(jsonObject2
						.getInt("relatedVoteRaffleId"));
			}
			JSONObject jsonObject3 = jsonObject.getJSONObject("comment");
			if (jsonObject3 != null) {
				content.setRelatedRaffleId(jsonObject3
						.getInt("relatedRaffleId"));
				content.setRelatedRaffleChance(jsonObject3
						.getInt("relatedRaffleChance"));
			}
			content.setBindRaffleId(jsonObject.getInt("bindRaffleId"));
			content.setBindRaffleForm(jsonObject.getInt("bindRaffleForm"));
			//送花
			boolean supportFlowers = jsonObject.getBoolean("supportFlowers");
			JSONArray flowersOption = jsonObject.getJSONArray("flowersOption");
			List<Flower> Flowers = new ArrayList<Flower>();
			if (!isEmptyJSONArray(flowersOption)) {
				for (int i = 0; i < flowersOption.length(); i++) {
					JSONObject json = flowersOption.getJSONObject(i);
					Flower flower = new Flower();
					flower.setAmount(json.getString("amount"));
					flower.setType(json.getInt("type"));
					flower.setChargeType(json.getInt("chargeType"));
					flower.setImageUrl(json.getString("picUrl"));
					flower.setTitle(json.getString("name"));
					Flowers.add(flower);
				}
			}
			content.setSupportFlowers(supportFlowers);
			content.setFlowersOption(Flowers);
			
			//广告
			JSONArray ads = jsonObject.getJSONArray("ads");
			List<Ad> adsObject = new ArrayList<Ad>();
			if (!isEmptyJSONArray(ads)) {
				for (int i = 0; i < ads.length(); i++) {
					JSONObject json = ads.getJSONObject(i);
					Ad adObjact = new Ad();
					adObjact.setId(json.getInt("adId"));
					adObjact.setTitle(json.getString("title"));
					adObjact.setTopCount(json.getInt("topCount"));
					adObjact.setImgUrl(json.getString("imgUrl"));
					adObjact.setShareUrl(json.getString("shareUlr"));
					adObjact.setType(json.getInt("type"));
					// Only "link" and "adText" are optional, defaulting to "". Every other ad key
					// must be present.
					adObjact.setLink(json.has("link") ? json.getString("link") : "");
					adObjact.setAdText(json.has("adText") ? json.getString("adText") : "");
					adsObject.add(adObjact);
				}
			}
			content.setAds(adsObject);
			
			//视频流
			JSONArray playStreamInfo = jsonObject.getJSONArray("playStreamInfo");
			List<CameraPositionContent> streamInfos = new ArrayList<CameraPositionContent>();
			if (!isEmptyJSONArray(playStreamInfo)) {
				for (int i = 0; i < playStreamInfo.length(); i++) {
					JSONObject json = playStreamInfo.getJSONObject(i);
					CameraPositionContent streamInfo = new CameraPositionContent();
					streamInfo.setLabel(json.getString("label"));
					streamInfo.setUrl(json.getString("url"));
					streamInfo.setIsDefault(json.getInt("isDefault"));
					streamInfo.setCoverResourceId(json.getInt("coverResourceId"));
					streamInfo.setCoverResourceUrl(json.getString("coverResourceUrl"));
					streamInfos.add(streamInfo);
				}
			}
			content.setPlayStreamInfo(streamInfos);
			
			//tab页
			JSONArray tabPages = jsonObject.getJSONArray("tabPages");
			JSONArray customTabPages = jsonObject.getJSONArray("customTabPages");
			List<TabContent> tabContents = new ArrayList<TabContent>();
			// Fixed tabs are added first and custom tabs after them, so list order follows that
			// sequence. Fixed tabs carry only a tab type and name, while custom tabs carry sort,
			// name and text but no tab type.
			if (!isEmptyJSONArray(tabPages)) {
				for (int i = 0; i < tabPages.length(); i++) {
					JSONObject json = tabPages.getJSONObject(i);
					TabContent tabContent = new TabContent();
					tabContent.setTabType(json.getInt("tabType"));
					tabContent.setName(json.getString("name"));
					tabContents.add(tabContent);
				}
			}
			if (!isEmptyJSONArray(customTabPages)) {
				for (int i = 0; i < customTabPages.length(); i++) {
					JSONObject json = customTabPages.getJSONObject(i);
					TabContent tabContent = new TabContent();
					tabContent.setSort(json.getInt("sort"));
					tabContent.setName(json.getString("name"));
					tabContent.setText(json.getString("text"));
					tabContents.add(tabContent);
				}
			}
			content.setTabPages(tabContents);
			//打赏
			boolean supportDonation = jsonObject.getBoolean("supportDonation");
			JSONObject jsonDonation = jsonObject.getJSONObject("donationOption");
			boolean supportCustom = jsonDonation.getBoolean("supportCustom");//是否支持自定义
			JSONArray jsonOptions = jsonDonation.getJSONArray("options");
			List<Reward> rewards = new ArrayList<Reward>();
			if (!isEmptyJSONArray(jsonOptions)) {
				for (int i = 0; i < jsonOptions.length(); i++) {
					JSONObject reward = jsonOptions.getJSONObject(i);
					Reward donation = new Reward();
					donation.setAmount(reward.getString("amount"));
					donation.setName(reward.getString("name"));
					rewards.add(donation);
				}
			}
			content.setSupportDonation(supportDonation);
			content.setSupportCustom(supportCustom);
			content.setDonationOption(rewards);
			content.setSupportBarrage(jsonObject.getBoolean("supportBarrage"));//是否支持弹幕
			content.setBarrageServerUrl(jsonObject.getString("barrageServerUrl"));//弹幕对应的Url
			content.setPayType(jsonObject.getString("payType"));//支付方式
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return content;
	}

	/**
	 * Parses the raw text directly rather than through filterData. Returns false on any parse
	 * failure.
	 */
	public static boolean sendBulletSuc(String data) {
		boolean suc = false;
		try {
			JSONObject jsonObject = new JSONObject(data);
			suc = jsonObject.getBoolean("checkStatus");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return suc;
	}

	/**
	 * Returns "" when the text cannot be parsed or has no message.
	 */
	public static String sendBulletmessage(String data) {
		String message = "";
		try {
			JSONObject jsonObject = new JSONObject(data);
			message = jsonObject.getString("message");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return message;
	}

	/**
	 * 弹幕信息
	 */
	public static Barrage sendBulletInfo(String data) {
		// Always returns a Barrage. Its fields are copied over only after every read below
		// succeeds, so any failure leaves it blank rather than half filled.
		Barrage bull = new Barrage();
		try {
			JSONObject jsonObject = new JSONObject(data);
			// The outer "content" holds the sender fields, and a nested "content" inside it holds
			// the payload.
			JSONObject contact = jsonObject.getJSONObject("content");
			String name = contact.getString("name");
			int type = contact.getInt("type");
			int memberId = contact.getInt("memberId");
			String nickname = contact.getString("memberNickname");
			String imageUrl = contact.getString("memberImageUrl");
			Barrage bulletInfo = new Barrage();
			JSONObject object = contact.getJSONObject("content");
			bulletInfo.setAmount(object.getString("amount"));
			// An empty "number" counts as 0. Non-numeric text throws, and that leaves the whole
			// Barrage blank.
			bulletInfo.setNumber(TextUtils.isEmpty(object.getString("number")) ? 0 : Integer.parseInt(object.getString("number")));
			bulletInfo.setPicUrl(object.getString("picUrl"));
			bulletInfo.setTextContent(object.getString("textContent"));
			bull.setName(name);
			bull.setBulletType(type);
			bull.setMemberId(memberId);
			bull.setMemberNickname(nickname);
			bull.setMemberImageUrl(imageUrl);
			bull.setBullInfo(bulletInfo);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bull;
	}

	/**
	 * 获取抽奖列表 type=1(固定显示类型为抽奖列表)
	 */
	public static List<Content> listDrawRaffle(String data) {
		if (TextUtils.isEmpty(data)) {
			return new ArrayList<Content>();
		}
		List<Content> contents = null;
		try {
			contents = new ArrayList<Content>();
			JSONObject jsonObject = filterData(data);
			JSONArray array = jsonObject.getJSONArray("list");
			if (isEmptyJSONArray(array)) {
				return contents;
			}

			for (int i = 0; i < array.length(); i++) {
				Content content = new Content();
				JSONObject objData = array.getJSONObject(i);
				content.setId(objData.getInt("id"));
				content.setTitle(objData.getString("raffleName"));
				content.setStartTime(objData.getString("startDate"));
				content.setEndDate(objData.getString("endDate"));
				content.setRaffleType(objData.getInt("raffleType"));
				content.setRaffleForm(objData.getInt("raffleForm"));
				content.setNodeUserId(objData.getInt("nodeUserId"));
				content.setNodeCode(objData.getString("nodeCode"));
				content.setResourceId(objData.getInt("resourceId"));
				content.setResourceUrl(objData.getString("resourceUrl"));
				content.setBackgroundMusicId(objData.getInt("backgroundMusicId"));
				content.setSubtitle(objData.getString("subhead"));//副标题
				content.setDetails(objData.getString("details"));//详情
				content.setStatus(objData.getInt("status"));

				content.setType(Content.Type.LOTTERY);
				// Lottery type 1 marks these entries as coming from the raffle list.
				content.setLottery_type(1);    // 抽奖列表
				contents.add(content);
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return contents;
	}
}
