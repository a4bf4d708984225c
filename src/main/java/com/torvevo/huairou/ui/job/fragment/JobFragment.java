/*
 * Shows approved recruitment entries in a paged LoadMoreRecyclerView with pull-to-refresh, using
 * the same flow as ApplyJobFragment. The adapter has type 1, the request uses category 18 and taps
 * send jobstyle "1". page and total are shared between the refresh listener, the load-more
 * listener and each request's success callback. A refresh or the first load resets to page 1,
 * which clears the adapter, and load-more appends the next page until page times pageSize reaches
 * total.
 */
package com.torvevo.huairou.ui.job.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.torvevo.huairou.R;
import com.torvevo.huairou.api.JobApi;
import com.torvevo.huairou.api.JsonParser;
import com.torvevo.huairou.bean.Page;
import com.torvevo.huairou.ui.base.BaseFragment;
import com.torvevo.huairou.ui.handler.CallbackHandle;
import com.torvevo.huairou.ui.job.activity.JobOrApplyActivity;
import com.torvevo.huairou.ui.job.adapter.MyJobAdapter;
import com.torvevo.huairou.ui.job.bean.JobContent;
import com.torvevo.huairou.utils.JSONObject;
import com.torvevo.lib.lmrv.LoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 招聘
 *
 */
@ContentView(R.layout.fragment_job)
public class JobFragment extends BaseFragment {

    @ViewInject(R.id.swipeRefreshLayout)
    private SwipeRefreshLayout swipeRefreshLayout;
    @ViewInject(R.id.recyclerView)
    private LoadMoreRecyclerView recyclerView;

    @ViewInject(R.id.loading_layout)
    private RelativeLayout loading_layout;
	private MyJobAdapter jobAdapter;
	private Page page = new Page();
	/**
	 * Set only from a response's pageInfo. While it is 0, load-more never requests another page.
	 */
	private int total;
	private List<JobContent> jobList;
    private LoadMoreRecyclerView.OnItemClickListener onItemClickListener=new LoadMoreRecyclerView.OnItemClickListener() {
		@Override
		public void onItemClick(View view, int position) {
			// A null item, meaning a position outside the adapter's list, opens nothing.
			JobContent mBean = (JobContent)jobAdapter.getItem(position);
			if(mBean!=null){
				Intent I = new Intent(getContext(), JobOrApplyActivity.class);
				// "1" marks the recruitment list to JobOrApplyActivity; ApplyJobFragment sends
				// "2".
				I.putExtra("jobstyle", "1");
	            I.putExtra("jobcontent", mBean);
	            getContext().startActivity(I);
			}
			
			
		}
	};
	//加载更多
    LoadMoreRecyclerView.OnLoadMoreListener onLoadMoreListener = new LoadMoreRecyclerView.OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            p("loadMore");
            System.out.println("======"+page.getCurrentPage());
    		// With page 3 and pageSize 10, 30 items have been requested. If total is 31, page 4 is
    		// fetched; if total is 30, an empty batch is reported and nothing is requested.
    		if((page.getCurrentPage()*page.getPageSize()) < total){ //total 代表总条目数
    			page.nextPage();
    			requestData();
    		} else {
    			if (recyclerView != null) {
    				recyclerView.notifyMoreFinish(new ArrayList<JobContent>());
    				jobAdapter.notifyDataSetChanged();
    			}
    		}
        }
    };

    SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            p("onRefresh");
            // Resetting the page makes the callback clear old rows before it adds the new first
            // page.
            page.setCurrentPage(1);
            requestData();
        }
    };
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
    }

    private void init()
    {
        swipeRefreshLayout.setOnRefreshListener(onRefreshListener);
        recyclerView.setOnLoadMoreListener(onLoadMoreListener);
        recyclerView.setOnItemClickListener(onItemClickListener);
        recyclerView.setHasFixedSize(false);

        // Page 1 here makes the first request replace rather than append, and makes the load-more
        // arithmetic start from the first page.
        page.setCurrentPage(1);
        
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        jobAdapter = new MyJobAdapter(getContext(),1);
        recyclerView.setAdapter(jobAdapter);
        requestData();
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
    }
    
	private void requestData() {
		CallbackHandle mCallbackHandle = new CallbackHandle(swipeRefreshLayout, recyclerView, page) {
			@Override
			public void onSuccess(String result) {
				super.onSuccess(result);
	            loading_layout.setVisibility(View.GONE);
				try {
					jobList = JsonParser.listParseJobApprovedProgramByCategoryId(result);
					// Only the first page empties the adapter, so later pages build on the earlier
					// ones. This must happen before setContentList.
					if(page.getCurrentPage() == 1){
						jobAdapter.removeAllList();
					}
					JSONObject myObject = new JSONObject(result);
			        // The nested pageInfo text is parsed again. When it is empty, the earlier
			        // total is kept.
			        String pageInfo = myObject.getString("pageInfo");
			        if(!TextUtils.isEmpty(pageInfo)){
			        	JSONObject pageINfo = new JSONObject(pageInfo);
			        	total = pageINfo.getInt("total");
			        }
					jobAdapter.setContentList(jobList);
					jobAdapter.notifyDataSetChanged();
					if (recyclerView != null) {
						recyclerView.notifyMoreFinish(jobList);
					}
				} catch (Exception e) {
					// Whether or not removeAllList already ran, the adapter is notified and the
					// view is given an empty batch.
					e.printStackTrace();
					jobAdapter.notifyDataSetChanged();
					if (recyclerView != null) {
						recyclerView.notifyMoreFinish(new ArrayList<JobContent>());
					}
				}
			}
		};
		// 18 is the category argument for the recruitment list, against 19 in ApplyJobFragment.
		JobApi.listApprovedProgramByCategoryId(18,page,mCallbackHandle);
	}
}
