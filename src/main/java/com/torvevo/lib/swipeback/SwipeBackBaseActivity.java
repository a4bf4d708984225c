package com.torvevo.lib.swipeback;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.torvevo.huairou.base.App;
import com.torvevo.huairou.view.swipeback.SwipeBackActivityBase;
import com.torvevo.huairou.view.swipeback.SwipeBackLayout;

/**
 * Base screen that can be closed by dragging it from the left edge to the right; the screen
 * beneath (taken from the activity stack that the App keeps) shows while dragging.
 */
public class SwipeBackBaseActivity extends AppCompatActivity implements SwipeBackActivityBase {

	private SwipeBackLayout mSwipeBackLayout;

	private App activityLifecycleHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mSwipeBackLayout = new SwipeBackLayout(this);
	}

	/**
	 * Must be called in onCreate; without it the screen still swipes back, but nothing is drawn
	 * beneath it.
	 */
	public void setOnGetActivityLifecycleHelper(App helper) {
		activityLifecycleHelper = helper;
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// The content view and the theme are in place only now.
		mSwipeBackLayout.attachToActivity(this, activityLifecycleHelper);
	}

	@Override
	public SwipeBackLayout getSwipeBackLayout() {
		return mSwipeBackLayout;
	}

	@Override
	public void setSwipeBackEnable(boolean enable) {
		mSwipeBackLayout.setEnableGesture(enable);
	}

	@Override
	public void scrollToFinishActivity() {
		mSwipeBackLayout.scrollToFinishActivity();
	}
}
