/*
 * Shows the user's programme reservations as rows with a picture, title, start time and channel.
 * Each row also shows either a reminder icon or an expired marker, chosen by comparing the
 * reservation time with the current clock at bind time. Edit mode shows a delete icon on every
 * row, and taps on that icon go to the listener the holder received when it was created. The
 * imageLoader and options used here are not declared in the class; they are reached through the
 * implemented ImageLoaderInterface.
 */
package com.torvevo.huairou.ui.user.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvevo.huairou.R;
import com.torvevo.huairou.bean.Reservation;
import com.torvevo.huairou.ui.user.listeners.MyOnItemClickListener;
import com.torvevo.huairou.utils.ImageLoaderInterface;
import com.torvevo.huairou.utils.ViewUtils;

import java.util.List;

/**
 * 用户中心预约数据适配器
 */
public class UserAppointAdapter extends RecyclerView.Adapter<UserAppointAdapter.MyViewHolder>
        implements ImageLoaderInterface
{
    /**
     * The caller's list is held by reference and stays null until setUserAppointList is called, so
     * the count is 0 until then.
     */
    private List<Reservation> userAppointList;
    private boolean isEditable = false; //是否可以编辑
    private Context context;
    /**
     * Each holder keeps the listener it was given at creation. Holders created before
     * setMyListener keep the earlier value.
     */
    private MyOnItemClickListener myListener;

    public UserAppointAdapter(Context context){
        this.context = context;
    }

    public void setMyListener(MyOnItemClickListener listener){
        this.myListener = listener;
    }

    /**
     * Replaces the list without notifying the RecyclerView, so the caller must refresh the view
     * afterwards.
     */
    public void setUserAppointList(List<Reservation> userAppointList) {
        this.userAppointList = userAppointList;
    }

    /**
     * Only rows bound after the change pick up the new mode. Rows already on screen keep their
     * delete icon until they are rebound.
     */
    public void setIsEditable(boolean isEditable){
        this.isEditable = isEditable;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).
                inflate(R.layout.item_userappoint,parent, false),myListener);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        if(userAppointList != null){
            // Both branches set the visibility, because holders are reused and would otherwise
            // keep the previous row's state.
            if(isEditable){
                holder.deleteicon_userappoint.setVisibility(View.VISIBLE);
            }else{
                holder.deleteicon_userappoint.setVisibility(View.GONE);
            }
            //加载图片
            if(imageLoader.isInited()){
                // The image is loaded only once the loader is initialized. Otherwise the reused
                // view keeps whatever image it showed before.
                String imgUrl = userAppointList.get(position).getChanel_img(); //节目块的默认图片
                imageLoader.displayImage(imgUrl,holder.img_userappoint,options);
            }

            //设置预约标题
            holder.userappoint_title.setText(userAppointList.get(position).getProgram_title());
            //设置预约时间
            String reservationtime = userAppointList.get(position).getProgram_startime();
            long appointmentTimeInt = userAppointList.get(position).getReservationtime();
            // The visible time is the programme start string, while the expiry check below uses
            // the numeric reservationtime.
            holder.userappoint_desc.setText(reservationtime);
            //设置预约节目频道
            holder.userappoint_datasource.setText(userAppointList.get(position).getChannel_title());
            // reservationtime is compared against epoch milliseconds. If it lies 60000 ms after
            // now, the row shows the reminder icon and "预约提醒"; at or after that moment it shows
            // the expired icon and "已过期".
            long nowTime = System.currentTimeMillis();
            if( nowTime < userAppointList.get(position).getReservationtime()) {
                holder.userappoint_remind_on_img.setVisibility(View.VISIBLE);
                // The reminder icon is looked up by the name "appoint_on" through ViewUtils, so it
                // can change with the app theme.
                holder.userappoint_remind_on_img.setBackgroundResource(ViewUtils.getThemeImgResId(context,"appoint_on")); //图标默认加载的是有预约的图片
                holder.userappoint_remind_over_img.setVisibility(View.GONE);
                holder.user_appoint_text.setText("预约提醒");
            }else{
                holder.userappoint_remind_on_img.setVisibility(View.GONE);
                holder.userappoint_remind_over_img.setVisibility(View.VISIBLE);
                holder.user_appoint_text.setText("已过期");
            }

        }
    }

    @Override
    public int getItemCount() {
        if(userAppointList != null){
            return userAppointList.size();
        }
        return 0;
    }

    /**
     * Looks up the row's views once. Only the delete icon is clickable, and a tap forwards the
     * clicked view and the holder's adapter position.
     */
    class MyViewHolder extends RecyclerView.ViewHolder implements  View.OnClickListener{
        MyOnItemClickListener myListener;
        ImageView deleteicon_userappoint;
        ImageView img_userappoint;
        TextView userappoint_title;
        TextView userappoint_desc;
        TextView userappoint_datasource;
        TextView user_appoint_text;
        ImageView userappoint_remind_on_img;
        ImageView userappoint_remind_over_img;

        public MyViewHolder(View itemView,MyOnItemClickListener myListener) {
            super(itemView);
            this.myListener = myListener;
            deleteicon_userappoint = (ImageView) itemView.findViewById(R.id.deleteicon_userappoint);
            deleteicon_userappoint.setOnClickListener(this);
            img_userappoint = (ImageView) itemView.findViewById(R.id.img_userappoint);
            userappoint_title = (TextView) itemView.findViewById(R.id.userappoint_title);
            userappoint_desc = (TextView) itemView.findViewById(R.id.userappoint_desc);
            userappoint_datasource = (TextView) itemView.findViewById(R.id.userappoint_datasource);
            user_appoint_text = (TextView) itemView.findViewById(R.id.user_appoint_text);
            userappoint_remind_on_img = (ImageView) itemView.findViewById(R.id.userappoint_remind_on_img);
            userappoint_remind_over_img = (ImageView) itemView.findViewById(R.id.userappoint_remind_over_img);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition is RecyclerView.NO_POSITION (-1) while the item's position is not
            // yet known, for example after a change before the next layout.
            myListener.onItemClick(v,getAdapterPosition());
        }
    }
}
