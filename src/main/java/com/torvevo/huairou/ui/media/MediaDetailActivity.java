/*
 * Shows one self-media channel, found by the "id" intent extra. It loads the header first: title,
 * subscriber count, image and subscribe state. When that request finishes, it loads the channel's
 * categories and builds one pager tab per category, plus a final intro tab that shows the channel
 * description. The subscribe button toggles the subscription through MediaSubHandler. On success
 * it sets an OK result that carries the new state and the caller's "position", so the opening list
 * can update that row without reloading. After the header has loaded, each resume asks the server
 * again for the subscription state.
 */
package com.torvevo.huairou.ui.media;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvevo.huairou.R;
import com.torvevo.huairou.api.Api;
import com.torvevo.huairou.api.JsonParser;
import com.torvevo.huairou.bean.Column;
import com.torvevo.huairou.bean.Content;
import com.torvevo.huairou.bean.User;
import com.torvevo.huairou.listener.CallBack;
import com.torvevo.huairou.ui.base.BaseActivity;
import com.torvevo.huairou.ui.base.CallbackInterface1;
import com.torvevo.huairou.ui.handler.MediaSubHandler;
import com.torvevo.huairou.ui.handler.OpenHandler;
import com.torvevo.huairou.ui.media.fragment.MediaContentListFragment;
import com.torvevo.huairou.ui.media.fragment.MediaInfoFragment;
import com.torvevo.huairou.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_sub_media_detail)
public class MediaDetailActivity extends BaseActivity {

    @ViewInject(R.id.media_photo)
    private ImageView media_photo;
    @ViewInject(R.id.media_anthor_title)
    private TextView media_title;
    @ViewInject(R.id.media_sub_count)
    private TextView sub_count;
    @ViewInject(R.id.sub)
    private TextView subState;
    @ViewInject(R.id.base_tablayout)
    private TabLayout tablayout;
    @ViewInject(R.id.base_viewpager)
    private ViewPager viewpager;
    private TabPagerAdapter tabPagerAdapter;

