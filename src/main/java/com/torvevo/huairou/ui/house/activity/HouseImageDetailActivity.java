/*
 * Shows one image full screen on a black background, loading it with the shared image loader from
 * the URL passed in the imgURL extra, and closes the screen when the photo is tapped. A progress
 * bar is shown while the loader works and hidden once it finishes or fails.
 */
package com.torvevo.huairou.ui.house.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.torvevo.huairou.R;
import com.torvevo.huairou.ui.base.BaseActivity;
import com.torvevo.huairou.utils.ImageLoaderInterface;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

@ContentView(R.layout.gallery_detail_list_item)
public class HouseImageDetailActivity extends BaseActivity implements ImageLoaderInterface,
        PhotoViewAttacher.OnPhotoTapListener {


    @ViewInject(R.id.gallery_detail_list_item_imageview)
    private PhotoView photoView;
    @ViewInject(R.id.rl_image)
    private RelativeLayout rl_image;
    @ViewInject(R.id.progress_bar)
    private ProgressBar loading_layout;

    private String imgurl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }


    public void init() {
        rl_image.setBackgroundColor(getResources().getColor(R.color.black));
        photoView.setOnPhotoTapListener(this);
        imgurl = getIntent().getStringExtra("imgURL");
        // With a null or empty URL nothing is loaded, and the progress bar keeps whatever
        // visibility its layout gives it.
        if (!TextUtils.isEmpty(imgurl)) {
            imageLoader.displayImage(imgurl, photoView, options, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                    loading_layout.setVisibility(View.VISIBLE);
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    // Hidden on failure as well, so a failed load leaves an empty black screen
                    // rather than a spinning bar.
                    loading_layout.setVisibility(View.GONE);
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    loading_layout.setVisibility(View.GONE);
                }
            });
        }
    }

    @Override
    public void onPhotoTap(View view, float x, float y) {
        finish();
    }
}
