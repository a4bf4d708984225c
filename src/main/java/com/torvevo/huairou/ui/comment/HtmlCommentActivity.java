/*
 * Hosts HtmlCommentFragment for the Content passed in the extra, and closes at once when that
 * extra is missing.
 */
package com.torvevo.huairou.ui.comment;

import android.os.Bundle;

import com.torvevo.huairou.R;
import com.torvevo.huairou.bean.Content;
import com.torvevo.huairou.ui.base.BaseActivity;

import org.xutils.view.annotation.ContentView;

/**
 * 评论列表页（extra "content"）：承载 HtmlCommentFragment，返回与写评论都在该 fragment 的底栏里。
 */
@ContentView(R.layout.activity_html_comment)
public class HtmlCommentActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Content content = (Content) getIntent().getSerializableExtra("content");
        if (content == null) {
            finish();
            return;
        }
        // Only on first creation. After recreation the fragment manager restores the existing
        // fragment, and adding again would stack a duplicate.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.comment_fragment_container, HtmlCommentFragment.newInstance(content))
                    .commit();
        }
    }
}
