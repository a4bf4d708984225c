/*
 * Shows a small untitled dialog with two entries, one leading to the user's own submitted items
 * and one to the drafts screen. Either entry sends a user who is not logged in to the login screen
 * instead. The first entry also requires a bound phone number and otherwise opens the user info
 * screen. The dialog closes after a click, except when it redirects for a missing phone number.
 */
package com.torvevo.huairou.ui.baoliao.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.torvevo.huairou.R;
import com.torvevo.huairou.bean.User;
import com.torvevo.huairou.ui.baoliao.activity.DraftsActivity;
import com.torvevo.huairou.ui.baoliao.activity.MyBaoliaoActivity;
import com.torvevo.huairou.ui.handler.OpenHandler;
import com.torvevo.huairou.ui.user.UserInfoActivity;
import com.torvevo.huairou.utils.ToastUtils;

public class MenuDialogFragment extends Dialog implements
        View.OnClickListener {
    private Context mContext;
    private TextView mybaoliaoBtn, draftsBtn;
    /**
     * Taken once when the dialog is built; the phone check reads this instance.
     */
    private User user;

    public MenuDialogFragment(Context context) {
        // The whole view is built in the constructor, so the dialog can be shown right after it is
        // created.
        super(context, R.style.CustomDialog);
        this.mContext = context;
        init();

    }

    private void init() {
        // requestWindowFeature has to run before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.baoliao_menu_dialog);
        setCanceledOnTouchOutside(true);
        user = User.getInstance();
        mybaoliaoBtn = (TextView) this.findViewById(R.id.mybaoliao_intent_btn);
        draftsBtn = (TextView) this.findViewById(R.id.drafts_intent_btn);
        mybaoliaoBtn.setOnClickListener(this);
        draftsBtn.setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mybaoliao_intent_btn:
                if (User.isAlreadyLogined()) {
                    // Missing phone number: show a toast, open user info and return early, so
                    // dismiss below is skipped and the dialog stays open.
                    if (TextUtils.isEmpty(user.getPhone())) {
                        ToastUtils.showToast("请先绑定手机号码");
                        Intent intent = new Intent(mContext, UserInfoActivity.class);
                        mContext.startActivity(intent);
                        return;

                    }
                    Intent intent = new Intent(mContext, MyBaoliaoActivity.class);
                    intent.putExtra("isUp", false);
                    mContext.startActivity(intent);
                } else {
                    OpenHandler.openUserLoginActivity(mContext);
                }
                break;
            case R.id.drafts_intent_btn:
                if (User.isAlreadyLogined()) {
                    Intent intent = new Intent(mContext, DraftsActivity.class);
                    mContext.startActivity(intent);
                } else {
                    OpenHandler.openUserLoginActivity(mContext);
                }
                break;

            default:
                break;
        }
        // Reached after the drafts entry, after any login redirect, and after opening the item
        // list when a phone number is set.
        dismiss();
    }



}
