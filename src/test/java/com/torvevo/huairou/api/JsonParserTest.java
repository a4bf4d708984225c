/*
 * Feeds hand-written reply strings to JsonParser's static parsers and checks the beans they
 * return. No server is involved. Each reply follows the same shape: a data object next to suc and
 * message. Besides normal replies, the tests pin down what each parser gives for empty, non-JSON
 * or incomplete input. That can be a default object, zero or null, depending on the parser, so
 * callers must know which one they get.
 */
package com.torvevo.huairou.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.torvevo.huairou.bean.Content;
import com.torvevo.huairou.bean.HuodongListItem;
import com.torvevo.huairou.bean.Image;
import com.torvevo.huairou.bean.Result;
import com.torvevo.huairou.styletype.StyleType;
import com.torvevo.huairou.styletype.TemplateStyle;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The base rules every reply goes through: suc/message, the data object, points, start ads, paging, templates. */
@RunWith(RobolectricTestRunner.class)
public class JsonParserTest {

	@Test
	public void resultTakesSucAndMessageOrStaysDefaultWhenEitherIsMissing() {
		// With a message present, suc 1 gives isSuccess true and suc 0 gives false, and message is
		// copied verbatim into getMsg.
		Result ok = JsonParser.getResult("{\"data\":{},\"suc\":1,\"message\":\"成功\"}");
		assertTrue(ok.isSuccess());
		assertEquals("成功", ok.getMsg());

		Result fail = JsonParser.getResult("{\"suc\":0,\"message\":\"密码错误\"}");
		assertFalse(fail.isSuccess());
		assertEquals("密码错误", fail.getMsg());

		// message missing: suc is not taken either
		Result half = JsonParser.getResult("{\"suc\":1}");
		assertFalse(half.isSuccess());
		assertNull(half.getMsg());
		// Empty text and an HTML page both give a Result whose message is null instead of an
		// exception, so getMsg can be called on any reply.
		assertNull(JsonParser.getResult("").getMsg());
		assertNull(JsonParser.getResult("<html>").getMsg());
	}

	@Test
	public void filterDataGivesTheDataObject() throws Exception {
		// filterData hands back the data object itself as a JSONObject, so its fields are read
		// directly; here id 7.
		assertEquals(7, JsonParser.filterData("{\"data\":{\"id\":7},\"suc\":1}").getInt("id"));
	}

	@Test
	public void pointsOnlyWhenSucIsOne() {
		// points arrives as the string "5" but comes back as the int 5. suc 0, a missing points
		// field and a null reply all give 0, so 0 stands for both none and failure.
		assertEquals(5, JsonParser.getPoints("{\"data\":{\"points\":\"5\"},\"suc\":1,\"message\":\"成功\"}"));
		assertEquals(0, JsonParser.getPoints("{\"data\":{\"points\":\"5\"},\"suc\":0,\"message\":\"失败\"}"));
		assertEquals(0, JsonParser.getPoints("{\"data\":{},\"suc\":1}"));
		assertEquals(0, JsonParser.getPoints(null));
	}

	@Test
	public void startAdOfInnerContentOpensAsItsTypeAndNoPicturesGiveNull() {
		// This slide has a resultContent and no link. duration 4 is read back as 4000 ms,
		// contentId 88 becomes getRealId, and contentType 9 becomes Content.Type.VIDEO.
		List<Image> images = JsonParser.getStartAd("{\"data\":{\"startPics\":[{\"picUrl\":\"http://images.example:81/s.png\","
				+ "\"duration\":4,\"type\":2,\"resultContent\":{\"contentId\":88,\"contentType\":9}}]},\"suc\":1}");
		Content content = images.get(0).getContent();
		assertEquals(4000, images.get(0).getDurationMS());
		assertEquals(88, content.getRealId());
		assertEquals(Content.Type.VIDEO, content.getType());
		assertNull(images.get(0).getLinkUrl());

		// An empty startPics array yields null rather than an empty list, as does an empty reply,
		// so callers must check for null.
		assertNull(JsonParser.getStartAd("{\"data\":{\"startPics\":[]},\"suc\":1}"));
		assertNull(JsonParser.getStartAd(""));
	}

	@Test
	public void huodongPageGivesItsActivitiesWithTheirShareContent() {
		// The page fields total, pageNo and count sit beside the list; only the two activities
		// built by item are checked here.
		List<HuodongListItem> list = JsonParser.getHuodongData("{\"data\":{\"total\":12,\"pageNo\":2,\"count\":2,\"activityList\":["
				+ item(31, "春游", "http://app.example/share/31") + "," + item(32, "秋游", "") + "]},\"suc\":1}").getActivityList();
		assertEquals(2, list.size());
		assertEquals(31, list.get(0).getId());
		assertEquals("春游", list.get(0).getActivityName());
		// status stays the string "2", not a number.
		assertEquals("2", list.get(0).getStatus());
		assertEquals("区文化馆", list.get(0).getAddress());
		// The share content is built from the activity itself: type ACTIVITY, title from
		// activityName, and url from shareUrl.
		Content share = list.get(0).getContentShare();
		assertEquals(Content.Type.ACTIVITY, share.getType());
		assertEquals("春游", share.getShareTitle());
		assertEquals("http://app.example/share/31", share.getShareUrl());
		// no share url, nothing to share
		assertNull(list.get(1).getContentShare());
	}

	/**
	 * Builds one activity's JSON with fixed values for every field except id, name and share url.
	 * name and shareUrl are pasted in unescaped, so they must not contain a quote.
	 */
	private static String item(int id, String name, String shareUrl) {
		return "{\"id\":" + id + ",\"activityName\":\"" + name + "\",\"startTime\":\"2018-04-01 09:00:00\",\"endTime\":\"2018-04-02 17:00:00\","
				+ "\"subject\":\"\",\"form\":\"\",\"pictureUrl\":\"http://images.example:81/h.png\",\"status\":\"2\",\"description\":\"踏青\","
				+ "\"address\":\"区文化馆\",\"city\":\"\",\"participantsNumber\":3,\"shareUrl\":\"" + shareUrl + "\",\"sponsorUrlList\":[]}";
	}

	@Test
	public void detailTemplateThemeIsItsCodeAndBlankOrBrokenRepliesDiffer() {
		// theme "1" maps to 1 through StyleType.typeTheme. An empty reply gives a TemplateStyle
		// whose theme maps to 0, while a data object without templateStyle gives null.
		// getTemplateStyle returns the style string "191" unchanged.
		TemplateStyle theme = JsonParser.getTemplateTheme("{\"data\":{\"templateStyle\":{\"theme\":\"1\"}},\"suc\":1}");
		assertEquals(1, StyleType.typeTheme(theme.getStyle()));
		assertEquals(0, StyleType.typeTheme(JsonParser.getTemplateTheme("").getStyle()));
		assertNull(JsonParser.getTemplateTheme("{\"data\":{},\"suc\":1}"));
		assertEquals("191", JsonParser.getTemplateStyle("{\"data\":{\"templateStyle\":{\"style\":\"191\"}},\"suc\":1}").getStyle());
	}
}
