/*
 * Turns a list of Content into RecyclerView rows. The view holder is chosen by content type and,
 * when a template style with a non-empty news style is set, also by the numeric theme that
 * StyleType.typeTheme derives from that type's style string. The fragment drives it with clear,
 * setTemplateStyle, addContents and notifyDataSetChanged. onCreateViewHolder picks the layout and
 * holder class, and onBindViewHolder dispatches on that class to fill it. The adapter also serves
 * the divider decoration as its visibility, margin and paint provider, and opens the tapped row's
 * Content through OpenHandler.
 */
package com.torvevo.huairou.ui.news.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torvevo.huairou.R;
import com.torvevo.huairou.bean.ColumnTemplateStyleData;
import com.torvevo.huairou.bean.Content;
import com.torvevo.huairou.styletype.StyleType;
import com.torvevo.huairou.ui.audio.viewholder.AudioViewHolderSimpleLeft;
import com.torvevo.huairou.ui.gallery.viewholder.GalleryThreeImageViewHolder;
import com.torvevo.huairou.ui.handler.OpenHandler;
import com.torvevo.huairou.ui.huodong.viewholder.HuoDongViewHolder;
import com.torvevo.huairou.ui.huodong.viewholder.MyViewHolderMinimal;
import com.torvevo.huairou.ui.huodong.viewholder.MyViewHolderNorm;
import com.torvevo.huairou.ui.news.NewsListFragment;
import com.torvevo.huairou.ui.news.viewholder.ADViewHolder;
import com.torvevo.huairou.ui.news.viewholder.NewsViewHolderIamgeAtRight;
import com.torvevo.huairou.ui.special.SpecialImageViewHolder;
import com.torvevo.huairou.ui.video.viewholder.VideoViewHolder;
import com.torvevo.huairou.ui.viewholder.GalleryViewHolder;
import com.torvevo.huairou.ui.viewholder.HomeLiveWidescreenViewListHolder;
import com.torvevo.huairou.ui.viewholder.ImagesViewHolder;
import com.torvevo.huairou.ui.viewholder.LiveViewListHolder;
import com.torvevo.huairou.ui.viewholder.NewsViewHolder;
import com.torvevo.huairou.ui.viewholder.NewsViewTempleHolder;
import com.torvevo.huairou.ui.viewholder.VoteListItemViewHolder;
import com.torvevo.huairou.ui.vote.viewholder.VoteListItemViewHolderShowTime;
import com.torvevo.huairou.utils.Utils;
import com.torvevo.huairou.view.FlexibleDividerDecoration;
import com.torvevo.huairou.view.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class NewsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
    implements FlexibleDividerDecoration.PaintProvider, FlexibleDividerDecoration.VisibilityProvider, HorizontalDividerItemDecoration.MarginProvider {

    public static final String TAG = "NewsListAdapter";

    private Context context;
    /**
     * Null until setTemplateStyle is called. While it is null, or its news style is empty, both
     * create and bind take the plain two-holder path.
     */
    private ColumnTemplateStyleData templateStyle; // adapter配置

    /**
     * Created lazily by addContents; while it is null the adapter reports zero items and getItem
     * returns null.
     */
    private List<Content> contents;


    private final LayoutInflater inflater;
    private NewsListFragment.VideoListClickListener videoOnClistener;
    /**
     * Passed to OpenHandler.openContent on every row click; changed by setMediaNews.
     */
    private boolean IsMediaNews = false;

    public NewsListAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Appends in place without notifying, so the caller must call notifyDataSetChanged. A null
     * argument adds nothing but still creates the list.
     */
    public void addContents(List<Content> values) {
        if (contents == null) {
            contents = new ArrayList<>();
        }

        if (values != null) {
            contents.addAll(values);
        }
    }

    /**
     * Empties the existing list and keeps the same instance, again without notifying.
     */
    public void clear() {
        if (contents != null) {
            contents.clear();
        }
    }

    /**
     * The view type is the content type's int value, and onCreateViewHolder turns it back with
     * Content.Type.valueOf, so the two must round-trip. The style is not part of the view type.
     */
    @Override public int getItemViewType(int position) {
        return contents.get(position).getType().value();
    }

    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Content.Type type = Content.Type.valueOf(viewType);

        // Must use the same condition as onBindViewHolder. The plain path creates NewsViewHolder
        // while the styled path creates other classes, and the bind side dispatches on the class.
        if (templateStyle != null && !TextUtils.isEmpty(templateStyle.getNews())) {
            switch (type) {

                case VIDEO: {
                    // typeTheme is recomputed for each comparison. For example, 191 gives the new1
                    // layout with flag true, 190 gives the plain video layout with flag false, and
                    // any other value falls through to the template holder.
                    if (StyleType.typeTheme(templateStyle.getVideo()) == 191) {
                        // 视频 191
                        View view = inflater.inflate(R.layout.fragment_video_list_item_new1, parent, false);
                        return new VideoViewHolder(view, true, videoOnClistener);
                    } else if (StyleType.typeTheme(templateStyle.getVideo()) == 190) {
                        // 视频 190
                        View view = inflater.inflate(R.layout.fragment_video_list_item, parent, false);
                        return new VideoViewHolder(view, false, videoOnClistener);

                    }
                    View view = inflater.inflate(R.layout.base_news_item_temple, parent, false);
                    return new NewsViewTempleHolder(view);
                }
                // Theme 170 renders a special as a template row; any other theme uses the
                // special_list_item2 layout.
                case SPECIAL: {
                    if (StyleType.typeTheme(templateStyle.getSpecial()) == 170) { // 专题列表
                        View view = inflater.inflate(R.layout.base_news_item_temple, parent, false);
                        return new NewsViewTempleHolder(view);
                    }
                    View view = inflater.inflate(R.layout.special_list_item2, parent, false);
                    return new SpecialImageViewHolder(view);
                }
                // Theme 131 uses the show-time vote holder and 133 the template row; all other
                // themes use the basic vote item.
                case VOTE: {
                    if (StyleType.typeTheme(templateStyle.getVote()) == 131) {
                        View view = inflater.inflate(R.layout.vote_list_item_new, parent, false);
                        return new VoteListItemViewHolderShowTime(view);
                    } else if (StyleType.typeTheme(templateStyle.getVote()) == 133) {
                        View view = inflater.inflate(R.layout.base_news_item_temple, parent, false);
                        return new NewsViewTempleHolder(view);
                    }
                    View view = inflater.inflate(R.layout.vote_list_item, parent, false);
                    return new VoteListItemViewHolder(view);
                }
                // Themes 161 and 162 share GalleryThreeImageViewHolder with right and left
                // layouts, 164 uses the composite layout, and anything else uses the photoset
                // item.
                case GALLERY: {
                    if (StyleType.typeTheme(templateStyle.getGallery()) == 161) { // 图集 大图（右图）
                        View view =
                                inflater.inflate(R.layout.base_gallery_list_item_big_right, parent, false);
                        return new GalleryThreeImageViewHolder(view);
                    } else if (StyleType.typeTheme(templateStyle.getGallery()) == 162) {// 图集 大图（左图）
                        View view =
                                inflater.inflate(R.layout.base_gallery_list_item_big_left, parent, false);
                        return new GalleryThreeImageViewHolder(view);
                    }else if (StyleType.typeTheme(templateStyle.getGallery()) == 164) {
                        View view = inflater.inflate(R.layout.base_gallery_list_composite_item, parent,
                                false);
                        return new GalleryViewHolder(view);
                    }
                    View view = inflater.inflate(R.layout.base_photoset_item, parent, false);
                    return new ImagesViewHolder(view);

                }
                // Themes 111, 112 and 110 map to the widescreen, simple and user-activity holders;
                // any other theme falls back to the template row.
                case ACTIVITY:
                    if (StyleType.typeTheme(templateStyle.getActivity()) == 111) {	//活动 大图
                        return new MyViewHolderNorm(inflater.inflate(R.layout.huodong_item_widescreen, parent, false));
                    } else if (StyleType.typeTheme(templateStyle.getActivity()) == 112) { //活动 小图
                        return new MyViewHolderMinimal(inflater.inflate(R.layout.huodong_item_simple_layout, parent, false));
                    }else if (StyleType.typeTheme(templateStyle.getActivity()) == 110) { //活动 有图
                        return new HuoDongViewHolder( inflater.inflate(R.layout.item_userhuodong, parent, false) ,false);
                    }
                    View view = inflater.inflate(R.layout.base_news_item_temple, parent, false);
                    return  new NewsViewTempleHolder(view);

                // Explicit links always use the template row, whatever the style.
                case EXPLICIKLINK:
                    View viewtt = inflater.inflate(R.layout.base_news_item_temple, parent, false);
                    return new NewsViewTempleHolder(viewtt);

                // Theme 141 uses the widescreen live holder and 142 the template row; other themes
                // use the live list layout. Both live layouts are inflated without a parent.
                case LIVEROOM:
                    if (StyleType.typeTheme(templateStyle.getLive()) == 141) {
                        View inflate = inflater.inflate(R.layout.live_list_item_widescreen, null);
                        return new HomeLiveWidescreenViewListHolder(inflate);
                    } else if (StyleType.typeTheme(templateStyle.getLive()) == 142) {
                        View view1 = inflater.inflate(R.layout.base_news_item_temple, parent, false);
                        return new NewsViewTempleHolder(view1);
                    }
                    View livetempleview = inflater.inflate(R.layout.live_list_item_layout, null);
                    return new LiveViewListHolder(livetempleview);
                // Theme 181 uses the simple ad layout. Otherwise the ad is shown as a template row
                // flagged with setIsAD(true).
                case AD:
                    if (StyleType.typeTheme(templateStyle.getAd()) == 181) { // 广告 简洁版
                        View adview = inflater.inflate(R.layout.base_ad_simple_layout, parent, false);
                        return new ADViewHolder(adview);
                    }
                    View adview = inflater.inflate(R.layout.base_news_item_temple, parent, false);
                    NewsViewTempleHolder holder = new NewsViewTempleHolder(adview);
                    holder.setIsAD(true);
                    return holder;
                // Only theme 1114 gets the left-image audio layout; every other audio theme is a
                // template row.
                case AUDIO:
                    if (StyleType.typeTheme(templateStyle.getAudio()) == 1114) { // 音频 左图
                        View audioview =
                                inflater.inflate(R.layout.audio_list_item_one_leftimage_layout, parent,
                                        false);
                        return new AudioViewHolderSimpleLeft(audioview);
                    }

                    View audiotempleview = inflater.inflate(R.layout.base_news_item_temple, parent, false);
                    return new NewsViewTempleHolder(audiotempleview);

                // Every type not listed above is styled by the news theme. 151 uses the right
                // layout, 152 the left layout, and 150 the left layout with setUnShowInfo(true),
                // all in NewsViewHolderIamgeAtRight. Any other theme gives the template row.
                default:
                    if (StyleType.typeTheme(templateStyle.getNews()) == 151) {  // 新闻 大图（右图）
                        View inflate = inflater.inflate(R.layout.base_news_item_new_right, parent, false);
                        return new NewsViewHolderIamgeAtRight(inflate);
                    } else if (StyleType.typeTheme(templateStyle.getNews()) == 152) { // 新闻 大图（左图）
                        View inflate = inflater.inflate(R.layout.base_news_item_new_left, parent, false);
                        return new NewsViewHolderIamgeAtRight(inflate);
                    } else if (StyleType.typeTheme(templateStyle.getNews()) == 150) {
                        View inflate = inflater.inflate(R.layout.base_news_item_new_left, parent, false);
                        NewsViewHolderIamgeAtRight h = new NewsViewHolderIamgeAtRight(inflate);
                        h.setUnShowInfo(true);
                        return h;
                    }

                    View newstemplatview = inflater.inflate(R.layout.base_news_item_temple, parent, false);
                    return new NewsViewTempleHolder(newstemplatview);
            }
        } else {
            // Without a usable style, galleries get the photoset holder and every other type gets
            // NewsViewHolder.
            switch (type) {
                case GALLERY:
                    View view =
                            LayoutInflater.from(parent.getContext())
                                    .inflate(R.layout.base_photoset_item, parent, false);
                    return new ImagesViewHolder(view);

                default:
                    View view1 =
                            LayoutInflater.from(parent.getContext())
                                    .inflate(R.layout.base_news_item_temple, parent, false);
                    return new NewsViewHolder(view1);
            }
        }
    }

    /**
     * Each row is marked non-recyclable, gets the shared click listener, and carries its Content
     * as the tag before being filled.
     */
    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        Content content = getItem(position);
        if (holder != null) {
            // A non-recyclable holder is not put back in RecyclerView's pool, so rows get freshly
            // created holders instead of reusing ones built for another type or style.
            holder.setIsRecyclable(false);
        }

        if (holder != null)
            holder.itemView.setOnClickListener(onClickListener);

        // The click listener reads this tag to know which Content to open.
        holder.itemView.setTag(content);

        // Dispatch is by holder class. A holder that matches none of the branches keeps its tag
        // and click listener but gets no data.
        if (templateStyle != null && !TextUtils.isEmpty(templateStyle.getNews())) {
            if (holder instanceof NewsViewTempleHolder) {
                NewsViewTempleHolder temple = (NewsViewTempleHolder) holder;
                temple.setContext(context);
                temple.setData(content);
            } else if (holder instanceof ImagesViewHolder) {
                ((ImagesViewHolder) holder).setData(content, context);
            }else if (holder instanceof NewsViewHolderIamgeAtRight) {
                ((NewsViewHolderIamgeAtRight) holder).setData(context, content);
            } else if (holder instanceof GalleryThreeImageViewHolder) {
                ((GalleryThreeImageViewHolder) holder).setContent(content, context);
            } else if (holder instanceof GalleryViewHolder) {
                ((GalleryViewHolder) holder).setContent(content, context);
            } else if (holder instanceof VideoViewHolder) {
                ((VideoViewHolder) holder).setContent(content, context);
            } else if (holder instanceof SpecialImageViewHolder) {
                ((SpecialImageViewHolder) holder).setData(content, templateStyle.getSpecial(), context);
            } else if (holder instanceof VoteListItemViewHolderShowTime) {
                ((VoteListItemViewHolderShowTime) holder).setContent(content, context);
            } else if (holder instanceof VoteListItemViewHolder) {
                ((VoteListItemViewHolder) holder).setContent(context, content);
            } else if (holder instanceof LiveViewListHolder) {
                ((LiveViewListHolder) holder).setData(content, context);
            } else if (holder instanceof HomeLiveWidescreenViewListHolder) {
                ((HomeLiveWidescreenViewListHolder) holder).setData(context, content);
            } else if (holder instanceof ADViewHolder) {
                ((ADViewHolder) holder).setData(content, context);
            } else if (holder instanceof HuoDongViewHolder) {
                ((HuoDongViewHolder) holder).setData( content);

            } else if (holder instanceof MyViewHolderNorm) {
                 ((MyViewHolderNorm) holder).setContent( content ,context);
            }else if (holder instanceof MyViewHolderMinimal) {
                ((MyViewHolderMinimal) holder).setContent( content ,context);
            } else if (holder instanceof AudioViewHolderSimpleLeft) {
                ((AudioViewHolderSimpleLeft) holder).setData(context, content);
            }

        } else {
            // The plain path binds only the two holder classes the plain create path builds.
            if (holder instanceof NewsViewHolder) {
                ((NewsViewHolder) holder).setData(content, context);
            } else if (holder instanceof ImagesViewHolder) {
                ((ImagesViewHolder) holder).setData(content, context);
            }
        }
    }

    // 点击item进入不同界面
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        // The tag set during binding supplies the Content. Opening uses the view's own context and
        // the current IsMediaNews value.
        @Override public void onClick(View v) {
            Content c = (Content) v.getTag();
            OpenHandler.openContent(v.getContext(), c, IsMediaNews);

        }
    };

    /**
     * Returns null only when no list exists yet. A position outside the list still throws from
     * List.get.
     */
    public Content getItem(int position) {
        if (contents != null) {
            return contents.get(position);
        }
        return null;
    }

    @Override public int getItemCount() {
        if (contents != null) {
            return contents.size();
        }
        return 0;
    }

    /**
     * A null style is replaced by a new, default ColumnTemplateStyleData, and all rows are redrawn
     * so the new style takes effect.
     */
    public void setTemplateStyle(ColumnTemplateStyleData templateStyle) {
        this.templateStyle = templateStyle != null ? templateStyle : new ColumnTemplateStyleData();
        this.notifyDataSetChanged();
    }

    public void setVideoOnClistener(NewsListFragment.VideoListClickListener videoOnClistener) {
        this.videoOnClistener = videoOnClistener;
    }

    // 分割线左侧间距
    @Override public int dividerLeftMargin(int position, RecyclerView parent) {
        // The same 8 dp inset is returned for every position, converted to pixels by Utils.dip2px;
        // the right margin matches it.
        return Utils.dip2px(context, 8);
    }

    // 分割线右侧间距
    @Override public int dividerRightMargin(int position, RecyclerView parent) {
        return Utils.dip2px(context, 8);
    }

    //  隐藏item底部分割线
    @Override public boolean shouldHideDivider(int position, RecyclerView parent) {

        // With no rows, dividers are not hidden.
        if (contents == null || contents.size() == 0) {
           return false;
        }
        System.out.println("打印position" + position);
        // When the first item has a top view, positions from 1 up are shifted down by one before
        // the lookup. For example, position 3 then compares contents 2 and 3.
        if (getItem(0).isHasTopView()) { //有滚动条
            if (position >= 1) {
                position -= 1;
            }
        }
        //加上if即可解决索引越界问题
        if (position < (getItemCount() - 1)) {
            Content itemContent = getItem(position); //拿到当前项数据
            Content nextItemContent = getItem(position + 1); //拿到下一项数据
            if (itemContent != null && nextItemContent != null) {
                int style = StyleType.typeTheme(itemContent.getSingleStyle());//拿到样式
                int styleNext = StyleType.typeTheme(nextItemContent.getSingleStyle()); //拿到下一项数据样式
                if (StyleType.flagCompositeVideo(styleNext)) {
                    return true;
                }

                if (!StyleType.flagCompositeHasLine(style) && !StyleType.flagCompositeHasLine(styleNext)) {
                    return true;
                }
            }
            return false;
        }

        return true;
    }


    /**
     * Affects only clicks made after the call; already bound rows need no rebinding because the
     * flag is read at click time.
     */
    public void setMediaNews(boolean IsMediaNews) {

        this.IsMediaNews = IsMediaNews;
    }

    @Override public Paint dividerPaint(int position, RecyclerView parent) {
        return null;
    }
}
