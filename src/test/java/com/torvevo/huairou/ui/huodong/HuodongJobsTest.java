/*
 * Exercises the activity screens with a logged-in member: three detail templates, sign-up, work
 * upload, the entry list with multi-select voting, one entry's like, and the activity lists.
 * start() builds a screen through setup(). openBeforeReplies() lets three tests tap before the
 * first replies are handled and check that nothing is sent or started. Most other tests wait on a
 * visible change, such as the loading layout hiding or rows appearing. They then read the recorded
 * requests, the started intents, the result intent and the toasts.
 */
package com.torvevo.huairou.ui.huodong;

import static com.torvevo.huairou.ui.user.UserTestSupport.click;
import static com.torvevo.huairou.ui.user.UserTestSupport.shown;
import static com.torvevo.huairou.ui.user.UserTestSupport.tap;
import static com.torvevo.huairou.ui.user.UserTestSupport.text;
import static com.torvevo.huairou.ui.user.UserTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.torvevo.huairou.HostsRule;
import com.torvevo.huairou.R;
import com.torvevo.huairou.bean.Content;
import com.torvevo.huairou.ui.o2o.activity.EcBusinessMapActivity;
import com.torvevo.huairou.ui.share.ShareActivity;
import com.torvevo.huairou.ui.user.UserHuodongActivity;
import com.torvevo.huairou.ui.user.UserTestSupport;
import com.torvevo.huairou.ui.user.UserWorkActivity;
import android.widget.TextView;
import com.torvevo.stubs.hosts.HostsServer.Request;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Jobs 26-33: the activity lists, an activity's detail (three templates), sign-up, work upload, the entry list with its votes, one entry and its like. */
@RunWith(RobolectricTestRunner.class)
public class HuodongJobsTest {
	@Rule
	public HostsRule hosts = new HostsRule();

	@Before
	public void setUp() {
		UserTestSupport.loggedIn(RuntimeEnvironment.getApplication());
	}

	private static <T extends Activity> T start(Class<T> cls, Intent intent) {
		// setClass points the given intent at cls, so callers pass a bare Intent that carries only
		// extras.
		return Robolectric.buildActivity(cls, intent.setClass(RuntimeEnvironment.getApplication(), cls)).setup().get();
	}

	/** Opens the screen without running the main looper, so the replies to its first requests are not handled yet. */
	private static <T extends Activity> T openBeforeReplies(Class<T> cls, Intent intent) {
		return Robolectric.buildActivity(cls, intent.setClass(RuntimeEnvironment.getApplication(), cls)).create().start().postCreate(null).resume().get();
	}

