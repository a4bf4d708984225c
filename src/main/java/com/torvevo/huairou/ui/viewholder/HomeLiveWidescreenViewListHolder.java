package com.torvevo.huairou.ui.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvevo.huairou.R;
import com.torvevo.huairou.bean.Content;
import com.torvevo.huairou.utils.GlideUtils;
import com.torvevo.huairou.utils.Utils;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 直播宽屏行：大图、状态标签（预告/直播中/回放）、标题、参与人次。
 */
public class HomeLiveWidescreenViewListHolder extends RecyclerView.ViewHolder {
    @ViewInject(R.id.tv_item_title)
    TextView tv_item_title;
    @ViewInject(R.id.iv_list_image)
    ImageView iv_list_image;
    @ViewInject(R.id.tv_item_time)
    TextView tv_item_time;
    @ViewInject(R.id.tv_item_flag)
    TextView tv_item_flag;

    public HomeLiveWidescreenViewListHolder(View itemView) {
        super(itemView);
        x.view().inject(this, itemView);
    }

    public void setData(Context context, Content content) {
        tv_item_title.setText(content.getTitle());
        // 状态与人次按直播间自己的，同 LiveViewListHolder：2 直播中，3 回放，其余为预告
        tv_item_flag.setText(content.getStatus() == 2 ? "直播中" : content.getStatus() == 3 ? "回放" : "预告");
        tv_item_time.setText(content.getPartCount() + "人次");
        GlideUtils.loaderImage(context, content.getImgUrlBig(), iv_list_image);
    }
}
