/*
 * Robolectric tests cover the user-centre record screens: the sign-in calendar, lottery wins,
 * stored reservations, submitted works and the about page. Every test starts logged out. Tests
 * that read member data call loggedIn first, so their requests carry memberId "1001". Lists fill
 * from network replies, so each test waits with HostsRule.waitFor until rows or counts appear
 * before reading views. The reservation test sends no request: it writes a row through
 * ReservationDao and deletes it through the screen.
 */
package com.torvevo.huairou.ui.user;

import static com.torvevo.huairou.ui.user.UserTestSupport.click;
import static com.torvevo.huairou.ui.user.UserTestSupport.tap;
import static com.torvevo.huairou.ui.user.UserTestSupport.shown;
import static com.torvevo.huairou.ui.user.UserTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.torvevo.huairou.HostsRule;
import com.torvevo.huairou.R;
import com.torvevo.huairou.bean.Reservation;
import com.torvevo.huairou.db.ReservationDao;

import java.util.Calendar;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Jobs 14, 15, 18 and 19 of the user centre: sign-in calendar, lottery wins, reservations, about. */
@RunWith(RobolectricTestRunner.class)
public class UserRecordsTest {
	@Rule
	public HostsRule hosts = new HostsRule();

	@Before
	public void setUp() {
		UserTestSupport.loggedOut(RuntimeEnvironment.getApplication());
	}

	@Test
	public void signInCalendarMarksTheSignedDays() throws Exception {
		UserTestSupport.loggedIn(RuntimeEnvironment.getApplication());
		// With isTodaySigned set, the screen shows its already-signed state, which the test checks
		// through the visible ok view.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserBookInActivity.class).putExtra("isTodaySigned", true);
		Activity activity = Robolectric.buildActivity(UserBookInActivity.class, intent).setup().get();
		assertTrue(shown(activity.findViewById(R.id.userBookin_ok)));
		Calendar now = Calendar.getInstance();
		// The calendar opens on the current month, so the expected title is built from the real
		// clock.
		assertTrue(text(activity, R.id.user_bookin_data_cur_title).startsWith(now.get(Calendar.YEAR) + "年" + (now.get(Calendar.MONTH) + 1) + "月"));

		// the reply signs 2024-01-15: go back to January 2024
		int months = now.get(Calendar.YEAR) * 12 + now.get(Calendar.MONTH) - 2024 * 12;
		android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) activity.findViewById(R.id.userbookin_data_mviewpager);
		// Passing false jumps to the page without a scroll animation.
		pager.setCurrentItem(500 - months, false);
		HostsRule.waitFor(() -> {
			for (int i = 0; i < pager.getChildCount(); i++) {
				GridView grid = (GridView) pager.getChildAt(i);
				if (grid.getCount() == 31 + 1) { // January 2024 starts on a Monday: one blank cell
					// With one blank cell first, cells 1 to 31 hold the days, so position 15 is
					// day 15.
					TextView day15 = (TextView) grid.getAdapter().getView(15, null, grid);
					// A signed day is drawn in white. The wait ends only once the sign-in reply
					// has been applied to that grid.
					return day15.getCurrentTextColor() == activity.getResources().getColor(R.color.white);
				}
			}
			// While January's page is not built yet this returns false, and waitFor keeps polling.
			return false;
		});
	}

	@Test
	public void lotteryRecordsListTheWins() throws Exception {
		UserTestSupport.loggedIn(RuntimeEnvironment.getApplication());
		Activity activity = Robolectric.buildActivity(MyLotteryRecordActivity.class).setup().get();
		RecyclerView list = (RecyclerView) activity.findViewById(R.id.live_fragment_listView);
		// Rows bind after the reply arrives. The wait also requires the title view inside the
		// first row before it reads the row.
		HostsRule.waitFor(() -> list.getChildCount() > 0 && list.getChildAt(0).findViewById(R.id.lottery_item_title) != null);
		assertEquals("1001", hosts.last("/amc/client/listAwardLogsByMemberId").param("memberId"));
		View row = list.getChildAt(0);
		assertEquals("春节抽奖", ((TextView) row.findViewById(R.id.lottery_item_title)).getText().toString());
		assertEquals("二等奖：保温杯", ((TextView) row.findViewById(R.id.lottery_item_award)).getText().toString());
	}

	@Test
	public void reservationIsDeletedInEditMode() throws Exception {
		// The reservation is stored on the device an hour ahead (3600000 ms), so the screen lists
		// one row without any request.
		ReservationDao dao = new ReservationDao();
		Reservation reservation = new Reservation();
		reservation.setProgram_title("怀柔新闻");
		reservation.setReservationtime(System.currentTimeMillis() + 3600000);
		dao.addReservation(reservation);
		Activity activity = Robolectric.buildActivity(UserAppointActivity.class).setup().get();
		RecyclerView list = (RecyclerView) activity.findViewById(R.id.user_appointlist);
		HostsRule.waitFor(() -> list.getChildCount() == 1);
		// This header button puts the list into edit mode, where each row shows its delete icon.
		click(activity, R.id.userAddressAdd);
		View delete = list.getChildAt(0).findViewById(R.id.deleteicon_userappoint);
		assertTrue(shown(delete));
		tap(delete);
		// After the tap, the DAO may hold either null or an empty list; both count as deleted.
		assertTrue(dao.getReservations() == null || dao.getReservations().isEmpty());
	}

	@Test
	public void myWorksListTheFormsWithTheirReviewStates() throws Exception {
		UserTestSupport.loggedIn(RuntimeEnvironment.getApplication());
		Activity activity = Robolectric.buildActivity(UserWorkActivity.class).setup().get();
		RecyclerView list = (RecyclerView) activity.findViewById(R.id.work_list);
		// The wait reads the adapter's count, because no rows are laid out yet.
		HostsRule.waitFor(() -> ((UserWorkActivity) activity).adapter.getItemCount() >= 2);
		// The list is measured and laid out by hand at 1080 by 4000, tall enough for the first two
		// rows to exist as children.
		list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 1080, 4000);
		assertEquals("1001", hosts.last("/amc/client/listApplyFormByMemberId").param("memberId"));
		assertEquals("我的作品", text(activity, R.id.userHeaderText));
		View first = list.getChildAt(0), second = list.getChildAt(1);
		assertEquals("春天", ((TextView) first.findViewById(R.id.item_huodong_joinlist_title)).getText().toString());
		// The first form is still under review, while the second is approved with 7 likes.
		assertEquals("审核中", ((TextView) first.findViewById(R.id.item_huodong_joinlist_workstatus)).getText().toString());
		assertEquals("已通过", ((TextView) second.findViewById(R.id.item_huodong_joinlist_workstatus)).getText().toString());
		assertEquals("7", ((TextView) second.findViewById(R.id.zan_count_userwork_tv)).getText().toString());
	}

	@Test
	public void aboutShowsItsTitle() {
		Activity activity = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
		assertEquals("关于我们", text(activity, R.id.title));
	}
}
