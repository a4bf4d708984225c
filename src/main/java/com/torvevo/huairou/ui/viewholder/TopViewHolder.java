/*
 * Drives the recommendation banner at the top of a list. setup hides the whole block for a null or
 * empty list. Otherwise it hands the contents to ConvenientBanner, which builds one TopItemHolder
 * per page through the creator. The page-change listener and the first showTitle call keep the
 * caption and type label under the banner in step with the visible page. Clicking a page image
 * opens the content held by that page's holder, and auto-turning starts only when there is more
 * than one item.
 */
package com.torvevo.huairou.ui.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.torvevo.huairou.R;
import com.torvevo.huairou.bean.Content;
import com.torvevo.huairou.listener.SimplePageChangeListener;
import com.torvevo.huairou.ui.handler.OpenHandler;
import com.torvevo.huairou.utils.GlideUtils;
import com.torvevo.huairou.view.RatioImageView;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 顶部轮播（推荐位）：16:9 大图轮播，下方显示当前页标题与类型标签，点击打开该内容。无内容时整块隐藏。
 */
public class TopViewHolder extends RecyclerView.ViewHolder {
    @ViewInject(R.id.recommend_icon)
    TextView icon;
    @ViewInject(R.id.recommend_title)
    TextView title;
    @ViewInject(R.id.item_View)
    RelativeLayout item_View;
    @ViewInject(R.id.convenientBanner)
    ConvenientBanner convenientBanner;

    /**
     * The context passed in by whoever creates this holder. TopItemHolder is an inner class and
     * uses this context for loading and opening, not the ctx it receives.
     */
    private Context context;

    /**
     * Each call returns a new TopItemHolder, so every page keeps its own image and content.
     */
    private CBViewHolderCreator<TopItemHolder> cbViewHolderCreator = new CBViewHolderCreator<TopItemHolder>() {
        @Override
        public TopItemHolder createHolder() {
            return new TopItemHolder();
        }
    };

    public TopViewHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
        x.view().inject(this, itemView);
    }

    public void setup(final List<Content> contents) {
        if (contents == null || contents.size() == 0) {
            item_View.setVisibility(View.GONE);
            return;
        }
        item_View.setVisibility(View.VISIBLE);
        // Loops only with two or more pages; a single page stays put.
        convenientBanner.setCanLoop(contents.size() > 1);
        convenientBanner.setPages(cbViewHolderCreator, contents);
        // The listener captures this call's list, so position indexes into the current contents. A
        // later setup replaces the listener.
        convenientBanner.setOnPageChangeListener(new SimplePageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showTitle(contents.get(position));
            }
        });
        // Shows the first page's caption without waiting for a page change.
        showTitle(contents.get(0));
        // The isTurning check stops a rebind from restarting turning that is already running. 3000
        // is the interval in milliseconds.
        if (contents.size() > 1 && !convenientBanner.isTurning()) {
            convenientBanner.startTurning(3000);
        }
    }

    private void showTitle(Content content) {
        title.setText(content.getTitle());
        // A non-null type other than NEWS shows its label; NEWS or null hides the label.
        if (content.getType() != null && content.getType() != Content.Type.NEWS) {
            icon.setVisibility(View.VISIBLE);
            icon.setText(content.getType().label());
        } else {
            icon.setVisibility(View.GONE);
        }
    }

    class TopItemHolder implements Holder<Content> {
        private RatioImageView image;
        private Content content;

        @Override
        public View createView(final Context ctx) {
            // The 16 and 9 weights give the page image the banner's 16:9 shape.
            image = new RatioImageView(ctx);
            image.setHorizontalWeight(16);
            image.setVerticalWeight(9);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Glide keeps its request in the view's tag, so the shown content lives in the holder.
                    if (content != null) {
                        OpenHandler.openContent(context, content);
                    }
                }
            });
            return image;
        }

        @Override
        public void UpdateUI(Context ctx, int position, Content data) {
            // Stored so the click listener, created once in createView, opens whatever this page
            // shows now.
            content = data;
            GlideUtils.loaderImage(context, data.getImgUrlBig(), image);
        }
    }
}
