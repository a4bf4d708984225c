/*
 * Shows a content item's comments inside a WebView. It loads a local HTML template, fetches one
 * page of comments through Api, and pushes the raw JSON into the page by calling its JavaScript
 * setBody function. A bridge registered under the name "java" lets the page ask for more comments,
 * top a comment, or open the reply screen. The last response is cached in jsonResult so that data
 * arriving before the template finishes loading is pushed again from onPageFinished. The fragment
 * must get its content, cid and type before its view is created, because initView and initData
 * read them.
 */
package com.torvevo.huairou.ui.comment;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.torvevo.huairou.R;
import com.torvevo.huairou.api.Api;
import com.torvevo.huairou.api.JsonParser;
import com.torvevo.huairou.bean.Comment;
import com.torvevo.huairou.bean.Content;
import com.torvevo.huairou.bean.Page;
import com.torvevo.huairou.listener.CallBack;
import com.torvevo.huairou.ui.base.BaseFragment;
import com.torvevo.huairou.ui.base.ZanCallbackInterface;
import com.torvevo.huairou.ui.handler.OpenHandler;
import com.torvevo.huairou.ui.handler.TopCommentHandler;
import com.torvevo.huairou.utils.JSONObject;
import com.torvevo.huairou.utils.JSTool;

import org.json.JSONException;
import org.json.JSONTokener;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_html_comment)
public class HtmlCommentFragment extends BaseFragment {
    private Content content;
    public static final String news_template_uri = "file:///android_asset/newsDetail.html";
    /**
     * Set after the first onPageFinished, so later page-finished callbacks do not push the cached
     * data again.
     */
    private boolean isFinished;
    private int cid;
    /**
     * Holds the last non-empty response; it stays null until the first request succeeds.
     */
    private String jsonResult;
    private Content.Type type;
    /**
     * Paging state shared by pull-to-refresh, which resets it to the first page, and the page's
     * "more comments" call, which advances it.
     */
    Page page = new Page();
    @ViewInject(R.id.webView)
    private WebView webView;
    @ViewInject(R.id.comment_bottom)
    private RelativeLayout comment_bottom;
    @ViewInject(R.id.refreshlayout)
    private SwipeRefreshLayout refreshlayout;
    private OnCommentTotalListener onCommentTotalListener;
    private JSBridgeInterface bridgeInterface;

    /**
     * Copies the id, type and content from the item, so initView and initData find them set when
     * the view is created.
     */
    public static HtmlCommentFragment newInstance(Content content) {
        HtmlCommentFragment fragment = new HtmlCommentFragment();
        fragment.setCid(content.getRealId());
        fragment.setType(content.getType());
        fragment.setContent(content);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run first, because the success callback uses bridgeInterface and the
        // refresh layout, which are set up there.
        initView();
        initData();
    }

    private void initData() {
        Api.newListCommentByContentIdAndType(cid, type.value(), page, new CallBack<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    if (!TextUtils.isEmpty(result)) {
                        JSONObject object = JsonParser.filterData(result);
                        // The raw response string is pushed, not the filtered object. This happens
                        // before "total" is read, so if reading total throws, the page still gets
                        // the data but the listener and jsonResult are not updated.
                        bridgeInterface.setData(result);
                        int total = object.getInt("total");
                        if (onCommentTotalListener != null) {
                            onCommentTotalListener.onCommentTotal(total);
                        }
                        jsonResult = result;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
                // Stops the pull-to-refresh spinner once the request completes.
                refreshlayout.setRefreshing(false);
            }
        });
    }

    private void initView() {
        WebSettings settings = webView.getSettings();
        // JavaScript is needed both for the setBody calls and for the bridge methods the page
        // calls.
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        settings.setDisplayZoomControls(false);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new MyWebViewClient());
        // The bridge reuses this fragment's page and initData, so its calls change the same paging
        // state.
        bridgeInterface = new JSBridgeInterface(getActivity(), webView);
        // The template reaches the bridge methods through the global name "java".
        webView.addJavascriptInterface(bridgeInterface, "java");
        webView.loadUrl(news_template_uri);
        if (content.isAllowComment()) {
            comment_bottom.setVisibility(View.VISIBLE);
        } else {
            comment_bottom.setVisibility(View.GONE);
        }
        refreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Only the first page is fetched again, and setBody receives only that page.
                page.setFirstPage();
                initData();
            }
        });
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public void setContent(Content content) {
        this.content = content;
    }

    public void setType(Content.Type type) {
        this.type = type;
    }

    @Event(R.id.ll_left)
    private void backClick(View view) {
        getActivity().finish();
    }

    @Event(R.id.ll_comment_publish)
    private void backCommentClick(View v) {
        if (content == null) {
            return;
        }
        OpenHandler.openCommentPublish(getActivity(), content, true);
    }

    class JSBridgeInterface extends JSTool {

        private Content content;

        public void setContent(Content content) {
            this.content = content;
        }

        public JSBridgeInterface(Activity activity, WebView view) {
            super(activity, view);
        }

        /**
         * A null value, such as jsonResult before any response, is ignored. Invalid JSON is logged
         * and nothing is sent to the page.
         */
        public void setData(String json) {
            if (json == null) {
                return;
            }
            String literal;
            try {
                literal = toJsLiteral(json);
            } catch (JSONException e) {
                e.printStackTrace();
                return;
            }
            webView.loadUrl("javascript:setBody(" + literal + ")");
        }

        private String toJsLiteral(String json) throws JSONException {
            Object value = new JSONTokener(json).nextValue();
            String literal = value instanceof String
                    ? org.json.JSONObject.quote((String) value)
                    : String.valueOf(value);
            return literal.replace("%", "\\u0025")
                    .replace("\u2028", "\\u2028")
                    .replace("\u2029", "\\u2029");
        }

        @JavascriptInterface
        public void onClickMoreComment() {
            // Called from the page. It moves to the next page and fetches it through the same
            // initData path.
            page.nextPage();
            initData();
        }

        @JavascriptInterface
        public void onClickTopComment(final String id, int top) {
            if (id == null) {
                return;
            }
            Comment comment = new Comment();
            comment.setId(id);
            TopCommentHandler.handleTop(comment, new ZanCallbackInterface() {
                @Override
                public void onComplete(boolean success, int topCount) {
                    if (success) {
                        setCommentTop(id,topCount);
                    }
                }
            });
        }

        public void setCommentTop(String id, int top) {
            invokeJs("setCommentTop",id,top);
        }

        @JavascriptInterface
        public void onClickComment(String id, int top, int floor) {
            if (!content.isAllowComment()) {
                return;
            }
            OpenHandler.openCommentPublish(getActivity(), content, id, top, floor);
        }
    }

    class MyWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (!isFinished) {
                AlphaAnimation in = new AlphaAnimation(0, 1);
                in.setDuration(300);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (!isFinished) {
                AlphaAnimation out = new AlphaAnimation(1, 0);
                out.setDuration(500);
                String title = view.getTitle();
                bridgeInterface.setContent(content);
                bridgeInterface.setData(jsonResult);
            }
            isFinished = true;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            super.onReceivedSslError(view, handler, error);
        }
    }

    interface OnCommentTotalListener {
        void onCommentTotal(int total);
    }

    public void setOnCommentTotalListener(OnCommentTotalListener onCommentTotalListener) {
        this.onCommentTotalListener = onCommentTotalListener;
    }
}
