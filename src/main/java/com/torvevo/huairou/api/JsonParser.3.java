package com.torvevo.huairou.api;

import android.text.TextUtils;
import com.torvevo.huairou.bean.Ad;
import com.torvevo.huairou.bean.AllGovernment;
import com.torvevo.huairou.bean.Column;
import com.torvevo.huairou.bean.Comment;
import com.torvevo.huairou.bean.Content;
import com.torvevo.huairou.bean.GovernmentContent;
import com.torvevo.huairou.bean.Image;
import com.torvevo.huairou.bean.MyGovernment;
import com.torvevo.huairou.bean.Special;
import com.torvevo.huairou.bean.Survey;
import com.torvevo.huairou.bean.Vote;
import com.torvevo.huairou.bean.VoteItem;
import com.torvevo.huairou.utils.JSONArray;
import com.torvevo.huairou.utils.JSONObject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class JsonParser {

	public static Content getImageTextContentById(String data) {
		if (TextUtils.isEmpty(data)) {
			return null;
		}
		Content content = null;
		try {
			JSONObject object = filterData(data);
			int id = object.getInt("id");
			int contentId = object.getInt("contentId");
			String code = object.getString("code");
			String title = object.getString("title");
			String imgUrl = object.getString("imgUrl");
			String source = object.getString("source");
			String publishTime = object.getString("publishTime");
			String text = object.getString("text");
			int topCount = object.getInt("topCount");
			// Detail responses name this key "shareUlr", and so do getSpecialContentById and
			// getAtlasContentById. The special's list items use "shareUrl". Each spelling must
			// match its own payload.
			String shareUrl = object.getString("shareUlr");
			String subtitle = object.getString("subtitle");
			int points = object.getInt("points");
			boolean allowComment = object.getBoolean("allowComment");
			// Content is created only after every top-level read succeeds, so a failure there
			// returns null. A failure in the lists below returns the partly filled content. Only
			// JSONException is caught; other runtime exceptions reach the caller.
			content = new Content();
			content.setRootJson(object.toString());
			content.setId(id);
			content.setContentId(contentId);
			content.setCode(code);
			content.setTitle(title);
			content.setSubtitle(subtitle);
			content.setImgUrl(imgUrl);
			content.setSource(source);
			content.setPublishTime(publishTime);
			content.setText(text);
			content.setTopCount(topCount);
			content.setShareUrl(shareUrl);
			content.setPoints(points);
			content.setType(Content.Type.NEWS);
			content.setIsAllowComment(allowComment);
			
			JSONArray adArray = object.getJSONArray("ads");
			// The ads list is always set, and is empty when there are no ads. Entries with adId 0
			// or below are dropped.
			List<Ad> adList = new ArrayList<Ad>();
			if (!isEmptyJSONArray(adArray)) {
				for (int i = 0; i < adArray.length(); i++) {
					JSONObject adObject = adArray.getJSONObject(i);
					int adId = adObject.getInt("adId");
					String adTitle = adObject.getString("title");
					String adImgUrl = adObject.getString("imgUrl");
					String adLink = adObject.getString("link");
					String adText = adObject.getString("adText");
					if (adId > 0) {
						Ad ad = new Ad();
						ad.setId(adId);
						ad.setTitle(adTitle);
						ad.setImgUrl(adImgUrl);
						ad.setLink(adLink);
						ad.setAdText(adText);
						adList.add(ad);
					}
				}
			}			
			content.setAds(adList);
			
			JSONArray commentArray = object.getJSONArray("commentList");
			if (!isEmptyJSONArray(commentArray)) {
				// The comment list is set only when the array has entries; otherwise the setter is
				// never called. The list is attached before it is filled, so a failure mid-loop
				// keeps the comments parsed so far.
				List<Comment> commentList = new ArrayList<Comment>();
				content.setTopComments(commentList);
				for (int i = 0; i < commentArray.length(); i++) {
					JSONObject commentObject = commentArray.getJSONObject(i);
					String commentId = commentObject.getString("id");
					int memberId = commentObject.getInt("memberId");
					int commentTopCount = commentObject.getInt("topCount");
					String memberName = commentObject.getString("memberName");
					String memberImg = commentObject.getString("memberImg");
					String createTime = commentObject.getString("createTime");
					String comment = commentObject.getString("comment");
					Comment tempComment = new Comment();
					tempComment.setId(commentId);
					tempComment.setMemberId(memberId);
					tempComment.setTopCount(commentTopCount);
					tempComment.setMemberName(memberName);
					tempComment.setMemberImg(memberImg);
					tempComment.setCreateTime(createTime);
					tempComment.setText(comment);
					commentList.add(tempComment);
				}
			}			
			
			JSONArray relatedArray = object.getJSONArray("relatedList");
			if (!isEmptyJSONArray(relatedArray)) {
				// As with comments, the related list is set only for a non-empty array and is
				// attached before filling.
				List<Content> relatedContents = new ArrayList<Content>();
				content.setRelatedContents(relatedContents);
				for (int i = 0; i < relatedArray.length(); i++) {
					JSONObject tempObject = relatedArray.getJSONObject(i);
					int contentType = tempObject.getInt("contentType");
					int tId = tempObject.getInt("id");
					int tContentId = tempObject.getInt("contentId");
					String tTitle = tempObject.getString("title");
					String tPublishTime = tempObject.getString("publishTime");
					String tSummary = tempObject.getString("summary");
					String tImgUrl = tempObject.getString("imgUrl");
					int fromFlag = tempObject.getInt("fromFlag");
					Content tempContent = new Content();
					tempContent.setId(tId);
					tempContent.setContentId(tContentId);
					tempContent.setContentType(contentType);
					// fromFlag 1 marks a related item as special content; any other value does
					// not.
					tempContent.setIsSpecialContent(fromFlag == 1);
					tempContent.setTitle(tTitle);
					tempContent.setPublishTime(tPublishTime);
					tempContent.setSummary(tSummary);
					tempContent.setImgUrl(tImgUrl);
					relatedContents.add(tempContent);
				}
			}			
			
			JSONObject voteObject = object.getJSONObject("vote");
			if (voteObject != null){
				int voteId = voteObject.getInt("voteId");
				String voteTitle = voteObject.getString("title");
				// The survey is attached before its subtopics are parsed, so a failure in them
				// leaves a survey with partial votes.
				Survey survey = new Survey();
				survey.setId(voteId);
				survey.setTitle(voteTitle);
				content.setSurvey(survey);
				JSONArray subtopicArray = voteObject.getJSONArray("subtopicList");
				if (!isEmptyJSONArray(subtopicArray)){
					List<Vote> votes = new ArrayList<Vote>();
					survey.setVotes(votes);
					for (int i = 0; i < subtopicArray.length(); i++) {
						JSONObject subtopicObject = subtopicArray.getJSONObject(i);
						int subtopicId = subtopicObject.getInt("");
						String subtopicTitle = subtopicObject.getString("subtopicTitle");
						// A multiselect value of 1 gives a multiple-choice vote; any other value
						// gives single.
						boolean isMultiselect = subtopicObject.getInt("multiselect") == 1;
						Vote vote = new Vote();
						vote.setId(subtopicId);
						vote.setTitle(subtopicTitle);
						votes.add(vote);
						if (isMultiselect) {
							vote.setType(Vote.Type.multiple);
						}else{
							vote.setType(Vote.Type.single);
						}
						JSONArray itemArray = subtopicObject.getJSONArray("itemList");
						if (!isEmptyJSONArray(itemArray)){
							List<VoteItem> voteItems = new ArrayList<VoteItem>();
							vote.setVoteItems(voteItems);
							for (int j = 0; j < itemArray.length(); j++) {
								JSONObject itemObject = itemArray.getJSONObject(j);
								int itemId = itemObject.getInt("itemId");
								String itemTitle = itemObject.getString("title");
								int count = itemObject.getInt("count");
								VoteItem voteItem = new VoteItem();
								voteItem.setItemId(itemId);
								voteItem.setTitle(itemTitle);
								voteItem.setCount(count);
								voteItems.add(voteItem);
							}
						}
					}
				}
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return content;
	}
	
	public static Ad getPlAdInfo(String data) {
		Ad mPlAdvert = null;
		try {
			JSONObject object = filterData(data);
			int adId = object.getInt("adId");
			String title = object.getString("title");
			int type = object.getInt("type");
			String resultContent = "";
			Content content = null;
			if (type == 7) {
				JSONObject contentObj = object.getJSONObject("resultContent");
				content = new Content();
				content.setContentId(contentObj.getInt("contentId"));
				content.setId(contentObj.getInt("contentId"));
				content.setContentType(contentObj.getInt("contentType"));
			} else {
				resultContent = object.getString("resultContent");
			}
			// The Ad is built only after every read succeeds, so any exception from filterData or
			// a read returns null. Data is not checked for emptiness here.
			mPlAdvert = new Ad();
			mPlAdvert.setId(adId);
			mPlAdvert.setTitle(title);
			mPlAdvert.setType(type);
			// The branch tests getType() after setType(type), not the raw type. For type 7 the
			// parsed Content is attached only if that type reads back as INNER_LINK; otherwise
			// resultContent, still "" for type 7, goes to link or ad text.
			if (mPlAdvert.getType() == Ad.Type.Link) {
				mPlAdvert.setLink(resultContent);
			} else if (mPlAdvert.getType() == Ad.Type.INNER_LINK) {
				mPlAdvert.setContent(content);
			} else {
				mPlAdvert.setAdText(resultContent);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return mPlAdvert;
	}
	
	public static Content getOuterLinkById(String data) {
		// This never returns null. Empty input or a failed read yields a Content with no fields
		// set, because the setters run only after all reads.
		Content  content =new  Content ();
		if (TextUtils.isEmpty(data)) {
			return content;
		}
		try {
			JSONObject object = filterData(data);
			
			int   id = object.getInt("id");
			String title = object.getString("title");
			String linkUrl = object.getString("linkUrl");
			int contentType = object.getInt("contentType");
			String shareUlr = object.getString("shareUlr");
			
			content.setId(id);
			// An outer link has a single id, used as both id and contentId.
			content.setContentId(id);
			// Here contentType goes into setType, while the other parsers pass it to
			// setContentType.
			content.setType(contentType);
			content.setTitle(title);
			content.setShareUrl(shareUlr);
			content.setLinkUrl(linkUrl);
		} catch (Exception e) {
			e.printStackTrace();
		}
		  
		return content;
	}
	
	public static int parseCommentTotal(String data) {
		int totalCount = 0;
		try {
			JSONObject object = filterData(data);
			// Returns 0 on any failure, which callers cannot tell apart from a real total of zero.
			totalCount = object.getInt("totalCount");
		}catch(Exception e) {
			e.printStackTrace();
		}
		
		return totalCount;

	}

	public static Special getSpecialContentById(String data) {
		if (TextUtils.isEmpty(data)) {
			return null;
		}
		// Special is created after the top-level reads. Because every Exception is caught, a
		// failure inside the columns returns the special with the columns parsed so far.
		Special special = null;
		try {
			JSONObject object = filterData(data);
			int id = object.getInt("id");
			int contentId = object.getInt("contentId");
			String title = object.getString("specialTitle");
			String createTime = object.getString("createTime");
			String imgUrl = object.getString("bigResouceUrl");
			String summary = object.getString("introduction");
			String shareUrl = object.getString("shareUlr");
			special = new Special();
			special.setId(id);
			special.setTitle(title);
			special.setImgUrl(imgUrl);
			special.setPublishTime(createTime);
			special.setSummary(summary);
			special.setShareUrl(shareUrl);
			
			JSONArray classifyArray = object.getJSONArray("contentClassifys");
			if (!isEmptyJSONArray(classifyArray)) {
				List<Column> columns = new ArrayList<Column>();
				special.setColumns(columns);
				for (int i = 0; i < classifyArray.length(); i++) {
					JSONObject classifyObject = classifyArray.getJSONObject(i);
					int classifyId = classifyObject.getInt("classifyId");
					String classifyName = classifyObject.getString("classifyName");
					Column listcolumn = new Column();
					listcolumn.setId(classifyId);
					listcolumn.setName(classifyName);
					columns.add(listcolumn);
					
					JSONArray contentArray = classifyObject.getJSONArray("contents");
					if (!isEmptyJSONArray(contentArray)) {
						List<Content> contentList = new ArrayList<Content>();
						listcolumn.setContents(contentList);
						for (int j = 0; j < contentArray.length(); j++) {
							JSONObject contentObject = contentArray.getJSONObject(j);
							int contentId_ = contentObject.getInt("id");
							int contentId_2 = contentObject.getInt("contentId");
							int contentType = contentObject.getInt("contentType");
							int commentCount = contentObject.getInt("commentCount");
							int playCount = contentObject.getInt("playCount");
							String title_ = contentObject.getString("contentTitle");
							String summary_ = contentObject.getString("introduction");
							
							// Optional keys fall back to "" or 0 when absent. "style" and
							// "imgList" are read unconditionally, so they must be present.
							String placeStr = "";
							if( contentObject.has("city")){
								placeStr = contentObject.getString("city");
							}
							
							String shareUrl_ = "";
							if( contentObject.has("shareUrl")){
								shareUrl_ = contentObject.getString("shareUrl");
							}
							
							int status = 0;
							if( contentObject.has("status")){
								status = contentObject.getInt("status");
							}
							
							int participantsNumber =0;
							if( contentObject.has("participantsNumber")){
								participantsNumber = contentObject.getInt("participantsNumber");
							}
							
							// read but not stored
							if( contentObject.has("createdTime")){
								contentObject.getString("createdTime");
							}
							
							String startTime ="";
							if( contentObject.has("startTime")){
								startTime = contentObject.getString("startTime");
							}
							
							String endTime ="";
							if( contentObject.has("endTime")){
								endTime = contentObject.getString("endTime");
							}
							
							String duration ="";
							if( contentObject.has("duration")){
								duration = contentObject.getString("duration");
							}
							
							int topCount = 0;
							if( contentObject.has("topCount")){
								topCount = contentObject.getInt("topCount");
							}
							
							int imgCount = 0;
							if( contentObject.has("imgCount")){
								imgCount = contentObject.getInt("imgCount");
							}
							
							String appPublishTime =""; 
							if( contentObject.has("appPublishTime")){
								appPublishTime = contentObject.getString("appPublishTime");
							}
							String single_style = contentObject.getString("style");
							Content listcontent = new Content();
							listcontent.setId(contentId_);
							listcontent.setContentId(contentId_2);
							listcontent.setPublishTime(appPublishTime);
							// The special's own contentId is never stored on the special itself;
							// it is copied into every item here as the count id.
							listcontent.setCountId(contentId);
							listcontent.setContentType(contentType);
							listcontent.setCommentCount(commentCount);
							listcontent.setPlayCount(playCount);
							listcontent.setTitle(title_);
							listcontent.setSummary(summary_);
							listcontent.setIsSpecialContent(true);
							listcontent.setSingleStyle(single_style);
							
							listcontent.setImgCount(imgCount);
							listcontent.setCity(placeStr);
							listcontent.setStartTime(startTime);
							listcontent.setEndTime(endTime);
							
							listcontent.setStatus(status);
							listcontent.setParticipantsNumber(participantsNumber);
							
							listcontent.setShareUrl(shareUrl_);
							listcontent.setDuration(duration);
							listcontent.setTopCount(topCount);
							
							// The part count is set from the same playCount value as the play
							// count.
							listcontent.setPartCount(playCount);

							// The item is added to the list before "imgList" is read. If that read
							// fails, the item stays without images, and the exception ends the
							// whole parse, so later items and columns are left out.
							contentList.add(listcontent);
							String imgListJson =contentObject.getJSONArray("imgList").toString();
							List<Image> imageList = parseImgList(imgListJson);
							listcontent.setImages(imageList);
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return special;
	}

	public static Content getAtlasContentById(String data) {
		if (TextUtils.isEmpty(data)) {
			return null;
		}
		Content content = null;
		try {
			JSONObject object = filterData(data);
			int id = object.getInt("id");
			int contentId = object.getInt("contentId");
			String code = object.getString("code");
			int topCount = object.getInt("topCount");
			int commentCount = object.getInt("commentCount");
			int imgCount = object.getInt("imgCount");
			String title = object.getString("title");
			String imgUrl = object.getString("imgUrl");
			String publishTime = object.getString("publishTime");
			String shareUrl = object.getString("shareUlr");
			String subtitle = object.getString("subtitle");
			int points = object.getInt("points");
			boolean allowComment = object.getBoolean("allowComment");
			// As in getImageTextContentById, content exists only after every top-level read
			// succeeds. A failure in the picture or related lists returns it partly filled.
			content = new Content();
			content.setId(id);
			content.setContentId(contentId);
			content.setCode(code);
			content.setTopCount(topCount);
			content.setCommentCount(commentCount);
			content.setImgCount(imgCount);
			content.setTitle(title);
			content.setSubtitle(subtitle);
			content.setImgUrl(imgUrl);
			content.setShareUrl(shareUrl);
			content.setPublishTime(publishTime);
			content.setType(Content.Type.GALLERY);
			content.setIsAllowComment(allowComment);
			content.setPoints(points);

			JSONArray allowCommArray = object.getJSONArray("pictureList");
			if (!isEmptyJSONArray(allowCommArray)) {
				List<Image> imageList = new ArrayList<Image>();
				content.setImages(imageList);
				for (int i = 0; i < allowCommArray.length(); i++) {
					JSONObject picObject = allowCommArray.getJSONObject(i);
					
					String imagePath = picObject.getString("imagePath");
					String desc = picObject.getString("desc");
					
					Image tempImage = new Image();
					tempImage.setImgUrl(imagePath);
					tempImage.setDesc(desc);
					// Each image points back to its parent content, so the content and its images
					// reference each other.
					tempImage.setContent(content);
					imageList.add(tempImage);
				}
			}
			
			JSONArray relatedArray = object.getJSONArray("relatedList");
			if (!isEmptyJSONArray(relatedArray)) {
				List<Content> relatedContentList = new ArrayList<Content>();
				content.setRelatedContents(relatedContentList);
				for (int i = 0; i < relatedArray.length(); i++) {
					JSONObject relatedObject = relatedArray.getJSONObject(i);
					Content relatedContent = new Content();
					int cId = relatedObject.getInt("id");
					int cContentId = relatedObject.getInt("contentId");
					int contentType = relatedObject.getInt("contentType");
					int fformFlag = relatedObject.getInt("fromFlag");
					String cTitle = relatedObject.getString("title");
					String cImgUrl = relatedObject.getString("imgUrl");
					relatedContent.setId(cId);
					relatedContent.setContentId(cContentId);
					relatedContent.setIsSpecialContent(fformFlag == 1);
					relatedContent.setContentType(contentType);
					relatedContent.setTitle(cTitle);
					relatedContent.setImgUrl(cImgUrl);
					relatedContentList.add(relatedContent);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return content;
	}

	public static List<GovernmentContent> listGovernment(String data) {
		if (TextUtils.isEmpty(data)) {
			return null;
		}
		List<GovernmentContent> GovernmentContentList = null;

		try {
			JSONObject object = filterData(data);
			JSONArray array = object.getJSONArray("list");
			// An empty "list" yields null, not an empty list, so callers see null both for empty
			// input and for no entries.
			if (isEmptyJSONArray(array)) {
				return null;
			}
			GovernmentContentList = new ArrayList<GovernmentContent>();
			for (int i = 0; i < array.length(); i++) {
				GovernmentContent government = new GovernmentContent();
				JSONObject tempObj = array.getJSONObject(i);
				JSONObject jsonmg1 = tempObj.getJSONObject("category");
				MyGovernment myGovernment = new MyGovernment();

				int jsonmg2 = jsonmg1.getInt("id");
				String jsonmg3 = jsonmg1.getString("categoryName");
				// The results of these reads are discarded, but each read still runs. A failure in
				// any of them ends the parse like a failure on a stored field.
				jsonmg1.getString("createdTime");
				jsonmg1.getString("modifiedTime");
				jsonmg1.getString("imagePath");
				jsonmg1.getInt("sort");
				jsonmg1.getInt("resourceId");

				myGovernment.setId(jsonmg2);
				
				myGovernment.setCategoryName(jsonmg3);

				government.setCategory(myGovernment);

				List<AllGovernment> allgovernmentList = new ArrayList<AllGovernment>();
				AllGovernment governmentList = null;
				JSONArray allgovernment = tempObj.getJSONArray("channels");
				for (int j = 0; j < allgovernment.length(); j++) {
					JSONObject aObj = allgovernment.getJSONObject(j);
					int ificial = aObj.getInt("id");
					String ificialName = aObj.getString("name");
					aObj.getString("introduce");
					aObj.getString("tags");
					aObj.getString("wapPublishTime");
					aObj.getString("appPublishTime");
					
					aObj.getString("creationTime");
					aObj.getString("modificationTime");

					aObj.getString("lconImagePath");
					String ificialimagePath = aObj.getString("imagePath");
					aObj.getString("focusImagePath");

					int ificialCategoryId = aObj.getInt("categoryId");

					aObj.getInt("lconResourceId");
					aObj.getInt("resourceId");
					aObj.getInt("focusPictureid");
					aObj.getInt("sort");
					aObj.getInt("subscribeNum");
					aObj.getInt("browseNum");
					aObj.getInt("wapPublishStatus");
					aObj.getInt("appPublishStatus");
					governmentList = new AllGovernment();
					governmentList.setId(ificial);
					governmentList.setCategoryId(ificialCategoryId);
					governmentList.setName(ificialName);
					governmentList.setImagePath(ificialimagePath);
					// Channels with a null or empty imagePath are dropped. A category whose
					// channels are all dropped is still added, with an empty channel list.
					if (ificialimagePath != null && !(ificialimagePath.equals(""))) {
						allgovernmentList.add(governmentList);

					}

				}
				government.setChannels(allgovernmentList);
				GovernmentContentList.add(government);
			}

		} catch (JSONException e) {
			e.printStackTrace();
			// entries parsed before the error are kept
			return GovernmentContentList;
		}
		return GovernmentContentList;

	}

	public static List<Comment> listCommentByContentIdAndType(String data) {
		if (TextUtils.isEmpty(data)) {
			return null;
		}
		List<Comment> comments = null;
		try {
			JSONObject object = filterData(data);
			JSONArray array = object.getJSONArray("list");
			// An empty "list" returns null rather than an empty list.
			if (isEmptyJSONArray(array)) {
				return null;
			}
			comments = new ArrayList<Comment>();
			for (int i = 0; i < array.length(); i++) {
				JSONObject commentObject = array.getJSONObject(i);
				String id = commentObject.getString("id");
				// These keys differ from the comment list inside an article: "userId", "portrait"
				// and "createdTime" here versus "memberId", "memberImg" and "createTime" there.
				int userId = commentObject.getInt("userId");
				int topCount = commentObject.getInt("topCount");
				String memberName = commentObject.getString("memberName");
				String memberImg = commentObject.getString("portrait");
				String createTime = commentObject.getString("createdTime");
				String commentStr = commentObject.getString("comment");
				Comment comment = new Comment();
				comment.setId(id);
				comment.setCreateTime(createTime);
				comment.setMemberId(userId);
				comment.setMemberImg(memberImg);
				comment.setMemberName(memberName);
				comment.setTopCount(topCount);
				comment.setText(commentStr);
				comments.add(comment);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// comments parsed before the error are kept
			return comments;
		}
		return comments;
	}
}
