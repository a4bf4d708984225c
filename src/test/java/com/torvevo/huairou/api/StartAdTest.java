package com.torvevo.huairou.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.torvevo.huairou.HostsRule;
import com.torvevo.huairou.bean.Image;
import com.torvevo.huairou.listener.CallBack;
import com.torvevo.stubs.hosts.HostsServer.Request;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xutils.x;

/** The splash's start ad: the request SplashActivity sends, and the slides it gets from the reply. */
@RunWith(RobolectricTestRunner.class)
public class StartAdTest {
	private static final String CODE = "0f9b7fd9-936d-4856-a8b5-ee0880f49b24"; // SplashActivity's node

	@Rule
	public HostsRule hosts = new HostsRule();

	@Test
	public void startAdRequestCarriesCodeAndTokenAndReplyGivesTheSlides() throws Exception {
		x.Ext.init(RuntimeEnvironment.getApplication());
		// A one-slot array lets the anonymous callback hand back its result. onError also stores a
		// text, so waitFor ends on failure too and the assertions below report it.
		final String[] reply = new String[1];
		Api.getStartAdForNode(CODE, new CallBack<String>() {
			@Override
			public void onSuccess(String result) {
				reply[0] = result;
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				reply[0] = "error " + ex;
			}
		});
		HostsRule.waitFor(() -> reply[0] != null);

		Request req = hosts.last("/amc/client/getStartAd");
		assertEquals("GET app.newsapp.example:8080/amc/client/getStartAd", req.method + " " + req.host + ":" + req.port + req.path);
		assertEquals(CODE, req.param("code"));
		// authToken = reversed Base64 of md5("code=<code>?<salt>") + "?" + the time it was made
		String[] token = new String(Base64.getDecoder().decode(new StringBuilder(req.param("authToken")).reverse().toString()),
				StandardCharsets.UTF_8).split("\\?");
		// Recomputes the digest over the code query plus the salt written here and compares it as
		// 32 lowercase hex digits, padded with leading zeros.
		byte[] md5 = MessageDigest.getInstance("MD5").digest(("code=" + CODE + "?YOUR_AUTH_SALT").getBytes(StandardCharsets.UTF_8));
		assertEquals(String.format("%032x", new BigInteger(1, md5)), token[0]);
		// The time part of the token must lie within a minute of now.
		assertTrue(Math.abs(System.currentTimeMillis() - Long.parseLong(token[1])) < 60000);

		// The expected slides come from the reply file for this path under hosts; durations are in
		// milliseconds.
		List<Image> images = JsonParser.getStartAd(reply[0]);
		assertEquals(2, images.size());
		assertEquals("http://images.example:81/start/a.png", images.get(0).getImgUrl());
		assertEquals(3000, images.get(0).getDurationMS());
		assertEquals("http://app.example/ad/a.html", images.get(0).getLinkUrl());
		assertNull(images.get(0).getContent());
		assertEquals("http://images.example:81/start/b.png", images.get(1).getImgUrl());
		assertEquals(2000, images.get(1).getDurationMS());
		assertEquals(1234, images.get(1).getContent().getContentId());
	}
}
