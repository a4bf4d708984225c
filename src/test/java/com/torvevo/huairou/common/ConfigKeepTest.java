/*
 * Exercises ConfigKeep's static settings under Robolectric. The first test reads a fresh install,
 * and the second writes settings and reads them back. The first test relies on Robolectric
 * starting each test with no stored settings; the second only checks values it set itself.
 */
package com.torvevo.huairou.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.torvevo.huairou.R;
import com.torvevo.huairou.base.App;
import com.torvevo.huairou.bean.Node;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app's settings: what a fresh install reads, and what is read back after it is set. */
@RunWith(RobolectricTestRunner.class)
public class ConfigKeepTest {

	@Test
	public void freshInstallHasNoNodeNoConsentAndTheCallersDefaults() {
		// With no node stored, getNode is null while getNodeCode is an empty string, not null.
		assertNull(ConfigKeep.getNode());
		// an empty node code makes the home tab open the city picker
		assertEquals("", ConfigKeep.getNodeCode());
		assertFalse(ConfigKeep.getAgreeAgreementPrivacy());
		// Getters that take an argument return it when nothing is stored, so each caller supplies
		// its own default.
		assertEquals(R.style.AppTheme_blue, ConfigKeep.getThemeStyle(R.style.AppTheme_blue));
		assertEquals(100, ConfigKeep.getTextZoom(100));
		assertTrue(ConfigKeep.isAllowPush(true));
		assertTrue(ConfigKeep.isAllowDownload(true));
	}

	@Test
	public void storedSettingsAreReadBackAndANewCityIsAnnounced() {
		// setAgreeAgreementPrivacy takes no argument and only records consent.
		ConfigKeep.setAgreeAgreementPrivacy();
		ConfigKeep.setTextZoom(110);
		ConfigKeep.setThemeStyle(R.style.AppTheme_yellow);
		ConfigKeep.setAllowPush(false);
		Node node = new Node();
		node.setNodeCode("hr01");
		node.setName("怀柔区");
		node.setMmsUrl("http://mms.example:38080/mms");
		node.setMmsToken("t0k");
		ConfigKeep.setNode(node);

		assertTrue(ConfigKeep.getAgreeAgreementPrivacy());
		assertEquals(110, ConfigKeep.getTextZoom(100));
		assertEquals(R.style.AppTheme_yellow, ConfigKeep.getThemeStyle(R.style.AppTheme_blue));
		assertFalse(ConfigKeep.isAllowPush(true));
		// The node is stored whole: code, name, mms url and token all come back.
		assertEquals("hr01", ConfigKeep.getNodeCode());
		assertEquals("怀柔区", ConfigKeep.getNode().getName());
		assertEquals("http://mms.example:38080/mms", ConfigKeep.getNode().getMmsUrl());
		assertEquals("t0k", ConfigKeep.getNode().getMmsToken());
		// Storing a node also sends a broadcast. The last one sent from the application must carry
		// ACTION_CITY_CHANGE.
		List<Intent> sent = shadowOf(App.getInstance()).getBroadcastIntents();
		assertEquals(ConfigKeep.ACTION_CITY_CHANGE, sent.get(sent.size() - 1).getAction());
	}
}
