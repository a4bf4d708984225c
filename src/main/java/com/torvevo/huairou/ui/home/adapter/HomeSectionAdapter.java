/*
 * Feeds one home-page column into a RecyclerView and picks a row holder for each position. The
 * holder depends on the column's template style, or on its plain style when no template is set,
 * and on the content's type. Because getItemViewType returns the position itself,
 * onCreateViewHolder receives the position and builds a holder for that exact slot;
 * onBindViewHolder then fills it by checking the holder's class. Some styles pack two or three
 * contents into one row: the first ceil(n/k) positions get grouped holders bound to contents k*p
 * onward, and later positions get empty placeholders. Until setColumn runs, getItemCount is 0, and
 * the adapter also supplies 8dp divider margins and opens a row's tagged content on click.
 */
package com.torvevo.huairou.ui.home.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.RecyclerView.ViewHolder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torvevo.huairou.R;
import com.torvevo.huairou.bean.Column;
import com.torvevo.huairou.bean.Content;
import com.torvevo.huairou.styletype.StyleType;
import com.torvevo.huairou.ui.audio.viewholder.AudioViewHolderSimpleLeft;
import com.torvevo.huairou.ui.handler.OpenHandler;
import com.torvevo.huairou.ui.huodong.viewholder.HuoDongViewHolder;
import com.torvevo.huairou.ui.huodong.viewholder.MyViewHolderMinimal;
import com.torvevo.huairou.ui.huodong.viewholder.MyViewHolderNorm;
import com.torvevo.huairou.ui.news.viewholder.ADViewHolder;
import com.torvevo.huairou.ui.special.SpecialImageViewHolder;
import com.torvevo.huairou.ui.viewholder.AdColumnViewHolder;
import com.torvevo.huairou.ui.viewholder.AdHomeSimpleViewHolder;
import com.torvevo.huairou.ui.viewholder.BigViewHolder;
import com.torvevo.huairou.ui.viewholder.EmptyViewHolder;
import com.torvevo.huairou.ui.viewholder.GalleryViewHolder;
import com.torvevo.huairou.ui.viewholder.HomeGalleryVerticalItemViewHolder;
import com.torvevo.huairou.ui.viewholder.HomeLiveWidescreenViewListHolder;
import com.torvevo.huairou.ui.viewholder.HomeSpecialMinimalViewHolder;
import com.torvevo.huairou.ui.viewholder.HomeVideoInfoShowTwoItemViewHolder;
import com.torvevo.huairou.ui.viewholder.HomeVideoNormalListViewHolder;
import com.torvevo.huairou.ui.viewholder.HomeVideoSimpleItemViewHolder;
import com.torvevo.huairou.ui.viewholder.HomeVideoThreeMovieItemViewHolder;
import com.torvevo.huairou.ui.viewholder.HomeVideoWideScreenItemViewHolder;
import com.torvevo.huairou.ui.viewholder.HomeVoteWidNormalItemViewHolde;
import com.torvevo.huairou.ui.viewholder.ImageGalleryRelativeLeftViewHolder;
import com.torvevo.huairou.ui.viewholder.ImageGalleryRelativeRightViewHolder;
import com.torvevo.huairou.ui.viewholder.ImagesViewHolder;
import com.torvevo.huairou.ui.viewholder.LiveViewListHolder;
import com.torvevo.huairou.ui.viewholder.NewsViewHolder;
import com.torvevo.huairou.ui.viewholder.NewsViewHolderSimpleImageAtRight;
import com.torvevo.huairou.ui.viewholder.NewsViewInfoTempleHolder;
import com.torvevo.huairou.ui.viewholder.NewsViewTempleHolder;
import com.torvevo.huairou.ui.viewholder.ThreeItemViewHolder;
import com.torvevo.huairou.ui.viewholder.VoteListItemViewHolder;
import com.torvevo.huairou.utils.ImageLoaderInterface;
import com.torvevo.huairou.utils.Utils;
import com.torvevo.huairou.view.HorizontalDividerItemDecoration;
import com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration;

import java.util.List;

/**
 * Acts as the adapter, the image-loader hook and the provider of paint and margins for divider
 * decorations, so the same instance can be passed to the list and to its divider builder.
 */
