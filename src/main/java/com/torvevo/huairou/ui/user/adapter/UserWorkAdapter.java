/*
 * Shows the user's submitted works (apply forms) with up to three pictures, a title, the
 * activity's name, time and status, and the review state. Picture slot heights are set once per
 * holder from the parent's width, and each bind sets the visibility of every slot and label it
 * changes, because holders are reused. Activity status and review status come as codes that select
 * a label, background or colour. Like counts appear only for approved works.
 */
package com.torvevo.huairou.ui.user.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvevo.huairou.R;
import com.torvevo.huairou.bean.ApplyFormListItem;
import com.torvevo.huairou.ui.huodong.bean.PicObj;
import com.torvevo.huairou.utils.ImageLoaderInterface;
import com.torvevo.huairou.utils.ToastUtils;

import java.util.List;

public class UserWorkAdapter extends RecyclerView.Adapter<UserWorkAdapter.MyViewHolder>
        implements ImageLoaderInterface {
    private Context context;
    /**
     * Null until setApplyFormList, which stores the caller's list without notifying the
     * RecyclerView. getItem bounds-checks the position but expects the list to be set.
     */
    private List<ApplyFormListItem> applyFormList;

    public UserWorkAdapter(Context context){
        this.context = context;
    }
    /**
     * Returns null for an out-of-range position, and onBindViewHolder then leaves the row
     * unchanged.
     */
    public ApplyFormListItem getItem(int position) {
        if (position >= 0 && position < applyFormList.size()) {
            return applyFormList.get(position);
        } else {
            return null;
        }
    }

    public void setApplyFormList(List<ApplyFormListItem> applyFormList) {
        this.applyFormList = applyFormList;
    }

    /**
     * Clears the caller's list in place when it has entries, and does not notify the RecyclerView.
     */
    public void removeApplyFormList(){
        if(applyFormList != null && applyFormList.size() > 0){
            applyFormList.clear();
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_userwork, parent, false);
        // Each picture slot is a quarter of the parent width after 20 px are taken off. A 1080 px
        // parent gives (1080 - 20) / 4 = 265 px, with integer division truncating. This happens
        // once per holder, not on every bind.
        MyViewHolder holder = new MyViewHolder(view);
        //设置图片的高度
        holder.joinlist_pic1.getLayoutParams().height = (parent.getWidth() - 10 - 10) / 4 * 1;
        holder.joinlist_pic2.getLayoutParams().height = (parent.getWidth() - 10 - 10) / 4 * 1;
        holder.joinlist_pic3.getLayoutParams().height = (parent.getWidth() - 10 - 10) / 4 * 1;
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        ApplyFormListItem item = getItem(position);
        if(item != null) {
            // The title is trimmed, so a title made only of spaces counts as empty and is hidden.
            String title = item.getApplyFormTitle().trim();
            List<PicObj> picObjList = item.getPictures();
            int count = picObjList.size();
            // Up to three pictures are shown. Each case shows the picture row, loads one image per
            // used slot in list order and hides the unused slots of a recycled row.
            if (count == 0) {
                // With no pictures, the whole picture row is hidden and the slots are left as they
                // were.
                holder.joinlist_pics.setVisibility(View.GONE);
            } else if (count == 1) {
                holder.joinlist_pics.setVisibility(View.VISIBLE);
                holder.joinlist_pic1.setVisibility(View.VISIBLE);
                // INVISIBLE, not GONE, keeps unused slots taking up their space in the row.
                holder.joinlist_pic2.setVisibility(View.INVISIBLE);
                holder.joinlist_pic3.setVisibility(View.INVISIBLE);
                imageLoader.displayImage(picObjList.get(0).getUrl(), holder.joinlist_pic1,options);
            } else if (count == 2) {
                holder.joinlist_pics.setVisibility(View.VISIBLE);
                holder.joinlist_pic1.setVisibility(View.VISIBLE);
                holder.joinlist_pic2.setVisibility(View.VISIBLE);
                holder.joinlist_pic3.setVisibility(View.INVISIBLE);
                imageLoader.displayImage(picObjList.get(0).getUrl(), holder.joinlist_pic1,options);
                imageLoader.displayImage(picObjList.get(1).getUrl(), holder.joinlist_pic2,options);
            } else {
                holder.joinlist_pics.setVisibility(View.VISIBLE);
                holder.joinlist_pic1.setVisibility(View.VISIBLE);
                holder.joinlist_pic2.setVisibility(View.VISIBLE);
                holder.joinlist_pic3.setVisibility(View.VISIBLE);
                imageLoader.displayImage(picObjList.get(0).getUrl(), holder.joinlist_pic1,options);
                imageLoader.displayImage(picObjList.get(1).getUrl(), holder.joinlist_pic2,options);
                imageLoader.displayImage(picObjList.get(2).getUrl(), holder.joinlist_pic3,options);
            }

            if(title.length() == 0){
                holder.joinlist_title.setVisibility(View.GONE);
            }else{
                holder.joinlist_title.setVisibility(View.VISIBLE);
                holder.joinlist_title.setText(title);
            }
            String activityName = item.getActivityName();
            String activityTime = item.getActivityTime();
            String activityStatus = item.getActivityStatus();
            int applyFormStatus = item.getApplyFormStatus();

            holder.joinlist_actname.setText(activityName);//活动名字
            holder.joinlist_acttime.setText(activityTime);//活动时间
            // Activity status "2" shows ongoing and "3" shows ended, each with its own background.
            // Any other value shows a toast and leaves the label as last bound.
            if("2".equals(activityStatus)){
                    holder.joinlist_actstatus.setBackgroundResource(R.drawable.shape_userwork_actstatus);
                    holder.joinlist_actstatus.setText("正在进行");
            }else if("3".equals(activityStatus)){
                    holder.joinlist_actstatus.setBackgroundResource(R.drawable.shape_userwork_actstatus_over);
                    holder.joinlist_actstatus.setText("活动结束");
            }else{
                ToastUtils.showToast("返回的活动状态值不符合接口文档规范");
            }

            // Review state 0 is pending (purple), 1 is approved (yellow, with like count) and 2 is
            // rejected (blue). Other values leave the label and like count as last bound.
            if(applyFormStatus ==0){
                holder.joinlist_workstatus.setText("审核中");
                holder.joinlist_workstatus.setTextColor(context.getResources()
                        .getColor(R.color.purple_workchecking));
                holder.zan_count_ll.setVisibility(View.GONE);
            }else if(1 == applyFormStatus){
                holder.joinlist_workstatus.setText("已通过");
                holder.joinlist_workstatus.setTextColor(context.getResources()
                        .getColor(R.color.yellow));
                holder.zan_count_ll.setVisibility(View.VISIBLE);
                // Appending "" makes the count a String. setText(int) would instead treat the
                // number as a string resource id.
                holder.zan_count_tv.setText(item.getSupportCount()+"");
            }else if(2 == applyFormStatus){
                holder.joinlist_workstatus.setText("未通过");
                holder.joinlist_workstatus.setTextColor(context.getResources()
                        .getColor(R.color.blue_workdeny));
                holder.zan_count_ll.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        if (applyFormList != null)
            return applyFormList.size();
        else
            return 0;
    }

    /**
     * Looks up the row's views once per holder, so binds can reuse them.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView joinlist_title;
        LinearLayout joinlist_pics;
        ImageView joinlist_pic1;
        ImageView joinlist_pic2;
        ImageView joinlist_pic3;
        TextView joinlist_actname;
        TextView joinlist_acttime;
        TextView joinlist_actstatus;
        TextView joinlist_workstatus;

        LinearLayout zan_count_ll;
        TextView zan_count_tv;

        public MyViewHolder(View itemView) {
            super(itemView);
            joinlist_title = (TextView) itemView.findViewById(R.id.item_huodong_joinlist_title);
            joinlist_pics = (LinearLayout) itemView.findViewById(R.id.item_huodong_joinlist_pics);
            joinlist_pic1 = (ImageView) itemView.findViewById(R.id.item_huodong_joinlist_pic1);
            joinlist_pic2 = (ImageView) itemView.findViewById(R.id.item_huodong_joinlist_pic2);
            joinlist_pic3 = (ImageView) itemView.findViewById(R.id.item_huodong_joinlist_pic3);
            joinlist_actname = (TextView) itemView.findViewById(R.id.item_huodong_joinlist_useractname);
            joinlist_acttime = (TextView) itemView.findViewById(R.id.item_huodong_joinlist_activitytime);
            joinlist_actstatus = (TextView) itemView.findViewById(R.id.item_huodong_joinlist_activitystatus);
            joinlist_workstatus = (TextView) itemView.findViewById(R.id.item_huodong_joinlist_workstatus);

            zan_count_ll = (LinearLayout) itemView.findViewById(R.id.zan_count_userwork_ll);
            zan_count_tv = (TextView) itemView.findViewById(R.id.zan_count_userwork_tv);
        }
    }
}
