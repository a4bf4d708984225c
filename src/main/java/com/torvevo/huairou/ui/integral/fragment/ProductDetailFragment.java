/*
 * Shows a product's HTML description in a WebView. The text is stored in the fragment arguments
 * under "detail" by the factory method and loaded once the view exists.
 */
package com.torvevo.huairou.ui.integral.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;

import com.torvevo.huairou.R;
import com.torvevo.huairou.ui.base.BaseFragment;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 商品详情页“商品详情”：显示商品的 HTML 介绍
 */
@ContentView(R.layout.fragment_product_detail)
public class ProductDetailFragment extends BaseFragment {

    @ViewInject(R.id.webview)
    private WebView webview;

    /**
     * Keeping the HTML in the arguments lets it survive the fragment being recreated, since a
     * no-argument constructor is used.
     */
    public static Fragment getIInstance(String detail) {
        ProductDetailFragment fragment = new ProductDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("detail", detail);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Read here rather than at creation because the injected WebView exists only from
        // onViewCreated on.
        String detail = getArguments().getString("detail");
        // A null detail loads an empty page; a null base URL means relative links in the HTML have
        // no base to resolve against.
        webview.loadDataWithBaseURL(null, detail == null ? "" : detail, "text/html", "utf-8", null);
    }
}
