/*
 * Fragment showing one sorted, paged list of contest entries with pull-to-refresh, load-more,
 * entry details and optional multi-select voting. onViewCreated reads its settings from the
 * arguments, builds either the rocket adapter or the template adapter over applyFormList and
 * selectedItemIdsSet, wires the listeners and loads page one. loadData fetches the current page,
 * replaces the list on page one or appends to it otherwise, and passes the already-voted ids to
 * the adapter. Checkbox changes update selectedItemIdsSet and the vote bar text, and the vote
 * button sends the selected ids, then clears them and reloads from page one.
 */
package com.torvevo.huairou.ui.huodong.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.torvevo.huairou.R;
import com.torvevo.huairou.api.Api;
import com.torvevo.huairou.api.JsonParser;
import com.torvevo.huairou.bean.ApplyFormListItem;
import com.torvevo.huairou.bean.HuodongJoinListObj;
import com.torvevo.huairou.bean.Page;
import com.torvevo.huairou.bean.User;
import com.torvevo.huairou.ui.base.BaseFragment;
import com.torvevo.huairou.ui.handler.CallbackHandle;
import com.torvevo.huairou.ui.huodong.HuodongJoinItemDetailActivity;
import com.torvevo.huairou.ui.huodong.HuodongJoinItemDetailRocketActivity;
import com.torvevo.huairou.ui.huodong.adapter.HuodongJoinlistRocketAdapter;
import com.torvevo.huairou.ui.huodong.adapter.HuodongJoinlistTemlateAdapter;
import com.torvevo.huairou.utils.JSONObject;
import com.torvevo.lib.lmrv.LoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 活动参与作品列表的一种排序（sortType 1 最新报名，2 热门报名）：下拉刷新、上拉加载，
 * 点击作品进入详情（点赞后回写赞数）。多选投票的活动显示勾选框和投票栏，
 * 最多勾选 multiselectNumber 个（0 为不限），已投过的作品（voteApplyFormIds）不能再勾选。
 * rocket 为 true 时用火箭模板的列表与详情，否则用蓝色/默认模板的
 */
@ContentView(R.layout.fragment_huodong_joinlist_sort)
public class HuodongJoinListSortRocketFragment extends BaseFragment {
	/**
	 * Request code for the entry detail screen; onActivityResult only reacts to results that carry
	 * it.
	 */
	private static final int REQUESTCODE_CONTENTDETAIL = 3;

	@ViewInject(R.id.swipe_refresh_layout)
	private SwipeRefreshLayout swipeRefreshLayout;
	@ViewInject(R.id.loadmore_recycler_view)
	private LoadMoreRecyclerView recyclerView;
	@ViewInject(R.id.rel_empty)
	private TextView rel_empty;
	@ViewInject(R.id.joinlist_vote_bar)
	private View voteBar;
	@ViewInject(R.id.joinlist_vote_count)
	private TextView voteCount;

	private int activityId;
	private int sortType;
	private int applyFormType;
	private boolean isMultiselect;
	private int multiselectNumber;
	private int voteTimes;
	private boolean rocket;

	private Page page = new Page();
	private List<ApplyFormListItem> applyFormList = new ArrayList<ApplyFormListItem>();
	/**
	 * Ids of the checked entries, also handed to the adapter; being a set, checking the same entry
	 * twice still counts once.
	 */
	private HashSet<Integer> selectedItemIdsSet = new HashSet<Integer>();
	/**
	 * Only one of these two adapters is created, chosen by rocket, and the other stays null, so
	 * code that touches them checks rocket first.
	 */
	private HuodongJoinlistRocketAdapter rocketAdapter;
	private HuodongJoinlistTemlateAdapter templateAdapter;
	private Gson gson = new Gson();

