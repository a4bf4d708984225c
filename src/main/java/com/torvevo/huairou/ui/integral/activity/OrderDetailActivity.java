/*
 * Shows the detail of one points-exchange order and lets the user confirm receipt of a shipped
 * one. onCreate reads the order id from the launching Intent and requests the order from the
 * server. A reply that parses is stored in order, and setOrderInfo fills the views, choosing which
 * blocks to show from the commodity type, delivery type and status. The confirm button calls
 * confirmTakeDelivery, which reports the result, broadcasts GET_SUCCESS and closes the screen on
 * success; the header image opens the product page for the loaded order.
 */
package com.torvevo.huairou.ui.integral.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvevo.huairou.R;
import com.torvevo.huairou.api.Api;
import com.torvevo.huairou.api.JsonParser;
import com.torvevo.huairou.ui.base.BaseActivity;
import com.torvevo.huairou.ui.integral.bean.Order;
import com.torvevo.huairou.utils.ImageLoaderInterface;
import com.torvevo.huairou.utils.JSONObject;

import org.xutils.common.Callback.CommonCallback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_integarl_order_detail)
public class OrderDetailActivity extends BaseActivity implements ImageLoaderInterface{
	
	/**
	 * Taken from the "orderFormId" Intent extra, 0 when the extra is absent, and sent unchanged to
	 * both server calls.
	 */
	private int orderFormId;
	
	@ViewInject(R.id.title)
	private TextView title;
	
	@ViewInject(R.id.product_img)
	private ImageView product_img;
	@ViewInject(R.id.order_name)
	private TextView order_name;
	
	@ViewInject(R.id.order_integral)
	private TextView integral;
	
	@ViewInject(R.id.order_status)
	private TextView tv_status;
	
	@ViewInject(R.id.commodityNumber)
	private TextView commodityNumber;
	
	@ViewInject(R.id.serialNumber)
	private TextView serialNumber;
	
	@ViewInject(R.id.exchangeTime)
	private TextView exchangeTime;
	
	@ViewInject(R.id.change_des)
	private TextView change_des;
	//兑换地址
	@ViewInject(R.id.pic_address)
	private TextView pic_address;
	//兑换密码
	@ViewInject(R.id.pick_info)
	private TextView pick_info;
	
	//收货人信息
	@ViewInject(R.id.get_address)
	private TextView get_address;
	@ViewInject(R.id.get_phone)
	private TextView get_phone;
	@ViewInject(R.id.get_user)
	private TextView get_user;
	
	//物流信息
	@ViewInject(R.id.expressSerialNumber)
	private TextView expressSerialNumber;
	@ViewInject(R.id.expressName)
	private TextView expressName;
	
	@ViewInject(R.id.wliu_info)
	private LinearLayout wliu_info;

	@ViewInject(R.id.lin_get_info)
	private LinearLayout  lin_get_info;
	@ViewInject(R.id.lin_pick_info)
	private LinearLayout  lin_pick_info;
	
	@ViewInject(R.id.lin_change_des)
	private LinearLayout  lin_change_des;
	
	@ViewInject(R.id.lin_confirm)
	private LinearLayout lin_confirm;
	
	@ViewInject(R.id.lin_time)
	private LinearLayout lin_time;
	
	/**
	 * Set only when the server reply parses to a non-null Order; it stays null before the reply or
	 * after a failure, which is why the product link checks it.
	 */
	private Order order;
	
