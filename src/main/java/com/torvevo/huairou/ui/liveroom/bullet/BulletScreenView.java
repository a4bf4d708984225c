/*
 * Shows bullet items built from JSON strings like those BulletInfo produces, scrolling each
 * horizontally across the screen in a loop. initDanmuItemViews creates the child list with its
 * first item and must run before createDanmuView, start or stop, which all use that list. start
 * fades the layer in and posts one handler message per item, its what field holding the item's
 * index; the handler slides that child past the far edge and, when the slide ends, re-posts the
 * same index so the item repeats until stop. onLayout parks each child just outside its entry edge
 * so every pass begins off screen.
 */
package com.torvevo.huairou.ui.liveroom.bullet;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvevo.huairou.R;
import com.torvevo.huairou.utils.ImageLoaderInterface;
import com.torvevo.huairou.utils.JSONObject;
import com.torvevo.huairou.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 弹幕动画视图
 * 
 */
@SuppressLint("NewApi")
public class BulletScreenView extends RelativeLayout implements ImageLoaderInterface {
	/**
	 * 弹幕动画运动的方向
	 */
	public static enum XCDirection {
		FROM_RIGHT_TO_LEFT, FORM_LEFT_TO_RIGHT;
	}
	public static enum XCAction {
		SHOW, HIDE;
	}
	
	private Context mContext; 

	/**
	 * 弹幕是否正在运动
	 */
	private boolean mIsWorking = false;
	/**
	 * 屏幕宽高
	 */
	private int mScreenWidth;
	private int mScreenHeight;
	 /**
	 * 最大显示条数
	 */
	private int mMaxShowNum = 15;
	/**
	 * 弹幕显示行数
	 */
	private int mRowNum = 4;
	/**
	 * 动画时长(毫秒)
	 */
	private int[] mSpeeds = { 2500, 3500, 5000,4000 };// 数值越小，速度越快

	/**
	 * 弹幕条目数组
	 */
	private String[] mStrContents;
	/**
	 * 弹幕之间的延迟(毫秒)
	 */
	private int mDelayDuration = 500;
	/**
	 * 弹幕条目视图列表
	 */
	private List<View> mChildList;
	/**
	 * 随机选择弹幕所在行
	 */
	private Random mRandom;
	private Resources res;
	/**
	 * 弹幕的颜色
	 */
	private int[] mTextColor = {0xff00ff00, 0xff44ff45, 0xff443345, 0xffdf3435, 0xffedae25 };
	
	/**
	 * Multiplied by the row index to get the top margin, so rows 0 to 3 sit at 0, 80, 240 and 300
	 * pixels.
	 */
	private int[] mRowPos = { 60, 80, 120,100 };

	public boolean openBarrage=false;//启用弹幕 默认不启用
	
	private int bulletType;
	public static final int type_text=1;//文字消息
	public static final int type_flower=2;//鲜花
	public static final int type_reward=3;//打赏
	
	public boolean isFullScreen;//是否全屏播放
	
	/**
	 * 启用弹幕
	 */
	public void setOpenBarrage(boolean openBarrage) {
		this.openBarrage = openBarrage;
	}
	/**
	 * 是否全屏播放视频
	 */
	public void setFullScreen(boolean isFullScreen) {
		this.isFullScreen = isFullScreen;
	}



	public BulletScreenView(Context context) {
		this(context, null);
	}

