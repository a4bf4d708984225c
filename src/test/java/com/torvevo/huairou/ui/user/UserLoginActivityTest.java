/*
 * Robolectric tests cover the login screen: phone login and its field checks, registration with
 * its code countdown, the QQ and Weibo buttons, and the forgotten-password screen. Every test
 * starts logged out and types into fields with the shared helpers. Buttons are pressed through
 * tap, which also idles the main looper, so toasts and dialogs can be read right after. Requests
 * answered by HostsRule are awaited with waitFor and read back with last(path); a null from last
 * shows that no request was sent. Delayed main-looper work, such as the countdown and the delayed
 * close after login, is moved forward with pass.
 */
package com.torvevo.huairou.ui.user;

import static com.torvevo.huairou.ui.user.UserTestSupport.click;
import static com.torvevo.huairou.ui.user.UserTestSupport.pass;
import static com.torvevo.huairou.ui.user.UserTestSupport.shown;
import static com.torvevo.huairou.ui.user.UserTestSupport.text;
import static com.torvevo.huairou.ui.user.UserTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.torvevo.huairou.HostsRule;
import com.torvevo.huairou.R;
import com.torvevo.huairou.bean.SharedUser;
import com.torvevo.huairou.bean.User;
import com.torvevo.stubs.hosts.HostsServer.Request;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Jobs 1 to 4: log in, register (with its code countdown and field checks), QQ and Weibo sign-in, reset a forgotten password. */
@RunWith(RobolectricTestRunner.class)
public class UserLoginActivityTest {
	@Rule
	public HostsRule hosts = new HostsRule();

	@Before
	public void setUp() {
		// Login state lives in the User singleton and in SharedUser, and both outlive a single
		// test. Each test clears them first.
		UserTestSupport.loggedOut(RuntimeEnvironment.getApplication());
	}

