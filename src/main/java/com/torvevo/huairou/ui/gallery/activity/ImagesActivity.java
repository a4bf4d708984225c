/*
 * Shows a list of image URLs full screen in a swipeable pager, starting at a given index, with a
 * title of the form current/total. onCreate reads the URL list and the start index from the intent
 * and fills the inner adapter; it closes the screen at once when the list is missing or empty. The
 * adapter inflates one page layout per URL up front in setList and keeps the URL in the layout's
 * tag. It loads the bitmap only when the pager instantiates that page, and the page listener
 * rewrites the title on each swipe.
 */
package com.torvevo.huairou.ui.gallery.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.torvevo.huairou.R;
import com.torvevo.huairou.listener.SimplePageChangeListener;
import com.torvevo.huairou.ui.base.BaseActivity;
import com.torvevo.huairou.utils.ImageLoaderInterface;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

@ContentView(R.layout.activity_images)
public class ImagesActivity extends BaseActivity {

    public static final String EXTRA_CURRENT_IMG_POSITION = "current_img_position";
    public static final String EXTRA_IMG_URLS_ARRAY = "img_urls_array";
    @ViewInject(R.id.images_view_pager)
    private ViewPager viewPager;
    private int position = 0;
    @ViewInject(R.id.title)
    private TextView title;
    private ArrayList<String> imgs = null;
    /**
     * Turns the 0-based page into a 1-based title, so page 0 of 6 images shows 1/6.
     */
    SimplePageChangeListener pageChangeListener = new SimplePageChangeListener() {
        @Override
        public void onPageSelected(int page) {
            super.onPageSelected(page);
            if (imgs == null || imgs.size() == 0) {
                return;
            }
            title.setText((page + 1) + "/" + imgs.size());
        }
    };


    class ImagesViewPagerAdapter extends PagerAdapter implements ImageLoaderInterface {

        private Context context;
        /**
         * One layout per URL, built by setList and reused. The same object is added to and removed
         * from the pager, which is why isViewFromObject compares by identity.
         */
        private ArrayList<RelativeLayout> views;
        private ArrayList<String> list;
        private PhotoViewAttacher.OnPhotoTapListener listener;


        @Override
        public int getCount() {
            if (list == null) {
                return 0;
            }
            return list.size();
        }

        /**
         * Must be called after the constructor because it inflates with the stored context. A null
         * list sets the count to 0 and keeps any earlier views.
         */
        public void setList(ArrayList<String> list) {
            this.list = list;

            if (list == null) {
                return;
            }

            views = new ArrayList<RelativeLayout>();
            RelativeLayout rl;
            String url;
            for (int i = 0; i < this.list.size(); i++) {
                url = this.list.get(i);
                rl = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.gallery_detail_list_item, null);
                rl.setTag(url);
                views.add(rl);
            }
        }

        public ImagesViewPagerAdapter(Context context, PhotoViewAttacher.OnPhotoTapListener listener) {
            this.context = context;
            this.listener = listener;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The image is requested again each time the page is instantiated. The progress bar
            // shows while it loads and hides on completion, cancellation or failure.
            RelativeLayout layout = views.get(position);
            final PhotoView imageView = (PhotoView) layout.findViewById(R.id.gallery_detail_list_item_imageview);
            final ProgressBar progressBar = (ProgressBar) layout.findViewById(R.id.progress_bar);
            imageView.setOnPhotoTapListener(listener);
            String url = (String) layout.getTag();
            imageLoader.loadImage(url, options, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                    super.onLoadingStarted(imageUri, view);
                    if (progressBar != null) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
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
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    super.onLoadingFailed(imageUri, view, failReason);
                    if (progressBar != null) {
                        progressBar.setVisibility(View.GONE);
                    }
                }
            });
            container.addView(layout);
            return layout;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the cached layout, so a later instantiateItem can add it back;
            // positions past the views list are ignored.
            if (views == null || position >= views.size()) {
                return;
            }
            container.removeView(views.get(position));
        }

        public String getItem(int position) {
            // Out-of-range positions return null: with 3 URLs, position 3 meets position > 2.
            if (list == null || position > list.size() - 1) {
                return null;
            }
            return list.get(position);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        position = getIntent().getIntExtra(EXTRA_CURRENT_IMG_POSITION, 0);
        imgs = (ArrayList<String>) getIntent().getSerializableExtra(EXTRA_IMG_URLS_ARRAY);
        // No tap listener is passed, so each PhotoView gets a null tap listener.
        ImagesViewPagerAdapter adapter = new ImagesViewPagerAdapter(this, null);
        adapter.setList(imgs);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(pageChangeListener);
        if (imgs == null || imgs.size() == 0) {
            finish();
        } else {
            // A start index past the end falls back to the first page, so index 5 with 3 images
            // shows 1/3. The title is also set here directly, not only by the page listener.
            if (imgs.size() > position) {
                viewPager.setCurrentItem(position);
            } else {
                position = 0;
            }
            title.setText((position + 1) + "/" + imgs.size());
        }
    }

    @Event(R.id.images_back)
    private void onClickBack(View v) {
        finish();
    }

}
