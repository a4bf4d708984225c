/*
 * Adds paging to a RecyclerView: the caller's adapter is wrapped in ProxyAdapter, which puts an
 * optional header view at position 0 and, while load-more is enabled, a footer row at the last
 * position showing either a progress bar or a tappable text. A scroll listener checks whether that
 * footer is the last visible row and, if so, sets the running flag and calls OnLoadMoreListener.
 * The caller then reports the outcome through notifyMoreFinish or notifyLoadFaild, which clears
 * the flag and updates the footer. Change events from the wrapped adapter are forwarded with
 * positions shifted past the header, and item clicks are reported with header-free positions.
 */
package com.torvevo.lib.lmrv;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.List;
import java.util.Locale;

public class LoadMoreRecyclerView extends RecyclerView {
    public static final String TAG = "LoadMoreRecyclerView";
    public static final int VIEW_TYPE_HEADER = -1;
    public static final int VIEW_TYPE_FOOTER = -2;

    /**
     * Wraps the caller's adapter; it is replaced on each non-null setAdapter call and stays null
     * until the first one, so methods that reach into it check for null first.
     */
    private ProxyAdapter mProxyAdapter;
    private OnLoadMoreListener mOnLoadMoreListener;
    private OnItemClickListener       onItemClickListener;
    private OnItemLongClickListener   onItemLongClickListener;
    private View                      headerView;
    /**
     * Read live by getItemCount and getItemViewType, so flipping it changes whether the last row
     * is a footer without any notify of its own.
     */
    private boolean isLoadMoreEnable       = true;
    private boolean isAutoLoadMore         = true;
    /**
     * Guards against overlapping loads: set before onLoadMore is called and cleared only by
     * notifyMoreFinish or setLoadingMore(false).
     */
    private boolean isLoadingMore;
    private boolean loadingComplatelable        = true;   //显示没有跟多后是否允许点击加载
    //底部加载文字颜色
    private int     defaultColor           = 0;

    public LoadMoreRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public LoadMoreRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LoadMoreRecyclerView(Context context) {
        super(context);
        init();
    }

    /**
     * The color is applied only when a FooterViewHolder is built, so it must be set before the
     * footer is first created; 0 keeps the layout's own text color.
     */
    public void SETDEFAULECOLOR(int color) {
        defaultColor = color;
    }

    public void setLoadingComplatelable(boolean loadingComplatelable) {
        this.loadingComplatelable = loadingComplatelable;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.mOnLoadMoreListener = onLoadMoreListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        this.onItemLongClickListener = listener;
    }

