/*
 * Fills one activity row, from either a HuodongListItem or a Content, with a picture, a
 * "start至end" date range, a name, an address, a status badge and a share button. The xUtils
 * injection in the constructor binds the annotated fields, so it must run before either setData
 * overload touches them. Both overloads take the same steps. They differ in which getters they
 * read and in how the status reaches setStatus.
 */
package com.torvevo.huairou.ui.huodong.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvevo.huairou.R;
import com.torvevo.huairou.bean.Content;
import com.torvevo.huairou.bean.HuodongListItem;
import com.torvevo.huairou.ui.handler.OpenHandler;
import com.torvevo.huairou.utils.GlideUtils;
import com.torvevo.huairou.utils.ToastUtils;
import com.torvevo.huairou.utils.Utils;
import com.torvevo.huairou.utils.ViewUtils;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class RedModelListViewHolder extends RecyclerView.ViewHolder{
    @ViewInject(R.id.huodong_img)
    ImageView img_huodong;
    @ViewInject(R.id.name_huodong)
    TextView name_huodong;
    @ViewInject(R.id.date_huodong)
    TextView date_huodong;
    @ViewInject(R.id.address_huodong)
    private TextView address_huodong;
    @ViewInject(R.id.signup_huodong)
    private TextView signup_huodong;
    @ViewInject(R.id.share_huodong)
    private ImageView share_huodong;
    public RedModelListViewHolder(View itemView) {
        super(itemView);
        x.view().inject(this,itemView);
    }

    public void setData(HuodongListItem huodongListItem, final  Context context){
        GlideUtils.loaderImage(context,huodongListItem.getPictureUrl(), img_huodong);
        ViewUtils.setViewRate(img_huodong,16,9);
        // The share icon is looked up by name against the current theme on every bind rather than
        // being fixed in the layout.
        share_huodong.setImageResource(ViewUtils.getThemeImgResId(context,"activity_rm_list_right_share"));
        String startTime = Utils.getTimeDate(huodongListItem.getStartTime());
        String stopTime = Utils.getTimeDate(huodongListItem.getEndTime());
        // Both times go through Utils.getTimeDate and are joined with "至", so a start and an end
        // that format to A and B show as "A至B".
        date_huodong.setText(startTime +"至"+stopTime);
        name_huodong.setText(huodongListItem.getActivityName());
        address_huodong.setText(huodongListItem.getAddress());
        // The numeric status becomes its decimal string, so status 2 becomes "2" and selects the
        // going badge, while a value outside 1 to 3 clears the badge.
        setStatus(String.valueOf(huodongListItem.getStatus()), context);
        // The bound item is stored as the button's tag and read back inside the click listener, so
        // a click acts on whatever item the row holds at that moment.
        share_huodong.setTag(huodongListItem);
        share_huodong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HuodongListItem huodongListItem1 = (HuodongListItem) view.getTag();
                // Sharing needs both the item and its share content; if either is missing, only a
                // toast is shown.
                if(null != huodongListItem1 && null != huodongListItem1.getContentShare()){
                    OpenHandler.openShareDialog(context,huodongListItem1.getContentShare(),0);
                }else {
                    ToastUtils.showToast("分享暂无分享");
                }
            }
        });
    }
    public void setData(Content content, final  Context context){
        GlideUtils.loaderImage(context,content.getImgUrlBig(), img_huodong);
        ViewUtils.setViewRate(img_huodong,16,9);
        share_huodong.setImageResource(ViewUtils.getThemeImgResId(context,"activity_rm_list_right_share"));
        String startTime = Utils.getTimeDate(content.getStartTime());
        String stopTime = Utils.getTimeDate(content.getEndTime());
        date_huodong.setText(startTime +"至"+stopTime);
        name_huodong.setText(content.getTitle());
        address_huodong.setText(content.getAddress());
        // A status of zero or less clears the badge.
        if(content.getStatus()>0){
            setStatus(String.valueOf(content.getStatus()), context);
        }else {
            setStatus("", context);
        }
        // The tag works the same way here, but the whole Content is passed to the share dialog, so
        // only a null tag leads to the toast.
        share_huodong.setTag(content);
        share_huodong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Content content1 = (Content) view.getTag();
                if(null != content1){
                    OpenHandler.openShareDialog(context,content1,0);
                }else {
                    ToastUtils.showToast("分享暂无分享");
                }
            }
        });
    }
    /**
     * Only "1", "2" and "3" set the badge text and background. Any other value clears both.
     */
    private void setStatus(String status, Context context) {
        if("1".equals(status)){
            signup_huodong.setText(context.getString(R.string.activity_willstart));
            signup_huodong.setBackgroundResource(R.mipmap.activity_rm_list_top_willstart);
        }else if("2".equals(status)){
            signup_huodong.setText(context.getString(R.string.activity_going));
            signup_huodong.setBackgroundResource(R.mipmap.activity_rm_list_top_going);
        }else if("3".equals(status)){
            signup_huodong.setText(context.getString(R.string.activity_end));
            signup_huodong.setBackgroundResource(R.mipmap.activity_rm_list_top_over);
        }else {
            signup_huodong.setText("");
            // Resource id 0 removes the background, so a recycled row does not keep the badge of
            // the item it showed before.
            signup_huodong.setBackgroundResource(0);
        }
    }
}
