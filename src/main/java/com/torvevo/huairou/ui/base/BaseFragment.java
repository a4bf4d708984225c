/*
 * Base fragment that injects views with xUtils, keeps its host as both context and
 * AppCompatActivity, and provides toast, progress-dialog and soft-keyboard helpers. Injection
 * happens in onCreateView, or in onViewCreated when a subclass supplies its own view.
 */
package com.torvevo.huairou.ui.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.torvevo.huairou.utils.ImageLoaderInterface;
import com.torvevo.huairou.utils.ToastUtils;

import org.xutils.x;

public class BaseFragment extends Fragment implements ImageLoaderInterface {

    protected String json;
    protected Context context;
    private ProgressDialog dialog;
    /**
     * Set once this class's onCreateView has injected, so onViewCreated can tell whether the view
     * still needs injecting.
     */
    private boolean injected = false;
    protected AppCompatActivity mActivity;

    public void p(String message) {
        System.out.println(message);
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // Throws ClassCastException if the host is not an AppCompatActivity.
        mActivity = (AppCompatActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        injected = true;
        return x.view().inject(this, inflater, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Reached only when a subclass overrides onCreateView without calling super; the view that
        // subclass returned is then injected.
        if (!injected) {
            x.view().inject(this, this.getView());
        }
    }


    protected void showToast(String message) {
        ToastUtils.showToast(message);
    }

    protected void showToast(String message, int duration) {
        ToastUtils.showToast(message, duration);
    }

    protected void showDialog(String message) {
        showDialog("", message);
    }

    protected void showDialog(String title, String message) {
        if (dialog != null && dialog.isShowing()) {
            dialog.setTitle(title);
            dialog.setMessage(message);
        } else {
            // Uses the context saved in onAttach, which is null until the fragment is attached.
            dialog = ProgressDialog.show(context, title, message);
        }
    }

    protected void dismissDialog() {
        if (null != dialog && dialog.isShowing())
            dialog.dismiss();
    }

    /**
     * 显示键盘
     *
     * @param testText
     */
    public void showSoftInputFromWindow(EditText testText) {
        Activity activity = getActivity();
        // Returns without effect when the fragment is not attached to an activity.
        if (activity == null) {
            return;
        }
        InputMethodManager im = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED keeps the keyboard open until it is hidden explicitly, for example through
        // hideSoftInputFromWindow.
        im.showSoftInput(testText, InputMethodManager.SHOW_FORCED);
    }

    /**
     * 隐藏键盘
     *
     * @param editText
     */
    public void hideSoftInputFromWindow(EditText editText) {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        InputMethodManager blogContent_imm = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // With no flags, the keyboard is hidden even when it was opened with SHOW_FORCED.
        blogContent_imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

}
