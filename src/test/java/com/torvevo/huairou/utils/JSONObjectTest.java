/*
 * Pins down the reading rules of utils.JSONObject. getJSONObject and getJSONArray give null for an
 * absent key or a JSON null, while getString and getInt throw. Nested values come back as the
 * utils types. Getters with a default use it only when the key is missing. An object sent as JSON
 * text is parsed as an object.
 */
package com.torvevo.huairou.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules JsonParser relies on when it reads a reply with utils.JSONObject / JSONArray. */
@RunWith(RobolectricTestRunner.class)
public class JSONObjectTest {

	@Test
	public void absentOrNullObjectsAndArraysGiveNullWhileAbsentValuesThrow() throws Exception {
		JSONObject o = new JSONObject("{\"data\":{\"list\":[{\"id\":7}]},\"vote\":null}");
		assertNull(o.getJSONObject("templateStyle"));
		assertNull(o.getJSONObject("vote"));
		assertNull(o.getJSONObject("data").getJSONArray("pictureList"));
		// nested values come back as the utils types, all the way down
		JSONArray list = o.getJSONObject("data").getJSONArray("list");
		assertEquals(7, list.getJSONObject(0).getInt("id"));
		// Unlike the object and array getters above, a missing plain value throws JSONException.
		try {
			o.getString("message");
			fail("a missing value must stop the parse");
		} catch (JSONException expected) {
		}
		try {
			o.getInt("suc");
			fail("a missing value must stop the parse");
		} catch (JSONException expected) {
		}
	}

	@Test
	public void defaultsApplyOnlyWhenTheKeyIsMissing() throws Exception {
		JSONObject o = new JSONObject("{\"contentCount\":3,\"isDisplayMore\":true,\"coverUrl\":null,\"url\":\"u\"}");
		assertEquals(3, o.getInt("contentCount", 9));
		assertEquals(9, o.getInt("count", 9));
		// A present true wins over the default false, and a missing key gives the default
		// whichever it is.
		assertTrue(o.getBoolean("isDisplayMore", false));
		assertTrue(o.getBoolean("isDisplayTitle", true));
		assertFalse(o.getBoolean("missing", false));
		// getStringHuodong turns both a JSON null and a missing key into "" and passes other
		// strings through.
		assertEquals("", o.getStringHuodong("coverUrl"));
		assertEquals("", o.getStringHuodong("absent"));
		assertEquals("u", o.getStringHuodong("url"));
	}

	@Test
	public void anObjectSentAsJsonTextIsReadAsAnObject() throws Exception {
		// the bullet-screen payload carries "content" as a JSON string
		JSONObject o = new JSONObject("{\"content\":\"{\\\"bulletType\\\":2}\"}");
		// The value of "content" is a string with escaped quotes; getJSONObject parses it, so
		// bulletType reads as 2.
		assertEquals(2, o.getJSONObject("content").getInt("bulletType"));
	}
}
