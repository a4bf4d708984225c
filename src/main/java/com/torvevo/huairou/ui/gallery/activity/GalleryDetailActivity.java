/*
 * Shows one photo atlas fetched by content id. onCreate builds the pager and its listeners, reads
 * the id, count id and special flag from the intent, then requests the atlas; onNewIntent repeats
 * the read and the request on the same screen. The success callback fills the shared content
 * field, which the title, counters and the like, collect, share and comment handlers all read, and
 * it hands the atlas's image list to the pager adapter. Page selection updates the caption and
 * index from the adapter, and a tap on a photo toggles the overlay. Dragging past the last page
 * opens the related-atlas grid when the response allows it.
 */
package com.torvevo.huairou.ui.gallery.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.EdgeEffect;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvevo.huairou.R;
import com.torvevo.huairou.api.Api;
import com.torvevo.huairou.api.JsonParser;
import com.torvevo.huairou.bean.Content;
import com.torvevo.huairou.bean.Image;
import com.torvevo.huairou.db.HistoryDao;
import com.torvevo.huairou.listener.SimplePageChangeListener;
import com.torvevo.huairou.ui.base.BaseActivity;
import com.torvevo.huairou.ui.base.CallbackInterface;
import com.torvevo.huairou.ui.gallery.adapter.GalleryDetailViewPagerAdapter;
import com.torvevo.huairou.ui.handler.OpenHandler;
import com.torvevo.huairou.ui.handler.TopHandler;
import com.torvevo.huairou.utils.JSONObject;
import com.torvevo.huairou.utils.L;
import com.torvevo.huairou.utils.ToastUtils;
import com.torvevo.huairou.utils.ViewUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.json.JSONException;
import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;
import org.xutils.ex.DbException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import uk.co.senab.photoview.PhotoViewAttacher;

@ContentView(R.layout.activity_gallery_detail)
public class GalleryDetailActivity extends BaseActivity {

    /**
     * Intent keys read by initIntent. A missing content id leaves id at 0, which requestData
     * treats as nothing to load.
     */
    public static final String EXTRA_CONTENTID = "contentId";
    public static final String EXTRA_IS_SPECIAL_CONTENT = "is_special_content";
    public static final String EXTRA_COUNTID = "countID";
    private static final String TAG = "GalleryDetailActivity";
    @ViewInject(R.id.gallery_detail_img_nums)
    private TextView picAllNumText;
    @ViewInject(R.id.gallery_detail_bottom_layout)
    private LinearLayout bottomlayout;
    @ViewInject(R.id.gallery_detail_img_content_layout)
    private LinearLayout contentLayout;
    @ViewInject(R.id.loading_layout)
    private RelativeLayout loading;
    @ViewInject(R.id.gallery_detail_viewpager)
    private ViewPager viewPager;
    @ViewInject(R.id.gallery_detail_img_index)
    private TextView picIndexText;
    @ViewInject(R.id.gallery_detail_img_detail_title)
    private TextView titleTextView;
    @ViewInject(R.id.gallery_detail_img_description)
    private TextView introduceView;
    @ViewInject(R.id.comment_count)
    private TextView commentNumText;
    @ViewInject(R.id.zan_count)
    private TextView zanNumText;
    @ViewInject(R.id.gallery_detail_zan_btn)
    private ImageView likeBtn;
    @ViewInject(R.id.gallery_detail_collect_btn)
    private ImageView favoriteBtn;
    @ViewInject(R.id.gallery_detail_back_btn)
    private ImageView backBtn;
    private GalleryDetailViewPagerAdapter adapter;
    /**
     * The pager's private right-edge glow, read by reflection in init. It stays null when that
     * field cannot be read, which turns off the jump to related atlases.
     */
    private EdgeEffect rightEdge;
    private boolean isSpecialContent = false;
    private int id;
    private int countId;