	@Test
	public void loginSendsPhoneAndPasswordStoresTheUserAndCloses() throws Exception {
		Activity activity = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
		type(activity, R.id.userlogin_phone, "13800000001");
		type(activity, R.id.userlogin_pwd, "secret");
		click(activity, R.id.btn_userlogin);
		// Login completes from a network reply, so the test waits on the singleton's flag rather
		// than on the screen.
		HostsRule.waitFor(() -> User.getInstance().isLogined());

		Request req = hosts.last("/amc/client/memberLogin");
		assertEquals("13800000001", req.param("mobilephone"));
		assertEquals("secret", req.param("password"));
		User stored = new SharedUser(activity).readUserInfo();
		assertTrue(stored.isLogined());
		// User 1001 with nickname "小怀" comes from the memberLogin reply.
		assertEquals(1001, stored.getUserId());
		assertEquals("小怀", stored.getUsername());
		// The screen closes after a delay, so 300 ms of main-looper time must pass before
		// isFinishing turns true.
		pass(300);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void loginChecksItsFieldsBeforeSending() {
		Activity activity = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
		// With both fields empty, the phone check runs first and shows its toast.
		click(activity, R.id.btn_userlogin);
		assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
		type(activity, R.id.userlogin_phone, "12345");
		type(activity, R.id.userlogin_pwd, "secret");
		click(activity, R.id.btn_userlogin);
		// A five-digit number passes the empty check but fails the format check.
		assertEquals("手机号码格式不正确", ShadowToast.getTextOfLatestToast());
		// Both failures stop before sending, so no memberLogin request is recorded.
		assertNull(hosts.last("/amc/client/memberLogin"));
	}

	@Test
	public void registerChecksFieldsCountsDownTheCodeAndRegistersThenLogsIn() throws Exception {
		Activity activity = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
		// The register button swaps this same screen to its registration form, which the test
		// checks through the header title and the visible form.
		click(activity, R.id.btn_userregist);
		assertEquals("注册", text(activity, R.id.userHeaderText));
		assertTrue(shown(activity.findViewById(R.id.activity_userregist)));
		click(activity, R.id.btn_userregist2);
		assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());

		type(activity, R.id.userregist_phone, "13800000009");
		click(activity, R.id.userregist_getphonecode);
		// Asking for a code first checks the number with mobilePhoneExist and then requests the
		// code with getAuthCode. The success toast comes only after both requests.
		HostsRule.waitFor(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("13800000009", hosts.last("/amc/client/mobilePhoneExist").param("mobilePhone"));
		assertEquals("13800000009", hosts.last("/amc/client/getAuthCode").param("mobilephone"));
		// The countdown starts at 120 seconds, and the button stays unclickable while it runs. One
		// second of looper time later the label reads 119.
		assertEquals("(120)秒后重新获取", text(activity, R.id.userregist_getphonecode));
		assertFalse(activity.findViewById(R.id.userregist_getphonecode).isClickable());
		pass(1000);
		assertEquals("(119)秒后重新获取", text(activity, R.id.userregist_getphonecode));

		type(activity, R.id.userregist_pwd, "abc123");
		type(activity, R.id.userregist_pwdconfirm, "abc124");
		type(activity, R.id.userregist_phonecode, "8888");
		click(activity, R.id.btn_userregist2);
		// Mismatched passwords are rejected on the device with a toast, and no memberRegister
		// request goes out.
		assertEquals("输入的两次密码不一致", ShadowToast.getTextOfLatestToast());
		assertNull(hosts.last("/amc/client/memberRegister"));

		type(activity, R.id.userregist_pwdconfirm, "abc123");
		type(activity, R.id.userregist_inviterInvitationCode, "INV1");
		click(activity, R.id.btn_userregist2);
		// A successful registration logs in with the new phone and password. The test waits for
		// memberLogin and then checks both requests.
		HostsRule.waitFor(() -> hosts.last("/amc/client/memberLogin") != null);
		Request reg = hosts.last("/amc/client/memberRegister");
		assertEquals("13800000009", reg.param("mobilePhone"));
		assertEquals("abc123", reg.param("password"));
		assertEquals("8888", reg.param("authCode"));
		assertEquals("INV1", reg.param("inviterInvitationCode"));
		assertEquals("abc123", hosts.last("/amc/client/memberLogin").param("password"));
	}

	@Test
	public void qqAndWeiboSignInEndInTheirStandInsRefusalWithoutLogin() {
		Activity activity = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
		click(activity, R.id.qq_login);
		// Each button ends in its own refusal toast, so the latest toast is read after each click.
		assertEquals("QQ授权失败", ShadowToast.getTextOfLatestToast());
		click(activity, R.id.sina_login);
		assertEquals("未安装微博客户端，无法授权", ShadowToast.getTextOfLatestToast());
		assertNull(hosts.last("/amc/client/thirdPlatformLogin"));
		// Neither button sends thirdPlatformLogin or logs the user in.
		assertFalse(User.getInstance().isLogined());
	}

	@Test
	public void forgottenPasswordIsResetWithTheSmsCode() throws Exception {
		Activity login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
		click(login, R.id.btn_userforpwd);
		// The link only starts UserForgetPwdActivity, so that screen is then built separately from
		// its class.
		assertEquals(UserForgetPwdActivity.class.getName(),
				org.robolectric.Shadows.shadowOf(login).getNextStartedActivity().getComponent().getClassName());

		Activity activity = Robolectric.buildActivity(UserForgetPwdActivity.class).setup().get();
		type(activity, R.id.forgetpwd_phone, "13800000001");
		click(activity, R.id.forgetpwd_getphonecode);
		// The code request must be recorded before the rest of the form is filled.
		HostsRule.waitFor(() -> hosts.last("/amc/client/getAuthCode") != null);
		type(activity, R.id.forgetpwd_phonecode, "1234");
		type(activity, R.id.forgetpwd_pwd, "newpass");
		type(activity, R.id.forgetpwd_pwdconfirm, "newpass");
		click(activity, R.id.btn_forgetpwd_commit);
		// The reset goes through the network and ends with the screen closing. Only after that is
		// the updatePassword request read.
		HostsRule.waitFor(activity::isFinishing);
		Request req = hosts.last("/amc/client/updatePassword");
		assertEquals("13800000001", req.param("mobilePhone"));
		assertEquals("newpass", req.param("newPassword"));
		assertEquals("1234", req.param("authCode"));
	}
}
