/*
 * Loads one video item by id and fills the player, the header counts and a tabbed pager below
 * them. onCreate and onNewIntent both read the id, count id and special flag from the intent and
 * call loadData. A successful response sets content and calls setContent, which sets up the
 * player, the like icon and the bottom tabs. The share, comment and like handlers do nothing until
 * content has loaded. The fragment factories, isSupportRelated and initBottomTab are protected, so
 * a subclass can change the tabs.
 */
package com.torvevo.huairou.ui.video.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvevo.huairou.R;
import com.torvevo.huairou.api.Api;
import com.torvevo.huairou.api.JsonParser;
import com.torvevo.huairou.bean.Content;
import com.torvevo.huairou.bean.Stream;
import com.torvevo.huairou.ui.base.BaseActivity;
import com.torvevo.huairou.ui.base.CallbackInterface;
import com.torvevo.huairou.ui.handler.OpenHandler;
import com.torvevo.huairou.ui.handler.TopHandler;
import com.torvevo.huairou.ui.player.VideoPlayer;
import com.torvevo.huairou.ui.video.fragment.VideoEssFragment;
import com.torvevo.huairou.ui.video.fragment.VideoInfoFragment;
import com.torvevo.huairou.ui.video.fragment.VideoRelativeFragment;
import com.torvevo.huairou.utils.ToastUtils;
import com.torvevo.huairou.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 视频详情：播放器，标题和点赞、评论、分享，下方 tab 为视频简介、相关视频（模板支持时）和选集。
 */
@ContentView(R.layout.activity_video_detail)
public class VideoDetailActivity extends BaseActivity {

    /**
     * Intent extra keys read by initContent.
     */
    public static final String EXTRA_ID = "id";
    public static final String EXTRA_COUNTID = "countID";
    public static final String EXTRA_IS_SPECIAL_CONTENT = "is_special_content";

    @ViewInject(R.id.video_player)
    protected VideoPlayer player;
    @ViewInject(R.id.title)
    private TextView tvTitle;
    @ViewInject(R.id.tv_video_title)
    private TextView tvVideoTitle;
    @ViewInject(R.id.tv_video_time)
    private TextView tvVideoTime;
    @ViewInject(R.id.tv_video_comment_num)
    private TextView tvCommentNum;
    @ViewInject(R.id.video_detail_dianzan)
    private TextView tvZan;
    @ViewInject(R.id.iv_detail_dianzan)
    private ImageView ivZan;
    @ViewInject(R.id.loading_layout)
    private RelativeLayout loading_layout;
    @ViewInject(R.id.video_detail_tab)
    private TabLayout tabLayout;
    @ViewInject(R.id.video_detail_viewpager)
    private ViewPager viewPager;

