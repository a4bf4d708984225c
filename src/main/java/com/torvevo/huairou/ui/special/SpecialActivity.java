/*
 * Shows one special topic. It reads the topic id from the launching intent and fetches the topic
 * from the server, then fills a list. The list has an optional header with a cover image, an
 * introduction and, in one theme, a row of column labels. requestData sends the request, and its
 * success callback parses the topic, the theme number and the content style before handing them to
 * bindData. bindData builds the header and installs a fresh SpecialAdapter, and pull-to-refresh
 * repeats the same request. Tapping a label scrolls the list to that column's row, and the expand
 * button toggles the introduction between three lines and its measured length.
 */
package com.torvevo.huairou.ui.special;

import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.torvevo.huairou.R;
import com.torvevo.huairou.api.Api;
import com.torvevo.huairou.api.JsonParser;
import com.torvevo.huairou.bean.Column;
import com.torvevo.huairou.bean.ColumnTemplateStyleData;
import com.torvevo.huairou.bean.Page;
import com.torvevo.huairou.bean.Special;
import com.torvevo.huairou.styletype.StyleType;
import com.torvevo.huairou.styletype.TemplateStyle;
import com.torvevo.huairou.ui.base.BaseActivity;
import com.torvevo.huairou.ui.handler.CallbackHandle;
import com.torvevo.huairou.ui.handler.OpenHandler;
import com.torvevo.huairou.ui.news.adapter.SpecialAdapter;
import com.torvevo.huairou.utils.ToastUtils;
import com.torvevo.huairou.utils.Utils;
import com.torvevo.lib.lmrv.LoadMoreRecyclerView;
import com.torvevo.huairou.view.RatioImageView;

