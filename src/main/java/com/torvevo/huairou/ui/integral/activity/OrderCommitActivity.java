/*
 * Confirms a points-exchange order for the Product passed in the "product" intent extra. For a
 * signed-in user it starts two requests, one for the point balance and one for the saved
 * addresses. Changing the quantity recomputes the total and greys out submit when the balance is
 * too low. The delivery address comes from the default saved address, else the first, or from
 * UserAddressActivity's result. Submit passes the OpenHandler check, validates the address for
 * courier delivery, and posts the order.
 */
package com.torvevo.huairou.ui.integral.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvevo.huairou.R;
import com.torvevo.huairou.api.Api;
import com.torvevo.huairou.api.JsonParser;
import com.torvevo.huairou.bean.Page;
import com.torvevo.huairou.bean.User;
import com.torvevo.huairou.bean.UserReceiveAddress;
import com.torvevo.huairou.ui.base.BaseActivity;
import com.torvevo.huairou.ui.handler.OpenHandler;
import com.torvevo.huairou.ui.integral.bean.Product;
import com.torvevo.huairou.ui.o2o.view.AddAndSubView;
import com.torvevo.huairou.ui.user.UserAddressActivity;
import com.torvevo.huairou.utils.ImageLoaderInterface;
import com.torvevo.huairou.utils.JSONObject;

import java.math.BigDecimal;
import java.util.List;

import org.json.JSONException;
import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 兑换商品--提交订单
 */
@ContentView(value = R.layout.activity_product_commit_activity)
public class OrderCommitActivity extends BaseActivity implements ImageLoaderInterface {

    @ViewInject(R.id.product_name)
    private TextView product_name;//商品标题
    @ViewInject(R.id.product_integral)
    private TextView integral;//所需积分
    @ViewInject(R.id.product_img)
    private ImageView product_img;//商品图片
    @ViewInject(R.id.product_total)
    private TextView product_total;//合计

    @ViewInject(R.id.linear_addsubview)
    private LinearLayout linear_addsubview;//添加减少按钮布局
    @ViewInject(R.id.product_commit)
    private TextView product_commit;//提交按钮

    @ViewInject(R.id.address)
    private TextView tv_address;
    @ViewInject(R.id.linkMan)
    private TextView tv_linkMan;
    @ViewInject(R.id.phoneNumber)
    private TextView tv_phoneNumber;
    @ViewInject(R.id.add_address)
    private TextView add_address;
    @ViewInject(R.id.deliveryType2)
    private RelativeLayout deliveryType2;
    @ViewInject(R.id.deliveryType1)
    private LinearLayout deliveryType1;

    @ViewInject(R.id.pickUpAddress)
    private TextView pickUpAddress;
    @ViewInject(R.id.merchantName)
    private TextView merchantName;

    @ViewInject(R.id.notice)
    private TextView notice;//积分不足提示

    /**
     * Holds price × quantity and is only written in onNumChange. Before the first quantity change
     * it stays 0, while the screen shows the single-unit price.
     */
    private int total;//合计总金额
    /**
     * Stays 0 until getScoreDetails answers, and also for a user who is not signed in. Until then
     * any quantity change with a non-zero price shows the shortfall notice.
     */
    private int user_Integal;//用户拥有的积分
    private int commodityNumber = 1;//购买数量
    /**
     * Overwritten by setAdderssInfo. addOrderForm declares its own locals, so this field and the
     * two below only feed the displayed text.
     */
    private String address = "北三环中路";//默认位置
    private String linkMan;
    private String phoneNumber;

    private Product product;//商品信息
    private boolean orderSubmitted;//订单已提交成功