	@Test
	public void redDetailSharesTheActivityAndPassesItsUploadRaffle() throws Exception {
		final Activity activity = start(HuodongDetailRocketActivity.class, new Intent().putExtra("activityId", 7));
		// The loading layout hiding marks the detail reply as handled. Only then is the
		// getActivityById request checked.
		HostsRule.waitFor(() -> !shown(activity.findViewById(R.id.loading_layout)));
		assertEquals("7", hosts.last("/getActivityById").param("activityId"));

		click(activity, R.id.huodong_share);
		Intent share = shadowOf(activity).getNextStartedActivity();
		assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
		// The share intent carries the activity as a serialized Content, whose title comes from
		// the detail reply.
		assertEquals("怀柔摄影大赛", ((Content) share.getSerializableExtra("shareable")).getTitle());

		click(activity, R.id.button_signuphuodong); // signed up and approved, 1 of 3 works sent
		// The upload screen is started asynchronously, so the test peeks until an intent appears
		// before taking it.
		HostsRule.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
		Intent upload = shadowOf(activity).getNextStartedActivity();
		assertEquals(HuodongUploadWorkRocketActivity.class.getName(), upload.getComponent().getClassName());
		assertEquals(32, upload.getIntExtra("applyRaffleId", 0));
		// With 1 of 3 works sent, the toast names the 2 that remain: 3 - 1 = 2.
		assertEquals("您还可以提交2个作品", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void signUpRefusesAnEmptyRequiredFieldThenSendsTheForm() throws Exception {
		final Activity activity = start(HuodongModelSignUpActivity.class,
				new Intent().putExtra("activityId", 7).putExtra("theme", 1));
		final ViewGroup form = (ViewGroup) activity.findViewById(R.id.layout_zidingyi);
		// The custom form is built from the reply, here with two fields, so waiting for two
		// children waits for that reply.
		HostsRule.waitFor(() -> form.getChildCount() == 2);
		type(activity, R.id.huodong_signup_inputphonecode, "1234");
		click(activity, R.id.huodong_signup_btn);
		// The required field is still empty, so the click is refused with a toast and no
		// addApplyMember request is recorded.
		assertEquals("单位是必填选项，不能为空", ShadowToast.getTextOfLatestToast());
		assertNull(hosts.last("/addApplyMember"));

		type(activity, 15100, "怀柔一中"); // the first field after sorting
		click(activity, R.id.huodong_signup_btn);
		HostsRule.waitFor(() -> hosts.last("/addApplyMember") != null);
		Request sent = hosts.last("/addApplyMember");
		// name and phone were never typed in this test, so the screen fills them from its own
		// data. validCode is the code typed above.
		assertEquals("小怀", sent.param("name"));
		assertEquals("13800000001", sent.param("phone"));
		assertEquals("1234", sent.param("validCode"));
		// valueList is a JSON array in field order, with customUUID, type and value in each
		// element. The second element's value was not typed in this test.
		assertEquals("[{\"customUUID\":\"u1\",\"type\":\"1\",\"value\":\"怀柔一中\"},{\"customUUID\":\"u2\",\"type\":\"3\",\"value\":\"成人组\"}]",
				sent.param("valueList"));
	}

	@Test
	public void signUpBeforeTheFormLoadsAsksToWait() throws Exception {
		Activity activity = openBeforeReplies(HuodongModelSignUpActivity.class, new Intent().putExtra("activityId", 7).putExtra("theme", 1));
		type(activity, R.id.huodong_signup_inputphonecode, "1234");
		click(activity, R.id.huodong_signup_btn); // before the form reply
		// Without the form reply, the screen refuses the submit with a toast and records no
		// addApplyMember request.
		assertEquals("表单尚未加载，请稍后重试", ShadowToast.getTextOfLatestToast());
		assertNull(hosts.last("/addApplyMember"));
	}

	@Test
	public void uploadWorkSendsTitleAndFields() throws Exception {
		final Activity activity = start(HuodongUploadWorkModleActivity.class, new Intent().putExtra("activityId", 7));
		final ViewGroup form = (ViewGroup) activity.findViewById(R.id.layout_zidingyi_red);
		HostsRule.waitFor(() -> form.getChildCount() == 1);
		type(activity, R.id.tv_content_huodong_custom, "春天");
		type(activity, 10100, "拍摄于雁栖湖");
		click(activity, R.id.tv_huodong_uploadwork);
		HostsRule.waitFor(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
		Request sent = hosts.last("/addApplyForm");
		// memberId is the logged-in member's id, the same 1001 that the other member checks
		// expect.
		assertEquals("1001", sent.param("memberId"));
		assertEquals("春天", sent.param("title"));
		// The title goes in its own parameter, and only the custom field goes into valueList.
		assertEquals("[{\"customUUID\":\"c1\",\"type\":\"2\",\"value\":\"拍摄于雁栖湖\"}]", sent.param("valueList"));
	}

	@Test
	public void uploadWorkBeforeTheFormLoadsAsksToWait() throws Exception {
		Activity activity = openBeforeReplies(HuodongUploadWorkModleActivity.class, new Intent().putExtra("activityId", 7));
		type(activity, R.id.tv_content_huodong_custom, "春天");
		click(activity, R.id.tv_huodong_uploadwork); // before the form reply
		assertEquals("表单尚未加载，请稍后重试", ShadowToast.getTextOfLatestToast());
		assertNull(hosts.last("/addApplyForm"));
	}

	@Test
	public void joinListVotesForTheCheckedEntriesOnly() throws Exception {
		Activity activity = start(HuodongJoinlistRocketActivity.class, new Intent().putExtra("activityId", 7)
				.putExtra("applyFormType", 2).putExtra("isMultiselect", true).putExtra("multiselectNumber", 2));
		final RecyclerView list = (RecyclerView) activity.findViewById(R.id.loadmore_recycler_view);
		HostsRule.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 2);
		// both tabs ask at once, in either order; the first tab's list is sorted by sortType 1
		assertTrue(hosts.requests().stream().anyMatch(r -> r.path.endsWith("/listApplyFormByActivityId") && "1".equals(r.param("sortType"))));
		// A RecyclerView creates no child views until it is measured and laid out. The list is
		// therefore given an exact 1080 by 4000 size before getChildAt is used.
		list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 1080, 4000);
		CheckBox first = (CheckBox) list.getChildAt(0).findViewById(R.id.cb_choice);
		assertTrue(shown(first));
		assertFalse(shown(list.getChildAt(1).findViewById(R.id.cb_choice))); // 52 was voted for already
		// Only entry 51's box is checked, which stays within the limit of 2, so the vote must name
		// 51 alone.
		first.setChecked(true);
		// The vote button lies outside the list, three parents up from the RecyclerView, so the
		// search starts there.
		tap(((View) list.getParent().getParent().getParent()).findViewById(R.id.joinlist_vote_submit));
		HostsRule.waitFor(() -> hosts.last("/multiselectTopApplyForm") != null);
		Request vote = hosts.last("/multiselectTopApplyForm");
		assertEquals("51", vote.param("applyFormIds"));
		assertEquals("7", vote.param("activityId"));
		// The success toast comes only after the vote reply, which is why there is a second wait
		// after the request checks.
		HostsRule.waitFor(() -> "投票成功".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void defaultDetailShowsTheActivityAndOpensItsPlace() throws Exception {
		final Activity activity = start(HuodongDetailActivity.class, new Intent().putExtra("activityId", 7));
		HostsRule.waitFor(() -> !shown(activity.findViewById(R.id.loading_layout)));
		assertEquals("怀柔摄影大赛", text(activity, R.id.title_huodongdetail));
		assertEquals("已有20人参加", text(activity, R.id.count_huodongdetail));
		assertEquals("2024-05-01 09:00-2024-05-31 18:00", text(activity, R.id.date_huodongdetail));
		click(activity, R.id.rl_huodongdetail_site);
		Intent map = shadowOf(activity).getNextStartedActivity();
		assertEquals(EcBusinessMapActivity.class.getName(), map.getComponent().getClassName());
		// The latitude is a double, so it is compared within a 1e-9 tolerance.
		assertEquals(40.32, map.getDoubleExtra(EcBusinessMapActivity.LATITUDE, 0), 1e-9);
		assertEquals("怀柔区青春路1号", map.getStringExtra(EcBusinessMapActivity.BUSINESS_ADDRESS));
		click(activity, R.id.tv_huodongdetail_rule);
		Intent rule = shadowOf(activity).getNextStartedActivity();
		assertEquals(HuodongDetailRuleActivity.class.getName(), rule.getComponent().getClassName());
		// The rule screen receives the rule as HTML in the huodongRule extra.
		assertEquals("<p>规则</p>", rule.getStringExtra("huodongRule"));
	}

	@Test
	public void defaultDetailRuleEntryDoesNothingBeforeTheDetailComes() throws Exception {
		Activity activity = openBeforeReplies(HuodongDetailActivity.class, new Intent().putExtra("activityId", 7));
		click(activity, R.id.tv_huodongdetail_rule); // before the detail reply
		// The tap comes after resume but before any reply is handled, so the entry starts nothing
		// and no intent is recorded.
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void blueDetailShowsTheActivityAndOpensItsEntries() throws Exception {
		final Activity activity = start(HuodongBlueModelDetailActivity.class, new Intent().putExtra("activityId", 7));
		HostsRule.waitFor(() -> !shown(activity.findViewById(R.id.loading_layout)));
		assertEquals("怀柔摄影大赛", text(activity, R.id.title_huodongdetail));
		assertEquals("已有15人参加", text(activity, R.id.count_huodongdetail));
		assertEquals("进行中", text(activity, R.id.icon_huodongdetail_staus));
		click(activity, R.id.button_joinlist);
		Intent list = shadowOf(activity).getNextStartedActivity();
		assertEquals(HuodongJoinlistTemplateActivity.class.getName(), list.getComponent().getClassName());
		// Both the multiselect limit 2 and the vote times 3 are handed on from the detail reply to
		// the join list.
		assertEquals(2, list.getIntExtra("multiselectNumber", 0));
		assertEquals(3, list.getIntExtra("voteTimes", 0));
	}

	@Test
	public void blueDetailWithoutAnAdVideoIgnoresThePlayTap() throws Exception {
		final Activity activity = start(HuodongBlueModelDetailActivity.class, new Intent().putExtra("activityId", 7));
		HostsRule.waitFor(() -> !shown(activity.findViewById(R.id.loading_layout)));
		click(activity, R.id.ll_video); // the sample activity has "adVideo":[]
		// With no video in the reply, the play tap starts nothing.
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void entryDetailShowsTheEntryAndLikesIt() throws Exception {
		final Activity activity = start(HuodongJoinItemDetailActivity.class,
				new Intent().putExtra("applyFormId", 51).putExtra("applyFormStatus", 1).putExtra("position", 2));
		HostsRule.waitFor(() -> !shown(activity.findViewById(R.id.loading_layout)));
		assertEquals("小柔", text(activity, R.id.content_title));
		assertEquals("4", text(activity, R.id.huodongContent_topcount));
		click(activity, R.id.iv_dianzan);
		HostsRule.waitFor(() -> "点赞成功".equals(ShadowToast.getTextOfLatestToast()));
		Request like = hosts.last("/topApplyForm");
		assertEquals("51", like.param("applyFormId"));
		assertEquals("1001", like.param("memberId"));
		// The shown count moves from 4 to 5, and the result intent carries the same 5 with
		// position 2.
		assertEquals("5", text(activity, R.id.huodongContent_topcount));
		Intent result = shadowOf(activity).getResultIntent();
		assertEquals(5, result.getIntExtra("zanCount", 0));
		assertEquals(2, result.getIntExtra("position", 0));
	}

	@Test
	public void listShowsTheActivitiesAndOpensTheTappedOne() throws Exception {
		final Activity activity = start(UserHuodongActivity.class, new Intent());
		final RecyclerView list = (RecyclerView) activity.findViewById(R.id.huodong_list);
		HostsRule.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 2); // a row and the footer
		list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 1080, 4000);
		// Row 0 shows the first activity of the reply. Tapping it leads to its detail with
		// activityId 8.
		assertEquals("怀柔骑行节", ((TextView) list.getChildAt(0).findViewById(R.id.name_huodong)).getText().toString());
		list.getChildAt(0).performClick();
		// The detail screen starts after the tap rather than during it, so the intent is peeked
		// until it appears.
		HostsRule.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
		Intent detail = shadowOf(activity).getNextStartedActivity();
		assertEquals(HuodongDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(8, detail.getIntExtra("activityId", 0));
	}


	@Test
	public void myActivitiesListTheJoinedOnesAndLeadToMyWorks() throws Exception {
		// openFrom 1 makes the same screen list the member's own activities, requested by
		// memberId.
		final Activity activity = start(UserHuodongActivity.class, new Intent().putExtra("openFrom", 1));
		final RecyclerView list = (RecyclerView) activity.findViewById(R.id.huodong_list);
		// The measure and layout are repeated on every check, because rows exist only after the
		// reply and a layout pass. Row 0 must also have a name view to count as an activity row.
		HostsRule.waitFor(() -> { list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
			list.layout(0, 0, 1080, 4000); return list.getChildCount() > 0 && list.getChildAt(0).findViewById(R.id.name_huodong) != null; });
		assertEquals("1001", hosts.last("/listActivitiesByMemberId").param("memberId"));
		assertEquals("我的活动", text(activity, R.id.userHeaderText));
		assertEquals("怀柔摄影大赛", ((TextView) list.getChildAt(0).findViewById(R.id.name_huodong)).getText().toString());
		click(activity, R.id.huodong_mywork);
		// The my-works button opens UserWorkActivity directly.
		assertEquals(UserWorkActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
}
