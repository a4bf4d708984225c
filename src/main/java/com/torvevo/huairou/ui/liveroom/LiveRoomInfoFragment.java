/*
 * Fragment that renders HTML text passed in through newInstance inside a WebView, wrapped in a
 * body whose text color follows the style: white for style 2, dark grey otherwise.
 */
package com.torvevo.huairou.ui.liveroom;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.torvevo.huairou.R;
import com.torvevo.huairou.ui.base.BaseFragment;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 直播间的介绍页和自定义页：显示一段 HTML。样式 2（黑）用白字。
 */
@ContentView(R.layout.fragment_live_room_info)
public class LiveRoomInfoFragment extends BaseFragment {

    @ViewInject(R.id.live_room_info_web)
    private WebView webView;

    public static LiveRoomInfoFragment newInstance(String text, int styleType) {
        LiveRoomInfoFragment fragment = new LiveRoomInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putString("text", text);
        bundle.putInt("styleType", styleType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String text = getArguments().getString("text");
        String color = getArguments().getInt("styleType") == 2 ? "#FFFFFF" : "#333333";
        // Transparent background, so the host page's background shows behind the text.
        webView.setBackgroundColor(0);
        // A null text becomes an empty body.
        webView.loadDataWithBaseURL(null, "<html><body style=\"color:" + color + "\">" + (text == null ? "" : text) + "</body></html>",
                "text/html", "utf-8", null);
    }
}