import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_special)
public class SpecialActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent key for the topic id; when the extra is missing the id reads as 0 and is still sent
     * with the request.
     */
    public static final String EXTRA_SPECIALID = "specialId";

    private int specialId;
    private Special special;

    @ViewInject(R.id.title)
    TextView title;
    @ViewInject(R.id.back)
    ImageView back;

    @ViewInject(R.id.swipe_refresh_layout)
    private SwipeRefreshLayout swipeRefreshLayout;
    @ViewInject(R.id.loadmore_recycler_view)
    LoadMoreRecyclerView recyclerView;
    private View headerView;

    private ColumnTemplateStyleData columnTemplateStyleData;

    private TextView special_intro;
    ImageView special_intro_show_all;
    FlexboxLayout special_label;

    private View divider_line;
    private RatioImageView imageView;
    private LinearLayout lin_intro;

    /**
     * Set from the response before bindData runs; bindData only fills intro and label views for 0
     * and 1, and any other value leaves them as the layout defines them while still showing the
     * image.
     */
    private int theme_style;    //专题栏目样式

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }


    /**
     * Paging state shared with every CallbackHandle this activity creates.
     */
    private Page page = new Page();

    private void init() {
        title.setText("专题");
        back.setOnClickListener(this);
        specialId = getIntent().getIntExtra(EXTRA_SPECIALID, 0);

        // The header is inflated once with no parent and reused; each response decides whether
        // bindData attaches it to the list or detaches it.
        headerView = getLayoutInflater().inflate(R.layout.base_topic_top, null, false);
        imageView = (RatioImageView) headerView.findViewById(R.id.top_image);
        special_intro = (TextView) headerView.findViewById(R.id.tv_topic_introduce);
        lin_intro = (LinearLayout) headerView.findViewById(R.id.lin_intro);

        special_label = (FlexboxLayout) headerView.findViewById(R.id.special_label);
        special_intro_show_all = (ImageView) headerView.findViewById(R.id.special_intro_show_all);
        divider_line = headerView.findViewById(R.id.divider_line);

        // The activity handles both the back button and the expand button itself, telling them
        // apart by view id in onClick.
        special_intro_show_all.setOnClickListener(this);

        swipeRefreshLayout.setOnRefreshListener(onRefreshListener);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Loads at once; the list has no adapter until the first successful response reaches
        // bindData.
        requestData();
    }

    /**
     * 创建栏目标签
     */
    private View crateLable(Column column, int index) {
        // Builds one label for a column; the tag stores the column's index so the click handler
        // can find the matching row.
        TextView child = new TextView(this);
        child.setGravity(Gravity.CENTER);
        child.setText(column.getName());
        child.setTextSize(14f);
        child.setTag(index);
        child.setTextColor(getResources().getColor(R.color.text_80));
        child.setBackgroundResource(R.drawable.special_label_selector);
        child.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int tag = (int) v.getTag();
                // Position 0 of the list is the header, so column i sits at position i + 1;
                // tapping the third label (tag 2) scrolls to position 3.
                moveToPosition(tag + 1);
            }
        });
        int tb = Utils.dip2px(this, 4);
        int lr = Utils.dip2px(this, 8);
        ViewCompat.setPaddingRelative(child, lr, tb, lr, tb);

        FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT);
        int sideMargin = Utils.dip2px(this, 6);
        int top = Utils.dip2px(this, 10);
        // The bottom margin is zero and the 10dp top margin spaces the rows when labels wrap.
        params.setMargins(sideMargin, top, sideMargin, 0);
        child.setLayoutParams(params);
        return child;
    }

    SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            requestData();
        }
    };


    /**
     * 请求专题数据
     */
    private void requestData() {
        try {
            // Each request builds a new CallbackHandle around the refresh layout, list and page;
            // the overridden hooks call super first so its shared handling still runs.
            CallbackHandle callbackHandle = new CallbackHandle(swipeRefreshLayout, recyclerView, page) {
                @Override
                public void onSuccess(String s) {
                    super.onSuccess(s);
                    try {
                        // Keeps the raw response in json so onFinished can pass it to
                        // JsonParser.getPoints.
                        json = s;
                        special = JsonParser.getSpecialContentById(s);
                        TemplateStyle templateStyle = JsonParser.getTemplateTheme(s);
                        // typeTheme turns the theme string into the number that bindData and the
                        // adapter switch on.
                        theme_style = StyleType.typeTheme(templateStyle.getStyle());
                        JSONObject templateData = JsonParser.filterData(s);
                        // The specialContentStyle object is turned back into a string so Gson can
                        // map it onto ColumnTemplateStyleData; if the key is absent getJSONObject
                        // throws, bindData is not reached and the list keeps what it last showed.
                        String templateStyle1 = templateData.getJSONObject("specialContentStyle").toString();
                        columnTemplateStyleData = JsonParser.gson.fromJson(templateStyle1, ColumnTemplateStyleData.class);
                        bindData(special);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                @Override
                public void onFinished() {
                    super.onFinished();
                    // Runs when the request ends and shows the look_content toast together with
                    // the points read from the stored response.
                    ToastUtils.showToastCustom(context.getString(R.string.look_content), JsonParser.getPoints(json));
                }
            };
            Api.getSpecialContentById(specialId, callbackHandle);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    private void bindData(Special tempSpecial) {
        // A null topic leaves the screen unchanged.
        if (tempSpecial == null) return;

        // The header is dropped only when all three parts are empty: no image URL, no columns
        // (null or size 0) and no summary; any one of them keeps it.
        if (TextUtils.isEmpty(tempSpecial.getImgUrl()) && (tempSpecial.getColumns() == null || tempSpecial.getColumns().size() <= 0) && TextUtils.isEmpty(tempSpecial.getSummary())) {
            //没有内容的情况下将头隐藏掉
            recyclerView.setHeaderView(null);
        } else {
            recyclerView.setHeaderView(headerView);

            imageLoader.displayImage(tempSpecial.getImgUrl(), imageView, options);

            // Theme 0 shows the summary as plain text, with no labels and no expand button.
            if (theme_style == 0) {
                special_label.setVisibility(View.GONE);
                special_intro_show_all.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(tempSpecial.getSummary())) {
                    lin_intro.setVisibility(View.VISIBLE);
                    special_intro.setText(tempSpecial.getSummary());
                } else {
                    lin_intro.setVisibility(View.GONE);
                }
            } else if (theme_style == 1) {
                special_label.setVisibility(View.VISIBLE);
                if (tempSpecial.getColumns() != null) {
                    // Old labels are removed first so a refresh does not append a second set.
                    special_label.removeAllViews();
                    for (int i = 0; i < tempSpecial.getColumns().size(); i++) {
                        special_label.addView(crateLable(tempSpecial.getColumns().get(i), i));
                    }
                }

                if (!TextUtils.isEmpty(tempSpecial.getSummary())) {
                    lin_intro.setVisibility(View.VISIBLE);
                    // The line limit is lifted before layout so the pre-draw listener below
                    // measures the full length of the new summary.
                    special_intro.setMaxLines(Integer.MAX_VALUE);
                    special_intro.setText(tempSpecial.getSummary());

                    special_intro.getViewTreeObserver().addOnPreDrawListener(
                            new ViewTreeObserver.OnPreDrawListener() {

                                @Override
                                public boolean onPreDraw() {
                                    // Removed right away so the measurement runs once per bind
                                    // rather than before every frame.
                                    special_intro.getViewTreeObserver().removeOnPreDrawListener(this);
                                    // Stores the full line count for the expand button; a 5-line
                                    // summary is clamped to 3 lines with the button shown, and
                                    // expanding later sets maxLines back to 5.
                                    desTotoalCount = special_intro.getLineCount();
                                    if (special_intro.getLineCount() > 3) {
                                        special_intro.setMaxLines(3);
                                        special_intro_show_all.setVisibility(View.VISIBLE);
                                    } else {
                                        special_intro.setLines(special_intro.getLineCount());
                                    }
                                    // Returning false cancels this draw pass, so the next frame
                                    // draws with the new line limit instead of briefly showing the
                                    // full text.
                                    return false;
                                }
                            });
                } else {
                    lin_intro.setVisibility(View.GONE);
                    special_intro_show_all.setVisibility(View.GONE);
                }
            }
        }
        title.setText(tempSpecial.getTitle());
        // Load-more is turned off because the whole topic arrives in one response.
        recyclerView.setLoadMoreEnable(false);
        // A new adapter is built on every bind with the topic id, theme number, style data and
        // columns, so a refresh replaces all rows.
        SpecialAdapter adapter = new SpecialAdapter(this);
        adapter.setCountId(specialId);
        adapter.setTemplateStyle(theme_style);
        adapter.setColumnTemplateStyleData(columnTemplateStyleData);
        adapter.setColumns(tempSpecial.getColumns());
        recyclerView.setAdapter(adapter);
    }

    private boolean isOpen;    //简介是否展开
    /**
     * Line count measured in onPreDraw; it stays 100 if no measurement has run yet.
     */
    private int desTotoalCount = 100;

    /**
     * Brings position n to the top of the list. When n is on screen, its child's top offset is
     * scrolled away: with first visible 2 and n = 4, the child at index 2 with top 300px scrolls
     * the list up 300px. Otherwise scrollToPosition only scrolls far enough to make n visible.
     */
    private void moveToPosition(int n) {
        //判断当前界面显示的最后item的position，只有在n<= lastItem时才调用scrollBy滑动到n位置
        LinearLayoutManager mgr1 = (LinearLayoutManager) recyclerView.getLayoutManager();
        int firstItem = mgr1.findFirstVisibleItemPosition();
        if (n <= mgr1.findLastVisibleItemPosition()) {
            //要置顶的项在当前显示范围内，直接滚动到其顶部
            View movePosition = recyclerView.getChildAt(n - firstItem);
            int top = movePosition.getTop();
            recyclerView.scrollBy(0, top);

        } else {
            recyclerView.scrollToPosition(n);
        }
    }


    @Event(R.id.img_share)
    private void shareClick(View view) {
        // Does nothing until a topic has loaded; the last parsed topic is what gets shared.
        if (special == null) return;
        OpenHandler.openShareDialog(this, special, 0);
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.special_intro_show_all:
                // isOpen starts false, so the first tap expands to the measured line count and
                // shows the up arrow; the next tap clamps back to three lines.
                if (!isOpen) {
                    special_intro_show_all.setImageResource(R.mipmap.btn_expand_up);
                    special_intro.setMaxLines(desTotoalCount);
                } else {
                    special_intro_show_all.setImageResource(R.mipmap.btn_expand);
                    special_intro.setMaxLines(3);
                }
                isOpen = !isOpen;
                break;
        }
    }
}
