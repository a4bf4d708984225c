/*
 * Shows the report columns as tabs over a swipeable pager, with top-bar buttons for going back,
 * starting a new report and opening a small menu. init wires the tab strip, the pager and an
 * adapter that starts with no columns, then calls loadColumnData. loadColumnData asks the server
 * for the column list and, on success, fills the adapter and refreshes it. The loading overlay is
 * hidden when the request ends, whether it succeeded or failed. The report button opens the report
 * editor only for a logged-in user and sends anyone else to the login screen.
 */
package com.torvevo.huairou.ui.baoliao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.torvevo.huairou.R;
import com.torvevo.huairou.api.JsonParser;
import com.torvevo.huairou.api.MMSApi;
import com.torvevo.huairou.bean.Column;
import com.torvevo.huairou.bean.User;
import com.torvevo.huairou.ui.baoliao.adapter.BaoliaoColumnAdapter;
import com.torvevo.huairou.ui.baoliao.fragment.MenuDialogFragment;
import com.torvevo.huairou.ui.base.BaseActivity;
import com.torvevo.huairou.ui.handler.OpenHandler;
import com.torvevo.huairou.utils.ViewUtils;

import java.util.List;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 
 * @Description 显示栏目列表
 */
@ContentView(R.layout.activity_lookbaoliao_columns)
public class BaoliaoMainListActivity extends BaseActivity {

	@ViewInject(R.id.baoliao_back_btn)
	private ImageView backBtn;// 返回按钮

	@ViewInject(R.id.baoliao_intent_btn)
	private ImageView baoliaoBtn;// 报料按钮

	@ViewInject(R.id.baoliao_column_tab_layout)
	private TabLayout tabLayout;// tabLayout

	@ViewInject(R.id.baoliao_column_viewpager)
	private ViewPager viewPager;// 显示栏目的viewpager

	@ViewInject(R.id.baoliao_home_menu_btn)
	private ImageView menuBtn;// menu按钮

	private BaoliaoColumnAdapter columnAdpater;

	@ViewInject(R.id.loading_layout)
	private RelativeLayout loading_layout;

	private List<Column> columnList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Binds the @ViewInject fields and the @Event click handler to this activity; init reads
		// those views, so it must run after this call.
		x.view().inject(this);
		init();
	}

	public void init() {

		// context is set to this activity before the theme lookup, the menu dialog and the click
		// handler read it.
		context = this;

		baoliaoBtn.setImageResource(ViewUtils.getThemeImgResId(context,
				"baoliao_intent_btn_ic"));

		tabLayout.setTabMode(TabLayout.MODE_FIXED);
		columnAdpater = new BaoliaoColumnAdapter(getSupportFragmentManager());
		// Moves the tab indicator along as the user swipes between pages.
		viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(
				tabLayout));
		viewPager.setAdapter(columnAdpater);
		// TabLayout必须得设置这个参数，让tabLayout的标题和viewPager绑定起来
		tabLayout.setupWithViewPager(viewPager);

		// Runs only after the adapter is attached to the pager, so the notifyDataSetChanged in the
		// callback redraws the tabs and pages that are already shown.
		loadColumnData();

	}

	/**
	 * 获取栏目列表
	 */
	private void loadColumnData() {
		MMSApi.listCategoryByParentId(new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String result) {

				// When parsing gives null, the adapter keeps whatever list it had, but the notify
				// below still runs.
				columnList = JsonParser.listCategoryByParentId(result);

				if (columnList != null)
					columnAdpater.setContentList(columnList);
				columnAdpater.notifyDataSetChanged();
			}

			@Override
			public void onCancelled(Callback.CancelledException cex) {

			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				showToast("获取失败");
			}

			@Override
			public void onFinished() {
				// onFinished follows both success and error, so the overlay never stays on screen
				// after the request ends.
				loading_layout.setVisibility(View.GONE);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 打开menu
	 */
	private void openMenuDialog() {
		MenuDialogFragment menuDialog = new MenuDialogFragment(context);
		Window window = menuDialog.getWindow();
		WindowManager m = BaoliaoMainListActivity.this.getWindowManager();
		WindowManager.LayoutParams p = window.getAttributes();
		Display d = m.getDefaultDisplay();
		// Anchors the dialog to the top-right corner; y is an offset in pixels down from the top
		// edge.
		p.gravity = Gravity.TOP | Gravity.RIGHT;// 显示在右上角
		p.y = 115;
		// Sized as a fraction of the screen: on a 1080x1920 display it is 432 pixels wide and 345
		// high (1920 * 0.18 = 345.6, truncated).
		p.width = (int) (d.getWidth() * 0.4d);
		p.height = (int) (d.getHeight() * 0.18d);
		window.setAttributes(p);
		menuDialog.show();
	}

	/**
	 * 
	 * @Description: 按钮点击事件
	 */
	@Event(type = View.OnClickListener.class, value = { R.id.baoliao_back_btn,
			R.id.baoliao_intent_btn, R.id.baoliao_home_menu_btn })
	private void OnTopBtnClick(View v) {
		switch (v.getId()) {
		case R.id.baoliao_back_btn:

			this.finish();
			break;

		case R.id.baoliao_intent_btn:

			// Starting a report requires a logged-in user; otherwise the login screen opens and no
			// report screen is started.
			if (User.isAlreadyLogined()) {
				Intent intent = new Intent();
				intent.setClass(context, BaoliaoActivity.class);
				context.startActivity(intent);
			} else {
				OpenHandler.openUserLoginActivity(context);
			}

			break;
		case R.id.baoliao_home_menu_btn:
			openMenuDialog();
			break;

		default:
			break;
		}

	}

}
