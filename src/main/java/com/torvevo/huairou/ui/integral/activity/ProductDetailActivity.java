/*
 * Shows one exchangeable product in two tabs, basic info and detail, and starts the exchange flow.
 * onCreate reads the commodity id and fills the static tab titles, then requests the product.
 * setProductInfo builds the pager adapter and custom tab views only after a reply parses, so the
 * adapter's fragments can read product. The tab listener switches pages and recolors titles
 * through TabViewHolder, and the exchange button passes the loaded product to OrderCommitActivity
 * once an OpenHandler check passes.
 */
package com.torvevo.huairou.ui.integral.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvevo.huairou.R;
import com.torvevo.huairou.api.Api;
import com.torvevo.huairou.api.JsonParser;
import com.torvevo.huairou.bean.User;
import com.torvevo.huairou.ui.base.BaseActivity;
import com.torvevo.huairou.ui.handler.OpenHandler;
import com.torvevo.huairou.ui.integral.bean.Product;
import com.torvevo.huairou.ui.integral.fragment.ProductDetailFragment;
import com.torvevo.huairou.ui.integral.fragment.ProductInfoFragment;
import com.torvevo.huairou.utils.ViewUtils;

import org.xutils.common.Callback.CommonCallback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 商品详情页面
 * 
 */
@ContentView(R.layout.activity_integral_product_detail)
public class ProductDetailActivity extends BaseActivity {

	@ViewInject(R.id.title)
	private TextView title;
	@ViewInject(R.id.base_viewpager)
    private ViewPager viewPager;
    @ViewInject(R.id.base_tablayout)
    private TabLayout tabLayout;
    @ViewInject(R.id.go_change)
    private TextView go_change;
    @ViewInject(R.id.loading_layout)
    private RelativeLayout loading_layout;
     
	private CustomTabPagerAdapter pagerAdapter;
	private int commodityId;
	private Product product;
	
	/**
	 * Static and shared by every instance; initView fills both slots, and the array's length fixes
	 * the page and tab count at 2.
	 */
	public static final String[] tabTitles = new String[2];
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
		getCommodityDetailed();
	}

	@Event(R.id.back)
	private void backClick(View v){
		finish();
	}
	
	/**
	 * 商品详情
	 */
	private void getCommodityDetailed(){
		Api.getCommodityDetailed(commodityId, new CommonCallback<String>() {

			@Override
			public void onSuccess(String result) {
				product = JsonParser.getCommodityDetailed(result);
				if(product != null){
					// Stamps the requested id onto the parsed product, so the Product passed on to
					// the exchange screen carries it.
					product.setId(commodityId);
					setProductInfo();
				}
			}
			
			@Override
			public void onFinished() {
				// Runs after both success and error, so the loading overlay is hidden in either
				// case.
				loading_layout.setVisibility(View.GONE);
			}
			
			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				showToast("加载失败，请稍后重试");
			}
			
			@Override
			public void onCancelled(CancelledException cex) {
			}
		});
	}
	
	/**
	 * 设置商品信息
	 */
	private void setProductInfo(){
		pagerAdapter = new CustomTabPagerAdapter(getSupportFragmentManager(),this);
		viewPager.setAdapter(pagerAdapter);
		
		// setupWithViewPager creates one tab per adapter page; the loop then gives each tab the
		// custom title view and marks the first as checked by hand, because the listener is
		// attached after tab 0 is already selected.
		tabLayout.setupWithViewPager(viewPager);
		tabLayout.setOnTabSelectedListener(onTabSelectedListener);
		for (int i = 0; i < tabLayout.getTabCount(); i++) {
			TabLayout.Tab tab = tabLayout.getTabAt(i);
			if (tab != null) {
				tab.setCustomView(pagerAdapter.getTabView(i));
				if (i == 0) {
					setCheckedState(tab, true);
				}
			}
		}
	}
	
	private void initView() {
		title.setText("商品详情");
		// Defaults to 0 when the extra is missing.
		commodityId = getIntent().getIntExtra("commodityId", 0);
		tabTitles[0] = "基本信息";
		tabTitles[1] = "商品详情";
		
		ViewUtils.setColorToCurrentTheme(context, go_change);
	}

	private TabLayout.OnTabSelectedListener onTabSelectedListener = new TabLayout.OnTabSelectedListener() {

		@Override
		public void onTabSelected(TabLayout.Tab tab) {
			// Passing false switches the page without the scroll animation.
			viewPager.setCurrentItem(tab.getPosition(), false);

			setCheckedState(tab, true);
		}

		@Override
		public void onTabUnselected(TabLayout.Tab tab) {
			setCheckedState(tab, false);

		}

		@Override
		public void onTabReselected(TabLayout.Tab tab) {

		}
	};
	
	public void setCheckedState(TabLayout.Tab tab, boolean isChecked) {
		View customView = tab.getCustomView();
		// A new holder is injected into the tab's custom view on each call, so the view must
		// already have been set in setProductInfo.
		TabViewHolder viewHolder = new TabViewHolder();
        x.view().inject(viewHolder, customView);
		
		viewHolder.setChecked(isChecked, tab.getPosition());
	}

	class CustomTabPagerAdapter extends FragmentStatePagerAdapter {

		private Context context;

		public CustomTabPagerAdapter(FragmentManager fm,
				Context context) {
			super(fm);
			this.context = context;
		}

		public View getTabView(int position) {
			View v = LayoutInflater.from(context).inflate(
					R.layout.tablayout_item, null);
			TabViewHolder viewHolder = new TabViewHolder();
            x.view().inject(viewHolder, v);
            viewHolder.tabTitle.setText(tabTitles[position]);
			viewHolder.tabTitle.setTextSize(17);

			// Hides the divider on the last tab only, so with two tabs only the first one shows
			// it.
			if (position == tabTitles.length - 1) {
				viewHolder.divider_line.setVisibility(View.GONE);
			} else {
				viewHolder.divider_line.setVisibility(View.VISIBLE);
			}
			return v;
		}

		@Override
		public Fragment getItem(int position) {
			// Position 0 gets the whole product and every other position gets its detail text;
			// product is non-null here because the adapter is built only after a successful parse.
			if(position == 0){
				return ProductInfoFragment.getIInstance(product);
			}else{
				return ProductDetailFragment.getIInstance(product.getDetail());
			}
		}

		@Override
		public int getCount() {
			return tabTitles.length;
		}
	}
	
	 public class TabViewHolder {

			@ViewInject(R.id.tab_title)
			public TextView tabTitle;

			@ViewInject(R.id.right_line)
			public View divider_line;

			public void setChecked(boolean isChecked, int position) {
				if (isChecked) {
					// The checked color comes from the current theme's color resource, and the
					// unchecked color from a fixed resource.
					tabTitle.setTextColor(getResources().getColor(
							ViewUtils.getThemeColor(context).resourceId));
				} else {
					tabTitle.setTextColor(context.getResources().getColor(
							R.color.main_tab_text_color_normal));
				}
			}
		}
	 
	 /**
	  * 去兑换
	  */
	 @Event(R.id.go_change)
	 private void goChange(View v){
		 User.getInstance();
		 // A false result stops the exchange, and the product must also be loaded before the order
		 // screen opens.
		 if(!OpenHandler.openUserVoteZan(context)){
			 return;
		 }
		 if(product != null){
			 Intent intent = new Intent(ProductDetailActivity.this, OrderCommitActivity.class);
			 intent.putExtra("product", product);
			 startActivity(intent);
		 }
	 }
}