	public static HuodongJoinListSortRocketFragment newInstance(int activityId, int sortType, int applyFormType, boolean isMultiselect,
			int multiselectNumber, int voteTimes, boolean rocket) {
		HuodongJoinListSortRocketFragment fragment = new HuodongJoinListSortRocketFragment();
		Bundle args = new Bundle();
		args.putInt("activityId", activityId);
		args.putInt("sortType", sortType);
		args.putInt("applyFormType", applyFormType);
		args.putBoolean("isMultiselect", isMultiselect);
		args.putInt("multiselectNumber", multiselectNumber);
		args.putInt("voteTimes", voteTimes);
		args.putBoolean("rocket", rocket);
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * 作品是否可勾选投票：不在已投票的作品 id（逗号分隔）之中
	 */
	public static boolean iFSelect(String voteApplyFormIds, int applyFormId) {
		if (TextUtils.isEmpty(voteApplyFormIds)) {
			return true;
		}
		for (String id : voteApplyFormIds.split(",")) {
			if (id.trim().equals(String.valueOf(applyFormId))) {
				return false;
			}
		}
		return true;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		Bundle args = getArguments();
		// Every setting comes from the arguments that newInstance writes, so the fragment is meant
		// to be created through newInstance.
		activityId = args.getInt("activityId");
		sortType = args.getInt("sortType");
		applyFormType = args.getInt("applyFormType");
		isMultiselect = args.getBoolean("isMultiselect");
		multiselectNumber = args.getInt("multiselectNumber");
		voteTimes = args.getInt("voteTimes");
		rocket = args.getBoolean("rocket");

		// 只有 1（热点）和 2（熊猫/图文）两种列表模板
		int itemType = applyFormType == 1 ? 1 : 2;
		// itemType above maps any applyFormType other than 1, including 0, to list style 2.
		RecyclerView.Adapter adapter;
		if (rocket) {
			rocketAdapter = new HuodongJoinlistRocketAdapter(context, itemType);
			// applyFormList and selectedItemIdsSet are handed over once here; after this the
			// fragment only changes them in place through clear, add and remove, never by
			// assigning new objects.
			rocketAdapter.setApplyFormList(applyFormList);
			rocketAdapter.setIsMultiselect(isMultiselect);
			rocketAdapter.setSelectedItemIdsSet(selectedItemIdsSet);
			rocketAdapter.setOnClickSelect(onClickSelect);
			adapter = rocketAdapter;
		} else {
			templateAdapter = new HuodongJoinlistTemlateAdapter(context, itemType);
			templateAdapter.setApplyFormList(applyFormList);
			templateAdapter.setIsMultiselect(isMultiselect);
			templateAdapter.setSelectedItemIdsSet(selectedItemIdsSet);
			templateAdapter.setOnClickSelect(onClickSelect);
			adapter = templateAdapter;
		}
		recyclerView.setLayoutManager(new LinearLayoutManager(context));
		recyclerView.setAdapter(adapter);
		recyclerView.setAutoLoadMore(true);
		recyclerView.setOnLoadMoreListener(new LoadMoreRecyclerView.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				// Moves to the next page before the request, so loadData asks for that page's
				// number.
				page.nextPage();
				loadData();
			}
		});
		recyclerView.setOnItemClickListener(new LoadMoreRecyclerView.OnItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				openDetail(position);
			}
		});
		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Refresh resets to page one, so the next successful response clears the list
				// before adding its rows.
				page.setFirstPage();
				loadData();
			}
		});
		// The vote bar only shows for multi-select activities, though its count text is set either
		// way.
		voteBar.setVisibility(isMultiselect ? View.VISIBLE : View.GONE);
		showVoteCount();
		// Starts at page one, so the first response replaces the list rather than appending to it.
		page.setFirstPage();
		loadData();
	}

	private void loadData() {
		// Sends the current user's id as a string, with the activity, the sort type and the page
		// number and size held in page.
		Api.getHuodongJoinListData(User.getInstance().getUserId() + "", activityId, sortType, null, page.getPageNo(), page.getPageSize(),
				new CallbackHandle(swipeRefreshLayout, recyclerView, page) {
					@Override
					public void onSuccess(String result) {
						// A parse failure is only printed and leaves both list and
						// voteApplyFormIds null, which the steps below treat as an empty page with
						// no voted ids.
						List<ApplyFormListItem> list = null;
						String voteApplyFormIds = null;
						try {
							JSONObject data = JsonParser.filterData(result);
							list = gson.fromJson(data.toString(), HuodongJoinListObj.class).getApplyFormList();
							if (data.has("voteApplyFormIds")) {
								voteApplyFormIds = data.getString("voteApplyFormIds");
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						// On page one the old rows are dropped even when the new page failed to
						// parse, so a bad first page ends with an empty list and the empty notice
						// showing.
						if (page.isFirstPage()) {
							applyFormList.clear();
						}
						if (list != null) {
							applyFormList.addAll(list);
						}
						// The voted ids are replaced on every page load, so the adapter holds the
						// set from the latest response.
						if (rocket) {
							rocketAdapter.setVoteApplyFormIds(voteApplyFormIds);
						} else {
							templateAdapter.setVoteApplyFormIds(voteApplyFormIds);
						}
						recyclerView.getAdapter().notifyDataSetChanged();
						// Passes the page's rows, or an empty list when parsing failed, so the
						// load-more view always gets a non-null list.
						recyclerView.notifyMoreFinish(list == null ? new ArrayList<ApplyFormListItem>() : list);
						rel_empty.setVisibility(applyFormList.size() == 0 ? View.VISIBLE : View.GONE);
					}
				});
	}

	private void openDetail(int position) {
		// Ignores positions outside the list, e.g. a tap that arrives after a refresh has emptied
		// it.
		if (position < 0 || position >= applyFormList.size()) {
			return;
		}
		ApplyFormListItem item = applyFormList.get(position);
		Intent intent = new Intent(context, rocket ? HuodongJoinItemDetailRocketActivity.class : HuodongJoinItemDetailActivity.class);
		intent.putExtra("applyFormId", item.getApplyFormId());
		intent.putExtra("applyFormStatus", item.getApplyFormStatus());
		intent.putExtra("applyFormTitle", item.getApplyFormTitle());
		intent.putExtra("isMultiselect", isMultiselect);
		// The position travels to the detail screen and comes back in its result, so
		// onActivityResult knows which row's like count to update.
		intent.putExtra("position", position);
		intent.putExtra("comeFromSearch", false);
		startActivityForResult(intent, REQUESTCODE_CONTENTDETAIL);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK && requestCode == REQUESTCODE_CONTENTDETAIL && data != null) {
			int position = data.getIntExtra("position", -1);
			// Checks the bounds again because the list may have been refreshed while the detail
			// screen was open; e.g. position 5 when only 3 rows are left is ignored.
			if (position >= 0 && position < applyFormList.size()) {
				// A result without zanCount sets the count to 0.
				applyFormList.get(position).setSupportCount(data.getIntExtra("zanCount", 0));
				recyclerView.getAdapter().notifyDataSetChanged();
			}
		}
	}

	/**
	 * 勾选/取消一个作品；超过可选数量时撤销这次勾选
	 */
	private CompoundButton.OnCheckedChangeListener onClickSelect = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			// Relies on the adapter tagging each checkbox with its ApplyFormListItem; an untagged
			// box is ignored.
			ApplyFormListItem item = (ApplyFormListItem) buttonView.getTag();
			if (item == null) {
				return;
			}
			if (isChecked) {
				// Only a new id is blocked once the limit is reached, and re-checking an id
				// already in the set passes. E.g. with a limit of 3 and 3 chosen, a fourth is
				// unchecked again with a toast. A limit of 0 or less means no cap.
				if (!selectedItemIdsSet.contains(item.getApplyFormId()) && multiselectNumber > 0 && selectedItemIdsSet.size() >= multiselectNumber) {
					showToast("最多可选" + multiselectNumber + "个作品");
					// Unchecking here calls this listener again with isChecked false, which
					// removes an id that was never added, so the set stays the same and
					// showVoteCount writes the same text again.
					buttonView.setChecked(false);
					return;
				}
				selectedItemIdsSet.add(item.getApplyFormId());
			} else {
				selectedItemIdsSet.remove(item.getApplyFormId());
			}
			showVoteCount();
		}
	};

	private void showVoteCount() {
		// E.g. 2 selected with a limit of 5 and 3 votes per person gives 已选2/5个 followed by the
		// per-person note; with a limit of 0 the "/5" part is left out.
		String text = "已选" + selectedItemIdsSet.size() + (multiselectNumber > 0 ? "/" + multiselectNumber : "") + "个";
		if (voteTimes > 0) {
			text += "，每人可投" + voteTimes + "次";
		}
		voteCount.setText(text);
	}

	/**
	 * xUtils binds this method to the vote button's click through the annotation.
	 */
	@Event(R.id.joinlist_vote_submit)
	private void onVoteClicked(View v) {
		// Requires a logged-in user and at least one chosen entry before any request goes out.
		if (!User.getInstance().isLogined()) {
			showToast("请先登录");
			return;
		}
		if (selectedItemIdsSet.size() == 0) {
			showToast("请先选择作品");
			return;
		}
		// Joins the ids with commas in the set's iteration order, which is not the order they were
		// checked in, e.g. ids 7 and 3 may be sent as "3,7".
		StringBuilder ids = new StringBuilder();
		for (Integer id : selectedItemIdsSet) {
			if (ids.length() > 0) {
				ids.append(",");
			}
			ids.append(id);
		}
		Api.multiselectTopApplyForm(ids.toString(), activityId, new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String result) {
				try {
					JSONObject json = new JSONObject(result);
					// Success means suc equals 1, and any other value shows the server's message;
					// a missing field or bad JSON throws and is only printed, so the user sees
					// nothing.
					if (json.getInt("suc") == 1) {
						showToast("投票成功");
						// After a good vote the selection is cleared and the list reloads from
						// page one, so the voted ids are fetched again as well.
						selectedItemIdsSet.clear();
						showVoteCount();
						page.setFirstPage();
						loadData();
					} else {
						showToast(json.getString("message"));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				// Network errors show a generic failure notice and keep the selection, so the user
				// can try again.
				showToast("投票失败");
			}

			@Override
			public void onCancelled(Callback.CancelledException cex) {
			}

			@Override
			public void onFinished() {
			}
		});
	}
}
