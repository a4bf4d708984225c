/*
 * Drives the 发现 screens in Robolectric and checks them from both ends. On one side is what the
 * user sees once HostsRule.waitFor finds the served reply in the views; on the other is the
 * request the screen sent, read back with hosts.last. Where a tap should open another screen, the
 * shadow of the starting activity hands back that intent, and getNextStartedActivity removes it so
 * a second call sees the next one. The nested Host is a bare themed activity for a dialog, or for
 * a static call that needs only a live activity.
 */
package com.torvevo.huairou.ui.attention;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;

import com.torvevo.huairou.HostsRule;
import com.torvevo.huairou.R;
import com.torvevo.huairou.bean.AllGovernment;
import com.torvevo.huairou.bean.Column;
import com.torvevo.huairou.ui.MediaTestSupport;
import com.torvevo.huairou.ui.NewsTestSupport;
import com.torvevo.huairou.ui.government.activity.GovernmentActivity;
import com.torvevo.huairou.ui.government.adapter.GovernmentMuNestingColumnAdapter;
import com.torvevo.huairou.ui.government.adapter.MyGovernmentGridviewAdapter;
import com.torvevo.huairou.ui.mapnews.fragment.MapNewsDialogFragment;
import com.torvevo.huairou.ui.news.NewsDetailTemplateActivity;
import com.torvevo.huairou.ui.survey.SurveyListActivity;
import com.torvevo.huairou.ui.user.UserTestSupport;
import com.torvevo.huairou.ui.web.WebActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Jobs 15, 17, 18, 22 and 29: the 发现 hub, a column's child tabs, government accounts, the news map's list, a
 * life-service link. */
@RunWith(RobolectricTestRunner.class)
public class DiscoverTest {
	/**
	 * JUnit makes a new instance of the class for each test, so each test gets its own rule
	 * object.
	 */
	@Rule
	public HostsRule hosts = new HostsRule("hosts-discover-gov", "hosts");

	public static class Host extends AppCompatActivity {
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			// Set before super.onCreate so the AppCompat delegate and any later inflation use the
			// app theme.
			setTheme(R.style.AppTheme_blue);
			super.onCreate(savedInstanceState);
		}
	}

	@Test
	public void hubShowsRecommendationAndOpensTheSurveyList() throws Exception {
		Activity host = MediaTestSupport.show(new AttentionFragment());
		HostsRule.waitFor(() -> MediaTestSupport.shows(host, "怀柔新闻推荐"));
		// The survey entry is tapped only after the recommendation text shows that the hub has its
		// data.
		UserTestSupport.click(host, R.id.tv_attention_quesetion);
		assertEquals(SurveyListActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void columnChildrenBecomeTabs() throws Exception {
		Column food = new Column();
		food.setName("美食");
		food.setId(32);
		// The column travels as the "column" extra: its id 32 must come back as the parentId of
		// the child-channel request, and its name as the page title.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), FindColumnMultListActivity.class).putExtra("column", food);
		Activity page = Robolectric.buildActivity(FindColumnMultListActivity.class, intent).setup().get();
		TabLayout tabs = page.findViewById(R.id.column_tab_layout);
		// Two tabs means the reply has been applied, and the child named in the reply sits at
		// index 1.
		HostsRule.waitFor(() -> tabs.getTabCount() == 2);
		assertEquals("32", hosts.last("/listChannelByParentId").param("parentId"));
		assertEquals("虹鳟鱼", tabs.getTabAt(1).getText().toString());
		assertEquals("美食", UserTestSupport.text(page, R.id.title));
	}

	@Test
	public void firstSubscriptionOfAUserWithNoneLandsInMyGrid() throws Exception {
		UserTestSupport.loggedIn(RuntimeEnvironment.getApplication());
		GovernmentActivity gov = Robolectric.buildActivity(GovernmentActivity.class).setup().get();
		RecyclerView all = gov.findViewById(R.id.government_recycler_view);
		GridView mine = gov.findViewById(R.id.my_government_content);
		// The grid already counts one before any subscription, so a count of two below means the
		// new channel was added.
		HostsRule.waitFor(() -> all.getAdapter().getItemCount() == 1 && mine.getAdapter().getCount() == 1);
		AllGovernment channel = ((GovernmentMuNestingColumnAdapter) all.getAdapter()).getColumns().get(0).getChannels().get(0);
		// Calls the activity's update directly with true, position 0 and the first channel of the
		// first column, in place of tapping a row.
		gov.update(true, 0, channel);
		HostsRule.waitFor(() -> mine.getAdapter().getCount() == 2);
		assertEquals("81", hosts.last("/subscribeSelfMedia").param("id"));
		// The subscribed channel is expected first in the grid's data.
		assertEquals("怀柔发布", ((MyGovernmentGridviewAdapter) mine.getAdapter()).getData().get(0).getName());
	}

	@Test
	public void mapNewsItemOpensTheArticleById() throws Exception {
		Host host = Robolectric.buildActivity(Host.class).setup().get();
		MapNewsDialogFragment dialog = MapNewsDialogFragment.showDialog(7, host);
		// Running the main looper's queue lets the dialog's fragment transaction finish, so
		// getView returns its view.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		RecyclerView list = dialog.getView().findViewById(R.id.rv_map_news_list);
		HostsRule.waitFor(() -> list.getAdapter().getItemCount() == 1);
		assertEquals("7", hosts.last("/getNewContentsByChannelId").param("channelId"));
		assertTrue(NewsTestSupport.shows(list, "雁栖湖畔新景"));
		// The request asked for channel 7, while the opened article's cid 1301 comes from the
		// first item of the reply.
		list.findViewHolderForAdapterPosition(0).itemView.performClick();
		Intent next = shadowOf(host).getNextStartedActivity();
		assertEquals(NewsDetailTemplateActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(1301, next.getIntExtra("cid", 0));
	}

	@Test
	public void lifeServiceLinkOpensInTheWebScreenAndAnEmptyOneOpensNothing() throws Exception {
		Host host = Robolectric.buildActivity(Host.class).setup().get();
		// 租房's reply has an empty url; 买房's a page
		AttentionFragment.getIntentUrl(2, host);
		// Waits only for the 租房 request. Its empty url must start nothing, which the null at the
		// end checks once the 买房 intent has been taken.
		HostsRule.waitFor(() -> hosts.last("/json/zufang.json") != null);
		AttentionFragment.getIntentUrl(1, host);
		HostsRule.waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);
		Intent web = shadowOf(host).getNextStartedActivity();
		assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
		assertEquals("http://www.lifeservice.example/maifang/index.html", web.getDataString());
		// Exactly one screen was started across both calls.
		assertNull(shadowOf(host).getNextStartedActivity());
	}
}
