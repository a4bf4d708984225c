/*
 * Renders one month of a sign-in calendar as a grid and highlights the days the logged-in user has
 * signed. onViewCreated turns the pager position in the arguments into a year and month, builds
 * DayAdapter and requests that month's signed dates. The request callback replaces signedDates and
 * refreshes the grid. DayAdapter places leading blank cells so that day 1 falls under its weekday
 * column.
 */
package com.torvevo.huairou.ui.user;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.torvevo.huairou.R;
import com.torvevo.huairou.api.Api;
import com.torvevo.huairou.api.JsonParser;
import com.torvevo.huairou.bean.User;
import com.torvevo.huairou.ui.base.BaseFragment;
import com.torvevo.huairou.utils.Utils;
import com.torvevo.huairou.utils.ViewUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 签到日历的一页（一个月）。position 500 为当月，向左减一月，向右加一月；已签到的日期按主题色标出
 */
@ContentView(R.layout.fragment_userbookin)
public class UserBookInFragment extends BaseFragment {

    @ViewInject(R.id.userbookin_grid)
    private GridView gridView;

    private int year;
    private int month;
    private int today;//当月显示今天，其它月为 0
    private List<String> signedDates = new ArrayList<String>();
    private DayAdapter adapter;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        int sysCurYear = args.getInt("sysCurYear");
        int sysCurMonth = args.getInt("sysCurMonth");
        // Counts months from year 0 with a zero-based month, then shifts by the offset from 500;
        // for example, January 2024 at position 498 gives 24288 + 0 - 2 = 24286, which is November
        // 2023.
        int months = sysCurYear * 12 + sysCurMonth - 1 + args.getInt("position") - 500;
        year = months / 12;
        month = months % 12 + 1;
        // Only the current month gets a nonzero today, so no day in another month is picked out as
        // today.
        today = (year == sysCurYear && month == sysCurMonth) ? args.getInt("sysCurDay") : 0;
        adapter = new DayAdapter();
        gridView.setAdapter(adapter);
        loadSignedDates();
    }

    private void loadSignedDates() {
        User user = User.getInstance();
        // For a guest no request is sent, and every day stays unmarked.
        if (!user.isLogined()) {
            return;
        }
        // Sends a zero-padded year-month, for example 2023-11.
        String date = String.format(Locale.CHINA, "%04d-%02d", year, month);
        Api.getUserBookinInfo(user.getUserId() + "", date, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // Replaces the list; the adapter reads this field each time it draws, so a notify
                // is enough to repaint.
                signedDates = JsonParser.getSignedDates(result);
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                showToast("获取用户签到信息失败");
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * 前面补足本月 1 号之前的空格（周日为第一列），之后是 1 号到月末
     */
    class DayAdapter extends BaseAdapter {
        private int offset;
        private int dayNum;

        DayAdapter() {
            Calendar calendar = Calendar.getInstance();
            // Clearing the calendar drops the current time fields, so only the date set below
            // decides the weekday.
            calendar.clear();
            calendar.set(year, month - 1, 1);
            // DAY_OF_WEEK is 1 for Sunday, so a month that starts on a Wednesday (value 4) gets 3
            // blank cells ahead of day 1.
            offset = calendar.get(Calendar.DAY_OF_WEEK) - 1;
            // The key is passed without zero padding, for example 2023-3.
            dayNum = Utils.getMonthDayNum(year + "-" + month);
        }

        @Override
        public int getCount() {
            // The grid holds the blank lead-in cells plus one cell per day.
            return offset + dayNum;
        }

        @Override
        public Object getItem(int position) {
            return position < offset ? null : position - offset + 1;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView dayView = (TextView) (convertView != null ? convertView
                    : View.inflate(context, R.layout.item_userbookin_day, null));
            // Blank cells clear their text and background because a recycled view may have shown a
            // signed day.
            if (position < offset) {
                dayView.setText("");
                dayView.setBackgroundColor(0);
                return dayView;
            }
            int day = position - offset + 1;
            dayView.setText(String.valueOf(day));
            // This must match the server's date strings exactly for contains to hit, for example
            // 2023-11-05.
            String date = String.format(Locale.CHINA, "%04d-%02d-%02d", year, month, day);
            if (signedDates != null && signedDates.contains(date)) {
                dayView.setBackgroundColor(getResources().getColor(ViewUtils.getThemeColor(context).resourceId));
                dayView.setTextColor(getResources().getColor(R.color.white));
            } else {
                // Unsigned days reset the background left over from recycled views; today's number
                // alone takes the theme colour.
                dayView.setBackgroundColor(0);
                dayView.setTextColor(getResources().getColor(day == today ? ViewUtils.getThemeColor(context).resourceId : R.color.main_tab_text_color_normal));
            }
            return dayView;
        }
    }
}