	public BulletScreenView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public BulletScreenView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext=context;
		init();
	}

	/**
	 * 弹幕是否正在工作
	 */
	public boolean isWorking() {
		return mIsWorking;
	}

	private void init() {
		getScreenWidth();
		res = mContext.getResources();
		mRandom = new Random();
	}

	private XCDirection mDirection = XCDirection.FROM_RIGHT_TO_LEFT;


	/**
	 * 设置弹幕动画的方向, 默认从右到左滑动
	 * 
	 * @param direction
	 */
	public void setDirection(XCDirection direction) {
		// createDanmuView resets this to right-to-left for each text item, and onLayout and the
		// handler read it for every child, so a change also affects items already added.
		this.mDirection = direction;
	}
	
	/**
	 * Only strContents[0] gets a view here, and an empty array throws; the remaining strings are
	 * stored but not turned into views by this method.
	 */
	public void initDanmuItemViews(String[] strContents) {
		mStrContents = strContents;
		mChildList = new ArrayList<View>();
		createDanmuView(0, mStrContents[0],false);
	}
	
	
	/**
	 * Row of the previous item; it starts at 0, so the first item never lands on row 0.
	 */
	int lastRow = 0;
	/**
	 * 创建弹幕条目
	 * 
	 * @param pos
	 * @param contents
	 */
	public void createDanmuView(int pos, String contents,boolean replace) {

		try {
			String text = "";
			String photoUrl = "";
			String img = "";
			View view = null;
			CircleImageView photoImg = null;
			// Empty contents skip parsing and layout and leave view null when it reaches addView.
			if(!TextUtils.isEmpty(contents)){

			JSONObject jsonObject =  new JSONObject(contents);

			// Any exception thrown while parsing is caught at the end before addView runs, so such
			// a message adds no view.
			bulletType=jsonObject.getInt("type");

			if (bulletType==BulletScreenView.type_text) {//普通弹幕
				// Text items always scroll right to left, overriding setDirection for every child
				// from now on.
				mDirection = XCDirection.FROM_RIGHT_TO_LEFT;
				view = LayoutInflater.from(mContext).inflate(
						R.layout.bullet_screen_ietm, null);
				TextView contentTv = (TextView) view
						.findViewById(R.id.bullet_text);
				photoImg = (CircleImageView) view.findViewById(R.id.photo_url);
				text = jsonObject.getString("msg");
				photoUrl=jsonObject.getString("photoUrl");
				contentTv.setTextColor(mContext.getResources().getColor(R.color.white));
				contentTv.setText(text);
					
			}else if (bulletType==BulletScreenView.type_flower) {
				//鲜花
				view=LayoutInflater.from(mContext).inflate(R.layout.bullet_add_flower_animation, null);
				photoImg = (CircleImageView) view.findViewById(R.id.photo_url);
				TextView flowerName = (TextView) view.findViewById(R.id.flowername);
				TextView number = (TextView) view.findViewById(R.id.number);
				TextView userName = (TextView) view.findViewById(R.id.username);
				ImageView flowerImg=(ImageView) view.findViewById(R.id.flower_img);
				LinearLayout linAll=(LinearLayout) view.findViewById(R.id.lin_all);
				userName.setText(jsonObject.getString("userName"));
				flowerName.setText(jsonObject.getString("name"));
				number.setText(""+jsonObject.getInt("number"));
				photoUrl=jsonObject.getString("photoUrl");
				img = jsonObject.getString("picUrl");
				imageLoader.displayImage(img, flowerImg, options);
			}else if (bulletType==BulletScreenView.type_reward) {
				//打赏
				view=LayoutInflater.from(mContext).inflate(R.layout.bullet_add_reward_animation, null);
				photoImg = (CircleImageView)view.findViewById(R.id.photo_url);
				TextView amount = (TextView) view.findViewById(R.id.amount);
				TextView userName = (TextView) view.findViewById(R.id.username);
				LinearLayout linAll=(LinearLayout) view.findViewById(R.id.lin_all);
				userName.setText(jsonObject.getString("userName"));
	
				amount.setText("打赏"+jsonObject.getString("name"));
				photoUrl=jsonObject.getString("photoUrl");
				
			}			
			imageLoader.displayImage(photoUrl, photoImg, optionsPhoto);
			RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			// 随机选一行, 避免与上一条弹幕同行
			int r = mRandom.nextInt(100) % mRowNum;
			// r is spread evenly over 0 to 3 because 100 is a multiple of mRowNum; it is redrawn
			// until it differs from lastRow.
			while (r == lastRow)
				r = mRandom.nextInt(100) % mRowNum;
			int mark2 = mRandom.nextInt(100) % mRowNum;
			// Example: r = 2 gives 120 * 2 = 240 pixels from the top.
			rl.topMargin = mRowPos[r] * r;
			lastRow = r;
			view.setLayoutParams(rl);
			view.setPadding(40, 2, 40, 2);
		
		}

			// addView runs before the list update, so if set or add throws for an out-of-range pos
			// the view stays attached but is never animated.
			addView(view);
			// replace overwrites the entry at pos, which must already exist; otherwise the view is
			// inserted at pos, shifting later entries and so the indices that pending handler
			// messages refer to.
			if(replace){
				mChildList.set(pos,view);	
			}else{
				mChildList.add(pos,view);					
			}

		
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	public void start() {
		switchAnimation(XCAction.SHOW);
		// Item i starts after i * 500 ms, for example 0, 500 and 1000 ms for three items; with a
		// null or empty list only the fade runs and mIsWorking stays false.
		if (mChildList != null && mChildList.size() > 0) {
			for (int i = 0; i < mChildList.size(); i++) {
				mHandler.sendEmptyMessageDelayed(i, (i) * mDelayDuration);
			}
			mIsWorking = true;
		}
	}
	

	/**
	 * 隐藏弹幕
	 */
	public void hide() {
		// Only fades out; the scroll messages and animations keep running, unlike stop.
		switchAnimation(XCAction.HIDE);
		mIsWorking = false;
	}

	/**
	 * 停止绘制
	 */
	public void stop() {
		setVisibility(View.GONE);
		for (int i = 0; i < mChildList.size(); i++) {

			mChildList.get(i).clearAnimation();
			mChildList.get(i).animate().cancel();
			// Message what values equal list indices, so this drops the pending start or repeat
			// for item i.
			mHandler.removeMessages(i);
		}
		mIsWorking = false;
	}

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			final int pos = msg.what;
			mChildList.get(pos).setTranslationX(0);
			int distance = isFullScreen ? mScreenHeight : mScreenWidth;
			ViewPropertyAnimator animWtf = null;
			if (mDirection == XCDirection.FROM_RIGHT_TO_LEFT) {
				// Example right to left: a 1080-pixel span and a 300-pixel item give translationX
				// -1380, moving the item from x = 1080 to x = -300, just past the left edge.
				animWtf = mChildList.get(msg.what)
						.animate()
						.translationX(
								-(distance + mChildList.get(msg.what)
										.getWidth()));
			} else { // from left to right
				animWtf = mChildList.get(msg.what)
						.animate()
						.translationX(
								distance + mChildList.get(msg.what).getWidth());
			}
			
			// Seeds a fresh Random from the clock on each pass and picks one of the four
			// durations, so an item's speed can change between loops.
			int currentSpeedtmp=new Random(System.currentTimeMillis())
					.nextInt(100) % mSpeeds.length;
			
			animWtf.setDuration(mSpeeds[currentSpeedtmp]);
			
			animWtf.setInterpolator(new LinearInterpolator());
			animWtf.setListener(new Animator.AnimatorListener() {
				@Override
				public void onAnimationStart(Animator arg0) {
				}
				@Override
				public void onAnimationRepeat(Animator arg0) {
				}
				@Override
				public void onAnimationEnd(Animator arg0) {
					// 动画结束后循环播放该条弹幕
					mHandler.sendEmptyMessageDelayed(pos, mDelayDuration);
				}
				@Override
				public void onAnimationCancel(Animator arg0) {
				}

			});
			animWtf.start();
		};
	};

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		for (int i = 0, n = getChildCount(); i < n; i++) {
			View child = getChildAt(i);
			RelativeLayout.LayoutParams params = (LayoutParams) child
					.getLayoutParams();
			// createDanmuView never sets leftMargin, so every child it adds is parked here.
			if (params.leftMargin <= 0) { // 先暂时放在容器外面
				if (mDirection == XCDirection.FORM_LEFT_TO_RIGHT) {
					child.layout(-child.getMeasuredWidth(), params.topMargin,
							0, params.topMargin + child.getMeasuredHeight());
				} else { // 从右到左
					if(isFullScreen){
						child.layout(mScreenHeight, params.topMargin,
								mScreenHeight + child.getMeasuredWidth(), params.topMargin
										+ child.getMeasuredHeight());
					}else{
						child.layout(mScreenWidth, params.topMargin,
								mScreenWidth + child.getMeasuredWidth(), params.topMargin
										+ child.getMeasuredHeight());
					}
				}
			}
		}
	}

	/**
	 * 透明度渐变显示或隐藏
	 */
	private void switchAnimation(final XCAction action) {
		AlphaAnimation alphaAnim;
		if (action == XCAction.HIDE) {
			alphaAnim = new AlphaAnimation(1.0f, 0.0f);
			alphaAnim.setDuration(400);
		} else {
			alphaAnim = new AlphaAnimation(0.0f, 1.0f);
			alphaAnim.setDuration(1000);
		}
		startAnimation(alphaAnim);
		alphaAnim.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation arg0) {
			}

			@Override
			public void onAnimationRepeat(Animation arg0) {
			}

			@Override
			public void onAnimationEnd(Animation arg0) {
				// hide always ends GONE; show ends VISIBLE only when openBarrage is set, so with
				// the default false the layer fades in, disappears, and its scroll messages still
				// run.
				if (action == XCAction.HIDE) {
					setVisibility(View.GONE);
				} else {
					if(openBarrage){
						setVisibility(View.VISIBLE);						
					}else{
						setVisibility(View.GONE);
					}
				}
			}
		});
	}


	/**
	 * Reads both pixel dimensions of the default display once, at construction; the handler and
	 * onLayout use the height as the horizontal span instead of the width when isFullScreen is
	 * set.
	 */
	private void getScreenWidth() {
		WindowManager wm = (WindowManager) getContext().getSystemService(
				Context.WINDOW_SERVICE);
		DisplayMetrics displayMetrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(displayMetrics);
		mScreenWidth = displayMetrics.widthPixels;
		mScreenHeight = displayMetrics.heightPixels;
	}
	
}
