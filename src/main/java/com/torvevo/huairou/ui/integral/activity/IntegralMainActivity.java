/*
 * Runs the points-mall screen: a two-page pager of product lists, a category pop-up for the first
 * page, and buttons for search and orders. onCreate sets up the pager, starts loading categories,
 * reads the screen size and registers a broadcast receiver, in that order. The category response
 * fills fatlist and builds the pop-up, and picking a category in the pop-up refreshes page 0's
 * fragment and updates the tab text. fragmentList is filled by the pager adapter and is how the
 * page listener, the pop-up and the receiver reach the two fragments. Login state decides when
 * page 1 gets the member id.
 */
package com.torvevo.huairou.ui.integral.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.torvevo.huairou.R;
import com.torvevo.huairou.api.Api;
import com.torvevo.huairou.api.JsonParser;
import com.torvevo.huairou.bean.User;
import com.torvevo.huairou.ui.base.BaseActivity;
import com.torvevo.huairou.ui.integral.adapter.MyAdapterLeft;
import com.torvevo.huairou.ui.integral.adapter.MyAdapterSon;
import com.torvevo.huairou.ui.integral.bean.Category;
import com.torvevo.huairou.ui.integral.fragment.ProductListFragment;
import com.torvevo.huairou.ui.user.UserLoginActivity;
import com.torvevo.huairou.utils.ToastUtils;
import com.torvevo.huairou.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_integral_main)
public class IntegralMainActivity extends BaseActivity {
    @ViewInject(R.id.home_viewpager)
    private ViewPager viewPager;

    @ViewInject(R.id.title)
    private TextView title;

    @ViewInject(R.id.all)
    private TextView all;
    @ViewInject(R.id.my)
    private TextView my;

    @ViewInject(R.id.top_select)
    private LinearLayout top_select;

    @ViewInject(R.id.integral)
    private LinearLayout integral;

    /**
     * These hold the display size in pixels. initScreenWidth reads them, and initPopLeft uses them
     * to make the category pop-up cover the whole display.
     */
    private int screenHeight;
    private int screenWidth;

    private PopupWindow popLeft;

    private ListView lv1;//左侧listview
    private ListView lv2;//左侧listview子控件
    /**
     * Top-level categories from the server, with a "全部分类" entry put first once the response has
     * entries; this stays null until a load succeeds.
     */
    private List<Category> fatlist;//popleft父分类数据

    private MyAdapterLeft adapterleft;

    private MyAdapter adapter;

    private MyAdapterSon adapterleftson;

    private int imaPosition;//左侧listview选中位置