    /**
     * Stays null until the header response parses. The resume refresh, subscribe click, share and
     * intro tab all check it before use.
     */
    private Content content;
    /**
     * Channel id from the intent, 0 when the extra is missing. It is sent with all three Api
     * requests.
     */
    private int id;
    /**
     * Server categories with an intro entry appended last. The pager adapter reads it for its
     * count, titles and fragments.
     */
    private List<Column> columnTabs;
    /**
     * Row index in the opening list. It is only echoed back in the result intent.
     */
    private int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        id = getIntent().getIntExtra("id", 0);
        position = getIntent().getIntExtra("position", 0);
        getSelfContent();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Nothing is requested before the first header response. The first resume right after
        // onCreate usually finds content still null. Later resumes, for example after returning
        // from login, reload the state.
        if (content != null) {
            Api.isSubscribe(id, new CallBack<String>() {
                @Override
                public void onSuccess(String s) {
                    super.onSuccess(s);
                    // The success flag of the isSubscribe response is taken as whether the user is
                    // subscribed.
                    ininSubState(JsonParser.isSuccess(s));

                }
            });

        }

    }

    private void getSelfContent() {
        Api.getSelfMediaFreChannel(id, new CallBack<String>() {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                // If parsing returns null, the header stays empty and only the tab loading below
                // continues.
                content = JsonParser.getSelfMediaFreChannel(s);
                if (content != null) {
                    media_title.setText(content.getTitle());
                    // A count of 25 is shown as "25人订阅".
                    sub_count.setText(content.getSubscribeNum() + "人订阅");
                    GlideUtils.loaderImage(context, content.getImgUrl(), media_photo);
                    ininSubState(content.isSubscribe());
                }

            }

            @Override
            public void onFinished() {
                super.onFinished();
                // The category request runs from onFinished rather than onSuccess, so tabs are
                // still built after a failed header request. They are built only after it.
                getSelfContentCategoryList();
            }
        });
    }

    /**
     * true shows "已订阅" on grey; false shows "+ 订阅" on red.
     */
    public void ininSubState(boolean isSubState) {
        if (isSubState) {
            subState.setText("已订阅");
            subState.setBackgroundResource(R.drawable.shape_round_corner_gery);
        } else {
            subState.setText("+ 订阅");
            subState.setBackgroundResource(R.drawable.shape_round_corner_red);
        }
    }

    @Event(R.id.sub)
    private void subClick(View view) {
        // Without a login, the tap only opens the login screen; no subscription request is sent.
        if (!User.getInstance().isLogined()) {
            OpenHandler.openUserLoginActivity(context);
        } else if (content != null) {
            MediaSubHandler.isSubscribe(content.getId(), new CallbackInterface1() {
                @Override
                public void onComplete(boolean success, int isSub) {
                    if (success) {
                        // The handler reports 1 for subscribed; any other value is treated as
                        // unsubscribed.
                        if (isSub == 1) {
                            content.setIsSubscribe(true);
                        } else {
                            content.setIsSubscribe(false);
                        }
                        ininSubState(content.isSubscribe());
                        // Each successful toggle replaces the result, so the caller sees only the
                        // latest state for this position.
                        Intent intent = new Intent();
                        intent.putExtra("isSubscribe", content.isSubscribe());
                        intent.putExtra("position", position);
                        setResult(RESULT_OK, intent);

                    }

                }
            });
        }
    }

    private void getSelfContentCategoryList() {
        Api.getSelfContentCategoryList(id, new CallBack<String>() {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                columnTabs = JsonParser.getSelfMediaCategoryList(s);
                // A null parse becomes an empty list, so the pager still has the intro tab alone.
                if (columnTabs == null) {
                    columnTabs = new ArrayList<>();
                }
                Column col = new Column();
                col.setName("简介");
                // Adding at index size() appends, which keeps the intro entry last, where getItem
                // expects it.
                columnTabs.add(columnTabs.size(), col);
                tabPagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
                viewpager.setAdapter(tabPagerAdapter);
                // Counted with the intro tab: 3 categories plus intro makes 4, so the tabs scroll.
                // 2 plus intro makes 3, so the tabs are fixed.
                if (columnTabs.size() >= 4) {
                    tablayout.setTabMode(TabLayout.MODE_SCROLLABLE);

                } else {
                    tablayout.setTabMode(TabLayout.MODE_FIXED);
                }
                // Runs after the pager has its adapter, so the tabs take their titles from
                // getPageTitle.
                tablayout.setupWithViewPager(viewpager);
            }
        });
    }

    @Event(value = {R.id.media_back, R.id.media_share})
    private void onViewClick(View view) {
        if (view.getId() == R.id.media_back) {
            finish();
        } else if (view.getId() == R.id.media_share) {
            if (content != null) {
                OpenHandler.openShareDialog(MediaDetailActivity.this, content, 0);
            }
        }
    }

    /**
     * Maps each pager index to an entry in columnTabs. The final index is the intro page, and
     * every earlier index is a content list for that category id.
     */
    public class TabPagerAdapter extends FragmentStatePagerAdapter {

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // With 3 entries, position 2 is the intro page, and positions 0 and 1 become category
            // lists.
            if (position == columnTabs.size() - 1) {
                MediaInfoFragment mediaInfoFragment = new MediaInfoFragment();
                // If the header never loaded, the intro fragment gets no description text.
                if (content != null)
                    mediaInfoFragment.setContent_info(content.getDescription());
                return mediaInfoFragment;
            } else {

                Column col = columnTabs.get(position);
                return MediaContentListFragment.newInstance(col.getId());
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            Column col = columnTabs.get(position);
            return col.getName();
        }

        @Override
        public int getCount() {
            return columnTabs.size();
        }
    }

}
