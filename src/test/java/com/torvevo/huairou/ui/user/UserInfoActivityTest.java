/*
 * Robolectric tests drive the profile screen of a stored, logged-in user: editing nickname and
 * sex, opening the third-party binding screen and going back, picking an avatar, and binding a
 * phone number to a QQ-linked account. Each test builds the activity through its full lifecycle
 * and acts on views with the shared tap helpers. When the outcome comes from a network reply, it
 * waits with HostsRule.waitFor and then reads the recorded request back by path. setUp logs in
 * user 1001 before every test, so memberId checks expect "1001". The binding test rewrites that
 * stored user before it builds the screen.
 */
package com.torvevo.huairou.ui.user;

import static com.torvevo.huairou.ui.user.UserTestSupport.click;
import static com.torvevo.huairou.ui.user.UserTestSupport.tap;
import static com.torvevo.huairou.ui.user.UserTestSupport.text;
import static com.torvevo.huairou.ui.user.UserTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.torvevo.huairou.HostsRule;
import com.torvevo.huairou.R;
import com.torvevo.huairou.bean.SharedUser;
import com.torvevo.huairou.bean.ThirdPlatform;
import com.torvevo.huairou.bean.User;
import com.torvevo.stubs.hosts.HostsServer.Request;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Job 5 (edit the profile), job 7 (bind a phone to a third-party account) and the pinned literal ids. */
@RunWith(RobolectricTestRunner.class)
public class UserInfoActivityTest {
	@Rule
	public HostsRule hosts = new HostsRule("hosts-user-exist", "hosts");

	@Before
	public void setUp() {
		// The activity reads the stored user when it is built, so the login has to be stored
		// before buildActivity runs.
		UserTestSupport.loggedIn(RuntimeEnvironment.getApplication());
	}

	@Test
	public void savedProfileIsSentAndStored() throws Exception {
		Activity activity = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
		assertEquals("小怀", text(activity, R.id.changeUserNick_Edit));
		type(activity, R.id.changeUserNick_Edit, "怀柔人");
		click(activity, R.id.female_Text);
		click(activity, R.id.huodong_uploadwork_ok);
		// Saving goes through the network, so the test waits for the screen to finish before
		// reading the request; reading it earlier could find none.
		HostsRule.waitFor(activity::isFinishing);

		Request req = hosts.last("/amc/client/updateRegister");
		assertEquals("1001", req.param("memberId"));
		assertEquals("怀柔人", req.param("nickName"));
		assertEquals(User.Sex.Female.valueStr(), req.param("sex"));
		// The new nickname must also be written to SharedUser, not only sent to the server.
		assertEquals("怀柔人", new SharedUser(activity).readUserInfo().getUsername());
	}

	@Test
	public void literalIdButtonsAnswer() {
		Activity activity = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
		click(activity, R.id.bind_third_platform_layout);
		// Tapping the row only starts the binding screen. The started intent is read from the
		// shadow and is never run.
		assertEquals(ThirdPlatformBindActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		click(activity, R.id.userHeaderBackIcon);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void pickedAvatarGoesToASquareCrop() {
		// Picking an avatar needs storage and camera permissions. Granting them up front keeps the
		// click from stopping at a permission request.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
				Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
		Activity activity = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
		click(activity, R.id.changeUserAvatar);
		// The avatar click opens a chooser dialog, so the gallery option is tapped inside the
		// latest dialog.
		tap(ShadowDialog.getLatestDialog().findViewById(R.id.mydialog_choosepic));
		Intent pick = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());

		// the gallery answers with the picked image; the crop that follows is another app's, so the test ends there
		Uri picked = Uri.parse("content://media/external/images/media/7");
		shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
		Intent crop = shadowOf(activity).getNextStartedActivity();
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		assertEquals(picked, crop.getData());
		assertEquals(1, crop.getIntExtra("aspectX", 0));
		// The crop must be square (aspectX 1) and 300 pixels wide. Each getIntExtra defaults to 0,
		// so a missing extra fails the check.
		assertEquals(300, crop.getIntExtra("outputX", 0));
	}

	@Test
	public void registeredNumberIsBoundWithItsCodeAndTheUserLoggedOut() throws Exception {
		User user = User.getInstance();
		// An empty phone is what makes the screen offer phone binding, which is checked below
		// through the label text.
		user.setPhone("");
		ThirdPlatform qq = new ThirdPlatform();
		qq.setOpenid("QQ-OPENID");
		qq.setPlatformType(ThirdPlatform.PlatformType.QQ);
		user.setBindThirdPlatforms(new ArrayList<ThirdPlatform>());
		user.getBindThirdPlatforms().add(qq);
		// The changed user is written to SharedUser before the activity is built, because the
		// screen reads it on creation.
		new SharedUser(RuntimeEnvironment.getApplication()).writeUserInfo(user);

		Activity activity = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
		assertEquals("手机绑定", text(activity, R.id.bindPhone_text));
		click(activity, R.id.bindPhone_text);
		Dialog phoneDialog = ShadowDialog.getLatestDialog();
		((TextView) phoneDialog.findViewById(R.id.edit_phone)).setText("13800000005");
		tap(phoneDialog.findViewById(R.id.btn_next));
		// The reply to the number check opens a second dialog. Waiting until the latest dialog is
		// a new one with a cancel button keeps the next tap off the phone dialog.
		HostsRule.waitFor(() -> ShadowDialog.getLatestDialog() != phoneDialog && ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel) != null);

		// the number is registered: the "already registered" dialog, whose next button has a literal id
		tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_next));
		// Idling the main looper lets the code dialog open before the test fetches it.
		shadowOf(Looper.getMainLooper()).idle();
		Dialog codeDialog = ShadowDialog.getLatestDialog();
		assertEquals("确认绑定", ((TextView) codeDialog.findViewById(R.id.btn_next)).getText().toString());
		((TextView) codeDialog.findViewById(R.id.edit_auth_code)).setText("5678");
		tap(codeDialog.findViewById(R.id.btn_next));
		HostsRule.waitFor(activity::isFinishing);

		Request req = hosts.last("/amc/client/boundMobilephone");
		assertEquals("13800000005", req.param("mobilephone"));
		assertEquals("QQ-OPENID", req.param("openid"));
		// On the registered-number path the request carries existOrNot "1", the typed code, and
		// the openid from the stored QQ binding.
		assertEquals("1", req.param("existOrNot"));
		assertEquals("5678", req.param("authCode"));
		// A successful bind ends with the user logged out, not only with the screen closed.
		assertFalse(User.getInstance().isLogined());
	}
}