    /**
     * Registers the one scroll listener whose onScrolled drives the automatic load check; the
     * state callback only defers to the base class.
     */
    private void init() {
        super.addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                notifyLoadMore(dy);
            }

        });
    }

    /**
     * Stops at once when no listener is set, load-more is off, or a load is already running, so a
     * new load starts only after the previous one was reported finished.
     */
    private void notifyLoadMore(int dy) {
        if (mOnLoadMoreListener == null || !isLoadMoreEnable || isLoadingMore) return;

        // A dy of 0 also passes, so a check can run without any scrolling. RecyclerView reports
        // one on the first layout too, so a list whose wrapped adapter is still empty (only the
        // footer shows) does not load: its first page is the caller's own request.
        if (dy >= 0 && mProxyAdapter.mInternalAdapter.getItemCount() > 0) {
            int lastVisibleItemPosition = findLastVisibleItemPosition();
            // The footer is the last proxy position, so this matches only when it is on screen.
            // For example, 20 items plus header plus footer give a count of 22; a last visible
            // position of 21 starts the load. The flag is set before the callback so scroll events
            // during the load do not fire it again.
            if (lastVisibleItemPosition + 1 == mProxyAdapter.getItemCount() && isAutoLoadMore) {
                setLoadingMore(true);
                mOnLoadMoreListener.onLoadMore();
            }
        }
    }

    /**
     * Codes 1 to 4 pick simplified Chinese, English, Vietnamese and Thai; any other value falls
     * back to simplified Chinese. It changes the configuration of this view's Resources, so footer
     * texts read later by setLoadState come out in the new language.
     */
    @SuppressLint("NewApi")
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void switchLanguage(int languge) {
        Resources resources = getResources();
        Configuration config = resources.getConfiguration();
        DisplayMetrics dm = resources.getDisplayMetrics();
        switch (languge) {
            case 1:
                config.locale = Locale.SIMPLIFIED_CHINESE;
                resources.updateConfiguration(config, dm);
                break;
            case 2:
                config.locale = Locale.ENGLISH;
                resources.updateConfiguration(config, dm);
                break;
            case 3:
                config.locale = new Locale("vi");
                resources.updateConfiguration(config, dm);
                break;
            case 4:
                config.locale = new Locale("th");
                resources.updateConfiguration(config, dm);
                break;
            default:
                //中文
                config.locale = Locale.SIMPLIFIED_CHINESE;
                resources.updateConfiguration(config, dm);
                break;
        }
    }

    /**
     * For a grid, header and footer span the full row and every other position takes one column;
     * with a span count of 3 the footer occupies all 3. Before any adapter is set every position
     * gets 1.
     */
    @Override
    public void setLayoutManager(final LayoutManager layout) {
        super.setLayoutManager(layout);
        if (layout instanceof GridLayoutManager) {
            // 处理grid model header必须setSpanSizeLookup方法决定占用列数
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layout;

            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (mProxyAdapter != null) {
                        if (mProxyAdapter.isHeader(position) || mProxyAdapter.isFooter(position)) {
                            int spanSize = gridLayoutManager.getSpanCount();
                            Log.i(TAG, position + " getSpanSize " + spanSize);
                            return spanSize;
                        }
                    }
                    Log.i(TAG, position + " getSpanSize 1##########");
                    return 1;
                }
            });
        }
    }

    /**
     * A null adapter builds no new proxy, so the previously held proxy (or null) is what gets
     * swapped in.
     */
    @Override
    public void setAdapter(Adapter adapter) {
        if (null != adapter) {
            mProxyAdapter = new ProxyAdapter(adapter);
            // Relays the wrapped adapter's change events to the proxy, adding headerCount() so
            // that, with a header, an insert at data position 0 is announced at proxy position 1.
            adapter.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    mProxyAdapter.notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    mProxyAdapter.notifyItemRangeChanged(positionStart + headerCount(), itemCount);
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                    mProxyAdapter.notifyItemRangeChanged(positionStart + headerCount(), itemCount, payload);
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    mProxyAdapter.notifyItemRangeInserted(positionStart + headerCount(), itemCount);
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    mProxyAdapter.notifyItemRangeRemoved(positionStart + headerCount(), itemCount);
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    // Forwards only the start and end positions of the move; itemCount is not
                    // passed on.
                    mProxyAdapter.notifyItemMoved(fromPosition + headerCount(), toPosition + headerCount());
                }
            });
        }

        // Existing views are removed and recycled, so no holder from the old adapter is reused
        // with the new view types.
        super.swapAdapter(mProxyAdapter, true);
    }


    /**
     * Only toggles the footer text: it is hidden while loading and shown otherwise; the progress
     * bar is left as it is.
     */
    public void setLoadingMore(boolean isLoadingMore) {
        this.isLoadingMore = isLoadingMore;
        if (mProxyAdapter != null && mProxyAdapter.footerViewHolder != null) {
            if (isLoadingMore) {
                mProxyAdapter.footerViewHolder.btnLoadMore.setVisibility(GONE);
            } else {
                mProxyAdapter.footerViewHolder.btnLoadMore.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * The bounds come from the layout manager in proxy positions, which count the header, so the
     * caller's position must be on that same scale.
     */
    public boolean isVisibleItem(int dataPosition) {
        int firstVisibleItem = findFirstVisibleItemPosition();
        int lastVisibleItemPosition = findLastVisibleItemPosition();
        return (dataPosition >= firstVisibleItem)
                && dataPosition <= lastVisibleItemPosition;
    }

    /**
     * Requires a LinearLayoutManager or a subclass; any other layout manager makes the cast throw
     * ClassCastException, and a null manager fails as well.
     */
    public int findLastVisibleItemPosition() {
        LayoutManager manager = getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            return ((GridLayoutManager) manager).findLastVisibleItemPosition();
        } else {
            return ((LinearLayoutManager) manager).findLastVisibleItemPosition();
        }
    }

    public int findFirstVisibleItemPosition() {
        LayoutManager manager = getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            return ((GridLayoutManager) manager).findFirstVisibleItemPosition();
        } else {
            return ((LinearLayoutManager) manager).findFirstVisibleItemPosition();
        }
    }

    public void setAutoLoadMore(boolean autoLoadMore) {
        this.isAutoLoadMore = autoLoadMore;
    }

    public void setLoadMoreEnable(boolean loadMoreEnable) {
        this.isLoadMoreEnable = loadMoreEnable;
    }

    /**
     * Shortcut that ends the current load and switches the footer to its error text with a visible
     * button, which can be tapped to retry.
     */
    public void notifyLoadFaild() {
        notifyMoreFinish(LoadState.LoadFaild);
    }

    /**
     * A non-empty page means more may follow; null or an empty list ends paging, e.g. a page of 0
     * items yields NoMore.
     */
    public void notifyMoreFinish(List mList) {
        if (mList != null && mList.size() != 0) {
            notifyMoreFinish(LoadState.HasMore);
        } else {
            notifyMoreFinish(LoadState.NoMore);
        }
    }

    public void notifyMoreFinish(LoadState loadState) {
        // Cleared first, so the footer's re-check can start the next load, and so later scrolls
        // can start a load again even when updating the footer throws.
        isLoadingMore = false;
        try {
            // The footer is updated directly through the last created holder, because the rebind
            // below does nothing for the footer row.
            if (mProxyAdapter != null && mProxyAdapter.footerViewHolder != null) {
                mProxyAdapter.footerViewHolder.setLoadState(loadState);
            }
            if (getAdapter() != null) {
                if (isAutoLoadMore) {
                    // Rebinds the last proxy row with the state as payload; the proxy has no
                    // payload-aware bind, so this reaches onBindViewHolder, which returns early
                    // for the footer. When load-more is off, the last row is a data item and the
                    // wrapped adapter rebinds it. Both branches make the same call.
                    getAdapter().notifyItemChanged(getAdapter().getItemCount() - 1, loadState);
                } else {
                    getAdapter().notifyItemChanged(getAdapter().getItemCount() - 1, loadState);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the reference is stored; counts, view types and click offsets read it live, so setting
     * or clearing it later changes every position by one without any notify.
     */
    public void setHeaderView(View headView) {
        this.headerView = headView;
    }

    public boolean hasHeaderView() {
        return headerView != null;
    }

    /**
     * The header is a single view, so the offset between data and proxy positions is 0 or 1.
     */
    private int headerCount() {
        return hasHeaderView() ? 1 : 0;
    }

    /**
     * Maps proxy positions to the wrapped adapter's: proxy position p is data position p minus
     * headerCount(), and the extra footer row comes after all data rows.
     */
    public class ProxyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private RecyclerView.Adapter mInternalAdapter;
        /**
         * Holds only the most recently created footer holder; notifyMoreFinish and setLoadingMore
         * update the footer through it.
         */
        public FooterViewHolder footerViewHolder;

        public ProxyAdapter(Adapter adapter) {
            this.mInternalAdapter = adapter;
        }

        /**
         * The header is tested first, so with a header and an empty wrapped adapter position 0 is
         * the header and position 1 the footer.
         */
        @Override
        public int getItemViewType(int position) {
            int lastPosition = getItemCount() - 1;

            if (hasHeaderView() && position == 0) {
                return VIEW_TYPE_HEADER;
            }
            if (lastPosition == position && isLoadMoreEnable) {
                return VIEW_TYPE_FOOTER;
            }

            // Each data position is returned as its own view type, so onCreateViewHolder can
            // recover the position from the type and ask the wrapped adapter for its real view
            // type.
            return position;
        }

        public boolean isHeader(int position) {
            return getItemViewType(position) == VIEW_TYPE_HEADER;
        }

        public boolean isFooter(int position) {
            return getItemViewType(position) == VIEW_TYPE_FOOTER;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == VIEW_TYPE_HEADER) {
                return new HeaderViewHolder(headerView);
            }
            if (viewType == VIEW_TYPE_FOOTER) {
                footerViewHolder = new FooterViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_foot_loadmore, parent, false));
                return footerViewHolder;
            }

            // Turns the position-carrying view type back into a data position; with a header, type
            // 3 maps to data position 2.
            int innerPosition = hasHeaderView() ? viewType - 1 : viewType;
            final RecyclerView.ViewHolder holder = mInternalAdapter.onCreateViewHolder(parent, mInternalAdapter.getItemViewType(innerPosition));

            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        // Reads the holder's current position at click time, so clicks stay
                        // correct after inserts or removals shift rows.
                        int pos = holder.getAdapterPosition();
                        if (hasHeaderView()) {
                            pos -= 1;
                        }
                        // getAdapterPosition gives -1 when the holder is not laid out, and with a
                        // header that becomes -2; both are dropped here.
                        if (pos > -1) {
                            onItemClickListener.onItemClick(v, pos);
                        }
                    }
                }
            });

            holder.itemView.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (onItemLongClickListener != null) {
                        // The long-click position is passed on without the range check used for
                        // clicks.
                        int pos = holder.getAdapterPosition();
                        if (hasHeaderView()) {
                            pos -= 1;
                        }
                        return onItemLongClickListener.onItemLongClick(v, pos);
                    }
                    return false;
                }
            });
            return holder;
        }

        /**
         * Header and footer have no binding data, so only data rows reach the wrapped adapter,
         * with the header offset removed.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            int viewType = getItemViewType(position);

            if (VIEW_TYPE_HEADER == viewType || VIEW_TYPE_FOOTER == viewType) {
                return;
            }
            int innerPosition = hasHeaderView() ? position - 1 : position;
            mInternalAdapter.onBindViewHolder(holder, innerPosition);
        }

        /**
         * Wrapped count, plus one for the header and one for the footer; 10 items with both give
         * 12, with neither 10.
         */
        @Override
        public int getItemCount() {
            int itemCount = mInternalAdapter.getItemCount();
            if (hasHeaderView()) {
                itemCount += 1;
            }
            return isLoadMoreEnable ? itemCount + 1 : itemCount;
        }

        /**
         * Wraps the view given to setHeaderView.
         */
        public class HeaderViewHolder extends RecyclerView.ViewHolder {
            public HeaderViewHolder(View itemView) {
                super(itemView);
            }
        }

        /**
         * Footer row holding the load-more text and a progress bar; its tap handler starts a
         * manual load.
         */
        public class FooterViewHolder extends RecyclerView.ViewHolder {
            private TextView    btnLoadMore;
            private ProgressBar progressBar;

            public FooterViewHolder(View itemView) {
                super(itemView);
                btnLoadMore = (TextView) itemView.findViewById(R.id.btn_loadmore);
                // Reads the outer view's color once, at construction.
                if (LoadMoreRecyclerView.this.defaultColor != 0) {
                    btnLoadMore.setTextColor(LoadMoreRecyclerView.this.defaultColor);
                }
                progressBar = (ProgressBar) itemView.findViewById(R.id.progressbar);
                // Tapping starts a load only when none is running, whether the footer last showed
                // manual mode, end of data or an error; in the end-of-data state the text can be
                // tapped only when loadingComplatelable leaves it visible.
                btnLoadMore.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!isLoadingMore) {
                            setLoadingMore(true);
                            progressBar.setVisibility(View.VISIBLE);
                            btnLoadMore.setVisibility(View.GONE);
                            if (mOnLoadMoreListener != null) {
                                mOnLoadMoreListener.onLoadMore();
                            }
                        }
                    }
                });
                // The initial look follows the mode: a spinner for automatic loading, the tappable
                // text for manual loading.
                if (isAutoLoadMore) {
                    progressBar.setVisibility(View.VISIBLE);
                    btnLoadMore.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.GONE);
                    btnLoadMore.setVisibility(View.VISIBLE);
                }
            }

            /**
             * Sets visibility and text of the footer from the reported state; errors, such as a
             * missing string resource, are printed and leave the footer partly updated.
             */
            public void setLoadState(LoadState loadState) {
                try {
                    switch (loadState) {
                        case HasMore:
                            if (isAutoLoadMore) {
                                progressBar.setVisibility(View.VISIBLE);
                                btnLoadMore.setVisibility(View.GONE);
                                // Re-runs the load check without scrolling: if the new page did
                                // not push the footer off screen, the next page is requested right
                                // away, because notifyMoreFinish has already cleared the running
                                // flag.
                                notifyLoadMore(0);
                            } else {
                                progressBar.setVisibility(View.GONE);
                                btnLoadMore.setVisibility(View.VISIBLE);
                                btnLoadMore.setText(getResources().getString(R.string.load_more));
                            }
                            break;
                        case NoMore:
                            progressBar.setVisibility(View.GONE);
                            // The end-of-data text is shown only when loadingComplatelable is
                            // true; the spinner is hidden either way.
                            if (!loadingComplatelable) {
                                btnLoadMore.setVisibility(View.GONE);
                            } else {
                                btnLoadMore.setVisibility(View.VISIBLE);
                            }
                            btnLoadMore.setText(getResources().getString(R.string.load_all));
                            break;
                        // Shows the error text with the button visible, so a tap retries the load.
                        case LoadFaild:
                            progressBar.setVisibility(View.GONE);
                            btnLoadMore.setVisibility(View.VISIBLE);
                            btnLoadMore.setText(getResources().getString(R.string.load_error));
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Outcome of one load, passed to notifyMoreFinish; also sent as the payload of the footer
     * rebind.
     */
    public enum LoadState {
        HasMore,
        NoMore,
        LoadFaild,
    }

    /**
     * Receives header-free data positions; the returned value is the long-click result given back
     * to the view.
     */
    public interface OnItemLongClickListener {
        boolean onItemLongClick(View v, int position);
    }

    /**
     * Receives header-free data positions, only values of 0 or more.
     */
    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

    /**
     * Called once per load; the implementation must end each load with notifyMoreFinish or
     * notifyLoadFaild, or no further load starts.
     */
    public interface OnLoadMoreListener {
        void onLoadMore();
    }
}
