/*
 * Adapts a growing list of Content items to a RecyclerView and also supplies margins and
 * per-position visibility for a horizontal divider decoration. The fragment appends pages with
 * addContents, empties the list with clear and sets the column template style, which decides the
 * holder class and layout every item gets; onBindViewHolder then fills each holder by its class.
 * Without a style, or with an empty audio style, items use the plain news holder.
 */
package com.torvevo.huairou.ui.audio.adapter;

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
import com.torvevo.huairou.ui.audio.viewholder.AudioViewHolderPullThree;
import com.torvevo.huairou.ui.audio.viewholder.AudioViewHolderPullTwo;
import com.torvevo.huairou.ui.audio.viewholder.AudioViewHolderSimpleLeft;
import com.torvevo.huairou.ui.handler.OpenHandler;
import com.torvevo.huairou.ui.viewholder.ImagesViewHolder;
import com.torvevo.huairou.ui.viewholder.NewsViewHolder;
import com.torvevo.huairou.ui.viewholder.NewsViewTempleHolder;
import com.torvevo.huairou.utils.Utils;
import com.torvevo.huairou.view.FlexibleDividerDecoration;
import com.torvevo.huairou.view.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 * 文 件 名:AudioListAdapter.java
 * </pre>
 */
public class AudioListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements
        FlexibleDividerDecoration.PaintProvider, FlexibleDividerDecoration.VisibilityProvider,
        HorizontalDividerItemDecoration.MarginProvider {

    public static final String TAG = "AudioListAdapter";

    /**
     * Created lazily by the first addContents call; until then getItemCount is 0 and getItem
     * returns null.
     */
    private List<Content> contents;

    /**
     * Null until setTemplateStyle is called, which replaces null with a fresh default instance, so
     * after that call it is never null.
     */
    private ColumnTemplateStyleData templateStyle;

    private final LayoutInflater inflater;

    private Context context;

    public AudioListAdapter(Context mContext) {
        context = mContext;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Appends without checking for duplicates and sends no notification; a null argument only
     * makes sure the backing list exists.
     */
    public void addContents(List<Content> contents) {

        if (this.contents == null) {
            this.contents = new ArrayList<Content>();
        }
        if (contents != null) {
            this.contents.addAll(contents);
        }

    }

    /**
     * Empties the list but keeps the same instance and sends no notification; the fragment relies
     * on the notifyDataSetChanged that follows addContents.
     */
    public void clear() {
        if (contents != null) {
            contents.clear();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the item's Content.Type code, which onCreateViewHolder turns back into
        // a type.
        return contents.get(position).getType().value();
    }

    // Create new views (invoked by the layout manager)
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Content.Type type = Content.Type.valueOf(viewType);

        // The holder is chosen from the column's audio style alone: 1112 gives the three-per-row
        // holder, 1113 the two-per-row holder, 1114 the left-image holder, and any other non-empty
        // style the template news holder.
        if (templateStyle != null && !TextUtils.isEmpty(templateStyle.getAudio())) {
            if (StyleType.typeTheme(templateStyle.getAudio()) == 1112) { // 每行3个条目
                View view = inflater.inflate(R.layout.audio_list_item_tile_three_layout, parent, false);
                return new AudioViewHolderPullThree(view);
            } else if (StyleType.typeTheme(templateStyle.getAudio()) == 1113) {
                View view = inflater.inflate(R.layout.audio_list_item_two_layout, parent, false);
                return new AudioViewHolderPullTwo(view);
            } else if (StyleType.typeTheme(templateStyle.getAudio()) == 1114) { // 左边一个图片右边一个文字
                View view = inflater.inflate(R.layout.audio_list_item_one_leftimage_layout, parent, false);
                return new AudioViewHolderSimpleLeft(view);
            } else {
                View view = inflater.inflate(R.layout.base_news_item_temple, parent, false);
                return new NewsViewTempleHolder(view);
            }
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.base_news_item, parent, false);
            return new NewsViewHolder(v);
        }
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        Content content = getItem(position);

        if (holder != null) {
            // Every bound holder is marked non-recyclable, so RecyclerView will not reuse it for
            // another position.
            holder.setIsRecyclable(false);
        }

        // The branches mirror onCreateViewHolder and test the holder's class; a holder whose class
        // is not listed in the current branch is left unbound.
        if (templateStyle != null && !TextUtils.isEmpty(templateStyle.getAudio())) {
            if (holder instanceof AudioViewHolderPullThree) { // 每行3个条目
                AudioViewHolderPullThree pullViewHolder = (AudioViewHolderPullThree) holder;
                pullViewHolder.setData(context, content);
            } else if (holder instanceof AudioViewHolderPullTwo) {
                AudioViewHolderPullTwo pullViewHolder = (AudioViewHolderPullTwo) holder;
                pullViewHolder.setData(context, content);
            } else if (holder instanceof AudioViewHolderSimpleLeft) {
                AudioViewHolderSimpleLeft simpleLeft = (AudioViewHolderSimpleLeft) holder;
                simpleLeft.setData(context, content);
            } else if(holder instanceof NewsViewTempleHolder){
                NewsViewTempleHolder newsViewTempleHolder= (NewsViewTempleHolder) holder;
                newsViewTempleHolder.setContext(context);
                newsViewTempleHolder.setData(content);
            }
        } else {
            if (holder instanceof NewsViewHolder) {
                NewsViewHolder newsViewHolder = (NewsViewHolder) holder;
                newsViewHolder.setData(content, context);
            } else if (holder instanceof ImagesViewHolder) {
                ImagesViewHolder imagesViewHolder = (ImagesViewHolder) holder;
                imagesViewHolder.setData(content, context);
            }
        }

    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Expects the clicked view to carry its Content as a tag.
            Content content = (Content) v.getTag();
            OpenHandler.openContent(v.getContext(), content);
        }
    };


    /**
     * Returns null only when no list exists yet; once a list exists, an out-of-range position
     * throws IndexOutOfBoundsException as List.get does.
     */
    public Content getItem(int position) {
        if (contents != null) {
            return contents.get(position);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        if (contents != null) {
            return contents.size();
        }
        return 0;
    }

    /**
     * Passing null installs a fresh default style object; either way the whole list is rebound.
     */
    public void setTemplateStyle(ColumnTemplateStyleData templateStyleData) {
        if (templateStyleData == null) {
            this.templateStyle = new ColumnTemplateStyleData();
        } else {
            this.templateStyle = templateStyleData;
        }
        notifyDataSetChanged();
    }

    @Override
    public int dividerLeftMargin(int position, RecyclerView parent) {
        // Both divider ends are inset by 8 dp, converted to pixels for this context.
        return Utils.dip2px(context, 8.0F);
    }

    @Override
    public int dividerRightMargin(int position, RecyclerView parent) {
        return Utils.dip2px(context, 8.0F);
    }


    @Override
    public boolean shouldHideDivider(int position, RecyclerView parent) {

        System.out.println("打印position" + position);

        // When the first item carries a top view, positions from 1 on are shifted down by one to
        // index the list; position 0 is used as is.
        if (getItem(0).isHasTopView() && position >= 1) {
            position = position - 1;
        }

        // Example: with five items, position 2 hides its divider when item 3's style is flagged by
        // StyleType.flagCompositeAudio; position 4 is the last, so its divider is always hidden.
        if (position < getItemCount() - 1) {
            Content firstContent = getItem(position);
            Content nextContent = getItem(position + 1);

            if (firstContent != null && nextContent != null) {
                int firstTemple = StyleType.typeTheme(firstContent.getSingleStyle());
                int secondTemple = StyleType.typeTheme(nextContent.getSingleStyle());

                if (StyleType.flagCompositeAudio(secondTemple)) {//隐藏
                    return true;
                }
            }

        } else {//如果是最后一个条目隐藏
            return true;
        }

        return false;

    }

    @Override
    public Paint dividerPaint(int position, RecyclerView parent) {
        return null;
    }

}