	/**
	 * Action broadcast after a confirm-receipt reply is handled, whatever its result code was.
	 */
	public static final String GET_SUCCESS = "success";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
		getOrderFormDetailed();
	}
	

	private void init(){
		title.setText("订单详情");
		orderFormId = getIntent().getIntExtra("orderFormId", 0);
	}
	
	/**
	 * 获得订单
	 */
	private void getOrderFormDetailed(){
		// A reply that parses to null shows nothing and no toast, while network or server errors
		// toast a failure message.
		Api.getOrderFormDetailed(orderFormId, new CommonCallback<String>() {

			@Override
			public void onSuccess(String result) {
				order = JsonParser.getOrderFormDetailed(result);
				if(order != null){
					setOrderInfo();
				}
			}
			
			@Override
			public void onFinished() {
			}
			
			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				showToast("获取订单详情失败");
			}
			
			@Override
			public void onCancelled(CancelledException cex) {
			}
		});
	}
	
	/**
	 * 确认收货
	 */
	private void confirmTakeDelivery(){
		Api.confirmTakeDelivery(orderFormId, new CommonCallback<String>() {

			@Override
			public void onSuccess(String result) {
				try {
					JSONObject jsonobj = JsonParser.filterData(result);
					String result1 = jsonobj.getString("result");
					String message = jsonobj.getString("message");
					// Only a result of exactly "1" counts as success; any other value shows the
					// server's message instead.
					if (!TextUtils.isEmpty(result1) && result1.equals("1")) {
						showToast("确认收货成功");
						// Waits 800 ms so the success toast is seen before the screen closes.
						new Handler().postDelayed(new Runnable() {
							
							@Override
							public void run() {
								OrderDetailActivity.this.finish();
							}
						}, 800);
						
					} else {
						showToast(message);
					}
					// Sent in both branches, so listeners are notified even when the server
					// refused the confirmation.
					sendBroadcast(new Intent(GET_SUCCESS));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void onFinished() {
			}
			
			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				showToast("确认收货失败");
			}
			
			@Override
			public void onCancelled(CancelledException cex) {
			}
		});
	}
	
	/**
	 * 设置订单信息
	 */
	private void setOrderInfo(){
		order_name.setText(order.getCommodityName());
		// Uses the imageLoader and options this class inherits.
		imageLoader.displayImage(order.getPicUrl(), product_img, options);
		integral.setText(order.getPrice()+"");
		serialNumber.setText(order.getSerialNumber());
		commodityNumber.setText(order.getCommodityNumber()+"");
		
		// The time row is hidden when the exchange time is null or empty.
		if(!TextUtils.isEmpty(order.getExchangeTime())){
			lin_time.setVisibility(View.VISIBLE);
			exchangeTime.setText(order.getExchangeTime());
		}else{
			lin_time.setVisibility(View.GONE);
		}
		
		//订单状态判断
		int status = order.getStatus();
		// Status codes: 1 not shipped, 2 not exchanged, 3 shipped, 4 exchanged; any other value
		// leaves the status text and color as set in the layout.
		if(status == 4){  //已兑换
			tv_status.setText("已兑换");
			tv_status.setTextColor(getResources().getColor(R.color.order_orange));
		}else if(status == 1){  //未发货
			tv_status.setText("未发货");
			tv_status.setTextColor(getResources().getColor(R.color.colorPrimary));
		}else if(status == 2){
			tv_status.setText("未兑换");
			tv_status.setTextColor(getResources().getColor(R.color.colorPrimary));
		}else if(status == 3){  //已发货
			tv_status.setText("已发货");
			tv_status.setTextColor(getResources().getColor(R.color.colorPrimary_blue));
		}
		
		// Commodity type 1 is a physical item: its description block is hidden, and the delivery
		// type decides between receiver info and pick-up info.
		if(order.getCommodityType() == 1){ //若是实物
			change_des.setVisibility(View.GONE);
			lin_change_des.setVisibility(View.GONE);
			
			// Express delivery fills the receiver details every time, shows logistics only for
			// status 3 or 4, and shows the confirm button only for 3; for example, status 4 shows
			// tracking but no button.
			if(order.getDeliveryType() == 2){ //订单是快递
				lin_get_info.setVisibility(View.VISIBLE);
				lin_pick_info.setVisibility(View.GONE);
				if(status == 3 || status == 4){ //已兑换或已发货
					wliu_info.setVisibility(View.VISIBLE);
					expressSerialNumber.setText(order.getExpressSerialNumber());
					expressName.setText(order.getExpressName());
					
					if(status == 3){  //订单已发货
						lin_confirm.setVisibility(View.VISIBLE);
					}else{
						lin_confirm.setVisibility(View.GONE);
					}
					
				}else{
					lin_confirm.setVisibility(View.GONE);
				}
				get_phone.setText(order.getPhoneNumber());
				get_user.setText(order.getLinkMan());
				get_address.setText(order.getDeliveryAddress());
				
			}else if(order.getDeliveryType() == 1){ //订单是自取
				
				// For pick-up orders, status 2 reads as not picked up rather than not exchanged,
				// overriding the text set above.
				if(status == 2){
					tv_status.setText("未提货");
				}
				
				lin_get_info.setVisibility(View.GONE);
				lin_pick_info.setVisibility(View.VISIBLE);
				wliu_info.setVisibility(View.GONE);
				lin_confirm.setVisibility(View.GONE);
				pic_address.setText(order.getPickUpAddress());
				pick_info.setText(order.getAuthenticationCode());
			}
		}else if(order.getCommodityType() == 2){
			change_des.setVisibility(View.VISIBLE);
			lin_change_des.setVisibility(View.VISIBLE);
			lin_get_info.setVisibility(View.GONE);
			lin_pick_info.setVisibility(View.GONE);
			wliu_info.setVisibility(View.GONE);
			lin_confirm.setVisibility(View.GONE);
			change_des.setText(Html.fromHtml(order.getCommodityDetail()));
		}
		
	}

	/**
	 * One handler serves three views and dispatches on the clicked view's id.
	 */
	@Event({R.id.back, R.id.top_rel_img, R.id.confirm})
	private void backClick(View v){
		if(v.getId() == R.id.confirm){
			confirmTakeDelivery();
		}else if(v.getId() == R.id.back){
			finish();
		}else if(v.getId() == R.id.top_rel_img){
			// Ignored until the order has loaded, since the product id comes from it.
			if(order != null){
				Intent intent = new Intent(OrderDetailActivity.this, ProductDetailActivity.class);
			    intent.putExtra("commodityId", order.getCommodityId());
				startActivity(intent);
			}
		}
	}
}
