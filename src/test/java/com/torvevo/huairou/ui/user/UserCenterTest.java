/*
 * Tests the member centre, starting each test from a logged-out user: the 我的 fragment's login
 * prompt and entries, theme and log-out settings, the invite page, points, and points earned by
 * sharing to WeChat. Each screen is checked through the activity a tap starts, read by next(),
 * through what ConfigKeep and SharedUser store, and through the requests the stub hosts record.
 * Tests that need a member log in within their own body.
 */
package com.torvevo.huairou.ui.user;

import static com.torvevo.huairou.ui.user.UserTestSupport.click;
import static com.torvevo.huairou.ui.user.UserTestSupport.shown;
import static com.torvevo.huairou.ui.user.UserTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.torvevo.huairou.HostsRule;
import com.torvevo.huairou.R;
import com.torvevo.huairou.bean.Content;
import com.torvevo.huairou.bean.SharedUser;
import com.torvevo.huairou.bean.User;
import com.torvevo.huairou.common.ConfigKeep;
import com.torvevo.huairou.ui.MediaTestSupport;
import com.torvevo.huairou.ui.share.ShareActivity;
import com.torvevo.huairou.wxapi.WXEntryActivity;
import com.torvevo.stubs.hosts.HostsServer.Request;
import com.tencent.mm.sdk.modelbase.BaseResp;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Jobs 10 to 13 and 17: the 我的 tab with its entries, settings, log-out, points, invitations. */
@RunWith(RobolectricTestRunner.class)
public class UserCenterTest {
	@Rule
	public HostsRule hosts = new HostsRule();

	@Before
	public void setUp() {
		UserTestSupport.loggedOut(RuntimeEnvironment.getApplication());
	}

