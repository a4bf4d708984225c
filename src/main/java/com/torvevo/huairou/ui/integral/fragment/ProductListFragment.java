/*
 * Two-column, paged list of points-mall products. Filters (category, include-subcategories flag,
 * member, keyword) are stored in fields and sent with every request. The setters and refresh reset
 * to the first page and reload at once if the views exist, or leave loading to onViewCreated.
 * Pull-to-refresh restarts from the first page and scrolling to the end loads the next. loadData
 * replaces the adapter contents on a first page and appends otherwise. A tap opens
 * ProductDetailActivity with the product id.
 */
package com.torvevo.huairou.ui.integral.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvevo.huairou.R;
import com.torvevo.huairou.api.Api;
import com.torvevo.huairou.api.JsonParser;
import com.torvevo.huairou.bean.Page;
import com.torvevo.huairou.ui.base.BaseFragment;
import com.torvevo.huairou.ui.handler.CallbackHandle;
import com.torvevo.huairou.ui.integral.activity.ProductDetailActivity;
import com.torvevo.huairou.ui.integral.bean.Product;
import com.torvevo.lib.lmrv.LoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 积分商城商品列表（两列）。可按分类、关键词或会员（我的兑换）过滤，点击进入商品详情
 */
@ContentView(R.layout.fragment_product_list)
public class ProductListFragment extends BaseFragment {

    @ViewInject(R.id.swipe_refresh_layout)
    private SwipeRefreshLayout swipeRefreshLayout;
    @ViewInject(R.id.loadmore_recycler_view)
    private LoadMoreRecyclerView recyclerView;

    /**
     * Created with the fragment and kept for its whole life, so products survive view recreation
     * until the next first-page load clears them.
     */
    private ProductAdapter adapter = new ProductAdapter();
    /**
     * Shared by the refresh listener, load-more listener, reload and the callback, which all read
     * or move the same page position.
     */
    private Page page = new Page();
    /**
     * True by default, so a fragment made by newInstance loads as soon as its view is created.
     */
    private boolean autoLoad = true;
    /**
     * These four filters start at 0 or null and are passed as they stand to Api.listCommodity on
     * every load.
     */
    private int cateId;
    private int isAllCommodity;
    private int memberId;
    private String commodityName;

    /**
     * The category id goes into the arguments, where onViewCreated reads it if no category was set
     * earlier.
     */
    public static ProductListFragment newInstance(int cateId) {
        ProductListFragment fragment = new ProductListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("cateId", cateId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * false：创建后不自动加载，等 setCommodityName / setMemberId / refresh 再加载
     */
    public void setAutoLoad(boolean autoLoad) {
        this.autoLoad = autoLoad;
    }

    /**
     * 按关键词搜索
     */
    public void setCommodityName(String commodityName) {
        this.commodityName = commodityName;
        reload();
    }

    /**
     * 只列该会员的商品（我的）
     */
    public void setMemberId(int memberId) {
        // E.g. setMemberId(5) before the view exists only stores 5; onViewCreated then loads
        // because memberId > 0.
        this.memberId = memberId;
        reload();
    }

    /**
     * 按分类刷新。flag 1：包含该分类下的全部子分类
     */
    public void refresh(int cateId, int flag) {
        this.cateId = cateId;
        this.isAllCommodity = flag;
        reload();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A category set through refresh before the view existed takes priority; the argument is
        // used only while cateId is still 0.
        if (cateId == 0) {
            cateId = getArguments().getInt("cateId");
        }
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh always goes back to the first page so loadData clears the old
                // rows.
                page.setFirstPage();
                loadData();
            }
        });
        // Two items per row.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        recyclerView.setAdapter(adapter);
        recyclerView.setOnLoadMoreListener(new LoadMoreRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Moves the shared page forward before loading, so the callback sees a non-first
                // page and appends.
                page.nextPage();
                loadData();
            }
        });
        recyclerView.setOnItemClickListener(new LoadMoreRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // getItem returns null for an out-of-range position, so a stray click index opens
                // nothing.
                Product product = adapter.getItem(position);
                if (product != null) {
                    Intent intent = new Intent(context, ProductDetailActivity.class);
                    intent.putExtra("commodityId", product.getId());
                    startActivity(intent);
                }
            }
        });
        // Only autoLoad, a positive memberId or a non-null commodityName start the first load
        // here; a category set by refresh alone does not.
        if (autoLoad || memberId > 0 || commodityName != null) {
            loadData();
        }
    }

    /**
     * 条件改变后从第一页重新加载；视图还没建好时留到 onViewCreated
     */
    private void reload() {
        // Every filter change starts again from the first page so the next result replaces the
        // list.
        page.setFirstPage();
        // The injected views are still null before onViewCreated, so only the filters and page are
        // stored and the load happens there.
        if (recyclerView != null) {
            swipeRefreshLayout.setRefreshing(true);
            loadData();
        }
    }

    private void loadData() {
        // All current filters and the shared page go with every request, whether it is a refresh
        // or a next page.
        Api.listCommodity(commodityName, cateId, memberId, isAllCommodity, page,
                new CallbackHandle(swipeRefreshLayout, recyclerView, page) {
                    @Override
                    public void onSuccess(String result) {
                        List<Product> products = JsonParser.listCommodity(result);
                        // E.g. page 1 returns 10 products, then load-more adds 10 more for 20; a
                        // later refresh clears them and shows page 1 again.
                        if (page.isFirstPage()) {
                            adapter.products.clear();
                        }
                        // A null parse result adds nothing, but the adapter is still notified and
                        // the load-more view is still told the load finished.
                        if (products != null) {
                            adapter.products.addAll(products);
                        }
                        adapter.notifyDataSetChanged();
                        // Receives the parsed list, which may be null.
                        recyclerView.notifyMoreFinish(products);
                    }
                });
    }

    /**
     * A non-static inner class, so it uses the fragment's imageLoader and options; products is
     * read directly by loadData.
     */
    class ProductAdapter extends RecyclerView.Adapter<ProductViewHolder> {
        List<Product> products = new ArrayList<Product>();

        /**
         * Returns null instead of throwing for positions outside the list.
         */
        Product getItem(int position) {
            return position >= 0 && position < products.size() ? products.get(position) : null;
        }

        @Override
        public ProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ProductViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_integral_product, parent, false));
        }

        @Override
        public void onBindViewHolder(ProductViewHolder holder, int position) {
            Product product = products.get(position);
            imageLoader.displayImage(product.getPicUrl(), holder.product_img, options);
            holder.product_name.setText(product.getName());
            holder.product_integral.setText(product.getPrice() + "积分");
        }

        @Override
        public int getItemCount() {
            return products.size();
        }
    }

    /**
     * Fields are filled from item_integral_product by xUtils injection in the constructor.
     */
    static class ProductViewHolder extends RecyclerView.ViewHolder {
        @ViewInject(R.id.product_img)
        ImageView product_img;
        @ViewInject(R.id.product_name)
        TextView product_name;
        @ViewInject(R.id.product_integral)
        TextView product_integral;

        ProductViewHolder(View itemView) {
            super(itemView);
            x.view().inject(this, itemView);
        }
    }
}
