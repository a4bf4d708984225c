/*
 * Shows a month-by-month sign-in calendar in a ViewPager, with a title holding a date in the
 * selected month. initData2 reads today's year, month and day, sets the title, then builds the
 * pager. The pager has 1000 pages and starts at page 500, and each page is a UserBookInFragment
 * given today's date and its own index. Swipes and the arrow buttons both move the pager by one
 * page. onPageSelected steps month_change and year_change in the direction of the move and
 * rebuilds the title from them and the static day.
 */
package com.torvevo.huairou.ui.user;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvevo.huairou.R;
import com.torvevo.huairou.ui.base.BaseActivity;
import com.torvevo.huairou.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_userbookin)
public class UserBookInActivity extends BaseActivity {
	
	/**
	 * Both start at 500, the page selected first, so when page 500 is selected the two compare
	 * equal and the month stays the same.
	 */
	private int viewPagerCurPosition = 500;
	private int viewPagerCurPositionPre = 500;
	
	
	@ViewInject(R.id.userbookin_data_mviewpager)
	private ViewPager mViewPager;
	
	@ViewInject(R.id.userbookinback)
	private ImageView userbookinback;
	
	@ViewInject(R.id.user_bookin_data_cur_title)
	private TextView data_cur_title;
	
	private int sysCurMonth;
	private int sysCurYear;
	private int sysCurDay;
	
	@ViewInject(R.id.userHeaderText)
	private TextView userHeaderText;
	
	@ViewInject(R.id.userAddressAdd)
	private TextView userAddressAdd;
	
	@ViewInject(R.id.userBookin_no)
	private TextView userBookin_no;
	
	@ViewInject(R.id.userBookin_ok)
	private TextView userBookin_ok;
	
	@ViewInject(R.id.userHeaderBackIcon)
	private ImageView userHeaderBackIcon;

	private String date_today_chinese;
	private int month_change;
	private int year_change;
	/**
	 * This field is static, so a value set through setDay is shared by every instance and is used
	 * the next time onPageSelected builds the title.
	 */
	public static int day;
	private int month;
	private int year;
	private boolean isTodaySigned;
	
	private MyPageAdapter myPageAdapter;
	private UserBookInFragment fragment;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		initView();//初始化view
		initData2();
	}
	@Event(R.id.userbookinback)
	private void onBackClicked(View v) {
		this.finish();
	}
    
	private void initView(){
		userHeaderText.setText("签到日历");	
		userHeaderBackIcon.setVisibility(View.GONE);
		
		isTodaySigned = getIntent().getBooleanExtra("isTodaySigned", false);
		if(isTodaySigned){
			userBookin_no.setVisibility(View.GONE);
			userBookin_ok.setVisibility(View.VISIBLE);
		}else{
			userBookin_no.setVisibility(View.VISIBLE);
			userBookin_ok.setVisibility(View.GONE);
		}
		
		
		userAddressAdd.setVisibility(View.GONE);
		userbookinback.setVisibility(View.VISIBLE);
		
	}
	
	private void setContentData(){
		myPageAdapter = new MyPageAdapter(getSupportFragmentManager());
		mViewPager.setAdapter(myPageAdapter);
		mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int arg0) {
				
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				
			}
			
			@Override
			public void onPageSelected(int position) {
				viewPagerCurPositionPre = viewPagerCurPosition;
				viewPagerCurPosition = position;
				// A move to a higher index counts as one month forward and a lower index as one
				// month back. For example, month_change 12 plus one gives 13, which wraps to 1 and
				// adds a year; 1 minus one wraps to 12 and takes a year off.
				if(viewPagerCurPositionPre < viewPagerCurPosition){//向右滑
					month_change++;
					if(month_change > 12){
						month_change = 1;
						year_change ++ ;
					}
				}else if(viewPagerCurPosition < viewPagerCurPositionPre){//向左滑
					month_change--;
					if(month_change < 1){
						month_change = 12;
						year_change --;
					}
				}
				// The day is clamped to the month's length, so with day 31 and a 30-day month the
				// title shows 30.
				int monthDayNum = Utils.getMonthDayNum(year_change+"-"+month_change);
				if(monthDayNum < day){
					date_today_chinese = year_change+"年"+ month_change+ "月"+ monthDayNum+ "日";
				}else{
					date_today_chinese = year_change+"年"+ month_change+ "月"+ day+ "日";
				}
				changeTitle(date_today_chinese);
			}
		});
		// The listener is attached before this call, so selecting page 500 also runs
		// onPageSelected once.
		mViewPager.setCurrentItem(500);
	}
	@Event({R.id.user_bookin_data_leftarrow,R.id.user_bookin_data_rightarrow})
	private void monthChange(View view){
		if(view.getId() == R.id.user_bookin_data_leftarrow){
			initLeftMonthData();
		}else if(view.getId() == R.id.user_bookin_data_rightarrow){
			initRightMonthData();
		}
	}
	private void initLeftMonthData(){
		mViewPager.setCurrentItem(viewPagerCurPosition-1);
	}
	
	private void initRightMonthData(){
		mViewPager.setCurrentItem(viewPagerCurPosition+1);
	}
	class MyPageAdapter extends FragmentPagerAdapter{
		Bundle bundle;
		public MyPageAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// The fragment field is overwritten on each call, so it holds the page created most
			// recently.
			fragment = new UserBookInFragment();
			bundle = new Bundle();
			bundle.putInt("sysCurDay", sysCurDay);
			bundle.putInt("sysCurMonth", sysCurMonth);
			bundle.putInt("sysCurYear", sysCurYear);
			bundle.putInt("position", position);
			fragment.setArguments(bundle);
			return fragment;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			super.destroyItem(container, position, object);
		}

		@Override
		public int getCount() {
			return 1000;
		}

	}
	private void initData2(){
		Date date = new Date(System.currentTimeMillis());   
	    
	    SimpleDateFormat  sdf = new SimpleDateFormat("yyyy-MM");
		String format = sdf.format(date);
		// With the pattern yyyy-MM, characters 0 to 3 are the year and everything from index 5 is
		// the month, so a month written 03 parses to 3.
		year = Integer.parseInt(format.substring(0,4));
		year_change = year;
		sysCurYear = year;
		System.out.print("..........year:"+year);
		month = Integer.parseInt(format.substring(5));
		month_change = month;//本月
		sysCurMonth = month;
		System.out.print("..........month:"+month);
		SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
		String format2 = sdf2.format(date);
		// The value from Utils.getTodayPosition serves as today's day number in the title and in
		// each page's arguments.
		day = Utils.getTodayPosition(format2);
		sysCurDay = day;
		date_today_chinese = year+"年"+ month+ "月"+ day+ "日";
		
		changeTitle(date_today_chinese);
		// The sysCur fields are set before the adapter is attached, so each fragment it creates
		// gets today's values.
		setContentData();
	}
	public void changeTitle(String title){
		data_cur_title.setText(title);
	}
	
	public void setDay(int day){
        UserBookInActivity.day = day;
	}
}
