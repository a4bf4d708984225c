/*
 * Hosts UserHuodongFragment in its container and adds it only when the activity is first created.
 */
package com.torvevo.huairou.ui.user;

import android.os.Bundle;

import com.torvevo.huairou.R;
import com.torvevo.huairou.ui.base.BaseActivity;

import org.xutils.view.annotation.ContentView;

/**
 * 活动列表页面：承载 UserHuodongFragment，由启动时的 openFrom（1 个人中心，2 发现，默认 2）决定列表来源
 */
@ContentView(R.layout.activity_user_huodong)
public class UserHuodongActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the fragment manager restores the existing fragment, so adding another one
        // would stack a duplicate.
        if (savedInstanceState == null) {
            // UserHuodongFragment reads openFrom from this activity's intent.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.user_huodong_container, new UserHuodongFragment())
                    .commit();
        }
    }
}
