/*
 * Shows an activity's rules. It sets the header title to 活动规则, hides the header's extra action,
 * and renders the HTML passed in the "huodongRule" extra in a WebView. The back icon closes the
 * screen.
 */
package com.torvevo.huairou.ui.huodong;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvevo.huairou.R;
import com.torvevo.huairou.ui.base.BaseActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_huodong_rule)
public class HuodongDetailRuleActivity extends BaseActivity {
    @ViewInject(R.id.userHeaderBackIcon)
    private ImageView userHeaderBackIcon;
    @ViewInject(R.id.userHeaderText)
    private TextView userHeaderText;
    @ViewInject(R.id.userAddressAdd)
    private TextView userAddressAdd;
    @ViewInject(R.id.webview_huodongrule)
    private WebView webview_huodongrule;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        String huodongRule = getIntent().getStringExtra("huodongRule");
        // The markup is loaded as-is with an explicit UTF-8 encoding. The rule
        // arrives as HTML in the "huodongRule" extra.
        webview_huodongrule.loadDataWithBaseURL(null, huodongRule, "text/html", "UTF-8", null);
    }

    private void initView() {
        userHeaderText.setText("活动规则");
        userAddressAdd.setVisibility(View.GONE);
    }

    /**
     * xUtils binds this handler to the header back icon; finishing returns to the screen that
     * opened this one.
     */
    @Event(value = {R.id.userHeaderBackIcon})
    private void onBackIconClicked(View v) {
        finish();
    }
}
