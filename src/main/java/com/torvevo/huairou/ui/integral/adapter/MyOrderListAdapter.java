/*
 * Shows the member's redemption orders. Pages of orders are appended to one list, and each order
 * is bound into a row showing its image, name, points and status. Neither clear nor setOrderList
 * notifies the RecyclerView, so rows change on screen only after the caller calls a notify method.
 */
package com.torvevo.huairou.ui.integral.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvevo.huairou.R;
import com.torvevo.huairou.ui.integral.bean.Order;
import com.torvevo.huairou.utils.ImageLoaderInterface;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 我的订单列表适配器。setOrderList 追加一页，clear 清空（刷新第一页前调用）
 */
public class MyOrderListAdapter extends RecyclerView.Adapter<MyOrderListAdapter.OrderViewHolder> implements ImageLoaderInterface {

    /**
     * Created empty and never replaced, so clear and addAll always work on the same list.
     */
    private List<Order> orderList = new ArrayList<Order>();

    /**
     * Empties the list; call it before the first page of a refresh so old rows are not kept.
     */
    public void clear() {
        orderList.clear();
    }

    /**
     * Appends to what is already there; a null page is ignored.
     */
    public void setOrderList(List<Order> orders) {
        if (orders != null) {
            orderList.addAll(orders);
        }
    }

    /**
     * Returns null for any position outside the list instead of throwing.
     */
    public Order getItem(int position) {
        if (position < 0 || position >= orderList.size()) {
            return null;
        }
        return orderList.get(position);
    }

    @Override
    public OrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new OrderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_integral_order, parent, false));
    }

    @Override
    public void onBindViewHolder(OrderViewHolder holder, int position) {
        Order order = orderList.get(position);
        // imageLoader and options are not declared in this class; they come from
        // ImageLoaderInterface.
        imageLoader.displayImage(order.getPicUrl(), holder.product_img, options);
        holder.order_name.setText(order.getCommodityName());
        // Price is the per-item cost, e.g. price 50 and commodityNumber 2 show "50积分 ×2".
        holder.order_integral.setText(order.getPrice() + "积分 ×" + order.getCommodityNumber());
        // 1 未发货，2 未兑换，3 已发货，4 已兑换（与订单详情一致）
        switch (order.getStatus()) {
            case 1:
                holder.order_status.setText("未发货");
                break;
            case 2:
                holder.order_status.setText("未兑换");
                break;
            case 3:
                holder.order_status.setText("已发货");
                break;
            case 4:
                holder.order_status.setText("已兑换");
                break;
            // Unknown status codes clear the text, so a recycled row does not keep an older
            // status.
            default:
                holder.order_status.setText("");
                break;
        }
    }

    @Override
    public int getItemCount() {
        return orderList.size();
    }

    /**
     * Fields are filled by xUtils injection in the constructor from the item_integral_order
     * layout.
     */
    static class OrderViewHolder extends RecyclerView.ViewHolder {
        @ViewInject(R.id.product_img)
        ImageView product_img;
        @ViewInject(R.id.order_name)
        TextView order_name;
        @ViewInject(R.id.order_integral)
        TextView order_integral;
        @ViewInject(R.id.order_status)
        TextView order_status;

        OrderViewHolder(View itemView) {
            super(itemView);
            x.view().inject(this, itemView);
        }
    }
}