    protected Content content;
    protected int contentId;
    protected int countId;
    protected boolean isSpecialContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setOnLifeCycleChangeListener(player);
        setOnClickBackKeyListener(player);
        tvTitle.setText("视频详情");
        initContent(getIntent());
        loadData();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Storing the new intent makes later getIntent calls return these extras, and the reused
        // page then reloads for the new item.
        setIntent(intent);
        initContent(intent);
        loadData();
    }

    private void initContent(Intent intent) {
        contentId = intent.getIntExtra(EXTRA_ID, 0);
        countId = intent.getIntExtra(EXTRA_COUNTID, 0);
        isSpecialContent = intent.getBooleanExtra(EXTRA_IS_SPECIAL_CONTENT, false);
    }

    private void loadData() {
        loading_layout.setVisibility(View.VISIBLE);
        try {
            Api.getVideoContentById(contentId, countId, isSpecialContent, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    // Keeps the raw response so that onFinished can parse the points from it.
                    json = result;
                    content = JsonParser.getVideoContentById(result);
                    content.setIsSpecialContent(isSpecialContent);
                    setContent();
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    showToast("加载失败");
                }

                @Override
                public void onCancelled(CancelledException cex) {
                }

                @Override
                public void onFinished() {
                    // Runs after success or error: it hides the loading layer and shows the points
                    // toast parsed from json.
                    loading_layout.setVisibility(View.GONE);
                    ToastUtils.showToastCustom(getString(R.string.look_content), JsonParser.getPoints(json));
                }
            });
        } catch (Throwable e) {
            // An exception thrown while starting the request is only logged.
            e.printStackTrace();
        }
    }

    private void setContent() {
        tvVideoTitle.setText(content.getTitle());
        tvVideoTime.setText(content.getPublishTime());
        ViewUtils.setDrawableThemeColor(context, tvCommentNum, 2, 0);
        tvCommentNum.setText(content.getCommentCount() + "");
        tvZan.setText(content.getTopCount() + "");
        // The play URL may be null when the content has no segments or the first segment has no
        // streams.
        player.setSource(content.getTitle(), getPlayUrl(), content.getImgUrl(), false);
        player.setShareListener(new VideoPlayer.OnPageVideoShareListener() {
            @Override
            public void onShare() {
                OpenHandler.openShareDialog(VideoDetailActivity.this, content, 0);
            }
        });
        initZanState();
        initBottomTab();
    }

    /**
     * 第一段的第一路码流
     */
    private String getPlayUrl() {
        // For example, when segments exist but the first stream list is empty, this returns null.
        if (content.hasSegments()) {
            List<Stream> streams = content.getSegments().get(0).getStreamList();
            if (streams != null && streams.size() > 0) {
                return streams.get(0).getPlayUrl();
            }
        }
        return null;
    }

    private void initZanState() {
        boolean topped = false;
        try {
            // A failed lookup is treated as not liked.
            topped = TopHandler.exist(content);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (topped) {
            ivZan.setBackgroundResource(ViewUtils.getThemeImgResId(context, "video_content_left_button_fabulous_selected_jy"));
        } else {
            ivZan.setBackgroundResource(R.mipmap.video_content_left_button_fabulous_default_jy);
        }
    }

    protected VideoInfoFragment newInfoFragment() {
        VideoInfoFragment infoFragment = new VideoInfoFragment();
        infoFragment.setContent_info(content.getSummary());
        return infoFragment;
    }

    protected VideoRelativeFragment newRelativeFragment() {
        VideoRelativeFragment relativeFragment = new VideoRelativeFragment();
        relativeFragment.setContent(content);
        return relativeFragment;
    }

    protected boolean isSupportRelated() {
        // A null template style means no related-videos tab.
        return content.getTemplateStyle() != null && content.getTemplateStyle().isSupportRelatedVideo();
    }

    /**
     * 视频简介、相关视频（模板支持时）、选集（同一精品频道的内容，当前这条标为正在播放）
     */
    protected void initBottomTab() {
        final List<String> titles = new ArrayList<>();
        final List<Fragment> fragments = new ArrayList<>();
        titles.add("视频简介");
        fragments.add(newInfoFragment());
        if (isSupportRelated()) {
            titles.add("相关视频");
            fragments.add(newRelativeFragment());
        }
        // Arguments: column 0, the current content id, the count id, type 1 and the special flag,
        // so the episode list is built around this item.
        VideoEssFragment essFragment = VideoEssFragment.newInstance(0, contentId, countId, 1, isSpecialContent);
        essFragment.setIsInVideoDetail(true);
        // The episode tab's index is 1 or 2, depending on whether the related tab was added, and
        // is captured so the total updates the right tab.
        final int essIndex = fragments.size();
        titles.add("选集");
        fragments.add(essFragment);
        essFragment.setOnTotalListener(new VideoEssFragment.OnTotalListener() {
            @Override
            public void onTotal(int total) {
                // The null check skips the update if no tab exists at that index.
                TabLayout.Tab tab = tabLayout.getTabAt(essIndex);
                if (tab != null) {
                    tab.setText("选集(" + total + ")");
                }
            }
        });
        // A new adapter is built on each call, so a reload from onNewIntent rebuilds every tab.
        viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }
        });
        tabLayout.setupWithViewPager(viewPager);
    }

    @Event(R.id.iv_common_title_back)
    private void onClickBack(View view) {
        finish();
    }

    @Event(R.id.video_detail_share_btn)
    private void onShareClick(View view) {
        if (content != null) {
            OpenHandler.openShareDialog(this, content, 0);
        }
    }

    @Event(R.id.video_detail_comment_btn)
    private void onCommentClick(View view) {
        if (content != null) {
            OpenHandler.openCommentActivity(this, content);
        }
    }

    @Event(R.id.video_detail_zan_btn)
    private void onZanClick(View view) {
        if (content == null) {
            return;
        }
        TopHandler.handleTop(content, new CallbackInterface() {
            @Override
            public void onComplete(boolean succeed) {
                if (succeed) {
                    // On success the count is raised locally instead of being reloaded; the icon
                    // is refreshed below whatever the outcome.
                    content.setTopCount(content.getTopCount() + 1);
                    tvZan.setText(content.getTopCount() + "");
                }
                initZanState();
            }
        });
    }
}
