/*
 * Shows the basic information for a product stored in its arguments: one image view per picture,
 * then name, points, stock, merchant and delivery method. The factory method puts the serializable
 * Product into the Bundle, and onViewCreated reads it back once the injected views exist.
 */
package com.torvevo.huairou.ui.integral.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvevo.huairou.R;
import com.torvevo.huairou.ui.base.BaseFragment;
import com.torvevo.huairou.ui.integral.bean.Product;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 商品详情页“基本信息”：图片、名称、所需积分、剩余数量、商家与领取方式
 */
@ContentView(R.layout.fragment_product_info)
public class ProductInfoFragment extends BaseFragment {

    @ViewInject(R.id.product_pics)
    private LinearLayout product_pics;
    @ViewInject(R.id.product_name)
    private TextView product_name;
    @ViewInject(R.id.product_integral)
    private TextView product_integral;
    @ViewInject(R.id.product_remain)
    private TextView product_remain;
    @ViewInject(R.id.merchantName)
    private TextView merchantName;
    @ViewInject(R.id.product_delivery)
    private TextView product_delivery;

    /**
     * The product goes in as a Serializable argument, so any change made to the instance after
     * this call is not guaranteed to appear in the fragment.
     */
    public static Fragment getIInstance(Product product) {
        ProductInfoFragment fragment = new ProductInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("product", product);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Reads back the object stored by getIInstance under the same key "product".
        Product product = (Product) getArguments().getSerializable("product");
        // Without a product the views keep their layout defaults.
        if (product == null) {
            return;
        }
        if (product.getPics() != null) {
            for (String pic : product.getPics()) {
                // Each picture gets a freshly inflated item_product_pic view, added before the
                // image loads into it; context, imageLoader and options are inherited.
                ImageView imageView = (ImageView) View.inflate(context, R.layout.item_product_pic, null);
                product_pics.addView(imageView);
                imageLoader.displayImage(pic, imageView, options);
            }
        }
        product_name.setText(product.getName());
        // E.g. price 200 shows "200积分"; remain 3 shows "剩余3件".
        product_integral.setText(product.getPrice() + "积分");
        product_remain.setText("剩余" + product.getRemain() + "件");
        merchantName.setText(product.getMerchantName());
        // 1 本地自取（显示自取地址），2 快递
        if (product.getDeliveryType() == 1) {
            // With deliveryType 1 and pickUpAddress null, String concatenation shows "本地自取：null";
            // any type other than 1 or 2 leaves the delivery text unchanged.
            product_delivery.setText("本地自取：" + product.getPickUpAddress());
        } else if (product.getDeliveryType() == 2) {
            product_delivery.setText("快递配送");
        }
    }
}
