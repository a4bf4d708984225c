package com.torvevo.huairou.ui.shake;

import static com.torvevo.huairou.ui.user.UserTestSupport.click;
import static com.torvevo.huairou.ui.user.UserTestSupport.text;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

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
		UserTestSupport.loggedIn(RuntimeEnvironment.getApplication());
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShakeActivity.class).putExtra("id", 33).putExtra("lotteyr_type", 3);
		final Activity activity = Robolectric.buildActivity(ShakeActivity.class, intent).setup().get();
		HostsRule.waitFor(() -> "剩余抽奖次数：2".equals(text(activity, R.id.shake_times))
				&& ((ViewGroup) activity.findViewById(R.id.shake_award_list)).getChildCount() == 1);
		assertEquals("端午抽奖", text(activity, R.id.userHeaderText));

		click(activity, R.id.shake_raffle_img);
		HostsRule.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		Request draw = hosts.last("/doDrawRaffle");
		assertEquals("33", draw.param("drawRaffleId"));
		assertEquals("1001", draw.param("memberId"));
		assertEquals("恭喜您抽中：一等奖", org.robolectric.Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertEquals("剩余抽奖次数：1", text(activity, R.id.shake_times));
	}
}