    /**
     * Atlas from the latest successful response. It is null until then, and every button handler
     * returns early while it is null.
     */
    private Content content;
    /**
     * Whether overscrolling past the last page opens the related grid. It starts true and changes
     * only when a response carries a non-empty templateStyle, so otherwise it keeps its old value
     * across onNewIntent.
     */
    private boolean isSupportRelative = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // init must run first because it creates the adapter that the success callback fills, and
        // initIntent must set id before requestData checks it.
        init();
        initIntent(getIntent());
        requestData();
    }

    private void initIntent(Intent intent) {
        id = intent.getIntExtra(GalleryDetailActivity.EXTRA_CONTENTID, 0);
        isSpecialContent = intent.getBooleanExtra(GalleryDetailActivity.EXTRA_IS_SPECIAL_CONTENT, false);
        countId = intent.getIntExtra(GalleryDetailActivity.EXTRA_COUNTID, 0);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        initIntent(intent);
        requestData();
    }

    public void init() {
        /**
         * 根据主题配置
         */
        ViewUtils.setDrawableThemeColor(context, commentNumText, 2, 0);
        ViewUtils.setDrawableThemeColor(context, zanNumText, 2, 0);

        // Lets a long description scroll inside its own TextView instead of growing the overlay.
        introduceView.setMovementMethod(ScrollingMovementMethod.getInstance());

        viewPager.addOnPageChangeListener(new OnPageChangeListeners());

        adapter = new GalleryDetailViewPagerAdapter(context, new OnViewPagerListener());

        viewPager.setAdapter(adapter);

        /**
         * 获取系统滑动边缘的类，利用反射来获取到其属性值
         */
        try {
            // The field is looked up on the runtime class of the pager; if it is absent or
            // inaccessible the exception is only printed and rightEdge stays null.
            Field rightEdgeField = viewPager.getClass().getDeclaredField("mRightEdge");

            if (rightEdgeField != null) {

                rightEdgeField.setAccessible(true);

                rightEdge = (EdgeEffect) rightEdgeField.get(viewPager);
            }
        } catch (Exception e) {

            e.printStackTrace();
        }


    }

    @Event(R.id.gallery_detail_back_btn)
    private void onClickBack(View v) {
        finish();

    }

    @Event(value = {R.id.gallery_detail_share_btn,
            R.id.gallery_detail_comment_btn, R.id.gallery_detail_zan_btn, R.id.gallery_detail_collect_btn}, type = View.OnClickListener.class)
    private void onClick(View v) {
        // All four buttons need the loaded atlas, so taps before the first successful response are
        // ignored.
        if (content == null) {
            return;
        }

        switch (v.getId()) {
            case R.id.gallery_detail_share_btn:
                OpenHandler.openShareDialog(context, content, 0);
                break;
            case R.id.gallery_detail_comment_btn:
                OpenHandler.openCommentActivity(context, content);
                break;
            case R.id.gallery_detail_zan_btn:
                TopHandler.handleTop(content, new CallbackInterface() {

                    @Override
                    public void onComplete(boolean result) {
                        if (result) {
                            // On a successful like the count is raised by one locally, for example
                            // 12 becomes 13, without fetching the atlas again.
                            content.setTopCount(content.getTopCount() + 1);
                            zanNumText.setText(String.valueOf(content.getTopCount()));
                            initZanState(content);
                        }
                    }
                });
                break;
            case R.id.gallery_detail_collect_btn:
                try {
                    if (content == null) {
                        return;
                    }

                    // Toggles the favorite. With no stored collection entry for this id the atlas
                    // is saved with false (addHistory saves with true); otherwise the entry is
                    // deleted. The icon is then redrawn from the database.
                    if (new HistoryDao().getOneUserCollection(content.getId()) == null) {
                        new HistoryDao().saveGallery(false, content);
                        showToast("收藏成功");
                    } else {
                        new HistoryDao().deleteCollection(content.getId());
                        showToast("取消收藏");
                    }
                    initCollectState();
                } catch (Exception e) {

                    e.printStackTrace();
                }
                break;

            default:
                break;
        }

    }

    /**
     * 初始化收藏状态
     */
    private void initCollectState() {
        try {
            // Reads the stored collection again rather than keeping a flag, so the icon follows
            // the database after each toggle. A lookup error leaves the icon unchanged.
            if (new HistoryDao().getOneUserCollection(content.getId()) == null) {
                favoriteBtn.setImageResource(R.mipmap.gallery_detail_collect_icon);
            } else {
                favoriteBtn.setImageResource(ViewUtils.getThemeImgResId(context, "gallery_detail_collect_selected_icon"));
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * 初始化赞状态
     */
    private void initZanState(Content content) {
        // A database error during the check counts as not liked and shows the plain icon.
        boolean isExist = false;
        try {
            isExist = TopHandler.exist(content);
        } catch (DbException e) {

            e.printStackTrace();
        }
        if (isExist) {
            likeBtn.setImageResource(ViewUtils.getThemeImgResId(context, "gallery_detail_zan_btn_selected_icon"));
        } else {
            likeBtn.setImageResource(R.mipmap.gallery_detail_zan_btn_icon);
        }
    }

    /**
     * 下载数据
     */
    private void requestData() {

        try {
            // Ids of 0 or below, including the default when the extra is missing, skip the request
            // and keep the loading view hidden.
            if (id <= 0) {
                return;
            }
            loading.setVisibility(View.VISIBLE);
            Api.getAtlasContentById(id, countId, isSpecialContent, new CommonCallback<String>() {

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    showToast("加载失败");
                }

                @Override
                public void onCancelled(CancelledException cex) {

                }

                @Override
                public void onSuccess(String result) {
                    // Keeps the raw response in json so that onFinished can pass it to
                    // JsonParser.getPoints.
                    json = result;
                    if (!TextUtils.isEmpty(json)) {
                        try {
                            JSONObject templateStyle = JsonParser.filterData(json).getJSONObject("templateStyle");

                            // isSupportRelatedAtlas is read only when templateStyle prints as
                            // non-empty; otherwise the previous value of isSupportRelative stays.
                            if (!TextUtils.isEmpty(templateStyle.toString())) {
                                isSupportRelative = templateStyle.getBoolean("isSupportRelatedAtlas");
                            }

                            content = JsonParser.getAtlasContentById(json);

                            if (content != null) {
                                content.setIsSpecialContent(isSpecialContent);
                                titleTextView.setText(content.getTitle());
                                commentNumText.setText(String.valueOf(content.getCommentCount()));
                                zanNumText.setText(String.valueOf(content.getTopCount()));

                                // Shows the first image's description and a 1-based index; with 4
                                // images the counters read 1 and /4.
                                if (content.getImages() != null && content.getImages().size() > 0) {
                                    introduceView.setText(Html.fromHtml(content.getImages().get(0).getDesc()));
                                    picIndexText.setText("1");
                                    picAllNumText.setText("/" + content.getImages().size());
                                } else {
                                    showToast("该图集内没有图片");
                                }
                                //保存到历史纪录
                                addHistory(content);
                                //初始化赞按钮状态
                                initZanState(content);
                                //初始化收藏状态
                                initCollectState();
                            }
                            // The adapter receives the new image list and is refreshed so the
                            // pager rebuilds its pages.
                            adapter.setContentList(content.getImages());
                            adapter.notifyDataSetChanged();
                        } catch (JSONException e) {

                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFinished() {
                    // Runs after success and after error, so the loading view is hidden either way
                    // and the points toast is shown with whatever json holds.
                    loading.setVisibility(View.GONE);
                    ToastUtils.showToastCustom(context.getString(R.string.look_content), JsonParser
                            .getPoints(json));
                }
            });
        } catch (Throwable e) {

            e.printStackTrace();
        }

    }

    /**
     * 保存到历史记录
     */
    private void addHistory(Content content) {
        if (content == null) {
            return;
        }
        try {
            new HistoryDao().saveGallery(true, content);
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    class OnViewPagerListener implements PhotoViewAttacher.OnPhotoTapListener {

        @Override
        public void onPhotoTap(View view, float x, float y) {
            // The visibility of contentLayout decides the direction, and the bottom bar and back
            // button follow it, so the three show or hide together.
            if (contentLayout.getVisibility() == View.VISIBLE) {
                contentLayout.setVisibility(View.GONE);
                bottomlayout.setVisibility(View.GONE);
                backBtn.setVisibility(View.GONE);
            } else {
                contentLayout.setVisibility(View.VISIBLE);
                bottomlayout.setVisibility(View.VISIBLE);
                backBtn.setVisibility(View.VISIBLE);

            }
        }

    }

    class OnPageChangeListeners extends SimplePageChangeListener {
        @Override
        public void onPageSelected(int position) {
            try {

                // Positions are 0-based and the index text is 1-based, so selecting position 2 of
                // 5 shows 3 and /5. An exception here is printed and leaves the texts unchanged.
                Image images = adapter.getItem(position);
                introduceView.setText(Html.fromHtml(images.getDesc()));
                picIndexText.setText("" + (position + 1));
                picAllNumText.setText("/" + adapter.getCount());
            } catch (Exception e) {

                e.printStackTrace();
            }

        }

        @Override
        public void onPageScrollStateChanged(int state) {
            try {
                L.i(TAG, "onPageScrollStateChanged  state " + state);

                // An unfinished right-edge glow means the user is pulling past the last page. In
                // that case, if the response allowed related atlases, the related list from
                // content is passed as a serializable extra to GalleryRelatedActivity.
                if (rightEdge != null && !rightEdge.isFinished() && isSupportRelative) {

                    Intent intent = new Intent(context, GalleryRelatedActivity.class);

                    // The cast needs getRelatedContents to return an ArrayList. Any exception
                    // here, including one from a null content, is caught and no screen opens.
                    intent.putExtra(GalleryRelatedActivity.EXTRA_RELATED_CONTENTS, (ArrayList<Content>) content.getRelatedContents());

                    context.startActivity(intent);
                }

            } catch (Exception e) {

                e.printStackTrace();
            }
        }

    }
}
