package com.torvevo.huairou.api;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.torvevo.huairou.bean.AllGovernment;
import com.torvevo.huairou.bean.Column;
import com.torvevo.huairou.bean.Content;
import com.torvevo.huairou.bean.Segment;
import com.torvevo.huairou.bean.Stream;
import com.torvevo.huairou.styletype.TemplateStyle;
import com.torvevo.huairou.ui.mapnews.bean.ChannelLongitudeAndLatitude;
import com.torvevo.huairou.ui.mapnews.bean.MapNewsContent;
import com.torvevo.huairou.utils.JSONArray;
import com.torvevo.huairou.utils.JSONObject;
import com.torvevo.huairou.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * Each parser turns one service response into beans. Most return null for empty input, and on a
 * parse error they return whatever was built before the failing field.
 */
public class JsonParser {

	/**
	 * Base character for option letters. Option index i maps to the character i code points above
	 * it.
	 */
	private static int firstEnglish = JsonParser.firstE;

	/**
	 * Returns null for empty input or an empty "list". An exception after the list is created
	 * returns the subjects parsed so far, and the failing subject is dropped.
	 */
	public static List<Content> getQuestionnaireSubjects(String jsonstr) {
		if (TextUtils.isEmpty(jsonstr)) {
			return null;
		}
		List<Content> mContents = null;
		try {

			JSONObject rootJSONObject = filterData(jsonstr);
			JSONArray jsonArray = rootJSONObject.getJSONArray("list");
			if (isEmptyJSONArray(jsonArray)) {
				return null;
			}
			mContents = new ArrayList<Content>();
			for (int j = 0; j < jsonArray.length(); j++) {
				JSONObject questionnaireJSONObject = jsonArray.getJSONObject(j);
				int subjectId = questionnaireJSONObject.getInt("subjectId");
				int questionnaireId = questionnaireJSONObject
						.getInt("questionnaireId");
				String title = questionnaireJSONObject.getString("title");
				String fillingTitle = questionnaireJSONObject
						.getString("fillingTitle");
				boolean supportPicture = questionnaireJSONObject.getBoolean(
						"supportPicture", false);
				boolean isGrade = questionnaireJSONObject.getBoolean("isAnswer",
						false);
				int mostOptions = questionnaireJSONObject.getInt("mostOptions");
				int maxWordcount = questionnaireJSONObject
						.getInt("maxWordcount");
				int minWordcount = questionnaireJSONObject
						.getInt("minWordcount");
				int score = questionnaireJSONObject.getInt("score");
				int type = questionnaireJSONObject.getInt("type");

				Content mContent = new Content();
				mContent.setId(subjectId);
				mContent.setContentId(subjectId);
				mContent.setTitle(title);
				mContent.setType(type);
				mContent.setQuestionnaireId(questionnaireId);
				// Answer number is 1-based: the first subject gets 1.
				mContent.setAnwserNum(j + 1);
				mContent.setSupportPicture(supportPicture);
				mContent.setIsAnswer(isGrade);
				mContent.setMostOptions(mostOptions);
				mContent.setMaxWordcount(maxWordcount);
				mContent.setMinWordcount(minWordcount);
				mContent.setScore(score);
				mContent.setFillingTitle(fillingTitle);

				// Only type 3 keeps the whole subject JSON, so the filling data can be read later
				// from the raw text.
				if (type == 3) {
					mContent.setFillingJson(questionnaireJSONObject.toString());
				}

				JSONArray optionJSONArray = questionnaireJSONObject
						.getJSONArray("options");
				List<Content> mClassifyContent = new ArrayList<Content>();
				if (!isEmptyJSONArray(optionJSONArray)) {
					for (int i = 0; i < optionJSONArray.length(); i++) {
						JSONObject optionJSONObject = optionJSONArray
								.getJSONObject(i);
						int itemId = optionJSONObject.getInt("itemId");
						String itemTitle = optionJSONObject
								.getString("itemTitle");
						int dataResourceId = optionJSONObject
								.getInt("dataResourceid");
						String dataPath = optionJSONObject
								.getString("dataPath");
						Content tempCt = new Content();
						tempCt.setId(itemId);
						tempCt.setContentId(itemId);
						tempCt.setTitle(itemTitle);
						// Option numbering is 1-based like the subjects, while the letter below
						// uses the 0-based index.
						tempCt.setAnwserNum(i + 1);
						tempCt.setDataResourceid(dataResourceId);
						tempCt.setDataPath(dataPath);
						tempCt.setQuestChar(getUpperChar(i));
						mClassifyContent.add(tempCt);
					}
				}
				mContent.setClassifyContents(mClassifyContent);
				mContents.add(mContent);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mContents;
	}

	/**
	 * Index 0 gives firstEnglish itself, index 2 the character two code points above it. There is
	 * no upper bound, so a long option list runs past any intended letter range.
	 */
	private static String getUpperChar(int i) {
		return "" + (char) (i + firstEnglish);
	}

	/**
	 * Never returns null for non-empty input. All values are read before any setter runs, so a
	 * failed read leaves the Content with default fields.
	 */
	public static Content getAddQuestionAnswer(String jsonstr) {
		if (TextUtils.isEmpty(jsonstr)) {
			return null;
		}
		Content mContent = new Content();
		try {

			JSONObject rootOBJ = filterData(jsonstr);
			int questionAnswerId = rootOBJ.getInt("questionAnswerId");
			boolean isDrawRaffle = rootOBJ.getBoolean("isDrawRaffle", false);
			boolean isGrade = rootOBJ.getBoolean("isGrade", false);
			int raffleId = rootOBJ.getInt("raffleId");
			int raffleForm = rootOBJ.getInt("raffleForm");
			int score = rootOBJ.getInt("score");
			mContent.setQuestionAnswerId(questionAnswerId);
			mContent.setScore(score);
			mContent.setRaffleForm(raffleForm);
			mContent.setRaffleId(raffleId);
			mContent.setIsGrade(isGrade);
			mContent.setIsDrawRaffle(isDrawRaffle);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return mContent;
	}

	/**
	 * Same all-or-nothing fill as getAddQuestionAnswer. The is* fields stay ints here and are
	 * passed through without conversion to booleans.
	 */
	public static Content getCustomMemberFields(String jsonstr) {
		if (TextUtils.isEmpty(jsonstr)) {
			return null;
		}
		Content mContent = new Content();
		try {

			JSONObject rootOBJ = filterData(jsonstr);
			int id = rootOBJ.getInt("id");
			int questionnaireId = rootOBJ.getInt("questionnaireId");
			int isMemberName = rootOBJ.getInt("isMemberName");
			int isMemberPhone = rootOBJ.getInt("isMemberPhone");
			int isOrganization = rootOBJ.getInt("isOrganization");
			int isDepartment = rootOBJ.getInt("isDepartment");
			int isOrganizationCode = rootOBJ.getInt("isOrganizationCode");
			mContent.setId(id);
			mContent.setContentId(id);
			mContent.setQuestionnaireId(questionnaireId);
			mContent.setIsMemberName(isMemberName);
			mContent.setIsMemberPhone(isMemberPhone);
			mContent.setIsOrganization(isOrganization);
			mContent.setIsDepartment(isDepartment);
			mContent.setIsOrganizationCode(isOrganizationCode);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return mContent;
	}

	/**
	 * There is no emptiness check, so an empty "list" gives an empty list rather than null. Only
	 * JSONException is caught; other runtime exceptions reach the caller.
	 */
	public static List<Content> getFindRecommendList(String jsonstr) {
		if (TextUtils.isEmpty(jsonstr)) {
			return null;
		}
		List<Content> mList = new ArrayList<Content>();
		try {

			JSONObject rootJSONObject = filterData(jsonstr);
			JSONArray jsonArray = rootJSONObject.getJSONArray("list");
			for (int i = 0; i < jsonArray.length(); i++) {
				Content mContent = new Content();
				JSONObject materialJSONObject = jsonArray.getJSONObject(i);
				int contentType = materialJSONObject.getInt("contentType");
				int id = materialJSONObject.getInt("id");
				int contentId = materialJSONObject.getInt("contentId");
				String title = materialJSONObject.getString("title");
				String imgUrl = materialJSONObject.getString("imgUrl");
				mContent.setType(contentType);
				mContent.setContentId(contentId);
				mContent.setId(id);
				mContent.setTitle(title);
				mContent.setImgUrl(imgUrl);
				mList.add(mContent);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return mList;
	}

	/**
	 * Reads the raw string directly, without filterData, so "suc" must be at the top level. Only
	 * the value 1 counts as success; a missing key or parse error gives false.
	 */
	public static boolean isSuccess(String jsonstr) {
		if (TextUtils.isEmpty(jsonstr)) {
			return false;
		}
		try {

			JSONObject jsonObject = new JSONObject(jsonstr);
			if (jsonObject.getInt("suc") == 1) {
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Unlike the other parsers, empty input returns an empty Content, not null. Setters run
	 * between reads, so a failure leaves the fields set before it filled.
	 */
	public static Content getAudionContentById(String jsonstr) {
		Content content = new Content();
		if (TextUtils.isEmpty(jsonstr)) {
			return content;
		}
		try {
			JSONObject rootJSONObject = filterData(jsonstr);
			// The root JSON is kept as text before any field is read, so it is stored even if a
			// later read fails.
			content.setRootJson(rootJSONObject.toString());
			content.setId(rootJSONObject.getInt("id"));
			content.setContentId(rootJSONObject.getInt("contentId"));
			content.setCode(rootJSONObject.getString("code"));
			content.setTitle(rootJSONObject.getString("title"));
			content.setImgUrl(rootJSONObject.getString("imgUrl"));
			content.setSubtitle(rootJSONObject.getString("subtitle"));
			content.setPublishTime(rootJSONObject.getString("publishTime"));
			content.setText(rootJSONObject.getString("text"));
			content.setSummary(rootJSONObject.getString("summary"));
			content.setTopCount(rootJSONObject.getInt("topCount"));
			// The key is "shareUlr" as the response spells it.
			content.setShareUrl(rootJSONObject.getString("shareUlr"));
			content.setCommentCount(rootJSONObject.getInt("commentCount"));
			// The type is forced to AUDIO whatever the payload says.
			content.setType(Content.Type.AUDIO);

			JSONArray jsonArray = rootJSONObject.getJSONArray("audioList");
			List<Segment> segment = new ArrayList<Segment>();
			if (!isEmptyJSONArray(jsonArray)) {
				for (int j = 0; j < jsonArray.length(); j++) {
					Segment sm = new Segment();
					JSONObject audio_JSONObject = jsonArray.getJSONObject(j);
					String title = audio_JSONObject.getString("title");
					JSONArray play_j = audio_JSONObject
							.getJSONArray("playUrls");
					// Each segment always gets a non-null stream list, empty when "playUrls" has
					// no entries.
					List<Stream> streamList = new ArrayList<Stream>();
					if (!isEmptyJSONArray(play_j)) {
						for (int k = 0; k < play_j.length(); k++) {
							Stream stream = new Stream();
							JSONObject playUrlsObject = play_j.getJSONObject(k);
							stream.setBitStreamName(playUrlsObject
									.getString("bitStreamName"));
							stream.setPlayUrl(playUrlsObject
									.getString("playUrl"));
							streamList.add(stream);
						}
					}
					sm.setTitle(title);
					sm.setStreamList(streamList);
					segment.add(sm);
				}
			}
			content.setSegments(segment);

			JSONArray relatedList_jsonArray = rootJSONObject
					.getJSONArray("relatedList");
			List<Content> relatedContents = new ArrayList<Content>();
			if (!isEmptyJSONArray(relatedList_jsonArray)) {
				for (int i = 0; i < relatedList_jsonArray.length(); i++) {
					Content mContent = new Content();
					JSONObject mContentJSONObject = relatedList_jsonArray
							.getJSONObject(i);
					int contentType = mContentJSONObject.getInt("contentType");
					int id = mContentJSONObject.getInt("id");
					int contentId = mContentJSONObject.getInt("contentId");
					String title = mContentJSONObject.getString("title");
					String duration = mContentJSONObject.getString("duration");
					String publishTime = mContentJSONObject
							.getString("publishTime");
					int playCount = mContentJSONObject.getInt("playCount");
					String imgUrl = mContentJSONObject.getString("imgUrl");
					int isTopic = mContentJSONObject.getInt("fromFlag");
					mContent.setContentType(contentType);
					mContent.setId(id);
					mContent.setContentId(contentId);
					mContent.setTitle(title);
					mContent.setDuration(duration);
					mContent.setPublishTime(publishTime);
					mContent.setPlayCount(playCount);
					mContent.setImgUrl(imgUrl);
					// fromFlag 1 marks special content; any other value does not.
					mContent.setIsSpecialContent(isTopic == 1);
					relatedContents.add(mContent);
				}
			}
			content.setRelatedContents(relatedContents);

			JSONObject templateStyleJsonObject = rootJSONObject
					.getJSONObject("templateStyle");
			if (!TextUtils.isEmpty(templateStyleJsonObject.toString())) {
				TemplateStyle templateStyle = new TemplateStyle();
				boolean isSupportRelatedVideo = templateStyleJsonObject
						.getBoolean("isSupportRelatedAudio");
				// The audio flag is stored through the video-named setter, so TemplateStyle
				// readers find it there.
				templateStyle.setIsSupportRelatedVideo(isSupportRelatedVideo);
				content.setTemplateStyle(templateStyle);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return content;
	}

	/**
	 * A null "children" array is treated as zero entries. Only JSONException is caught.
	 */
	public static List<Column> getEssenceChannel(String jsonstr) {
		if (TextUtils.isEmpty(jsonstr)) {
			return null;
		}
		List<Column> mColumns = new ArrayList<Column>();
		try {

			JSONObject rootOBJ = filterData(jsonstr);
			JSONArray jsonArray = rootOBJ.getJSONArray("children");

			int size = jsonArray != null ? jsonArray.length() : 0;
			for (int i = 0; i < size; i++) {
				JSONObject object = jsonArray.getJSONObject(i);
				String childrenTitle = object.getString("name");
				int id = object.getInt("id");
				String columnListPicUrl = object.getString("picUrl");
				Column mColumn = new Column();
				mColumn.setName(childrenTitle);
				mColumn.setId(id);
				mColumn.setColumn_img(columnListPicUrl);
				mColumns.add(mColumn);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return mColumns;
	}

	/**
	 * Setters run between reads, so a failure returns a Column holding the fields read before it.
	 */
	public static Column getColumnByColumnId(String jsonstr) {
		if (TextUtils.isEmpty(jsonstr)) {
			return null;
		}
		Column mColumn = new Column();
		try {

			JSONObject rootOBJ = filterData(jsonstr);
			mColumn.setName(rootOBJ.getString("columnTitle"));
			mColumn.setDescrition(rootOBJ.getString("intro"));
			mColumn.setColumn_img(rootOBJ.getString("columnListPicUrl"));

		} catch (Exception e) {
			e.printStackTrace();
		}
		return mColumn;
	}

	/**
	 * Returns null for empty input or an empty "contentList". A JSONException partway returns the
	 * entries parsed so far.
	 */
	public static List<Content> getColumnHomePageData2(String jsonstr) {
		if (TextUtils.isEmpty(jsonstr)) {
			return null;
		}
		List<Content> mList = null;
		try {

			JSONObject rootJSONObject = filterData(jsonstr);
			rootJSONObject.getInt("style");
			JSONArray jsonArray = rootJSONObject.getJSONArray("contentList");
			if (isEmptyJSONArray(jsonArray)) {
				return null;
			}
			mList = new ArrayList<Content>();
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject mContentJSONObject = jsonArray.getJSONObject(i);
				Content mContent = new Content();
				int contentType = mContentJSONObject.getInt("contentType");
				int id = mContentJSONObject.getInt("id");
				int contentId = mContentJSONObject.getInt("contentId");
				String title = mContentJSONObject.getString("title");
				String subTitle = mContentJSONObject.getString("subTitle");
				String duration = mContentJSONObject.getString("duration");
				String imgUrl = mContentJSONObject.getString("imgUrl");
				String publishTime = mContentJSONObject
						.getString("publishTime");
				int playCount = mContentJSONObject.getInt("playCount");
				// The "topCount" value is stored as the top count despite the local variable name.
				int commentCount = mContentJSONObject.getInt("topCount");
				String shareUlr = mContentJSONObject.getString("shareUlr");
				int isTopic = mContentJSONObject.getInt("fromFlag");
				mContent.setContentType(contentType);
				mContent.setId(id);
				mContent.setContentId(contentId);
				mContent.setTitle(title);
				mContent.setSubtitle(subTitle);
				mContent.setDuration(duration);
				mContent.setImgUrl(imgUrl);
				mContent.setPublishTime(publishTime);
				mContent.setPlayCount(playCount);
				mContent.setTopCount(commentCount);
				mContent.setShareUrl(shareUlr);
				mContent.setIsSpecialContent(isTopic == 1);

				mList.add(mContent);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return mList;
	}

	/**
	 * An empty "list" returns null, but a failure partway returns the columns built so far.
	 */
	public static List<Column> getSelfMediaCategoryList(String jsonstr) {
		if (TextUtils.isEmpty(jsonstr)) {
			return null;
		}
		List<Column> mColumns = new ArrayList<Column>();
		try {

			JSONObject rootJSONObject = filterData(jsonstr);
			JSONArray jsonArray = rootJSONObject.getJSONArray("list");
			if (isEmptyJSONArray(jsonArray)) {
				return null;
			}
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject mediaCategoryObject = jsonArray.getJSONObject(i);
				int id = mediaCategoryObject.getInt("id");
				String name = mediaCategoryObject.getString("name");
				String selfMediaImg = mediaCategoryObject.getString("imagePath");
				Column mColumn = new Column();
				mColumn.setId(id);
				mColumn.setName(name);
				mColumn.setColumn_img(selfMediaImg);
				mColumns.add(mColumn);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mColumns;
	}

	/**
	 * Id and contentId both come from "id". "isubscribe" equal to 1 means subscribed; any other
	 * value does not.
	 */
	public static Content getSelfMediaFreChannel(String jsonstr) {
		if (TextUtils.isEmpty(jsonstr)) {
			return null;
		}
		Content mContents = new Content();
		try {

			JSONObject rootJSONObject = filterData(jsonstr);
			mContents.setContentId(rootJSONObject.getInt("id"));
			mContents.setId(rootJSONObject.getInt("id"));
			mContents.setTitle(rootJSONObject.getString("name"));
			mContents.setDescription(rootJSONObject.getString("introduce"));
			mContents.setImgUrl(rootJSONObject.getString("imagePath"));
			mContents.setSubscribeNum(rootJSONObject.getInt("subscribeNum"));
			mContents.setColumnId(rootJSONObject.getInt("categoryId"));
			int isSubscribe = rootJSONObject.getInt("isubscribe");
			mContents.setIsSubscribe(isSubscribe == 1);
			mContents.setShareUrl(rootJSONObject.getString("shareUrl"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mContents;
	}

	/**
	 * The ids are crossed against the key names: setId takes "contentId" and setContentId takes
	 * "id".
	 */
	public static List<Content> getSelfContentList(String jsonstr) {
		if (TextUtils.isEmpty(jsonstr)) {
			return null;
		}
		List<Content> mContents = new ArrayList<Content>();
		try {

			JSONObject mRootJSONObject = filterData(jsonstr);
			JSONArray jsonArray = mRootJSONObject.getJSONArray("list");
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject googdGovObject = jsonArray.getJSONObject(i);
				Content mContent = new Content();
				int infoId = googdGovObject.getInt("contentId");
				int articleId = googdGovObject.getInt("id");
				String title = googdGovObject.getString("title");
				int contentType = googdGovObject.getInt("contentType");
				String summary = googdGovObject.getString("summary");
				String subtitle = googdGovObject.getString("subtitle");
				// The publish time is shortened by Utils.cutDate before it is stored, so it is not
				// the raw server string.
				String publishTime = Utils.cutDate(googdGovObject.getString("publishTime"));
				JSONArray jsonObject = googdGovObject.getJSONArray("picList");
				String imgUrl = googdGovObject.getString("smallPicUrl");
				mContent.setId(infoId);
				mContent.setContentId(articleId);
				mContent.setTitle(title);
				mContent.setContentType(contentType);
				mContent.setSummary(summary);
				mContent.setSubtitle(subtitle);
				mContent.setPublishTime(publishTime);
				mContent.setImgUrl(imgUrl);
				mContent.setIsMediaContent(true);
				// The picture array is passed on as JSON text and parsed again into the image
				// list.
				mContent.setImages(parseImgList(jsonObject.toString()));
				mContents.add(mContent);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mContents;
	}

	/**
	 * The publish time comes from "appPublishTime", not "publishTime". Only JSONException is
	 * caught.
	 */
	public static List<Content> listSelfMediaFreChannel(String jsonstr) {
		if (TextUtils.isEmpty(jsonstr)) {
			return null;
		}
		List<Content> mContents = new ArrayList<Content>();
		try {

			JSONObject rootJSONObject = filterData(jsonstr);
			JSONArray jsonArray = rootJSONObject.getJSONArray("list");
			for (int i = 0; i < jsonArray.length(); i++) {
				Content mContent = new Content();
				JSONObject selfObject = jsonArray.getJSONObject(i);
				mContent.setId(selfObject.getInt("id"));
				mContent.setContentId(selfObject.getInt("id"));
				mContent.setTitle(selfObject.getString("name"));
				mContent.setImgUrl(selfObject.getString("imagePath"));
				mContent.setDescription(selfObject.getString("introduce"));
				mContent.setSubscribeNum(selfObject.getInt("subscribeNum"));
				int isSubscribe = selfObject.getInt("isubscribe");
				mContent.setIsSubscribe(isSubscribe == 1);
				mContent.setPublishTime(selfObject.getString("appPublishTime"));
				mContents.add(mContent);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return mContents;
	}

	/**
	 * Returns null for empty input or an empty "list". Each entry's fields are all read, but only
	 * id, categoryId, name and imagePath are copied into the bean.
	 */
	public static List<AllGovernment> myGovernment(String jsonstr) {
		if (TextUtils.isEmpty(jsonstr)) {
			return null;
		}
		List<AllGovernment> mGovernments = null;
		try {

			JSONObject rootJSONObject = filterData(jsonstr);
			JSONArray jsonArray = rootJSONObject.getJSONArray("list");
			if (isEmptyJSONArray(jsonArray)) {
				return null;
			}
			mGovernments = new ArrayList<AllGovernment>();
			for (int i = 0; i < jsonArray.length(); i++) {// through the array
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				int id = jsonObject.getInt("id");
				String name = jsonObject.getString("name");
				String infos = jsonObject.getString("introduce");
				String infos1 = jsonObject.getString("tags");
				String wapPublishTime = jsonObject.getString("wapPublishTime");
				String appPublishTime = jsonObject.getString("appPublishTime");
				String creationTime = jsonObject.getString("creationTime");
				String modificationTime = jsonObject.getString("modificationTime");
				String lconImagePath = jsonObject.getString("lconImagePath");
				String imagePath = jsonObject.getString("imagePath");
				String focusImagePath = jsonObject.getString("focusImagePath");
				int categoryId = jsonObject.getInt("categoryId");
				int lconResourceId = jsonObject.getInt("lconResourceId");
				int resourceId = jsonObject.getInt("resourceId");
				int focusPictureid = jsonObject.getInt("focusPictureid");
				int sort = jsonObject.getInt("sort");
				int subscribeNum = jsonObject.getInt("subscribeNum");
				int browseNum = jsonObject.getInt("browseNum");
				int wapPublishStatus = jsonObject.getInt("wapPublishStatus");
				int appPublishStatus = jsonObject.getInt("appPublishStatus");

				AllGovernment allgovernment = new AllGovernment();
				allgovernment.setId(id);
				allgovernment.setCategoryId(categoryId);
				allgovernment.setName(name);
				allgovernment.setImagePath(imagePath);

				mGovernments.add(allgovernment);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return mGovernments;
	}

	// 获取地图新闻栏目列表信息
	public static ChannelLongitudeAndLatitude getMapNewsChannel(String result) {
		// The whole response goes to Gson without filterData, so the bean must match the raw top
		// level. Gson returns null for null or empty input and throws JsonSyntaxException on
		// malformed JSON, which is not caught here.
		Gson gson = new Gson();
		ChannelLongitudeAndLatitude channelLongitudeAndLatitude = gson.fromJson(result, ChannelLongitudeAndLatitude.class);
		return channelLongitudeAndLatitude;
	}

	// 获取地图新闻内容信息
	public static MapNewsContent getMapNewsContent(String result) {
		// Same contract as getMapNewsChannel: null for null or empty input, and an uncaught
		// exception on malformed JSON.
		Gson gson = new Gson();
		MapNewsContent mapNewsContent = gson.fromJson(result, MapNewsContent.class);
		return mapNewsContent;
	}
}