    /**
     * Fragments keyed by page position, 0 for the first page and 1 for the second; an entry
     * appears only once the pager creates or restores that page.
     */
    public SparseArray<ProductListFragment> fragmentList = new SparseArray<ProductListFragment>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        getCommodityCate();
        initScreenWidth();
        // The receiver registered here is unregistered in onDestroy.
        registerReceiver();
    }

    private void registerReceiver() {
        if (this != null) {
            IntentFilter intentFilter = new IntentFilter();
            // Only broadcasts with the action "success" reach the receiver.
            intentFilter.addAction("success");
            registerReceiver(receiver, intentFilter);
        }
    }

    @Event({R.id.all,
            R.id.my})
    private void topClick(View v) {
        // Tapping "all" switches to page 0 and shows the category pop-up, while tapping "my" only
        // switches to page 1.
        if (v.getId() == R.id.all) {
            viewPager.setCurrentItem(0);
            getPopLeft();
            // Below API 24 the pop-up drops down under the top selector bar. From API 24 on, it is
            // placed by screen coordinates at x 0 and just under the tapped view: a view whose top
            // is at y 200 with height 48 puts it at y 248.
            if (Build.VERSION.SDK_INT < 24) {
                popLeft.showAsDropDown(top_select);
            } else {
                int[] location = new int[2];
                v.getLocationOnScreen(location);
                popLeft.showAtLocation(v, Gravity.NO_GRAVITY, 0, location[1] + v.getHeight());
            }
        } else if (v.getId() == R.id.my) {
            viewPager.setCurrentItem(1);
        }
    }

    private void initView() {
        integral.setVisibility(View.VISIBLE);
        title.setText("积分商城");
        adapter = new MyAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Page 0 gives "all" the theme colour and "my" the normal colour, and any other
                // page swaps the two.
                if (position == 0) {
                    all.setTextColor(getResources().getColor(ViewUtils.getThemeColor(context).resourceId));
                    my.setTextColor(getResources().getColor(R.color.main_tab_text_color_normal));
                } else {
                    // A logged-in user's id is pushed to page 1's fragment each time that page is
                    // selected.
                    if (User.getInstance().isLogined()) {
                        fragmentList.get(1).setMemberId(User.getInstance().getUserId());
                    }
                    all.setTextColor(getResources().getColor(R.color.main_tab_text_color_normal));
                    my.setTextColor(getResources().getColor(ViewUtils.getThemeColor(context).resourceId));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initScreenWidth() {
        DisplayMetrics dm = new DisplayMetrics();
        dm = getResources().getDisplayMetrics();
        // 获取屏幕信息
         screenHeight = dm.heightPixels;
         screenWidth = dm.widthPixels;

    }

    private void getPopLeft() {
        // An existing pop-up is dismissed and kept so the caller can show it again. A pop-up is
        // built only when none exists, and building it does not show it.
        if (null != popLeft) {
            popLeft.dismiss();
            return;
        }
        initPopLeft();
    }

    /**
     * 初始化左侧popwindow
     */
    protected void initPopLeft() {
        View view = getLayoutInflater().inflate(R.layout.popleft, null, false);

        view.setFocusable(true);
        view.setFocusableInTouchMode(true);

        // The pop-up is sized to the full display and is focusable, so it takes key and touch
        // input ahead of the activity.
        popLeft = new PopupWindow(view, screenWidth, screenHeight, true);
        popLeft.setFocusable(true);// 加上这个popupwindow中的ListView才可以接收点击事件
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Back presses that reach the pop-up's view are consumed and do nothing.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });

        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch that reaches the root view dismisses the pop-up, and returning false
                // still lets the event go on.
                if (popLeft != null && popLeft.isShowing()) {
                    popLeft.dismiss();
                }
                return false;
            }
        });

        lv1 = (ListView) view.findViewById(R.id.lv1);
        lv2 = (ListView) view.findViewById(R.id.lv2);

        adapterleft = new MyAdapterLeft(this, fatlist);
        lv1.setAdapter(adapterleft);
        lv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    int position, long arg3) {
                adapterleft.setSelectItem(position);
                imaPosition = position;
                adapterleft.notifyDataSetChanged();
                final Category category = fatlist.get(position);
                List<Category> childCg = category.getChildCg();
                // Existing "全部" children are removed and a fresh "全部" entry carrying the parent's
                // commodity count is put at index 0. The list is changed in place, so children [A,
                // 全部, B] become [全部, A, B], and repeated clicks do not pile up extra entries.
                if (childCg != null && childCg.size() > 0) {
                    Category qbfl = new Category();
                    List<Category> list = new ArrayList<>();
                    for (Category c : childCg) {
                        if (c.getName().equals("全部")) {
                            list.add(c);
                        }
                    }
                    childCg.removeAll(list);
                    qbfl.setName("全部");
                    qbfl.setCommodityCount(category.getCommodityCount());
                    childCg.add(0, qbfl);
                }
                // The child adapter is built even when childCg is null or empty, but lv2 is only
                // made visible when children exist.
                adapterleftson = new MyAdapterSon(IntegralMainActivity.this, childCg);
                lv2.setAdapter(adapterleftson);
                if (fatlist.get(position).getChildCg() != null && fatlist.get(position).getChildCg().size() > 0) {
                    lv2.setVisibility(View.VISIBLE);

                    lv2.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> parent,
                                                View view, int position, long id) {

                            adapterleftson.setSelectItem(position);
                            final String name = adapterleftson.getItem(position).getName();
                            setHeadText(1, name);
                            popLeft.dismiss();
                            // Position 0 is the inserted "全部" entry, so page 0 reloads with the
                            // parent's id and flag 1, and the tab shows the parent's name instead
                            // of the text set just above. Any other row reloads with that child's
                            // id and flag 0.
                            if (position == 0) {//选择全部子分类
                                fragmentList.get(0).refresh(category.getId(), 1);
                                setHeadText(1, category.getName());
                            } else {
                                fragmentList.get(0).refresh(adapterleftson.getItem(position).getId(), 0);
                            }

                        }
                    });
                } else {
                    // A category without children is applied straight away: the tab text is set,
                    // page 0 reloads with flag 1 and the pop-up closes.
                    setHeadText(1, category.getName());
                    fragmentList.get(0).refresh(category.getId(),1);
                    popLeft.dismiss();
                }
            }
        });
    }

    /**
     * 设置相应头部的显示文字
     *
     * @param number 1:分类
     */
    private void setHeadText(int number, String text) {
        // Only number 1 changes anything, setting the "all" tab text; other numbers are ignored.
        switch (number) {
            case 1:
                all.setText(text);
                break;
        }
    }

    private void getCommodityCate() {
        Api.getCommodityCate(new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                fatlist = JsonParser.getCommodityCate(result);
                // A pop-up built by an early tap holds no list, so it is dropped and rebuilt.
                if (popLeft != null) {
                    popLeft.dismiss();
                    popLeft = null;
                }
                getPopLeft();
                // The "全部分类" entry is put first only when the response had at least one category,
                // so a null or empty result is left as it is.
                if (fatlist != null && fatlist.size() > 0) {
                    Category category = new Category();
                    category.setName("全部分类");
                    fatlist.add(0, category);
                }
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

    @Event({R.id.back,
            R.id.integral_search,
            R.id.integral_my})
    private void btnClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.integral_search:
                startActivity(new Intent(this, IntegralSearchActivity.class));
                break;
            case R.id.integral_my:
                // Viewing orders needs a login; without one, a toast is shown and the login screen
                // opens.
                if (User.getInstance().isLogined()) {
                    startActivity(new Intent(this, MyOrderListActivity.class));
                } else {
                    ToastUtils.showToast("请先登录");
                    Intent intent = new Intent(context, UserLoginActivity.class);
                    context.startActivity(intent);
                }
                break;
        }
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();
            if (action != null) {
                if (action.equals("success")) {
                    // The member id goes to page 1's fragment only if the pager has created
                    // fragments and the user is logged in.
                    if (fragmentList != null && fragmentList.size() > 0) {
                        if (User.getInstance().isLogined()) {
                            fragmentList.get(1).setMemberId(User.getInstance().getUserId());
                        }
                    }
                }
            }


        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This pairs with the registration done in onCreate.
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }

    /**
     * A pager adapter with two fixed pages, each a ProductListFragment made by newInstance(0).
     */
    public class MyAdapter extends FragmentStatePagerAdapter {
        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public Fragment getItem(int position) {
            ProductListFragment fragment = ProductListFragment.newInstance(0);
            if (position == 1) {
                // Page 1 is made with auto-load off, and it gets its member id later from the page
                // listener or the receiver.
                fragment.setAutoLoad(false);
            }
            fragmentList.put(position, fragment);
            return fragment;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Fragments restored from saved state come back through this method without getItem
            // being called, so recording them here keeps fragmentList pointing at the live
            // instances.
            ProductListFragment fragment = (ProductListFragment) super.instantiateItem(container, position);
            fragmentList.put(position, fragment);
            return fragment;
        }
    }
}