public class HomeSectionAdapter extends RecyclerView.Adapter
		implements ImageLoaderInterface, FlexibleDividerDecoration.PaintProvider,
		HorizontalDividerItemDecoration.MarginProvider {

	public static final String TAG = "HomeSectionAdapter";
	/**
	 * Source of both the styling and the items. It stays null until setColumn runs, and while it
	 * is null getItemCount returns 0, so no holder is created or bound.
	 */
	private Column column;
	/**
	 * The item list taken from the column in setColumn. Positions, and the k*p+offset indexes of
	 * grouped rows, all index into this list.
	 */
	private List<Content> contents;
	/**
	 * Built lazily from the parent's context on the first onCreateViewHolder call and reused after
	 * that.
	 */
	private LayoutInflater inflater;
	/**
	 * Passed to most holders' setData calls and used to turn the 8dp divider margins into pixels.
	 */
	private Context context;

	/**
	 * Only stores the context. A column must be supplied through setColumn before the list can
	 * show anything.
	 */
	public HomeSectionAdapter(Context mContext) {
		this.context = mContext;

	}

	public Column getColumn() {
		return column;
	}

	/**
	 * Replaces the column and reloads contents from it, but does not notify the RecyclerView, so
	 * the caller must trigger a refresh. A null column throws here, because getContents is called
	 * on it.
	 */
	public void setColumn(Column column) {
		this.column = column;
		contents = column.getContents();

	}

	/**
	 * The int argument is really a position, because getItemViewType returns the position
	 * unchanged. That lets each slot get its own holder class and layout, for example a big holder
	 * only at position 0. Layouts are inflated without a parent, so the root's layout_ attributes
	 * are not turned into layout params.
	 */
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int posi) {
		if (inflater == null)
			inflater = LayoutInflater.from(viewGroup.getContext());
		ViewHolder holder = null;

		// This is reached when a single-row style makes getItemCount report 1 while the list is
		// empty. An empty-layout holder is returned, and onBindViewHolder then returns early for
		// it.
		if (contents == null || contents.size() == 0) {
			return new NewsViewHolder(inflater.inflate(R.layout.base_empty_item, null));
		}

		// Safe to index here only because getItemCount never exceeds contents.size() when contents
		// is non-empty.
		final Content content = contents.get(posi);
		// A template style takes priority. The numeric style codes below come from
		// StyleType.typeTheme, and any code not listed falls to the plain news template.
		if (column.getTemplateStyle() != null) {
			int style = StyleType.typeTheme(column.getTemplateStyle().getStyle());
			// Galleries get the photo-set row here; every other type gets the info news row.
			if (style == 16) {
				holder = getIsEquallyType(content.getType(), Content.Type.GALLERY)
						? (ViewHolder) new ImagesViewHolder(inflater.inflate(R.layout.base_photoset_item, null))
						: (ViewHolder) new NewsViewInfoTempleHolder(
						inflater.inflate(R.layout.base_news_item_info_temple, null));

			} else if (style == 17) {
				// Position 0 always gets the big holder whatever its type. Later positions split
				// into gallery or info news rows, as in style 16.
				holder = (posi == 0)
						? (ViewHolder) new BigViewHolder(inflater.inflate(R.layout.base_special_item, null))
						: (getIsEquallyType(content.getType(), Content.Type.GALLERY))
						? (ViewHolder) new ImagesViewHolder(inflater.inflate(R.layout.base_photoset_item, null))
						: (ViewHolder) new NewsViewInfoTempleHolder(
						inflater.inflate(R.layout.base_news_item_info_temple, null));
			} else if (style == 18) {
				// Every position uses the big holder, regardless of content type.
				holder = (ViewHolder) new BigViewHolder(inflater.inflate(R.layout.base_special_item, null));
			} else if (style == 19) {
				int num = getItemCount();
				int position = posi;
				// The number of three-item rows, rounded up. With 7 contents, 7 % 3 is 1, so the
				// marker is 7 / 3 + 1 = 3: rows 0 to 2 hold items 0–2, 3–5 and 6, and positions 3
				// to 6 get empty holders.
				int marker = (num % 3 != 0) ? (num / 3 + 1) : (num / 3);
				holder = (position < marker)
						? (ViewHolder) new ThreeItemViewHolder(
						inflater.inflate(R.layout.base_three_item_style5, null))
						: (ViewHolder) new EmptyViewHolder(inflater.inflate(R.layout.base_empty_item, null));
			} else if (style == 20) {
				int num = getItemCount();
				int position = posi;
				// Same row count as style 19; only the row layout differs.
				int marker = (num % 3 != 0) ? (num / 3 + 1) : (num / 3);
				holder = (position < marker)
						? (ViewHolder) new ThreeItemViewHolder(
						inflater.inflate(R.layout.base_three_item_style6, null))
						: (ViewHolder) new EmptyViewHolder(inflater.inflate(R.layout.base_empty_item, null));
			} else if (style == 15) {
				// Activities get the compact activity row. Any other type in this column falls
				// back to the plain news template, and styles 14, 28, 12, 30, 9 and 29 follow the
				// same fallback for their own content type.
				holder = getIsEquallyType(content.getType(), Content.Type.ACTIVITY)
						? (ViewHolder) new MyViewHolderMinimal(
						inflater.inflate(R.layout.huodong_item_simple_layout, null))
						: (ViewHolder) new NewsViewTempleHolder(
						inflater.inflate(R.layout.base_news_item_temple, null));

			} else if (style == 14) {
				holder = getIsEquallyType(content.getType(), Content.Type.ACTIVITY)
						? (ViewHolder) new MyViewHolderNorm(
						inflater.inflate(R.layout.base_home_huodong_item_widescreen, null))
						: (ViewHolder) new NewsViewTempleHolder(
						inflater.inflate(R.layout.base_news_item_temple, null));
			} else if (style == 28) {
				// The false argument is passed straight to HuoDongViewHolder's constructor; it is
				// not used by the adapter.
				holder = getIsEquallyType(content.getType(), Content.Type.ACTIVITY)
						? (ViewHolder) new HuoDongViewHolder(inflater.inflate(R.layout.item_userhuodong, null), false)
						: (ViewHolder) new NewsViewTempleHolder(
						inflater.inflate(R.layout.base_news_item_temple, null));
			} else if (style == 12) {
				holder = getIsEquallyType(content.getType(), Content.Type.VOTE)
						? (ViewHolder) new HomeVoteWidNormalItemViewHolde(
						inflater.inflate(R.layout.base_home_vote_wid_normal_list_item, null))
						: (ViewHolder) new NewsViewTempleHolder(
						inflater.inflate(R.layout.base_news_item_temple, null));
			} else if (style == 30) {
				holder = getIsEquallyType(content.getType(), Content.Type.VOTE)
						? (ViewHolder) new VoteListItemViewHolder(inflater.inflate(R.layout.vote_list_item, null))
						: (ViewHolder) new NewsViewTempleHolder(
						inflater.inflate(R.layout.base_news_item_temple, null));
			} else if (style == 9) {

				holder = getIsEquallyType(content.getType(), Content.Type.LIVEROOM)
						? (ViewHolder) new HomeLiveWidescreenViewListHolder(
						inflater.inflate(R.layout.base_home_live_item_widescreen, null))
						: (ViewHolder) new NewsViewTempleHolder(
						inflater.inflate(R.layout.base_news_item_temple, null));
			} else if (style == 29) {
				// 直播
				holder = getIsEquallyType(content.getType(), Content.Type.LIVEROOM)
						? (ViewHolder) new LiveViewListHolder(
						inflater.inflate(R.layout.live_list_item_layout, null))
						: (ViewHolder) new NewsViewTempleHolder(
						inflater.inflate(R.layout.base_news_item_temple, null));
			} else if (style == 7) {
				// 组图
				holder = (getIsEquallyType(content.getType(), Content.Type.GALLERY))
						? (ViewHolder) new ImageGalleryRelativeRightViewHolder(
						inflater.inflate(R.layout.base_home_gallery_relative_right, null))
						: (ViewHolder) new ImagesViewHolder(
						inflater.inflate(R.layout.base_photoset_item, null));

			} else if (style == 6) {
				// 组图

				holder = getIsEquallyType(content.getType(), Content.Type.GALLERY)
						? (ViewHolder) new ImageGalleryRelativeLeftViewHolder(
						inflater.inflate(R.layout.base_home_gallery_relative_left, null))
						: (ViewHolder) new ImagesViewHolder(
						inflater.inflate(R.layout.base_photoset_item, null));
			} else if (style == 24) {
				// 组图
				holder = getIsEquallyType(content.getType(), Content.Type.GALLERY)
						? (ViewHolder) new GalleryViewHolder(
						inflater.inflate(R.layout.base_home_gallery_simple_item, null))
						: (ViewHolder) new ImagesViewHolder(
						inflater.inflate(R.layout.base_photoset_item, null));

			} else if (style == 26) {
				// 组图
				holder = (getIsEquallyType(content.getType(), Content.Type.GALLERY))
						? (ViewHolder) new ImagesViewHolder(
						inflater.inflate(R.layout.base_photoset_item, null))
						: (ViewHolder) new ImagesViewHolder(
						inflater.inflate(R.layout.base_photoset_item, null));
			} else if (style == 8) {
				// 组图 两项一行
				holder = (posi < ((getItemCount() % 2 != 0) ? (getItemCount() / 2 + 1)
						: (getItemCount() / 2)))
						? (ViewHolder) new HomeGalleryVerticalItemViewHolder(
						inflater.inflate(R.layout.base_home_gallery_item_simple_vertical, null))
						: (ViewHolder) new EmptyViewHolder(inflater.inflate(R.layout.base_empty_item, null));
			} else if (style == 11) {
				//专题 简
				holder = getIsEquallyType(content.getType(), Content.Type.SPECIAL)
						? (ViewHolder) new HomeSpecialMinimalViewHolder(
						inflater.inflate(R.layout.base_home_special_minimal_item, null))
						: (ViewHolder) new NewsViewTempleHolder(
						inflater.inflate(R.layout.base_news_item_temple, null));

			} else if (style == 10) {
				//专题
				holder = getIsEquallyType(content.getType(), Content.Type.SPECIAL)
						? (ViewHolder) new SpecialImageViewHolder(
						inflater.inflate(R.layout.base_home_special_normal_list_item, null))
						: (ViewHolder) new NewsViewTempleHolder(
						inflater.inflate(R.layout.base_news_item_temple, null));

			} else if (style == 132) {
				// 广告
				holder = getIsEquallyType(content.getType(), Content.Type.AD)
						? (ViewHolder) new AdColumnViewHolder(
						inflater.inflate(R.layout.base_ad_column_layout, null))
						: (ViewHolder) new NewsViewTempleHolder(
						inflater.inflate(R.layout.base_news_item_temple, null));
			} else if (style == 13) {
				// 广告
				holder = getIsEquallyType(content.getType(), Content.Type.AD)
						? (ViewHolder) new AdHomeSimpleViewHolder(
						inflater.inflate(R.layout.base_home_ad_column_layout, null))
						: (ViewHolder) new NewsViewTempleHolder(
						inflater.inflate(R.layout.base_news_item_temple, null));
			} else if (style == 4 || style == 22) {
				// 视频 两项一行
				int num2 = getItemCount();
				// Two-per-row video layouts. With 5 contents the marker is 5 / 2 + 1 = 3, so rows
				// 0 to 2 hold items 0–1, 2–3 and 4, and positions 3 and 4 are empty.
				int position2 = posi;
				int marker2 = (num2 % 2 != 0) ? (num2 / 2 + 1)
						: (num2 / 2);

				// The outer branch only admits styles 4 and 22, so the inner test chooses the
				// simple video row for 4 and the info-show row for 22.
				holder = (position2 < marker2) ? ((style == 4)
						? (ViewHolder) new HomeVideoSimpleItemViewHolder(
						inflater.inflate(R.layout.base_home_void_item_simple, null))
						: ((style == 22)
						? (ViewHolder) new HomeVideoInfoShowTwoItemViewHolder(
						inflater.inflate(R.layout.base_home_void_item_inshow_info_look, null))
						: null)) : (ViewHolder) new EmptyViewHolder(
						inflater.inflate(R.layout.base_empty_item, null));
			} else if (style == 21) {
				// 视频 三项一行
				int num3 = getItemCount();
				int posi3 = posi;
				// Three-per-row movie layout, using the same rounded-up row count as styles 19 and
				// 20.
				int marker3 = (num3 % 3 != 0) ? (num3 / 3 + 1)
						: (num3 / 3);
				holder = (posi3 < marker3)
						? (ViewHolder) new HomeVideoThreeMovieItemViewHolder(
						inflater.inflate(R.layout.base_home_void_movie_item_simple, null))
						: (ViewHolder) new EmptyViewHolder(inflater.inflate(R.layout.base_empty_item, null));

			} else if (style == 23) {
				// 视频
				if (getIsEquallyType(content.getType(), Content.Type.VIDEO)) {
					// A video content gets the widescreen row; any other type gets the news
					// template.
					holder = (ViewHolder) new HomeVideoWideScreenItemViewHolder(
							inflater.inflate(R.layout.base_home_void_item_widescreen, null));
				} else {
					holder = (ViewHolder) new NewsViewTempleHolder(
							inflater.inflate(R.layout.base_news_item_temple, null));
				}

			} else if (style == 5) {
				if (getIsEquallyType(content.getType(), Content.Type.VIDEO)) {
					holder = (ViewHolder) new HomeVideoNormalListViewHolder(
							inflater.inflate(R.layout.base_home_video_normal_list_item, null));
				} else {
					holder = (ViewHolder) new NewsViewTempleHolder(
							inflater.inflate(R.layout.base_news_item_temple, null));
				}
			} else if (style == 31) {
				// Every position uses the news template, whatever its content type.
				holder = (ViewHolder) new NewsViewTempleHolder(
						inflater.inflate(R.layout.base_news_item_temple, null));

			} else if (style == 33) {
				// 音频
				holder = getIsEquallyType(content.getType(), Content.Type.AUDIO)
						? (ViewHolder) new AudioViewHolderSimpleLeft(
						inflater.inflate(R.layout.audio_list_item_one_leftimage_layout, null))
						: (ViewHolder) new NewsViewTempleHolder(
						inflater.inflate(R.layout.base_news_item_temple, null));

			} else if (style == 2) {
				// 新闻
				holder = (ViewHolder) new NewsViewHolderSimpleImageAtRight(
						inflater.inflate(R.layout.base_news_item_simple_image_right, null));
			} else if (style == 3) {// 新闻
				holder = (ViewHolder) new NewsViewHolderSimpleImageAtRight(
						inflater.inflate(R.layout.base_news_item_simple_image_left, null));
			} else {
				// Any style code not matched above, including an unrecognised one, renders as a
				// plain news row.
				holder = (ViewHolder) new NewsViewTempleHolder(
						inflater.inflate(R.layout.base_news_item_temple, null));// 新闻
			}
		} else {
			// The plain-style path used when the column has no template. It maps codes 2 to 7 much
			// like template styles 16 to 20, plus the ad column.
			if (column.getStyle() == 2) {
				holder = getIsEquallyType(content.getType(), Content.Type.GALLERY)
						? (ViewHolder) new ImagesViewHolder(inflater.inflate(R.layout.base_photoset_item, null))
						: (ViewHolder) new NewsViewHolder(inflater.inflate(R.layout.base_news_item_temple, null));

			} else if (column.getStyle() == 3) {
				// Like template style 17: the big holder at position 0, then gallery or regular
				// news rows.
				holder = (posi == 0) ? (ViewHolder) new BigViewHolder(inflater.inflate(R.layout.base_special_item, null))
						: (getIsEquallyType(content.getType(), Content.Type.GALLERY))
						? (ViewHolder) new ImagesViewHolder(inflater.inflate(R.layout.base_photoset_item, null))
						: (ViewHolder) new NewsViewHolder(inflater.inflate(R.layout.base_news_item, null));
			} else if (column.getStyle() == 4) {
				holder = (ViewHolder) new BigViewHolder(inflater.inflate(R.layout.base_special_item, null));
			} else if (column.getStyle() == 5) {
				int num = getItemCount();
				int position = posi;
				// Same rounded-up three-per-row count as template style 19. The binding code for
				// this style does the matching index arithmetic.
				int marker = (num % 3 != 0) ? (num / 3 + 1) : (num / 3);
				holder = (position < marker)
						? (ViewHolder) new ThreeItemViewHolder(
						inflater.inflate(R.layout.base_three_item_style5, null))
						: (ViewHolder) new EmptyViewHolder(inflater.inflate(R.layout.base_empty_item, null));
			} else if (column.getStyle() == 6) {
				int num = getItemCount();
				int position = posi;
				int marker = (num % 3 != 0) ? (num / 3 + 1) : (num / 3);
				holder = (position < marker)
						? (ViewHolder) new ThreeItemViewHolder(
						inflater.inflate(R.layout.base_three_item_style6, null))
						: (ViewHolder) new EmptyViewHolder(inflater.inflate(R.layout.base_empty_item, null));
			} else if (column.getStyle() == 7) {
				// A single ad row. getItemCount returns 1 for plain style 7, so only position 0
				// reaches here, and the binder hands it the column's whole list.
				holder = (ViewHolder) new AdColumnViewHolder(inflater.inflate(R.layout.base_ad_column_layout, null));
			} else {
				holder = (ViewHolder) new NewsViewHolder(inflater.inflate(R.layout.base_news_item, null));
			}
		}

		// Can only be null if no branch above assigned it; every branch shown here assigns a
		// holder.
		return holder;
	}

	/**
	 * Binding first attaches the click listener, then stores the content as the item view's tag,
	 * then dispatches on the holder class. Grouped holders fetch their extra contents by computed
	 * index rather than using the position's own content.
	 */
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

		if (viewHolder == null) {
			return;
		}
		// An empty list only reaches here under a single-row style. The empty holder built for it
		// needs no data.
		if (contents == null || contents.size() == 0) {
			return;
		}
		if ( viewHolder != null) {
			// Recycling is turned off for every bound holder. Together with one view type per
			// position, each slot keeps the holder built for it.
			viewHolder.setIsRecyclable(false);
		}
		if (column != null) {
			if (column.getTemplateStyle() != null) {
				int style = StyleType.typeTheme(column.getTemplateStyle().getStyle());

				// Styles 19, 20 and 21 are the three-per-row layouts and 4, 22 and 8 the two-per-row
				// ones, so no whole-row click listener is set on them here; each item opens itself.
				// Every other holder opens the content stored in its tag.
				if (viewHolder != null && style != 20
						&& style != 19 && style != 21 && style != 4 && style != 22 && style != 8) {
					viewHolder.itemView.setOnClickListener(onClickListener);
				}
			} else {
				// On the plain path only the three-per-row styles 5 and 6 skip the whole-row
				// listener. The ad column and the other rows open their tagged content.
				if (viewHolder != null && column.getStyle() != 5
						&& column.getStyle() != 6) {
					viewHolder.itemView.setOnClickListener(onClickListener);
				}

			}
		}

		// For grouped rows this is the content at the row's own position, which is not one of the
		// items the row shows. Only its tag and null check use it.
		Content content = contents.get(position);
		if (content == null) {
			return;
		}
		// The click listener reads this tag back, so it must be set on every bound row that has a
		// listener.
		viewHolder.itemView.setTag(content);
		// The instanceof chain takes the first match, so the order of these checks decides which
		// setData a holder receives. ThreeItemViewHolder and AdColumnViewHolder are only reached
		// in the fallback branches at the end.
		if (viewHolder instanceof NewsViewHolder) {
			NewsViewHolder holder = (NewsViewHolder) viewHolder;
			// Ad-type contents shown in news rows are flagged before binding, so the holder can
			// render them as ads.
			if (getIsEquallyType(content.getType(), Content.Type.AD)) {
				holder.setIsAD(true);
			}
			holder.setData(content, context);
		} else if (viewHolder instanceof NewsViewTempleHolder) {
			NewsViewTempleHolder holder = (NewsViewTempleHolder) viewHolder;
			if (getIsEquallyType(content.getType(), Content.Type.AD)) {
				holder.setIsAD(true);
			}
			holder.setContext(context);
			holder.setData(content);
		} else if (viewHolder instanceof NewsViewInfoTempleHolder) {
			NewsViewInfoTempleHolder holder = (NewsViewInfoTempleHolder) viewHolder;
			if (getIsEquallyType(content.getType(), Content.Type.AD)) {
				holder.setIsAD(true);
			}
			holder.setContext(context);
			holder.setData(content);
		} else if (viewHolder instanceof NewsViewHolderSimpleImageAtRight) {
			((NewsViewHolderSimpleImageAtRight) viewHolder).setData(content, context);
		} else if (viewHolder instanceof ImagesViewHolder) {
			((ImagesViewHolder) viewHolder).setData(content, context);
		} else if (viewHolder instanceof HomeGalleryVerticalItemViewHolder) {
			HomeGalleryVerticalItemViewHolder holder = (HomeGalleryVerticalItemViewHolder) viewHolder;
			int num = getItemCount();
			// Row p of a two-per-row gallery shows items 2p and 2p+1. For row 2 that is items 4
			// and 5.
			int marker = getRealPosi(2, position, 0);
			int markerNext = getRealPosi(2, position, 1);

			// A second item past the end is passed as null. With 5 contents, row 2 gets item 4 and
			// null, so the holder must accept a missing item.
			Content contentTemple = (marker < num) ? contents.get(marker) : null;
			Content contentTemple2 = (markerNext < num) ? contents.get(markerNext) : null;
			holder.setData(contentTemple, contentTemple2, context);
		} else if (viewHolder instanceof ImageGalleryRelativeRightViewHolder) {
			((ImageGalleryRelativeRightViewHolder) viewHolder).setData(content, context);
		} else if (viewHolder instanceof ImageGalleryRelativeLeftViewHolder) {
			((ImageGalleryRelativeLeftViewHolder) viewHolder).setData(content, context);
		} else if (viewHolder instanceof GalleryViewHolder) {
			((GalleryViewHolder) viewHolder).setContent(content, context);
		} else if (viewHolder instanceof HomeLiveWidescreenViewListHolder) {
			((HomeLiveWidescreenViewListHolder) viewHolder).setData(context, content);
		} else if (viewHolder instanceof LiveViewListHolder) {
			((LiveViewListHolder) viewHolder).setData(content, context);
		} else if (viewHolder instanceof HomeSpecialMinimalViewHolder) {
			((HomeSpecialMinimalViewHolder) viewHolder).setData(content, context);
		} else if (viewHolder instanceof SpecialImageViewHolder) {
			((SpecialImageViewHolder) viewHolder).setDataHome(content, context);
		} else if (viewHolder instanceof HomeVoteWidNormalItemViewHolde) {
			((HomeVoteWidNormalItemViewHolde) viewHolder).setContentHome(content, context);
		} else if (viewHolder instanceof VoteListItemViewHolder) {
			((VoteListItemViewHolder) viewHolder).setContent(context, content);
		} else if (viewHolder instanceof MyViewHolderNorm) {
			((MyViewHolderNorm) viewHolder).setContentHome(content, context);
		} else if (viewHolder instanceof HuoDongViewHolder) {
			((HuoDongViewHolder) viewHolder).setData(content);
		} else if (viewHolder instanceof MyViewHolderMinimal) {
			((MyViewHolderMinimal) viewHolder).setContent(content, context);
		} else if (viewHolder instanceof ADViewHolder ) {
			((ADViewHolder) viewHolder).setDataHome(content, context);
		} else if (viewHolder instanceof AdHomeSimpleViewHolder) {
			((AdHomeSimpleViewHolder) viewHolder).setup(column.getContents());
		} else if (viewHolder instanceof BigViewHolder) {
			((BigViewHolder) viewHolder).setData(content);
		} else if (viewHolder instanceof HomeVideoSimpleItemViewHolder) {
			// Same pairing as the gallery row: items 2p and 2p+1, with null past the end.
			HomeVideoSimpleItemViewHolder holder = (HomeVideoSimpleItemViewHolder) viewHolder;
			// 视频
			int num = getItemCount();
			int marker = getRealPosi(2, position, 0);
			int markerNext = getRealPosi(2, position, 1);

			Content contentTemple = (marker < num) ? contents.get(marker) : null;
			Content contentTemple2 = (markerNext < num) ? contents.get(markerNext) : null;

			holder.setData(contentTemple, contentTemple2, context);
		} else if (viewHolder instanceof HomeVideoWideScreenItemViewHolder) {
			((HomeVideoWideScreenItemViewHolder) viewHolder).setData(content, context);
		} else if (viewHolder instanceof HomeVideoNormalListViewHolder) {
			((HomeVideoNormalListViewHolder) viewHolder).setContent(content, context);
		} else if (viewHolder instanceof HomeVideoThreeMovieItemViewHolder) {
			HomeVideoThreeMovieItemViewHolder holder = (HomeVideoThreeMovieItemViewHolder) viewHolder;
			// 视频
			int num = getItemCount();
			// Row p shows items 3p, 3p+1 and 3p+2. Row 1 reads items 3, 4 and 5.
			int marker = getRealPosi(3, position, 0);
			int markerNext = getRealPosi(3, position, 1);
			int markerNext2 = getRealPosi(3, position, 2);

			Content contentTemple = (marker < num) ? contents.get(marker) : null;
			Content contentTemple2 = (markerNext < num) ? contents.get(markerNext) : null;
			Content contentTemple3 = (markerNext2 < num) ? contents.get(markerNext2) : null;

			holder.setData(contentTemple, contentTemple2, contentTemple3, context);
		} else if (viewHolder instanceof HomeVideoInfoShowTwoItemViewHolder) {
			// Template style 22 uses the same pairing, with a different holder for the two items.
			HomeVideoInfoShowTwoItemViewHolder holder = (HomeVideoInfoShowTwoItemViewHolder) viewHolder;
			// 视频
			int num = getItemCount();
			int marker = getRealPosi(2, position, 0);
			int markerNext = getRealPosi(2, position, 1);

			Content contentTemple = (marker < num) ? contents.get(marker) : null;
			Content contentTemple2 = (markerNext < num) ? contents.get(markerNext) : null;

			holder.setData(contentTemple, contentTemple2, context);
		} else if (viewHolder instanceof AudioViewHolderSimpleLeft) {
			((AudioViewHolderSimpleLeft) viewHolder).setData(context, content);
		} else if (column.getTemplateStyle() != null) {
			// Reached only by holders none of the checks above matched; template styles 19, 20 and
			// 132 produce the two holder types handled here.
			int style = StyleType.typeTheme(column.getTemplateStyle().getStyle());
			if (viewHolder instanceof ThreeItemViewHolder) {
				ThreeItemViewHolder holder = (ThreeItemViewHolder) viewHolder;
				if (style == 19) {
					int num = getItemCount();
					int marker = getRealPosi(3, position, 0);
					int markerNext1 = getRealPosi(3, position, 1);
					int markerNext2 = getRealPosi(3, position, 2);
					Content contentTemple = (marker < num) ? contents.get(marker)

							: null;

					// The first item of the group is passed last, after the second and third. With
					// 8 contents, row 2 sends items 7 and null, then 6.
					holder.setData(
							(markerNext1 < num) ? contents.get(markerNext1) : null,
							(markerNext2 < num) ? contents.get(markerNext2) : null, contentTemple, context);

				} else {
					// Covers template style 20 and uses the same argument order as style 19.
					int num = getItemCount();
					int marker = getRealPosi(3, position, 0);
					int markerNext1 = getRealPosi(3, position, 1);
					int markerNext2 = getRealPosi(3, position, 2);

					holder.setData((markerNext1 < num) ? contents.get(markerNext1) : null,
							(markerNext2 < num) ? contents.get(markerNext2) : null,
							(marker < num) ? contents.get(marker) : null, context);
				}
			} else if (viewHolder instanceof AdColumnViewHolder) {
				((AdColumnViewHolder) viewHolder).setup(column.getContents());
			}

		} else {
			// The plain path's grouped and ad styles. Other plain styles were already bound by the
			// class checks above.
			if (column.getStyle() == 5) {
				// 三项固定式 多列表
				if (viewHolder instanceof ThreeItemViewHolder) {
					ThreeItemViewHolder holder = (ThreeItemViewHolder) viewHolder;
					int num = getItemCount();
					int marker = getRealPosi(3, position, 0);
					// Equal to getRealPosi(3, position, 1) and getRealPosi(3, position, 2),
					// computed directly from the first index.
					int markerNext1 = marker + 1;
					int markerNext2 = marker + 2;
					Content contentTemple = (marker < num) ? contents.get(marker)

							: null;

					holder.setData(
							(markerNext1 < num) ? contents.get(markerNext1) : null,
							(markerNext2 < num) ? contents.get(markerNext2) : null, contentTemple, context);

				}
			} else if (column.getStyle() == 6) {
				// 三项固定式 多列表
				if (viewHolder instanceof ThreeItemViewHolder) {
					ThreeItemViewHolder holder = (ThreeItemViewHolder) viewHolder;
					int num = getItemCount();
					int marker = getRealPosi(3, position, 0);
					int markerNext1 = marker + 1;
					int markerNext2 = marker + 2;

					holder.setData((markerNext1 < num) ? contents.get(markerNext1) : null,
							(markerNext2 < num) ? contents.get(markerNext2) : null,
							(marker < num) ? contents.get(marker) : null, context);

				}
			} else if (column.getStyle() == 7) {
				// Gets the whole list rather than one item; this row is the only one the plain ad
				// column has.
				if (viewHolder instanceof AdColumnViewHolder) {

					((AdColumnViewHolder) viewHolder).setup(column.getContents());

				}
			}
		}

	}

	/**
	 * Returning the position makes every position its own view type, which is what lets
	 * onCreateViewHolder treat its int argument as a position.
	 */
	@Override
	public int getItemViewType(int position) {
		return position;

	}

	/**
	 * Returns 1 for single-row template styles and for plain style 7, the full list size
	 * otherwise, and 0 when there is no column or no list. Grouped styles still report every
	 * content, and their tail positions become empty rows.
	 */
	@Override
	public int getItemCount() {
		if (column != null)
			if (column.getTemplateStyle() != null) {
				int style = StyleType.typeTheme((column.getTemplateStyle().getStyle()));

				// A single-row style always reports one row, even for an empty list.
				// onCreateViewHolder and onBindViewHolder handle that case separately.
				if (StyleType.flagSingle(style)) {
					return 1;
				} else {
					if (contents != null)

						return contents.size();
				}
			} else {
				if (column.getStyle() == 7)
					return 1;

				else {
					if (contents != null)

						return contents.size();

				}
			}

		return 0;
	}

	/**
	 * Empties the list held in contents without notifying the RecyclerView, so a refresh must
	 * follow.
	 */
	public void clear() {
		if (contents != null)
			contents.clear();
	}

	/**
	 * Shared by every row that gets a whole-row listener. It reads the Content tag that
	 * onBindViewHolder set and hands it to OpenHandler with the clicked view's context.
	 */
	private View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View view) {

			// This cast relies on onBindViewHolder having tagged the view with a Content before
			// any click.
			Content content = (Content) view.getTag();

			OpenHandler.openContent(view.getContext(), content);

		}
	};

	/**
	 * Both divider sides are inset by 8dp, converted with the stored context, for every position.
	 */
	@Override
	public int dividerLeftMargin(int position, RecyclerView parent) {
		return Utils.dip2px(context, 8);
	}

	@Override
	public int dividerRightMargin(int position, RecyclerView parent) {
		return Utils.dip2px(context, 8);
	}

	/**
	 * Returns null for every position, so this provider supplies no paint for any divider.
	 */
	@Override
	public Paint dividerPaint(int position, RecyclerView parent) {
		return null;
	}

	/**
	 * Compares by reference, so a null content type matches only a null expected type.
	 */
	private boolean getIsEquallyType(Content.Type type1, Content.Type type2) {
		return type1 == type2;

	}

	/**
	 * Maps row p and slot offset sec to a content index. For three per row, getRealPosi(3, 2, 1)
	 * gives 3*2+1 = 7.
	 */
	private int getRealPosi(int len, int posi, int sec) {
		return len * posi + sec;
	}
}
