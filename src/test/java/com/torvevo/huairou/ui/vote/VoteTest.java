/*
 * Robolectric tests cover votes: the list opens the tapped vote, and a logged-in user's ticked
 * option is sent as the ballot. The detail screen sends its "countID" extra as the cId of the
 * ballotDetailed request and builds one row per option inside ll_vote_items. Submitting sends
 * addBallotData with the ticked option, the vote id from "id", and the member id of the user
 * stored by loggedIn.
 */
package com.torvevo.huairou.ui.vote;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.torvevo.huairou.HostsRule;
import com.torvevo.huairou.R;
import com.torvevo.huairou.ui.NewsTestSupport;
import com.torvevo.huairou.ui.user.UserTestSupport;
import com.torvevo.stubs.hosts.HostsServer.Request;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Votes: the list opens a vote; a logged-in user ticks an option and votes (OpenHandler.openVoteDetailActivity extras). */
@RunWith(RobolectricTestRunner.class)
public class VoteTest {
	@Rule
	public HostsRule hosts = new HostsRule();

	@Test
	public void listShowsVotesAndOpensTheTappedOne() throws Exception {
		Activity list = Robolectric.buildActivity(VoteListActivity.class).setup().get();
		RecyclerView rv = list.findViewById(R.id.loadmore_recycler_view);
		HostsRule.waitFor(() -> NewsTestSupport.shows(rv, "最美乡村评选"));
		// The wait on the shown title comes first, because findViewHolderForAdapterPosition
		// returns null until the row is bound.
		rv.findViewHolderForAdapterPosition(0).itemView.performClick();
		Intent next = shadowOf(list).getNextStartedActivity();
		assertEquals(VoteDetailActivity.class.getName(), next.getComponent().getClassName());
		// The tapped vote's id 21 is passed as the "id" extra.
		assertEquals(21, next.getIntExtra("id", 0));
	}

	@Test
	public void tickedOptionIsSentAsTheBallot() throws Exception {
		// Voting needs a stored logged-in user, whose id 1001 is sent as memberId.
		UserTestSupport.loggedIn(RuntimeEnvironment.getApplication());
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), VoteDetailActivity.class).putExtra("id", 21).putExtra("countID", 5);
		Activity detail = Robolectric.buildActivity(VoteDetailActivity.class, intent).setup().get();
		ViewGroup items = detail.findViewById(R.id.ll_vote_items);
		// The reply holds two options, so two rows are built.
		HostsRule.waitFor(() -> items.getChildCount() == 2);
		assertEquals("5", hosts.last("/ballotDetailed").param("cId"));
		((CheckBox) items.getChildAt(0).findViewById(R.id.cb_vote_item)).setChecked(true);
		// single choice: ticking the second unticks the first
		((CheckBox) items.getChildAt(1).findViewById(R.id.cb_vote_item)).setChecked(true);
		UserTestSupport.click(detail, R.id.btn_vote_submit);
		HostsRule.waitFor(() -> hosts.last("/addBallotData") != null);
		Request req = hosts.last("/addBallotData");
		// Only one id is expected, because ticking the second option cleared the first.
		assertEquals("212", req.param("itemIds"));
		assertEquals("21", req.param("ballotId"));
		assertEquals("1001", req.param("memberId"));
	}
}