    private User user;
    private UserReceiveAddress userAddress;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        user = User.getInstance();
        if (user.isLogined()) {
            getScoreDetails();
            getUserAddresses();
        }
        product = (Product) getIntent().getSerializableExtra("product");
        if (product != null) {
            product_name.setText(product.getName());
            integral.setText(product.getPrice() + "");
            imageLoader.displayImage((product.getPics() != null && product.getPics().size() > 0) ? product.getPics().get(0) : "", product_img, options);
            product_total.setText("" + product.getPrice() + "积分");
            // Type 1 is self pickup: it shows the pickup place and merchant, and hides the courier
            // address block and the add-address button.
            if (product.getDeliveryType() == 1) {//本地自取
                deliveryType1.setVisibility(View.VISIBLE);
                deliveryType2.setVisibility(View.GONE);
                add_address.setVisibility(View.GONE);

                pickUpAddress.setText(product.getPickUpAddress());
                merchantName.setText(product.getMerchantName());

            } else if (product.getDeliveryType() == 2) {//快递
                // For type 2 (courier), whether the address block or the add button is shown is
                // decided later, in getUserAddresses' onFinished or setAdderssInfo.
                deliveryType1.setVisibility(View.GONE);
            }
        }
        AddAndSubView addAndSubView = new AddAndSubView(OrderCommitActivity.this);
        linear_addsubview.addView(addAndSubView);
        // Passes 2000 as the buyer limit and 1 as the starting quantity.
        addAndSubView.setBuyer_limit(2000);//设置购买商品数量
        addAndSubView.setNum(commodityNumber);//设置默认购买数量
        addAndSubView.setOnNumChangeListener(new AddAndSubView.OnNumChangeListener() {
            @Override
            public void onNumChange(View view, int num) {
                total = product.getPrice() * num;
                product_total.setText("" + total + "积分");

                commodityNumber = num;
                // Example: price 50 and quantity 3 give a total of 150. A balance of 120 then
                // shows the notice and greys out submit, while a balance of 150 re-enables it.
                if (user_Integal < total) {
                    notice.setVisibility(View.VISIBLE);//积分不足提示显示
                    product_commit.setClickable(false);
                    product_commit.setBackgroundColor(getResources().getColor(R.color.div_gray));
                } else {
                    notice.setVisibility(View.GONE);
                    product_commit.setClickable(true);
                    product_commit.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                }
            }
        });
    }

    /**
     * 用户地址
     */
    private void getUserAddresses() {
        Api.getUserAddresses(user.getUserId() + "", new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {

                try {
                    JSONObject object = new JSONObject(result);
                    String suc = object.getString("suc");
                    String message = object.getString("message");
                    // Only a "suc" value of "1" is treated as success. Any other value leaves
                    // userAddress as it was.
                    if ("1".equals(suc)) {
                        List<UserReceiveAddress> addresses = JsonParser.getAddresses(result);
                        if (addresses != null && addresses.size() > 0) {
                            for (UserReceiveAddress ad : addresses) {
                                // The loop has no break, so if several addresses are marked
                                // default, the last one wins. With none marked, the first address
                                // is used.
                                if (ad.isDefaultAddress()) {
                                    userAddress = ad;
                                }
                            }
                            if (userAddress == null) {
                                userAddress = addresses.get(0);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
                // onFinished runs after both success and error. For courier delivery it fills the
                // address block, or hides it and offers the add button when no address was found.
                if (product.getDeliveryType() == 2) {
                    if (userAddress != null) {//回显
                        setAdderssInfo(userAddress);
                    } else {
                        deliveryType2.setVisibility(View.GONE);
                        add_address.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * 获取可用积分
     */
    private void getScoreDetails() {
        user = User.getInstance();
        if (user != null) {
            try {
                Api.getIntegralData(user.getUserId(), new Page(), new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            JSONObject data = JsonParser.filterData(result);
                            user_Integal = data.getInt("totalScore");
                            // This compares the balance against a single unit at load time and can
                            // only disable submit. Re-enabling happens in onNumChange.
                            if (user_Integal < product.getPrice()) {
                                notice.setVisibility(View.VISIBLE);//积分不足提示显示
                                product_commit.setClickable(false);
                                product_commit.setBackgroundColor(getResources().getColor(R.color.div_gray));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                    }

                    @Override
                    public void onCancelled(CancelledException cex) {
                    }

                    @Override
                    public void onFinished() {
                    }
                });
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    @Event(R.id.product_commit)
    private void commitClick(View view) {
        // When this check returns false, nothing is submitted.
        if (!OpenHandler.openUserVoteZan(context)) {
            return;
        }
        addOrderForm();
    }

    /**
     * 下单
     */
    private void addOrderForm() {
        if (product == null) {
            showToast("商品不能为空!");
            return;
        }
        String address = "";
        String receiverName = "";
        String phone = "";
        // Courier orders require a chosen address and send its detail, receiver and phone.
        // Self-pickup sends the pickup address with an empty name and phone, and any other type
        // sends all three empty.
        if (product.getDeliveryType() == 2) {
            if (userAddress == null) {
                showToast("地址不能为空!");
                return;
            } else {
                address = userAddress.getDetailAddress();
                receiverName = userAddress.getReceiverName();
                phone = userAddress.getPhone();
            }
        } else if (product.getDeliveryType() == 1) {
            address = product.getPickUpAddress();
        }
        // Submit stays unclickable while the request is in flight, so repeated taps cannot place
        // duplicate orders. onFinished re-enables it unless the order succeeded.
        product_commit.setClickable(false);
        Api.addOrderForm(product.getId(), commodityNumber, address, receiverName, phone, 1, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject data = JsonParser.filterData(result);
                    String resultCode = data.getString("result");
                    String message = data.getString("message");
                    // A "result" of "1" marks success. The orderSubmitted flag keeps onFinished
                    // from re-enabling submit, and the screen closes 800 ms later. Any other code
                    // shows the server's message.
                    if (!TextUtils.isEmpty(resultCode) && resultCode.equals("1")) {
                        orderSubmitted = true;
                        showToast("订单提交成功");
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        }, 800);
                    } else {
                        showToast(message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showToast("订单提交失败");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                showToast("订单提交失败");
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
                if (!orderSubmitted) {
                    product_commit.setClickable(true);
                }
            }
        });
    }

    /**
     * Multiplies exactly with BigDecimal, so the product's scale is the sum of both scales. For
     * example, multiply(3, "1.50") returns "4.50". A non-numeric v2 throws NumberFormatException.
     */
    public static String multiply(int v1, String v2) {
        BigDecimal a = new BigDecimal(v1);
        BigDecimal b = new BigDecimal(v2);
        BigDecimal c = a.multiply(b);
        return c.toString();
    }

    @Event(R.id.back)
    private void backClick(View view) {
        finish();
    }

    @Event({R.id.add_address, R.id.accept_address})
    private void addClick(View view) {
        Intent intent = new Intent(this, UserAddressActivity.class);
        // Request code 1. onActivityResult does not check it and only looks at RESULT_OK and the
        // "address" extra.
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            userAddress = (UserReceiveAddress) data.getSerializableExtra("address");
            // setAdderssInfo ignores a null address, so an empty result leaves the previous
            // display in place, although userAddress has already been replaced.
            setAdderssInfo(userAddress);
        }
    }

    private void setAdderssInfo(UserReceiveAddress userAddress) {
        if (userAddress != null) {
            deliveryType2.setVisibility(View.VISIBLE);
            add_address.setVisibility(View.GONE);
            address = userAddress.getDetailAddress();
            linkMan = userAddress.getReceiverName();
            phoneNumber = userAddress.getPhone();

            // Province, city, county and detail address are joined with no separator.
            tv_address.setText(userAddress.getProvince() + userAddress.getCity() + userAddress.getCounty() + address);
            tv_linkMan.setText(linkMan);
            tv_phoneNumber.setText(phoneNumber);
        }
    }
}
