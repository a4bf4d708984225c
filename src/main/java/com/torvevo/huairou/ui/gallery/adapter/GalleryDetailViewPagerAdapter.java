/*
 * Shows a swipeable gallery of Image items, one page per image. setContentList inflates and tags
 * one layout per image up front, so it needs the Context from the constructor and must run before
 * the pager asks for any page. instantiateItem reuses that prebuilt layout and wires the shared
 * tap listener into its PhotoView. It then starts an asynchronous load through the imageLoader and
 * options from ImageLoaderInterface, showing the page's progress bar while the load runs.
 */
package com.torvevo.huairou.ui.gallery.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.torvevo.huairou.R;
import com.torvevo.huairou.bean.Image;
import com.torvevo.huairou.utils.ImageLoaderInterface;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class GalleryDetailViewPagerAdapter extends PagerAdapter implements
		ImageLoaderInterface {
	private List<Image> list;
	/**
	 * One prebuilt layout per entry of list, at the same index; each carries its Image as its tag,
	 * which instantiateItem reads back.
	 */
	private ArrayList<RelativeLayout> views;
	private Context context;
	private PhotoViewAttacher.OnPhotoTapListener listener;

	@Override
	public int getCount() {
		if (null == list) {
			return 0;
		}
		return list.size();
	}

	/**
	 * Replaces the whole page set; a null list leaves views as it was but makes getCount return 0.
	 */
	public void setContentList(List<Image> list) {
		this.list = list;
		if (null == this.list) {
			return;
		}

		views = new ArrayList<RelativeLayout>();

		for (int i = 0; i < this.list.size(); i++) {
			Image img = this.list.get(i);
			RelativeLayout itemsView = (RelativeLayout) LayoutInflater.from(
					context).inflate(R.layout.gallery_detail_list_item, null);
			itemsView.setTag(img);
			views.add(itemsView);
		}

	}

	public GalleryDetailViewPagerAdapter(Context context,
			PhotoViewAttacher.OnPhotoTapListener listener) {
		this.context = context;
		this.listener = listener;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Indexes views directly, so setContentList must already have run with at least position+1
		// images.
		RelativeLayout rel = views.get(position);

		final PhotoView imageView = (PhotoView) rel
				.findViewById(R.id.gallery_detail_list_item_imageview);

		final ProgressBar progressBar = (ProgressBar) rel
				.findViewById(R.id.progress_bar);

		imageView.setOnPhotoTapListener(listener);

		Image img = (Image) rel.getTag();
		// The image is requested again each time a page is instantiated; the progress bar is
		// hidden on completion, cancellation and failure alike.
		imageLoader.loadImage(img.getImgUrl(), options,
				new SimpleImageLoadingListener() {

					@Override
					public void onLoadingStarted(String imageUri, View view) {
						super.onLoadingStarted(imageUri, view);
						if (progressBar != null) {
							progressBar.setVisibility(View.VISIBLE);
						}
					}

					@Override
					public void onLoadingComplete(String imageUri, View view,
							Bitmap loadedImage) {
						super.onLoadingComplete(imageUri, view, loadedImage);
						try {
							imageView.setImageBitmap(loadedImage);
							if (progressBar != null) {
								progressBar.setVisibility(View.GONE);
							}
						} catch (Throwable e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onLoadingCancelled(String imageUri, View view) {
						super.onLoadingCancelled(imageUri, view);
						if (progressBar != null) {
							progressBar.setVisibility(View.GONE);
						}
					}

					@Override
					public void onLoadingFailed(String imageUri, View view,
							FailReason failReason) {
						super.onLoadingFailed(imageUri, view, failReason);
						if (progressBar != null) {
							progressBar.setVisibility(View.GONE);
						}
					}

				});

		container.addView(rel);
		return rel;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Skips a position past the current views, e.g. after setContentList swapped in a shorter
		// list.
		if (views != null && views.size() > position) {
			container.removeView(views.get(position));
		}
	}

	public Image getItem(int position) {
		// Returns null for a null list or a position past the end: with 3 images, position 3 gives
		// 3-1 >= 3, which is false.
		if (null != list && list.size() - 1 >= position) {
			return list.get(position);
		}
		return null;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Identity comparison works because instantiateItem returns the same layout it added to
		// the container.
		return view == object;
	}

}
