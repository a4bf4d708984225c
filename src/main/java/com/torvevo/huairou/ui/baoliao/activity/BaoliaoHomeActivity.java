/*
 * Shows a title-less, cancelable dialog with two image buttons that slide up from near the bottom
 * centre. One button opens the 爆料 list; the other opens the publish screen, or the login screen
 * when no user is logged in. Any click dismisses the dialog. Both animations are set up and
 * started inside the constructor, through init.
 */
package com.torvevo.huairou.ui.baoliao.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.torvevo.huairou.R;
import com.torvevo.huairou.bean.User;
import com.torvevo.huairou.ui.handler.OpenHandler;
import com.torvevo.huairou.utils.L;
import com.torvevo.huairou.utils.ViewUtils;

public class BaoliaoHomeActivity extends Dialog implements View.OnClickListener{
	private ImageView lookbaoliaoBtn ;
	private ImageView baoliaoBtn ;
	private Context context;
	private AnimatorSet mAnimatorSet;
	private AnimatorSet blAniimationSet;
	public BaoliaoHomeActivity(Context context) {
		super(context, R.style.CustomDialog);
		this.context=context;
		init();
	}
	private void init(){
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.baoliao_home_dialog);
		setCancelable(true);
		setCanceledOnTouchOutside(true);
		lookbaoliaoBtn=(ImageView) this.findViewById(R.id.home_lookbaoliao_btn);
		baoliaoBtn=(ImageView) this.findViewById(R.id.home_baoliao_btn);
		lookbaoliaoBtn.setOnClickListener(this);
		baoliaoBtn.setOnClickListener(this);
		
		lookbaoliaoBtn.setImageResource(ViewUtils.getThemeImgResId(context,"btn_baoliao_list"));
		baoliaoBtn.setImageResource(ViewUtils.getThemeImgResId(context,"btn_baoliao_publish"));
		
		
		 // Start and end positions are computed in raw pixels from the screen size, with fixed
		 // offsets of 88, 44 and 176 px that do not scale with density.
		 DisplayMetrics dm = context.getResources().getDisplayMetrics();
		 //得到屏幕宽度
		 float widthPixels = dm.widthPixels;
		 //得到屏幕高度
		 float heightPixels = dm.heightPixels;
		 L.i("BaoliaoHomeActivity", "widthPixels:"+widthPixels+" heightPixels:"+heightPixels);
		// On a 1080×1920 screen, this button moves on X from 452 to 172 and on Y from 1744 to 784,
		// over 200 ms together with the Y animation.
		ObjectAnimator mTranslationX=ObjectAnimator.ofFloat(lookbaoliaoBtn, "X",widthPixels/2 - 88,widthPixels/5-44);
		mTranslationX.setRepeatMode(ObjectAnimator.RESTART);
		mTranslationX.setRepeatCount(0);
		ObjectAnimator mTranslationY=ObjectAnimator.ofFloat(lookbaoliaoBtn, "Y",heightPixels-176,heightPixels/2-176);
		mTranslationY.setRepeatMode(ObjectAnimator.RESTART);
		mTranslationY.setRepeatCount(0);
		mAnimatorSet=new AnimatorSet();
		mAnimatorSet.setDuration(200);
		mAnimatorSet.play(mTranslationX).with(mTranslationY);
		mAnimatorSet.start();
		
		// On the same screen, the publish button moves on X from 452 to 648, and its Y path
		// matches the list button's.
		ObjectAnimator tranX=ObjectAnimator.ofFloat(baoliaoBtn, "X",widthPixels/2 - 88,widthPixels/5*3);
		mTranslationX.setRepeatMode(ObjectAnimator.RESTART);
		mTranslationX.setRepeatCount(0);
		ObjectAnimator tranY=ObjectAnimator.ofFloat(baoliaoBtn, "Y",heightPixels-176,heightPixels/2-176);
		mTranslationY.setRepeatMode(ObjectAnimator.RESTART);
		mTranslationY.setRepeatCount(0);
		blAniimationSet=new AnimatorSet();
		blAniimationSet.setDuration(200);
		blAniimationSet.play(tranX).with(tranY);
		blAniimationSet.start();
		
	}
	@Override
	public void onClick(View view) {
		switch(view.getId()){
		case R.id.home_lookbaoliao_btn:
			Intent intent=new Intent(context,BaoliaoMainListActivity.class);
			context.startActivity(intent);
			break;
		case R.id.home_baoliao_btn:
			// Publishing requires a login; otherwise the login screen opens instead.
			if(User.isAlreadyLogined()){
				Intent intent1=new Intent(context,BaoliaoActivity.class);
				context.startActivity(intent1);
			}else{
				OpenHandler.openUserLoginActivity(context);
			}
			break;
		}
		// Runs after either branch and also for any other id, so the dialog closes on every click
		// it receives.
		this.dismiss();
	}
}
