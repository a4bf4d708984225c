/*
 * Shows a menu dialog in the CustomDialog style that closes on an outside touch. The layout and
 * click listeners are set up in the constructor, so the dialog can be shown as soon as it is
 * built. mybaoliaoBtn opens PublishJobActivity with flag "1" and draftsBtn opens it with flag "2".
 * Both buttons send a user who is not logged in to the login screen instead. The flag "1" path
 * also needs a phone number on the user and opens UserInfoActivity when it is empty.
 */
package com.torvevo.huairou.ui.job.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.torvevo.huairou.R;
import com.torvevo.huairou.bean.User;
import com.torvevo.huairou.ui.handler.OpenHandler;
import com.torvevo.huairou.ui.job.activity.PublishJobActivity;
import com.torvevo.huairou.ui.user.UserInfoActivity;
import com.torvevo.huairou.utils.ToastUtils;

public class PublishDialogFragment extends Dialog implements android.view.View.OnClickListener{
	private Context mContext;
	private TextView draftsBtn;
	private TextView mybaoliaoBtn;
	private User user;
	public PublishDialogFragment(Context context) {
		super(context, R.style.CustomDialog);
		this.mContext = context;
		init();
	}

	private void init(){
        requestWindowFeature(Window.FEATURE_NO_TITLE);
	    setContentView(R.layout.publish_job_menu_dialog);
	    setCanceledOnTouchOutside(true);
	    // user is read once, when the dialog is constructed, and onClick checks the phone of that
	    // instance.
	    user=User.getInstance();
        mybaoliaoBtn = (TextView) findViewById(R.id.mybaoliao_intent_btn);
        draftsBtn = (TextView) findViewById(R.id.drafts_intent_btn);
        mybaoliaoBtn.setOnClickListener(this);
        draftsBtn.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mybaoliao_intent_btn:
			if (User.isAlreadyLogined()) {
				if(TextUtils.isEmpty(user.getPhone())){
					ToastUtils.showToast("请先绑定手机号码");
					Intent i = new Intent(mContext, UserInfoActivity.class);
					mContext.startActivity(i);
					// Returning here skips the dismiss at the end, so the menu stays open while
					// UserInfoActivity starts.
					return;
				}
				Intent intent = new Intent(mContext, PublishJobActivity.class);
				intent.putExtra("flag", "1");
				mContext.startActivity(intent);
			}else {
				OpenHandler.openUserLoginActivity(mContext);
			}
			break;
			
		case R.id.drafts_intent_btn:
			if (User.isAlreadyLogined()) {
				Intent intent = new Intent(mContext, PublishJobActivity.class);
				intent.putExtra("flag", "2");
				mContext.startActivity(intent);
			}else {
				OpenHandler.openUserLoginActivity(mContext);
			}
			break;

		default:
			break;
		}
		// Every path except the missing-phone return reaches this point, including the login
		// redirect and unknown view ids.
		dismiss();
	}

}
