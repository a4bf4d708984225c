/*
 * Hosts a ProductListFragment that shows the products matching a typed keyword. initView reuses
 * the fragment the FragmentManager already holds in the container, or adds a new one. In both
 * cases it turns auto-load off, so nothing loads before a search. searchClick passes the keyword
 * to that fragment and hides the keyboard.
 */
package com.torvevo.huairou.ui.integral.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.torvevo.huairou.R;
import com.torvevo.huairou.ui.base.BaseActivity;
import com.torvevo.huairou.ui.integral.fragment.ProductListFragment;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_integral_search)
public class IntegralSearchActivity extends BaseActivity {
    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.input_search)
    private EditText input_search;
    @ViewInject(R.id.search_close)
    private TextView search_close;
    @ViewInject(R.id.search_commit)
    private TextView search_commit;

    private ProductListFragment fragment;

    @Event(R.id.back)
    private void backClick(View v) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        title.setText("搜索");
        search_close.setVisibility(View.GONE);
        search_commit.setVisibility(View.VISIBLE);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        fragment = (ProductListFragment) getSupportFragmentManager().findFragmentById(R.id.integral_fragment_container);
        // After a restore the fragment is already in the container, so only a newly created one is
        // added, which keeps a second copy out.
        boolean restored = fragment != null;
        if (!restored) {
            fragment = ProductListFragment.newInstance(0);
        }
        fragment.setAutoLoad(false);
        if (!restored) {
            transaction.add(R.id.integral_fragment_container, fragment);
            transaction.commitAllowingStateLoss();
        }
    }

    @Event(R.id.search_commit)
    private void searchClick(View v) {
        String text = input_search.getEditableText().toString();
        // Empty text stops here with a toast, but text made only of spaces is not empty and is
        // searched as typed.
        if (TextUtils.isEmpty(text)) {
            showToast("关键词不能为空");
            return;
        }
        fragment.setCommodityName(text);
        InputMethodManager imm = (InputMethodManager) input_search.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        //隐藏键盘
        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
