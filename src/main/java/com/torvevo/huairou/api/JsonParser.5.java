package com.torvevo.huairou.api;

import android.text.TextUtils;
import com.torvevo.huairou.bean.Channel;
import com.torvevo.huairou.bean.Content;
import com.torvevo.huairou.bean.Huodong;
import com.torvevo.huairou.bean.HuodongListItem;
import com.torvevo.huairou.bean.Integral;
import com.torvevo.huairou.bean.Program;
import com.torvevo.huairou.bean.Segment;
import com.torvevo.huairou.bean.SponsorUrlListItem;
import com.torvevo.huairou.bean.Stream;
import com.torvevo.huairou.bean.UserBookInData;
import com.torvevo.huairou.styletype.TemplateStyle;
import com.torvevo.huairou.utils.JSONArray;
import com.torvevo.huairou.utils.JSONObject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class JsonParser {
	
	/**
	 * There is no empty-input check. Empty, malformed or incomplete input all end in the catch and
	 * return null.
	 */
	public static Content getDrawRaffleItem(String json) {
		Content content = null;
        
		try {
			content = new Content();
			JSONObject o = filterData(json);
			int id = o.getInt("id");
			
			content.setId(id);
			
			// The same server id fills both id and contentId.
			content.setContentId(id);
			content.setTitle(o.getString("raffleName"));
			content.setStartTime(o.getString("startDate"));
			content.setEndDate(o.getString("endDate"));
			content.setRaffleType(o.getInt("raffleType"));
			content.setRaffleForm(o.getInt("raffleForm"));
			content.setNodeUserId(o.getInt("nodeUserId"));
			content.setNodeCode(o.getString("nodeCode"));
			content.setResourceId(o.getInt("resourceId"));
			content.setResourceUrl(o.getString("resourceUrl"));
			content.setBackgroundMusicId(o.getInt("backgroundMusicId"));
			content.setSubtitle(o.getString("subhead"));
			content.setDetails(o.getString("details"));
			content.setStatus(o.getInt("status"));
		}catch(Exception e) {
			e.printStackTrace();
			return null;
		}
		return content;
	}

	/**
	 * Empty input gives an empty Content, while a parse failure gives null. Callers must handle
	 * both outcomes.
	 */
	public static Content doDrawRaffle(String json) {
		Content content = null;
		if(TextUtils.isEmpty(json)) {
			return new Content();
		}
		
		try {
			JSONObject dataset = filterData(json);
			
			content = new Content();
			content.setId(dataset.getInt("drawRaffleId"));
			
			content.setSurplusTimes(dataset.getInt("surplusTimes"));
			content.setResult(dataset.getInt("result"));
			content.setRaffleType(dataset.getInt("raffleType"));
			content.setRaffleForm(dataset.getInt("raffleForm"));
			content.setAwardid(dataset.getString("awardid"));
			content.setAwardName(dataset.getString("awardName"));
			content.setAwardType(dataset.getInt("awardType"));
			// The "coins" value is stored as the award number.
			content.setAwardNum(dataset.getInt("coins"));
		}catch(Exception e) {
			e.printStackTrace();
			return null;
		}
		return content;
	}
	/**
	 * Empty input gives an empty list. Any failure gives null and discards the awards parsed so
	 * far.
	 */
	public static List<Content> listAwardByDrawRaffleId(String json) {
		List<Content> list = null;
		if(TextUtils.isEmpty(json)) {
			return new ArrayList<Content>();
		}
		
		try {
			list = new ArrayList<Content>();
			JSONArray awards = filterData(json).getJSONArray("awards");
			
			if(!isEmptyJSONArray(awards)) {
				for(int i = 0; i < awards.length(); i++) {
					JSONObject o = awards.getJSONObject(i);
					
					Content content = new Content();
					content.setResourceUrl(o.getString("resourceUrl"));
					content.setDetails(o.getString("details"));
					content.setAwardName(o.getString("awardName"));
					list.add(content);
				}
			}
		}catch(Exception e) {
			e.printStackTrace();
			return null;
		}
		return list;
	}
	/**
	 * Empty input gives an empty Content, and a parse failure gives null.
	 */
	public static Content  getDrawRaffleTimes(String json) {
		Content content = null;
		if(TextUtils.isEmpty(json)) {
			return new Content();
		}
		
		try {
			content = new Content();
			JSONObject dataset = filterData(json);
			
			content.setId(dataset.getInt("drawRaffleId"));
			content.setSurplusTimes(dataset.getInt("surplusTimes"));
		}catch(Exception e) {
			e.printStackTrace();
			return null;
		}
		return content;
	}
	
	/**
	 * Exceptions are caught inside, so a failure returns the items parsed before it instead of
	 * throwing.
	 */
	public static List<Content>  searchContent(String json) throws JSONException{
		List<Content> list = new ArrayList<Content>();
		if(TextUtils.isEmpty(json)){
			return list;
		}

			JSONObject data;
			try {
				data = filterData(json);
				JSONArray array = data.getJSONArray("list");

				if(!isEmptyJSONArray(array)){
					for (int i = 0; i < array.length(); i++) {
						Content content = new Content();
						JSONObject jsonO = array.getJSONObject(i);
						
						int contentType = jsonO.getInt("contentType");
						int id = jsonO.getInt("id");
						int contentId = jsonO.getInt("contentId");
						String title = jsonO.getString("title");
						String summary = jsonO.getString("summary");
						String publishTime = jsonO.getString("appPublishTime");
			
						content.setContentType(contentType);
						content.setId(id);
						content.setContentId(contentId);
						content.setTitle(title);
						content.setSummary(summary);
						content.setPublishTime(publishTime);
						
						JSONArray imgArray = jsonO.getJSONArray("imgList");
						content.setImages(parseImgList(imgArray.toString()));
						
						list.add(content);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return list;
	}
	
	/**
	 * On failure, the words read so far are still returned.
	 */
	public static List<Content>  listHotSearchWord(String json) throws JSONException{
		List<Content> list = new ArrayList<Content>();
		if(TextUtils.isEmpty(json)){
			return list;
		}

		JSONObject data;
		try {
			data = filterData(json);
			JSONArray array = data.getJSONArray("listWord");

			if(!isEmptyJSONArray(array)){
				for (int i = 0; i < array.length(); i++) {
					JSONObject jsonO = array.getJSONObject(i);
					Content content = new Content();
					content.setTitle(jsonO.getString("word"));
					
					list.add(content);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	public static Content getVideoContentById(String json) {
		Content content = new Content();
		if(TextUtils.isEmpty(json)){
			return content;
		}
		try {
			JSONObject data = filterData(json);
			// The raw object is stored before any field is read, so it survives even when a later
			// lookup fails.
			content.setRootJson(data.toString());
			content.setId(data.getInt("id"));
			content.setContentId(data.getInt("contentId"));
			content.setCode(data.getString("code"));
			content.setTitle(data.getString("title"));
			content.setSubtitle(data.getString("subtitle"));
			content.setImgUrl(data.getString("imgUrl"));
			content.setPublishTime(data.getString("publishTime"));
			content.setText(data.getString("text"));
			content.setSummary(data.getString("summary"));
			content.setTopCount(data.getInt("topCount"));
			content.setShareUrl(data.getString("shareUlr"));
			content.setCommentCount(data.getInt("commentCount"));
			content.setIsAllowComment(data.getBoolean("allowComment"));
			data.getInt("contentType");
			// The type is always VIDEO, whatever contentType holds.
			content.setType(Content.Type.VIDEO);
			content.setPoints(data.getInt("points"));
			JSONArray array = data.getJSONArray("videoList");
			List<Segment> segments = new ArrayList<Segment>();
			if (!isEmptyJSONArray(array)) {
				for (int i = 0; i < array.length(); i++) {
					Segment segment = new Segment();
					JSONObject json1 = array.getJSONObject(i);
					String segmentTitle = json1.getString("title");
					JSONArray array1 = json1.getJSONArray("playUrls");
					List<Stream> streamList = new ArrayList<Stream>();
					if (!isEmptyJSONArray(array1)) {
						for (int j = 0; j < array1.length(); j++) {
							Stream stream = new Stream();
							JSONObject json2 = array1.getJSONObject(j);
							stream.setBitStreamName(json2.getString("bitStreamName"));
							stream.setPlayUrl(json2.getString("playUrl"));
							streamList.add(stream);
						}
					}
					segment.setTitle(segmentTitle);
					segment.setStreamList(streamList);
					segments.add(segment);
				}
			}
			content.setSegments(segments);
			JSONArray related = data.getJSONArray("relatedList");
			List<Content> datas = new ArrayList<Content>();
			if (!isEmptyJSONArray(related)) {
				for (int i = 0; i < related.length(); i++) {
					Content relateContent = new Content();
					JSONObject json1 = related.getJSONObject(i);
					relateContent.setContentType(json1.getInt("contentType"));
					relateContent.setId(json1.getInt("id"));
					relateContent.setContentId(json1.getInt("contentId"));
					relateContent.setTitle(json1.getString("title"));
					relateContent.setDuration(json1.getString("duration"));
					relateContent.setPublishTime(json1.getString("publishTime"));
					relateContent.setPlayCount(json1.getInt("playCount"));
					relateContent.setImgUrl(json1.getString("imgUrl"));
					int fromFlag = json1.getInt("fromFlag");
					boolean isSpecial = false;
					// Only a fromFlag of exactly 1 marks a related item as special. Any other
					// number counts as ordinary.
					if (fromFlag == 1) {
						isSpecial = true;
					} else {
						isSpecial = false;
					}
					relateContent.setIsSpecialContent(isSpecial);
					datas.add(relateContent);
				}
			}
			content.setRelatedContents(datas);
			
			//加入模版风格
			JSONObject templateStyle = data.getJSONObject("templateStyle");
			if (!TextUtils.isEmpty(templateStyle.toString())) {
				TemplateStyle templateStyle2 = new TemplateStyle();
				templateStyle2.setIsDisplayCollection(templateStyle.getBoolean("isDisplayCollection"));
				templateStyle2.setIsDisplayShare(templateStyle.getBoolean("isDisplayShare"));
				templateStyle2.setIsSupportComment(templateStyle.getBoolean("isSupportComment"));
				templateStyle2.setIsSupportRelatedVideo(templateStyle.getBoolean("isSupportRelatedVideo"));
				templateStyle2.setIsSupportDescription(templateStyle.getBoolean("isSupportDescription"));
				content.setTemplateStyle(templateStyle2);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return content;
	}
	
	public static ArrayList<Channel> listChannel(String json) {
		ArrayList<Channel> list = new ArrayList<Channel>();
		if(TextUtils.isEmpty(json)){
			return list;
		}
		try{
			// This reads the raw string directly rather than going through filterData, so the
			// channel keys sit at the top level of the response.
			JSONObject data = new JSONObject(json);
			JSONArray array1 = data.getJSONArray("videoList");
			// Both arrays are fetched before any parsing. If either key lookup fails, the list
			// comes back empty rather than holding only the video channels.
			JSONArray array2 = data.getJSONArray("audioList");
				
			// Video channels are appended first with type 1, then audio channels with type 2.
			// Callers get that order in one list and tell the two kinds apart by the type.
			list = parserChannelList(array1, list, 1);
			list = parserChannelList(array2, list, 2);

		}catch(Exception e){
			e.printStackTrace();
		}
		return list;
	}
	
	
	/**
	 * Appends to the list passed in and returns that same list. If one entry fails, the entries
	 * added before it stay and the rest are skipped.
	 */
	public static ArrayList<Channel> parserChannelList(JSONArray array, ArrayList<Channel> lives, int channelType) {
		try {
			if(!isEmptyJSONArray(array)){
				for (int i = 0; i < array.length(); i++) {

					Channel channel = new Channel();

					JSONObject child = array.getJSONObject(i);
					channel.setChannel_id(child.getInt("id"));
					channel.setChannel_name(child.getString("name"));
					channel.setChanne_img(child.getString("imageUrl"));
					channel.setPlay_name(child.getString("currentProgram"));
					Program next = new Program();
					next.setName(child.getString("nextProgram"));
					next.setStartTime(child.getString("nextTime"));
					channel.setNext_program(next);
					channel.setChanneType(channelType);
				
					lives.add(channel);

				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return lives;

	}
	
	public static Channel getChannelInfo(String json) {
		Channel channel = new Channel();
		if(TextUtils.isEmpty(json)){
			return channel;
		}
		try{
			JSONObject object = new JSONObject(json);
			int channel_id = object.getInt("id");
			String channel_name = object.getString("name");
			String curProId = object.getString("currentProgram");
			String share = object.getString("amcShareUrl");
			JSONArray array = object.getJSONArray("streamList");
			List<Stream> bitStreams = new ArrayList<Stream>();
			if(!isEmptyJSONArray(array)){
				for(int i=0;i<array.length();i++){
					JSONObject child = array.getJSONObject(i);
					Stream stream = new Stream();
					// Channel streams are read from "displayName", "isdefault" and "streamURL".
					// Program streams below use "streamUrl" instead.
					stream.setBitStreamName(child.getString("displayName"));
					stream.setIsdefault(child.getBoolean("isdefault"));
					stream.setPlayUrl(child.getString("streamURL"));
					bitStreams.add(stream);
				}
			}
			// The setters run only after every field and stream has been read. A failure anywhere
			// therefore returns the untouched default Channel, never a half-filled one.
			int c_count = object.getInt("commentCount");
			channel.setCommentCount(c_count);
			channel.setPlay_name(curProId);
			channel.setChannel_id(channel_id);
			channel.setChannel_name(channel_name);
			channel.setChannel_share(share);
			channel.setBitStreams(bitStreams);
		}catch(Exception e){
			e.printStackTrace();
		}
		return channel;
	}
	
	public static List<Program> getOneDayScheduleByChannelid(String json) {
		List<Program> list = new ArrayList<Program>();
		if(TextUtils.isEmpty(json)){
			// An empty response gives null here, unlike most parsers in this class, which return
			// an empty object or list.
			return null;
		}
		try {
			JSONObject jsonO = new JSONObject(json);
			
			int channelId = jsonO.getInt("id");
			jsonO.getString("date");
			// All programs in the day share this single Channel instance, which carries only the
			// id.
			Channel channel = new Channel();
			channel.setChannel_id(channelId);
			JSONArray array = jsonO.getJSONArray("programList");
			
			if(!isEmptyJSONArray(array)){
				for (int i = 0; i < array.length(); i++) {
					
					Program program = new Program();
					JSONObject jsonChild = array.getJSONObject(i);
					
					String startTime = jsonChild.getString("startTime");
					String name = jsonChild.getString("name");
					String id = jsonChild.getString("programid");
					String local = jsonChild.getString("localProgramID");
					String params = jsonChild.getString("params");
					String mb_params = jsonChild.getString("mobileParams");
					TextUtils.isEmpty(mb_params);
					String cParams = jsonChild.getString("countParams");
					String duration = jsonChild.getString("duration");
					
					program.setStartTime(startTime);
					program.setName(name);
					program.setProgramid(id);
					program.setLocalProgramID(local);
					program.setMobileParams(mb_params);
					program.setCountParams(cParams);
					program.setParams(params);
					program.setDuration(duration);
					program.setChannel(channel);
					list.add(program);
				}
			}
					
		
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
	
	public static Program getProgramInfo(String json) {
		Program program = new Program();
		if(TextUtils.isEmpty(json)){
			return program;
		}
		try{
			JSONObject object = new JSONObject(json);
			String title = object.getString("name");
			JSONArray array = object.getJSONArray("streamList");
			List<Stream> bitStreams = new ArrayList<Stream>();
			if(!isEmptyJSONArray(array)){
				for(int i=0;i<array.length();i++){
					JSONObject child =array.getJSONObject(i);
					Stream stream = new Stream();
					stream.setBitStreamName(child.getString("displayName"));
					stream.setPlayUrl(child.getString("streamUrl"));
					bitStreams.add(stream);
				}
			}
			// Name and streams are set only after the loop, so a parse failure returns an empty
			// Program.
			program.setName(title);
			program.setStreamList(bitStreams);
			
		}catch(Exception e){
			e.printStackTrace();
		}
		return program;
	}
	/**
	 * Empty input gives null. Only JSONException is caught, so any other runtime exception reaches
	 * the caller. After a JSONException, the items read so far are returned.
	 */
	public static List<Integral> getIntegralData(String json) {
		List<Integral> retList = new ArrayList<Integral>();
		
		if(TextUtils.isEmpty(json)){
			return null;
		}
		try {
			JSONObject obj = filterData(json);
			JSONArray objArray = obj.getJSONArray("list");
			if(!isEmptyJSONArray(objArray)){
				for (int i = 0; i < objArray.length(); i++) {
					Integral item = new Integral();
					JSONObject jsonO = objArray.getJSONObject(i);
					
					String contentStr = jsonO.getString("content");
					String score = jsonO.getString("score");
					String createTime = jsonO.getString("createdTime");
					
					item.setContent(contentStr);
					item.setCreation_time(createTime);
					item.setScore(score);
					retList.add(item);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return retList;
	}
	
	/**
	 * Empty input gives null. A JSONException returns the sign-in times read so far.
	 */
	public static List<UserBookInData> getUserBookInData(String json) {
		List<UserBookInData> retList = new ArrayList<UserBookInData>();
		
		if(TextUtils.isEmpty(json)){
			return null;
		}
		try {
			JSONObject obj = filterData(json);
			JSONArray objArray = obj.getJSONArray("list");
			if(!isEmptyJSONArray(objArray)){
				for (int i = 0; i < objArray.length(); i++) {
					UserBookInData item = new UserBookInData();
					JSONObject jsonO = objArray.getJSONObject(i);
					String signTime = jsonO.getString("signtime");
					item.setSigntime(signTime);
					retList.add(item);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return retList;
	}
		
	
	/**
	 * Empty input gives null. Paging fields are set before the list is read, so after a
	 * JSONException the Huodong keeps total, pageNo and count but has no activity list set.
	 */
	public static Huodong getHuodongData(String json) {
		Huodong huodong = new Huodong();
		
		if(TextUtils.isEmpty(json)){
			return null;
		}
		
		try {
			JSONObject obj = filterData(json);
			
			int total = obj.getInt("total");
			int pageNo = obj.getInt("pageNo");
			int count = obj.getInt("count");
			
			huodong.setTotal(total);
			huodong.setPageNo(pageNo);
			huodong.setCount(count);
			
			JSONArray objArray = obj.getJSONArray("activityList");
			List<HuodongListItem> retList = new ArrayList<HuodongListItem>();
			// Neither array gets the isEmptyJSONArray check used elsewhere, so both are read
			// directly through length().
			for (int i = 0; i < objArray.length(); i++) {
				HuodongListItem item = new HuodongListItem();
				JSONObject jsonO = objArray.getJSONObject(i);
				
				int id = jsonO.getInt("id");
				String activityName = jsonO.getString("activityName");
				String startTime = jsonO.getString("startTime");
				String endTime = jsonO.getString("endTime");
				String subject = jsonO.getString("subject");
				String form = jsonO.getString("form"); 
				String pictureUrl = jsonO.getString("pictureUrl");
				String status = jsonO.getString("status");
				String description = jsonO.getString("description");
				String address = jsonO.getString("address");
				String city = jsonO.getString("city");
				int participantsNumber = jsonO.getInt("participantsNumber");
				String shareUrl = jsonO.getString("shareUrl");
				
				item.setActivityName(activityName);
				item.setId(id);
				item.setStartTime(startTime);
				item.setEndTime(endTime);
				item.setSubject(subject);
				item.setForm(form);
				item.setPictureUrl(pictureUrl);
				item.setStatus(status);
				item.setDescription(description);
				item.setAddress(address);
				item.setCity(city);
				item.setParticipantsNumber(participantsNumber);
				item.setShareUrl(shareUrl);
				
				JSONArray sponsorUrlArray = jsonO.getJSONArray("sponsorUrlList");
				List<SponsorUrlListItem> sponsorUrlList = new ArrayList<SponsorUrlListItem>();
				
				for (int j = 0; j < sponsorUrlArray.length(); j++) {
					SponsorUrlListItem sponsorUrlListItem = new SponsorUrlListItem();
					
					JSONObject jsonC = sponsorUrlArray.getJSONObject(j);
					String sponsor = jsonC.getString("sponsor");
					String linkAddress = jsonC.getString("linkAddress");
					
					sponsorUrlListItem.setSponsor(sponsor);
					sponsorUrlListItem.setLinkAddress(linkAddress);
					
					sponsorUrlList.add(sponsorUrlListItem);
				}
				
				item.setSponsorUrlList(sponsorUrlList);
				
				retList.add(item);
			}
			huodong.setActivityList(retList);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return huodong;
	}
	
	/**
	 * Empty input and any JSONException both give null.
	 */
	public static List<HuodongListItem> getHuodongDataFromUserCenter(String json) {
		try {
			if(TextUtils.isEmpty(json)){
				return null;
			}
			
			JSONObject obj = filterData(json); 
			
			JSONArray objArray = obj.getJSONArray("list");
			List<HuodongListItem> retList = new ArrayList<HuodongListItem>();
			for (int i = 0; i < objArray.length(); i++) {
				HuodongListItem item = new HuodongListItem();
				JSONObject jsonO = objArray.getJSONObject(i);
				
				int id = jsonO.getInt("id");
				String activityName = jsonO.getString("activityName");
				// activityTime holds "start~end"
				String activityTime = jsonO.getString("activityTime");
				// Only the first '~' splits the value: "a~b" gives start "a" and end "b", while
				// "a~b~c" gives end "b~c". With no '~', indexOf returns -1 and substring(0, -1)
				// throws StringIndexOutOfBoundsException, which the JSONException handler below
				// does not catch.
				int strkLength = activityTime.indexOf('~');
				String startTime = activityTime.substring(0, strkLength);
				String endTime = activityTime.substring(strkLength+1);
				String status = jsonO.getString("status");
				int checkStatus = jsonO.getInt("checkStatus");
				String pictureUrl = jsonO.getString("pictureUrl");
				
				item.setActivityName(activityName);
				item.setId(id);
				item.setStartTime(startTime);
				item.setEndTime(endTime);
				item.setPictureUrl(pictureUrl);
				item.setStatus(status);
				item.setCheckStatus(checkStatus);
				
				retList.add(item);
			}
			// The list is returned only when every item parsed. Any JSONException ends in null, so
			// callers never see a partial list here.
			return retList;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

}