	/**
	 * Consumes the started intent, so each call sees only the activity started since the previous
	 * call.
	 */
	private static String next(Activity activity) {
		return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void meTabAsksForLoginThenOpensTheUserScreens() {
		Activity tab = MediaTestSupport.show(new UserMainFragment());
		assertEquals("点击登录", text(tab, R.id.user_main_name));
		// While logged out, the points entry toasts and starts the login screen instead of the
		// points screen.
		click(tab, R.id.user_main_integral);
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
		assertEquals(UserLoginActivity.class.getName(), next(tab));

		UserTestSupport.loggedIn(tab);
		// A fresh fragment is shown after login, because the one already on screen still holds the
		// logged-out name.
		tab = MediaTestSupport.show(new UserMainFragment());
		assertEquals("小怀", text(tab, R.id.user_main_name));
		click(tab, R.id.user_main_huodong);
		Intent huodong = shadowOf(tab).getNextStartedActivity();
		assertEquals(UserHuodongActivity.class.getName(), huodong.getComponent().getClassName());
		// The activity entry tells the activity screen where it was opened from with openFrom 1.
		assertEquals(1, huodong.getIntExtra("openFrom", 0));
		click(tab, R.id.user_main_address);
		assertEquals(UserAddressActivity.class.getName(), next(tab));
		click(tab, R.id.user_main_setting);
		assertEquals(UserSettingActivity.class.getName(), next(tab));
		click(tab, R.id.user_main_about);
		assertEquals(AboutUsActivity.class.getName(), next(tab));
	}

	@Test
	public void settingsYellowThemeIsStored() {
		Activity activity = Robolectric.buildActivity(UserSettingActivity.class).setup().get();
		click(activity, R.id.yellow_theme_layout);
		// getThemeStyle returns the stored theme, falling back to the blue theme passed in when
		// none is stored. The click must both store yellow and close settings.
		assertEquals(R.style.AppTheme_yellow, ConfigKeep.getThemeStyle(R.style.AppTheme_blue));
		assertTrue(shown(activity.findViewById(R.id.yellow_theme_tick)));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void settingsGreenThemeIsStored() {
		Activity activity = Robolectric.buildActivity(UserSettingActivity.class).setup().get();
		click(activity, R.id.green_theme_layout);
		// The same checks as the yellow test, for the green layout, style and tick.
		assertEquals(R.style.AppTheme_green, ConfigKeep.getThemeStyle(R.style.AppTheme_blue));
		assertTrue(shown(activity.findViewById(R.id.green_theme_tick)));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void logoutClearsTheStoredUser() {
		UserTestSupport.loggedIn(RuntimeEnvironment.getApplication());
		Activity activity = Robolectric.buildActivity(UserSettingActivity.class).setup().get();
		assertTrue(shown(activity.findViewById(R.id.logout_button)));
		click(activity, R.id.logout_button);
		// Log-out must clear both the in-memory user and the one persisted through SharedUser.
		assertFalse(User.getInstance().isLogined());
		assertFalse(new SharedUser(activity).readUserInfo().isLogined());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void inviteLoadsTheUsersInvitePage() {
		UserTestSupport.loggedIn(RuntimeEnvironment.getApplication());
		Activity activity = Robolectric.buildActivity(InviteFriendsActivity.class).setup().get();
		assertEquals("http://app.example/share//invite/invite_app.html",
				shadowOf((android.webkit.WebView) activity.findViewById(R.id.webview)).getLastLoadedUrl());
	}

	@Test
	public void pointsShowTheBalanceAndHistory() throws Exception {
		UserTestSupport.loggedIn(RuntimeEnvironment.getApplication());
		Activity activity = Robolectric.buildActivity(UserIntegralActivity.class).setup().get();
		RecyclerView list = (RecyclerView) activity.findViewById(R.id.integral_list);
		// The points balance, 120, and the history row come from the scoreDetails response for
		// member 1001.
		HostsRule.waitFor(() -> list.getChildCount() > 0 && list.getChildAt(0).findViewById(R.id.integral_item_content) != null); // not only the load-more footer
		assertEquals("1001", hosts.last("/amc/client/scoreDetails").param("memberId"));
		assertEquals("120", text(activity, R.id.integral_score));
		assertEquals("每日签到", ((TextView) list.getChildAt(0).findViewById(R.id.integral_item_content)).getText().toString());
	}

	@Test
	public void sharedToWeChatEarnsPointsOnlyWhenLoggedIn() throws Exception {
		UserTestSupport.loggedIn(RuntimeEnvironment.getApplication());
		Content content = new Content();
		content.setId(101);
		content.setContentType(5);
		content.setTitle("怀柔科学城新进展");
		// ShareActivity is built first, so the shared content (id 101, type 5) is known by the
		// time WXEntryActivity gets the response.
		Robolectric.buildActivity(ShareActivity.class, new Intent(RuntimeEnvironment.getApplication(), ShareActivity.class)
				.putExtra("shareable", content)).setup();
		// WeChat answers "shared" to the app's WXEntryActivity
		BaseResp shared = new BaseResp() {
			@Override
			public int getType() {
				return 2;
			}
		};
		shared.errCode = BaseResp.ErrCode.ERR_OK;
		Robolectric.buildActivity(WXEntryActivity.class).setup().get().onResp(shared);
		// The points toast uses a custom view, so the wait is for a toast whose view holds
		// tv_points.
		HostsRule.waitFor(() -> ShadowToast.getLatestToast() != null && ShadowToast.getLatestToast().getView() != null
				&& ShadowToast.getLatestToast().getView().findViewById(R.id.tv_points) != null);
		Request req = hosts.last("/amc/client/addScoreByshareContent");
		assertEquals("1001", req.param("memberId"));
		assertEquals("101", req.param("contentId"));
		assertEquals("5", req.param("contentType"));
		// The toast shows the 5 points earned for this share.
		assertEquals("5", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_points)).getText().toString());

		UserTestSupport.loggedOut(RuntimeEnvironment.getApplication());
		// While logged out, the same response only toasts success and sends no request, so the
		// request count stays at 1.
		Robolectric.buildActivity(WXEntryActivity.class).setup().get().onResp(shared);
		assertEquals("成功", ShadowToast.getTextOfLatestToast());
		assertEquals(1, hosts.requests().stream().filter(r -> r.path.endsWith("/addScoreByshareContent")).count());
	}
}
