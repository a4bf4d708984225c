/*
 * Checks the lottery screens against HostsRule replies with a logged-in user. The raffle test
 * waits for the remaining-draws text and the award list, taps the raffle image, then checks the
 * draw request, the prize dialog and the count going from 2 to 1. The list test waits for the
 * adapter, lays the list out by hand so that rows exist, and checks that tapping a row opens the
 * raffle screen with its id and type.
 */
package com.torvevo.huairou.ui.shake;

import static com.torvevo.huairou.ui.user.UserTestSupport.click;
import static com.torvevo.huairou.ui.user.UserTestSupport.text;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torvevo.huairou.HostsRule;
import com.torvevo.huairou.R;
import com.torvevo.huairou.ui.user.UserTestSupport;
import com.torvevo.stubs.hosts.HostsServer.Request;

import org.junit.Test;
import org.junit.Rule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The lottery: the raffle, its awards and the user's draws are shown; a tap draws once and shows the prize. */
@RunWith(RobolectricTestRunner.class)
public class ShakeActivityTest {
	@Rule
	public HostsRule hosts = new HostsRule();

	@Test
	public void drawShowsThePrizeAndTheDrawsLeft() throws Exception {
		// The draw request carries a member id, so a user must be logged in before the screen is
		// built.
		UserTestSupport.loggedIn(RuntimeEnvironment.getApplication());
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShakeActivity.class).putExtra("id", 33).putExtra("lotteyr_type", 3);
		final Activity activity = Robolectric.buildActivity(ShakeActivity.class, intent).setup().get();
		// Both the draws text and the single award row must be present before the tap, so the tap
		// acts on a fully loaded screen.
		HostsRule.waitFor(() -> "剩余抽奖次数：2".equals(text(activity, R.id.shake_times))
				&& ((ViewGroup) activity.findViewById(R.id.shake_award_list)).getChildCount() == 1);
		assertEquals("端午抽奖", text(activity, R.id.userHeaderText));

		click(activity, R.id.shake_raffle_img);
		// The prize appears in an AlertDialog after the draw reply, so the dialog's appearance
		// marks that the reply was handled.
		HostsRule.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		Request draw = hosts.last("/doDrawRaffle");
		assertEquals("33", draw.param("drawRaffleId"));
		// 1001 is the member id the test expects for the user set up by loggedIn.
		assertEquals("1001", draw.param("memberId"));
		assertEquals("恭喜您抽中：一等奖", org.robolectric.Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertEquals("剩余抽奖次数：1", text(activity, R.id.shake_times));
	}

	@Test
	public void listShowsTheRafflesAndOpensTheTappedOne() throws Exception {
		UserTestSupport.loggedIn(RuntimeEnvironment.getApplication());
		Activity activity = Robolectric.buildActivity(ShakeListActivity.class).setup().get();
		final RecyclerView list = (RecyclerView) activity.findViewById(R.id.live_fragment_listView);
		HostsRule.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 2); // a row and the footer
		// A RecyclerView creates its child rows only on layout, so the list is measured and laid
		// out at a fixed 1080 by 2000 before row 0 is read.
		list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 1080, 2000);
		View row = list.getChildAt(0);
		assertEquals("端午抽奖", ((TextView) row.findViewById(R.id.shake_list_title)).getText().toString());
		assertEquals("2024-06-01 至 2024-06-10", ((TextView) row.findViewById(R.id.shake_list_time)).getText().toString());
		row.performClick();
		Intent open = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
		assertEquals(ShakeActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(33, open.getIntExtra("id", 0));
		// Opened from the list, the type extra is 1, unlike the 3 the first test opens the screen
		// with.
		assertEquals(1, open.getIntExtra("lotteyr_type", 0));
	}
}
