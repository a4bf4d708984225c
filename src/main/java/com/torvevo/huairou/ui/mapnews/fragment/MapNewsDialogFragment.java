/*
 * Shows the news of one map channel as a bottom-anchored dialog whose list is fetched from the
 * server. showDialog adds the fragment under a fixed tag, and newInstance stores the channel id in
 * the arguments. onCreateView reads the id, starts the request and builds the RecyclerView with a
 * MapNewsAdapter; the response later swaps the adapter's list. A tapped row becomes a Content
 * opened through OpenHandler, and dismissing the dialog calls the OnMapNewsDismissListener.
 */
package com.torvevo.huairou.ui.mapnews.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.torvevo.huairou.R;
import com.torvevo.huairou.api.Api;
import com.torvevo.huairou.api.JsonParser;
import com.torvevo.huairou.bean.Content;
import com.torvevo.huairou.ui.handler.OpenHandler;
import com.torvevo.huairou.ui.mapnews.adapter.MapNewsAdapter;
import com.torvevo.huairou.ui.mapnews.bean.MapNewsContent;
import com.torvevo.huairou.ui.mapnews.listener.OnMapNewsContentListener;
import com.torvevo.huairou.ui.mapnews.listener.OnMapNewsDismissListener;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;

public class MapNewsDialogFragment extends DialogFragment implements OnMapNewsContentListener {
    private RecyclerView rvMapNewsList;
    private MapNewsAdapter mapNewsAdapter;
    /**
     * Starts the adapter with zero rows. The response replaces the adapter's list rather than
     * filling this one.
     */
    private List<MapNewsContent.DataBean.ListBean> mNewContentsByChannelIdmList = new ArrayList<>();
    /**
     * Read from the arguments in onCreateView. 0 means no channel and skips loading.
     */
    private int channelId;
    /**
     * mOnMapNewsDismissListener Map News Dialog 回调
     */
    private OnMapNewsDismissListener mOnMapNewsDismissListener;
    private static final String TAG = "MapNewsDialogFragment";
    private static final String MAP_NEWS_CONTENT_KEY = "news_map_content_key";

    public static MapNewsDialogFragment newInstance(int channelId) {
        //创建fragment的时候，通过bundle将值进行传递
        Bundle bundle = new Bundle();
        MapNewsDialogFragment fragment = new MapNewsDialogFragment();
        // Stored in the arguments, which the system restores when it recreates the fragment.
        bundle.putInt(MAP_NEWS_CONTENT_KEY, channelId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Removes the default dialog frame and applies the MapNewsListStyle theme. setStyle only
        // takes effect before the dialog is created.
        setStyle(STYLE_NO_FRAME, R.style.MapNewsListStyle);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        //设置没有标题（必须在setContentView之前设置才起作用）
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Anchors the window to the bottom edge, centered horizontally.
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setAttributes(params);

        //传递值
        Bundle bundle = getArguments();
        if (bundle != null) {
            channelId = bundle.getInt(MAP_NEWS_CONTENT_KEY);
        }
        //数据初始化
        initData();
        View view = View.inflate(getActivity(), R.layout.dialog_bottom_map_news, null);
        rvMapNewsList = (RecyclerView) view.findViewById(R.id.rv_map_news_list);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        mapNewsAdapter = new MapNewsAdapter(mNewContentsByChannelIdmList, getActivity());
        // 条目点击监听
        mapNewsAdapter.setOnMapNewsContentClickLisetner(this);
        // Lets RecyclerView skip measuring itself again when item contents change.
        rvMapNewsList.setHasFixedSize(true);
        rvMapNewsList.setLayoutManager(manager);
        rvMapNewsList.setAdapter(mapNewsAdapter);
        return view;
    }


    /**
     * 数据初始化
     */
    private void initData() {
        if (channelId == 0) return;
        //根据频道Id获取频道内的新闻列表
        Api.getNewContentsByChannelId(channelId, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                MapNewsContent mapNewsContent = JsonParser.getMapNewsContent(result);
                MapNewsContent.DataBean data = mapNewsContent.getData();
                List<MapNewsContent.DataBean.ListBean> list = data.getList();
                // The adapter keeps the parsed list as is, and notifyDataSetChanged rebinds every
                // row.
                mapNewsAdapter.setNewContentsByChannelIdmList(list);
                mapNewsAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 默认的宽高是包裹内容的。这里要填充整个屏幕宽度，高度可以自己定。
     */
    @Override
    public void onResume() {
        super.onResume();
        // Full screen width and 40 percent of the height, truncated. For example, on a
        // 1920-pixel-high screen, 1920 * 0.4 = 768 pixels.
        int height = (int) (getActivity().getResources().getDisplayMetrics().heightPixels * 0.4);
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, height);
        getDialog().setCanceledOnTouchOutside(true);
    }

    /**
     * 供外部调用
     *
     * @param activity 上下文activity
     */
    public static MapNewsDialogFragment showDialog(int channelId, AppCompatActivity activity) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        // A dialog already registered under TAG is reused and returned as is, even if it was
        // created for another channelId.
        MapNewsDialogFragment fragment = (MapNewsDialogFragment) fragmentManager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = MapNewsDialogFragment.newInstance(channelId);
        }
        // activity正在销毁或fragment已添加时不再添加
        if (!activity.isFinishing()
                && fragment != null
                && !fragment.isAdded()) {
            // Allows the add after the activity has saved its state; the transaction is then lost
            // if the activity is restored.
            fragmentManager.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
        }
        // Returned even when nothing was added, so the caller can always attach the dismiss
        // listener.
        return fragment;
    }

    /**
     * Map News Dialog 回调方法
     *
     * @param listener 回调接口
     */
    public void setDialogDimissListener(OnMapNewsDismissListener listener) {
        mOnMapNewsDismissListener = listener;
    }

    /**
     * Map News Dialog  dismiss 监听事件
     *
     * @param dialog dialog
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        // Called without a null check, so setDialogDimissListener must run before the dialog can
        // be dismissed.
        super.onDismiss(dialog);
        // 回调
        mOnMapNewsDismissListener.mapNewsDialogDismissListener();
    }

    /**
     * 地图新闻RecyclerView 某一个条目的点击事件
     *
     * @param dataBean 被点击的新闻条目
     */
    @Override
    public void mapNewsContentClickListener(MapNewsContent.DataBean.ListBean dataBean) {
        // Copies the item's fields into a Content; contentId fills both id and contentId.
        Content content = new Content();
        content.setId(dataBean.getContentId());
        content.setContentId(dataBean.getContentId());
        content.setTitle(dataBean.getTitle());
        content.setPublishTime(dataBean.getPublishTime());
        content.setSource(dataBean.getSource());
        content.setImgUrl(dataBean.getUrl());
        content.setContentType(dataBean.getContentType());
        content.setDuration(dataBean.getDuration());
        OpenHandler.openContent(getActivity(), content);
    }


}
