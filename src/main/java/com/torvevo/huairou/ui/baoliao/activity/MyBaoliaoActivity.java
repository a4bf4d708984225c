/*
 * Shows my reports as two fixed tabs, uploaded first and uploading second. It listens for
 * upload-progress broadcasts while resumed. When the launching intent carries isUp set to true,
 * each progress broadcast moves the pager to the tab that matches that upload's state. The
 * receiver is registered in onResume and unregistered in onDestroy.
 */
package com.torvevo.huairou.ui.baoliao.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.torvevo.huairou.R;
import com.torvevo.huairou.bean.Column;
import com.torvevo.huairou.ui.baoliao.adapter.MybaoliaoColumnAdapter;
import com.torvevo.huairou.ui.baoliao.bean.UploadTask;
import com.torvevo.huairou.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 
 * @Description: 我的报料
 */
@ContentView(R.layout.activity_mybaoliao)
public class MyBaoliaoActivity extends BaseActivity {

	@ViewInject(R.id.mybaoliao_back_btn)
	private ImageView backBtn;// 返回按钮

	@ViewInject(R.id.mybaoliao_column_layout)
	private TabLayout tabLayout;// tabLayout

	@ViewInject(R.id.mybaoliao_column_viewpager)
	private ViewPager viewPager;// 显示栏目的viewpager

	private MybaoliaoColumnAdapter columnAdpater;
	private List<Column> columnList;
	private boolean isUp;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}
	@Override
	public void onResume() {
		super.onResume();
		// Read again on every resume from the launching intent. If the extra is missing it is
		// false, and the receiver then ignores every broadcast.
		isUp = getIntent().getBooleanExtra("isUp", false);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.torvevo.baoliao.action.REFRESH_PROGRESS");
		context.registerReceiver(receiver, intentFilter);
	}
	private void init() {
		// The tab order matters: index 0 is "已上传" and index 1 is "正在上传", the positions the
		// receiver selects.
		columnList = new ArrayList<Column>();
		Column column = new Column();
		Column column2 = new Column();
		column.setName("已上传");
		column2.setName("正在上传");
		columnList.add(column);
		columnList.add(column2);
		tabLayout.setTabMode(TabLayout.MODE_FIXED);
		columnAdpater = new MybaoliaoColumnAdapter(getSupportFragmentManager());
		columnAdpater.setContentList(columnList);
		viewPager.setAdapter(columnAdpater);
		tabLayout.setupWithViewPager(viewPager);
		viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(
				tabLayout));
	}

	@Event(R.id.mybaoliao_back_btn)
	private void Onclick(View v) {
		switch (v.getId()) {
		case R.id.mybaoliao_back_btn:
			finish();
			break;
		}
	}
	private BroadcastReceiver receiver=new BroadcastReceiver() {
		@Override
		public void onReceive(Context receiverContext, Intent intent) {
			String action=intent.getAction();
			// A missing taskid extra reads as 0 and is treated as "no task", which selects the
			// uploaded tab.
			Integer taskId=0;
			if(isUp){
				if("com.torvevo.baoliao.action.REFRESH_PROGRESS".equals(action)){
				int status = intent.getIntExtra("status", 0);
				taskId=intent.getIntExtra("taskid", 0);
					if(taskId!=0){
						// A nonzero task in any state other than archived shows tab 1; an archived
						// task shows tab 0.
						if(status!=UploadTask.STATE_ARCHIVED){
							//进行中的状态
							viewPager.setCurrentItem(1);
						}else{
							//已经成功的状态
							viewPager.setCurrentItem(0);
						}
					}else{
						viewPager.setCurrentItem(0);
					}
				}
			}
		}
	};
	
	
	@Override
	protected void onDestroy() {
		// 每次 onResume 都注册同一个 receiver, 一次注销即全部解除
		context.unregisterReceiver(receiver);
		super.onDestroy();
	}
	
}
