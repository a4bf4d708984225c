/*
 * Reads a serialized Content from the launching intent, opens it through OpenHandler if present,
 * and closes itself in either case.
 */
package com.torvevo.huairou.ui.video.activity;

import android.app.Activity;
import android.os.Bundle;

import com.torvevo.huairou.bean.Content;
import com.torvevo.huairou.ui.handler.OpenHandler;

/**
 * 推送消息的中转页：按 extra "content" 的类型打开对应详情，然后自己关闭。
 */
public class VideoTransActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Content content = (Content) getIntent().getSerializableExtra("content");
        if (content != null) {
            OpenHandler.openContent(this, content);
        }
        // Finishing unconditionally keeps this page out of the back stack, even when the extra is
        // missing.
        finish();
    }
}
