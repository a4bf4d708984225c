/*
 * Checks the job offers screens under Robolectric with a stub server. The first test finds the
 * JobFragment inside JobActivity and waits for its list request (category 18, page 1) to fill the
 * RecyclerView. It lays the list out so rows exist, taps the first offer and builds
 * JobOrApplyActivity from the intent that tap started. The second test runs the phone check: a
 * logged-in user with an empty phone gets a toast and is sent to UserInfoActivity. Once a phone is
 * set, the same menu button opens PublishJobActivity, whose submit sends the offer as XML and
 * shows a confirmation dialog.
 */
package com.torvevo.huairou.ui.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.torvevo.huairou.HostsRule;
import com.torvevo.huairou.R;
import com.torvevo.huairou.bean.User;
import com.torvevo.huairou.ui.NewsTestSupport;
import com.torvevo.huairou.ui.job.activity.JobActivity;
import com.torvevo.huairou.ui.job.activity.JobOrApplyActivity;
import com.torvevo.huairou.ui.job.activity.PublishJobActivity;
import com.torvevo.huairou.ui.job.fragment.JobFragment;
import com.torvevo.huairou.ui.user.UserInfoActivity;
import com.torvevo.huairou.ui.user.UserTestSupport;
import com.torvevo.stubs.hosts.HostsServer.Request;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 21, 22 and 23: the job offers list (category 18), a tapped offer's detail, publishing an offer. */
@RunWith(RobolectricTestRunner.class)
public class JobTest {
	@Rule
	public HostsRule hosts = new HostsRule();

	/**
	 * Casts the found view to TextView, so an id that is missing or names another view type fails
	 * the test with an exception.
	 */
	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void offersAreListedAndATappedOneShowsItsDetail() throws Exception {
		JobActivity jobs = Robolectric.buildActivity(JobActivity.class).setup().get();
		RecyclerView list = null;
		// If no fragment is a JobFragment, list stays null and the wait below gets null.
		for (Fragment f : jobs.getSupportFragmentManager().getFragments()) {
			if (f instanceof JobFragment) list = f.getView().findViewById(R.id.recyclerView);
		}
		// Copied into a variable that is never reassigned so the lambdas below can capture it.
		RecyclerView offers = list;
		HostsRule.waitFor(() -> NewsTestSupport.shows(offers, "招聘货车司机"));
		boolean offersAsked = false;
		// Every recorded request is scanned, not only the last, and |= keeps the flag true once
		// any of them asked for category 18, page 1.
		for (Request r : hosts.requests()) {
			offersAsked |= r.path.endsWith("/listApprovedProgramByCategoryId.jspa") && "18".equals(r.param("categoryId")) && "1".equals(r.param("page"));
		}
		assertTrue(offersAsked);

		// Measures and lays the list out at 1080 by 1920 so its child rows exist before
		// getChildAt(0) is read.
		offers.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
		offers.layout(0, 0, 1080, 1920);
		assertEquals("招聘货车司机", ((TextView) offers.getChildAt(0).findViewById(R.id.job_item_title)).getText().toString());
		assertEquals("2018-05-02", ((TextView) offers.getChildAt(0).findViewById(R.id.job_item_date)).getText().toString());
		offers.getChildAt(0).performClick();
		Intent open = shadowOf(jobs).getNextStartedActivity();
		// The same started intent, with its string jobstyle extra, is then used to build the
		// detail screen.
		assertEquals("1", open.getStringExtra("jobstyle"));

		JobOrApplyActivity detail = Robolectric.buildActivity(JobOrApplyActivity.class, open).setup().get();
		assertEquals("招聘详情", text(detail, R.id.userHeaderText));
		HostsRule.waitFor(() -> text(detail, R.id.job_detail).length() > 0);
		// The detail screen asks for the program by the tapped offer's id, 501.
		assertEquals("501", hosts.last("/getProgram.jspa").param("programId"));
		assertEquals("驾龄三年以上，月薪面议", text(detail, R.id.job_detail));
		assertEquals("怀柔运输", text(detail, R.id.job_detail_company));
	}

	@Test
	public void userWithoutPhoneIsSentToBindOneAndWithOneSendsTheOffer() throws Exception {
		// The phone is blanked so the first press hits the binding check.
		UserTestSupport.loggedIn(RuntimeEnvironment.getApplication()).setPhone("");
		JobActivity jobs = Robolectric.buildActivity(JobActivity.class).setup().get();
		UserTestSupport.click(jobs, R.id.userAddressAdd);
		// userAddressAdd opens a menu dialog, and the same dialog's button is pressed twice, once
		// for each phone state.
		Dialog menu = ShadowDialog.getLatestDialog();
		menu.findViewById(R.id.mybaoliao_intent_btn).performClick();
		assertEquals("请先绑定手机号码", ShadowToast.getTextOfLatestToast());
		assertEquals(UserInfoActivity.class.getName(), shadowOf(jobs).getNextStartedActivity().getComponent().getClassName());

		// Setting the phone on the shared User instance lets the same button pass the check on the
		// next press.
		User.getInstance().setPhone("13800000001");
		menu.findViewById(R.id.mybaoliao_intent_btn).performClick();
		PublishJobActivity publish = Robolectric.buildActivity(PublishJobActivity.class, shadowOf(jobs).getNextStartedActivity()).setup().get();
		assertEquals("招聘职位", text(publish, R.id.publish_job_one));
		UserTestSupport.type(publish, R.id.publish_job_one_value, "货车司机");
		// The angle brackets test escaping: the sent XML must carry them as &lt; and &gt;.
		UserTestSupport.type(publish, R.id.publish_job_two_value, "驾龄三年<以上>");
		UserTestSupport.click(publish, R.id.publish_job_btn);
		// The confirmation dialog replacing the menu as the latest dialog shows the submit reply
		// was handled, so the request can be read.
		HostsRule.waitFor(() -> ShadowDialog.getLatestDialog() != menu);
		Request sent = hosts.last("/zhaoPinAddProgram.jspa");
		assertEquals("13800000001", sent.param("userName"));
		// The fixed source and keyword elements must follow the typed title and content in this
		// order.
		assertTrue(sent.param("programXml").contains("<title>货车司机</title><content>驾龄三年&lt;以上&gt;</content><source>2</source><keyword>招聘</keyword>"));
		TextView done = ShadowDialog.getLatestDialog().findViewById(R.id.publish_job_dialog_text_one);
		assertEquals("您的招聘信息已提交，请耐心等待审核。", done.getText().toString());
	}
}
