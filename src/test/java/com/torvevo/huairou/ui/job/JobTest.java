package com.torvevo.huairou.ui.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.torvevo.huairou.HostsRule;
import com.torvevo.huairou.R;
import com.torvevo.huairou.ui.NewsTestSupport;
import com.torvevo.huairou.ui.job.activity.JobActivity;
import com.torvevo.huairou.ui.job.activity.JobOrApplyActivity;
import com.torvevo.huairou.ui.job.fragment.JobFragment;
import com.torvevo.stubs.hosts.HostsServer.Request;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Jobs 21 and 22: the job offers list (category 18) and a tapped offer's detail. */
@RunWith(RobolectricTestRunner.class)
public class JobTest {
	@Rule
	public HostsRule hosts = new HostsRule();

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void offersAreListedAndATappedOneShowsItsDetail() throws Exception {
		JobActivity jobs = Robolectric.buildActivity(JobActivity.class).setup().get();
		RecyclerView list = null;
		for (Fragment f : jobs.getSupportFragmentManager().getFragments()) {
			if (f instanceof JobFragment) list = f.getView().findViewById(R.id.recyclerView);
		}
		RecyclerView offers = list;
		HostsRule.waitFor(() -> NewsTestSupport.shows(offers, "招聘货车司机"));
		boolean offersAsked = false;
		for (Request r : hosts.requests()) {
			offersAsked |= r.path.endsWith("/listApprovedProgramByCategoryId.jspa") && "18".equals(r.param("categoryId")) && "1".equals(r.param("page"));
		}
		assertTrue(offersAsked);

		offers.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
		offers.layout(0, 0, 1080, 1920);
		assertEquals("招聘货车司机", ((TextView) offers.getChildAt(0).findViewById(R.id.job_item_title)).getText().toString());
		assertEquals("2018-05-02", ((TextView) offers.getChildAt(0).findViewById(R.id.job_item_date)).getText().toString());
		offers.getChildAt(0).performClick();
		Intent open = shadowOf(jobs).getNextStartedActivity();
		assertEquals("1", open.getStringExtra("jobstyle"));

		JobOrApplyActivity detail = Robolectric.buildActivity(JobOrApplyActivity.class, open).setup().get();
		assertEquals("招聘详情", text(detail, R.id.userHeaderText));
		HostsRule.waitFor(() -> text(detail, R.id.job_detail).length() > 0);
		assertEquals("501", hosts.last("/getProgram.jspa").param("programId"));
		assertEquals("驾龄三年以上，月薪面议", text(detail, R.id.job_detail));
		assertEquals("怀柔运输", text(detail, R.id.job_detail_company));
	}
}
