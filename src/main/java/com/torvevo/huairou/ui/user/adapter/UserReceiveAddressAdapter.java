/*
 * Shows the user's delivery addresses with a masked phone number, the joined full address and a
 * marker for the default address. Every row routes taps on its default toggle, modify and delete
 * buttons and the row itself to one MyOnItemClickListener, together with the adapter position. The
 * listener is handed to each holder at creation, so set it before the list is shown.
 */
package com.torvevo.huairou.ui.user.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvevo.huairou.R;
import com.torvevo.huairou.bean.UserReceiveAddress;
import com.torvevo.huairou.ui.user.listeners.MyOnItemClickListener;

import java.util.List;

/**
 * 用户中心收货地址列表的适配器
 */
public class UserReceiveAddressAdapter extends RecyclerView.Adapter<UserReceiveAddressAdapter.MyViewHolder>
{
    private Context context;
    private MyOnItemClickListener listener;
    /**
     * Holds the caller's list by reference and stays null until setAddressList, which does not
     * notify the RecyclerView.
     */
    private List<UserReceiveAddress> addressList;
    public UserReceiveAddressAdapter(Context context) {
        this.context = context;
    }

    public void setAddressList(List<UserReceiveAddress> addressList) {
        this.addressList = addressList;
    }

    public void setListener(MyOnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).
                inflate(R.layout.item_userreceiveaddress,parent, false),listener);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        if(null != addressList) {
            UserReceiveAddress address = addressList.get(position);
            // setCompoundDrawables uses the drawable's own bounds, so each icon gets bounds of its
            // minimum size; without them it would draw with empty bounds. Both icons are loaded
            // again on every bind.
            Drawable  checkBoxicon=context.getResources().getDrawable(R.mipmap.tickicon_red2);
            checkBoxicon.setBounds(0, 0, checkBoxicon.getMinimumWidth(), checkBoxicon.getMinimumHeight());

            Drawable  uncheckBox=context.getResources().getDrawable(R.mipmap.circleicon);
            uncheckBox.setBounds(0, 0, uncheckBox.getMinimumWidth(), uncheckBox.getMinimumHeight());

            holder.receiverName.setText(address.getReceiverName());
            String receiverPhone = address.getPhone();
            // Keeps the first three characters and everything from index 7, so "13812345678"
            // becomes "138****5678". The phone must have at least 7 characters, or substring
            // throws.
            String tempPhone = receiverPhone.substring(0, 3) + "****" + receiverPhone.substring(7);
            holder.receiverPhone.setText(tempPhone);
            // The parts are joined with no separator, and a null part appears as the text "null".
            String tempAddress = address.getProvince() + address.getCity() + address.getCounty() + address.getDetailAddress();
            holder.userdetailaddress.setText(tempAddress);
            // The default address gets the tick icon and every other address the circle icon. Both
            // branches set it, because the holder is reused.
            if (address.isDefaultAddress()) {
                holder.chooseDefauleAddress.setCompoundDrawables(checkBoxicon, null, null, null);
            } else {
                holder.chooseDefauleAddress.setCompoundDrawables(uncheckBox, null, null, null);
            }
            // Tags the row with its address, so a click handler can read it back from the clicked
            // view.
            holder.item_view.setTag(address);
        }
    }

    @Override
    public int getItemCount() {
        if(null != addressList) {
            return addressList.size();
        }
        return 0;
    }

    /**
     * Returns null for a null or empty list. For a non-empty list, an out-of-range position still
     * makes get throw.
     */
    public UserReceiveAddress getItem(int position) {
        if(null != addressList && addressList.size() > 0) {
            return addressList.get(position);
        }
        return null;
    }

    /**
     * Every clickable view shares this one handler, so the listener tells the actions apart by the
     * view it receives.
     */
    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        MyOnItemClickListener myOnItemClickListener;
        TextView receiverName;
        TextView receiverPhone;
        TextView userdetailaddress;
        TextView chooseDefauleAddress;
        TextView useraddress_modify;
        TextView useraddress_delete;
        RelativeLayout item_view;

        public MyViewHolder(View itemView,MyOnItemClickListener myOnItemClickListener) {
            super(itemView);
            this.myOnItemClickListener = myOnItemClickListener;
            receiverName = (TextView) itemView.findViewById(R.id.receiverName);
            receiverPhone = (TextView) itemView.findViewById(R.id.receiverPhone);
            userdetailaddress = (TextView) itemView.findViewById(R.id.userdetailaddress);
            chooseDefauleAddress = (TextView) itemView.findViewById(R.id.chooseDefauleAddress);
            useraddress_modify = (TextView) itemView.findViewById(R.id.useraddress_modify);
            useraddress_delete = (TextView) itemView.findViewById(R.id.useraddress_delete);
            item_view = (RelativeLayout)itemView.findViewById(R.id.item_view);
            chooseDefauleAddress.setOnClickListener(this);
            useraddress_modify.setOnClickListener(this);
            useraddress_delete.setOnClickListener(this);
            item_view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Clicks are ignored when no listener was set before the holder was created.
            if(this.myOnItemClickListener!=null){
                myOnItemClickListener.onItemClick(v,getAdapterPosition());
            }

        }
    }
}
