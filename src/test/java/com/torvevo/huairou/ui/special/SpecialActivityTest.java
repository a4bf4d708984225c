/*
 * Drives the special-topic screens under Robolectric against the stub hosts of HostsRule, building
 * each screen from an intent that carries specialId 71. The plain SpecialActivity and the tabbed
 * SpecialTabActivity both fetch the topic, and each must show its title plus one section or tab
 * per classify. Tapping a section's more button starts SpecialMoreListActivity, which lists the
 * contents of that classify. Every check first waits for the screen or for a recorded request,
 * because content only appears after the stub hosts answer.
 */
package com.torvevo.huairou.ui.special;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.torvevo.huairou.HostsRule;
import com.torvevo.huairou.R;
import com.torvevo.huairou.bean.Column;
import com.torvevo.huairou.ui.NewsTestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Jobs 11 and 12: a special topic opened with the extra OpenHandler.openSpecialActivity sends, plain and tabbed, and a
 * section's full list. */
@RunWith(RobolectricTestRunner.class)
public class SpecialActivityTest {
	/**
	 * Each test reads back the requests this rule recorded, through last(path) and requests().
	 */
	@Rule
	public HostsRule hosts = new HostsRule();

	/**
	 * Both screen types read the same specialId extra, so one helper serves the plain and the
	 * tabbed activity.
	 */
	private static Intent open(Class<? extends Activity> screen) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
		intent.putExtra("specialId", 71);
		return intent;
	}

	@Test
	public void specialShowsItsTitleAndOneSectionPerClassify() throws Exception {
		Activity activity = Robolectric.buildActivity(SpecialActivity.class, open(SpecialActivity.class)).setup().get();
		TextView title = activity.findViewById(R.id.title);
		// The title changing is the sign that the topic response has been applied, so the item
		// count is only checked after it.
		HostsRule.waitFor(() -> "两会专题".equals(title.getText().toString()));
		// The special id is sent as the contentId parameter, so the int 71 arrives as the string
		// "71".
		assertEquals("71", hosts.last("/amc/client/getSpecialContentById").param("contentId"));
		RecyclerView list = activity.findViewById(R.id.loadmore_recycler_view);
		// header + the two classifies
		assertEquals(3, list.getAdapter().getItemCount());
	}

	@Test
	public void sectionsMoreOpensTheWholeListOfItsClassify() throws Exception {
		Activity special = Robolectric.buildActivity(SpecialActivity.class, open(SpecialActivity.class)).setup().get();
		// Waits for the first section's text before touching view holders, because
		// findViewHolderForAdapterPosition returns null for a position that has no bound holder
		// yet.
		HostsRule.waitFor(() -> NewsTestSupport.shows(special.getWindow().getDecorView(), "最新动态"));
		RecyclerView sections = special.findViewById(R.id.loadmore_recycler_view);
		// the first section, after the header
		sections.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.section_more).performClick();
		// getNextStartedActivity only returns the intent the click started and does not launch it,
		// so the test builds the next activity itself.
		Intent next = shadowOf(special).getNextStartedActivity();
		assertEquals(SpecialMoreListActivity.class.getName(), next.getComponent().getClassName());

		// Built from the intent exactly as the button sent it, so the classify's name must reach
		// the title and its id 81 must reach the list request.
		Activity more = Robolectric.buildActivity(SpecialMoreListActivity.class, next).setup().get();
		assertEquals("最新动态", ((TextView) more.findViewById(R.id.title)).getText().toString());
		HostsRule.waitFor(() -> NewsTestSupport.shows(more.getWindow().getDecorView(), "政协会议开幕"));
		assertEquals("81", hosts.last("/amc/client/listSpecialContentsByContentClassifyId").param("contentClassifyId"));
	}

	@Test
	public void aRecreatedSectionListKeepsOneListOfItsClassify() throws Exception {
		// SpecialSectionViewHolder's section_more
		Column column = new Column();
		// Builds by hand the extras the more button sends: the column with id 81 and name, and the
		// count id 71.
		column.setId(81);
		column.setName("最新动态");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SpecialMoreListActivity.class)
				.putExtra("column", column).putExtra(SpecialMoreListActivity.EXTRA_COUNTID, 71);
		ActivityController<SpecialMoreListActivity> more = Robolectric.buildActivity(SpecialMoreListActivity.class, intent).setup();
		HostsRule.waitFor(() -> NewsTestSupport.shows(more.get().getWindow().getDecorView(), "政协会议开幕"));
		more.recreate(); // e.g. a rotation
		// Recreation fetches the list again, so the wait needs at least 2 list requests in total
		// and the item back on screen before fragments are counted.
		HostsRule.waitFor(() -> hosts.requests().stream().filter(r -> r.path.endsWith("/listSpecialContentsByContentClassifyId")).count() >= 2
				&& NewsTestSupport.shows(more.get().getWindow().getDecorView(), "政协会议开幕"));
		// Exactly one fragment after recreate means the restored list fragment was not joined by a
		// second one added anew.
		assertEquals(1, more.get().getSupportFragmentManager().getFragments().size());
		assertEquals("81", hosts.last("/amc/client/listSpecialContentsByContentClassifyId").param("contentClassifyId"));
	}

	@Test
	public void tabbedSpecialHasOneTabPerClassify() throws Exception {
		Activity activity = Robolectric.buildActivity(SpecialTabActivity.class, open(SpecialTabActivity.class)).setup().get();
		TabLayout tabs = activity.findViewById(R.id.column_tab_layout);
		// The tab count is polled because the tabs appear only once the classifies arrive; two
		// classifies give two tabs.
		HostsRule.waitFor(() -> tabs.getTabCount() == 2);
		assertEquals("最新动态", tabs.getTabAt(0).getText().toString());
		assertEquals("图说两会", tabs.getTabAt(1).getText().toString());
		assertEquals("两会专题", ((TextView) activity.findViewById(R.id.title)).getText().toString());
	}
}
