/*
 * Base activity that applies a stored theme, passes its lifecycle, back-key and activity-result
 * callbacks to optional listeners, and offers toast and progress-dialog helpers. onCreate takes
 * the theme from saved state or from ConfigKeep, and onResume restarts the activity through
 * reloadTheme when ConfigKeep's value no longer matches. The show and dismiss helpers share one
 * ProgressDialog field, which onDestroy dismisses.
 */
package com.torvevo.huairou.ui.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;

import com.torvevo.huairou.R;
import com.torvevo.huairou.base.App;
import com.torvevo.huairou.common.ConfigKeep;
import com.torvevo.huairou.utils.ImageLoaderInterface;
import com.torvevo.huairou.utils.L;
import com.torvevo.huairou.utils.ToastUtils;
import com.torvevo.lib.swipeback.SwipeBackBaseActivity;

import org.xutils.x;

public class BaseActivity extends SwipeBackBaseActivity implements LifeCycleInterface, ImageLoaderInterface {

    protected String json;
    protected Context context;
    /**
     * Single progress dialog reused across showDialog calls; the reference stays set after it is
     * dismissed.
     */
    private ProgressDialog dialog;
    /**
     * Theme style resource id applied in onCreate and saved under the "theme" key, so a recreated
     * instance keeps the same theme.
     */
    private int mTheme;

    /**
     * Each listener field holds at most one listener; calling its setter again replaces the
     * previous one, and null turns the forwarding off.
     */
    private OnLifeCycleChangeListener onLifeCycleChangeListener;

    protected OnClickBackKeyListener onClickBackKeyListener;

    private OnActivityResultListener onActivityResultListener;

    public static final String TAG = "BaseActivity";

    @Override
    public void setOnLifeCycleChangeListener(OnLifeCycleChangeListener listener) {
        onLifeCycleChangeListener = listener;
    }

    public void setOnClickBackKeyListener(OnClickBackKeyListener listener){
        onClickBackKeyListener = listener;
    }

    public void setOnActivityResultListener(OnActivityResultListener listener){
        onActivityResultListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast throws ClassCastException if the application object is not an App.
        setOnGetActivityLifecycleHelper((App) getApplication());
        context = this;

        // A fresh launch, including the restart from reloadTheme, reads the current ConfigKeep
        // theme; recreation from saved state reuses the saved theme even if the setting has
        // changed, and onResume then corrects it.
        if (savedInstanceState == null) {
            mTheme = ConfigKeep.getThemeStyle(R.style.AppTheme_blue);
        } else {
            mTheme = savedInstanceState.getInt("theme");
        }
        setTheme(mTheme);

        if (onLifeCycleChangeListener != null) {
            onLifeCycleChangeListener.onLifeCycleCreate();
        }
        // xUtils view injection runs last, after the theme is set and the create listener has been
        // notified.
        x.view().inject(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("theme", mTheme);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (onLifeCycleChangeListener != null) {
            onLifeCycleChangeListener.onLifeCycleStart();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (onLifeCycleChangeListener != null) {
            onLifeCycleChangeListener.onLifeCycleResume();
        }
        // Example: the activity is created with theme A and the stored setting becomes B while it
        // is in the background, so on return A != B and the activity restarts with B.
        if (mTheme != ConfigKeep.getThemeStyle(R.style.AppTheme_blue)) {
            reloadTheme();
        }
    }

    @Override
    public Resources getResources() {
        // Every call replaces the configuration with Configuration defaults (a font scale of 1,
        // for example), so the user's font-size setting is not reflected in these resources.
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    /**
     * 主题颜色刷新方法
     */
    protected void reloadTheme() {
        L.i(TAG, "刷新BaseActivity......");
        // The relaunch uses the same intent and gets no saved state, so the new instance's
        // onCreate reads the theme from ConfigKeep again.
        Intent intent = getIntent();
        // 禁止页面切换动画
        overridePendingTransition(0, 0);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        // finish runs before startActivity so the old instance is removed and the new one takes
        // its place, with both transitions set to no animation.
        finish();
        // 禁止页面切换动画
        overridePendingTransition(0, 0);
        startActivity(intent);

    }

    @Override
    protected void onPause() {
        super.onPause();
        if (onLifeCycleChangeListener != null) {
            onLifeCycleChangeListener.onLifeCyclePause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (onLifeCycleChangeListener != null) {
            onLifeCycleChangeListener.onLifeCycleStop();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy so the dialog window is not left attached to a
        // destroyed activity.
        dismissDialog();
        super.onDestroy();
        if (onLifeCycleChangeListener != null) {
            onLifeCycleChangeListener.onLifeCycleDestroy();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed only when a listener exists and returns true; otherwise the
        // default key handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && onClickBackKeyListener != null) {
            if (onClickBackKeyListener.onClickBackKey()) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded after the superclass handles it, with no filtering on requestCode, so the
        // listener sees every result.
        if (onActivityResultListener != null) {
            onActivityResultListener.onActivityResult(requestCode, resultCode, data);
        }
    }

    protected void showToast(String message) {
        ToastUtils.showToast(message);
    }

    protected void showToast(String message, int duration) {
        ToastUtils.showToast(message, duration);
    }

    /**
     * System.out.println
     */
    protected void p(String message) {
        System.out.println(message);
    }

    protected void showDialog(String message) {
        showDialog("", message);
    }


    protected void showDialog(String title, String message) {
        // A dialog that is showing is updated in place instead of stacking a second one; otherwise
        // a new dialog replaces the stored reference.
        if (dialog != null && dialog.isShowing()) {
            dialog.setTitle(title);
            dialog.setMessage(message);
        } else {
            dialog = ProgressDialog.show(this, title, message);
        }
    }

    protected void dismissDialog() {
        // Does nothing when no dialog exists or it is already hidden.
        if (null != dialog && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * 显示文字进度条
     * @param msg
     */
    public void showProgressDialog(String msg) {
        // Same as showDialog with an empty title; dismissProgressDialog acts on the same dialog
        // field.
        showDialog("", msg);
    }

    /**
     * 取消文字进度条
     */
    public void dismissProgressDialog() {
        if (null != dialog && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

}
