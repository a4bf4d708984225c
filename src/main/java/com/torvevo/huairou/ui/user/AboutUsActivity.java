/*
 * Shows the static About Us screen, with its title set in code and a back icon that closes it.
 */
package com.torvevo.huairou.ui.user;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.torvevo.huairou.R;
import com.torvevo.huairou.ui.base.BaseActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 关于我们界面
 */
@ContentView(R.layout.activity_about_us)
public class AboutUsActivity extends BaseActivity {

    @ViewInject(R.id.title)
    private TextView center_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        center_title.setText("关于我们");
    }

    /**
     * Bound by xUtils event injection to the back icon; finishing returns to the previous screen.
     */
    @Event(R.id.back_Icon)
    private void onBackIconClicked(View view){
        finish();
    }

}
