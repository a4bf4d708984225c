/*
 * Fragment that lists an activity's hosts, backers and organizers as sections. newInstance puts
 * the detail in the arguments, and onViewCreated reads it back, builds one SponsorAll section per
 * non-empty list in the fixed order hosts, backers, organizers, and hands the sections to a
 * SponsorRecycleAdapter set to the blue theme. With no detail, or with all three lists empty, the
 * section list stays empty and the empty notice shows.
 */
package com.torvevo.huairou.ui.huodong.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.torvevo.huairou.R;
import com.torvevo.huairou.bean.HuodongDetail;
import com.torvevo.huairou.ui.base.BaseFragment;
import com.torvevo.huairou.ui.huodong.HuodongBlueModelDetailActivity;
import com.torvevo.huairou.ui.huodong.adapter.SponsorRecycleAdapter;
import com.torvevo.huairou.ui.huodong.bean.SponsorAll;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 蓝色模板的“主办/赞助”页：依次列出活动主办方、赞助商、承办方，都没有时显示提示
 */
@ContentView(R.layout.fragment_huodong_spon)
public class HuoDongSponFragment extends BaseFragment {
	private static final String ARG_DETAIL = "huodongDetail";

	@ViewInject(R.id.recyclerview_sponsor)
	private RecyclerView recyclerview_sponsor;
	@ViewInject(R.id.rel_empty)
	private TextView rel_empty;

	public static HuoDongSponFragment newInstance(HuodongDetail huodongDetail) {
		HuoDongSponFragment fragment = new HuoDongSponFragment();
		Bundle args = new Bundle();
		// Stored in the arguments, so the fragment can build its sections again after being
		// recreated.
		args.putSerializable(ARG_DETAIL, huodongDetail);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		HuodongDetail detail = getArguments() == null ? null : (HuodongDetail) getArguments().getSerializable(ARG_DETAIL);
		List<SponsorAll> list = new ArrayList<SponsorAll>();
		if (detail != null) {
			// A null or empty list adds no section at all, rather than a heading with no units;
			// e.g. a detail with two hosts and no backers or organizers gives exactly one section.
			if (detail.getSponsorUrlList() != null && detail.getSponsorUrlList().size() > 0) {
				SponsorAll sponsorAll = new SponsorAll();
				sponsorAll.setName("活动主办方");
				sponsorAll.setSponsorUrlListItems(detail.getSponsorUrlList());
				list.add(sponsorAll);
			}
			if (detail.getBackers() != null && detail.getBackers().size() > 0) {
				SponsorAll sponsorAll = new SponsorAll();
				sponsorAll.setName("活动赞助商");
				sponsorAll.setBackerItemList(detail.getBackers());
				list.add(sponsorAll);
			}
			if (detail.getOrganizers() != null && detail.getOrganizers().size() > 0) {
				SponsorAll sponsorAll = new SponsorAll();
				sponsorAll.setName("活动承办方");
				sponsorAll.setOrganizersList(detail.getOrganizers());
				list.add(sponsorAll);
			}
		}
		rel_empty.setVisibility(list.size() == 0 ? View.VISIBLE : View.GONE);
		recyclerview_sponsor.setLayoutManager(new LinearLayoutManager(getContext()));
		SponsorRecycleAdapter adapter = new SponsorRecycleAdapter(getActivity());
		// Always the blue theme here, and the adapter passes it on to every section row.
		adapter.setThemeStyle(HuodongBlueModelDetailActivity.Theme_BLUE);
		// Set before setAdapter, because setSponsorAlls does not notify the adapter.
		adapter.setSponsorAlls(list);
		recyclerview_sponsor.setAdapter(adapter);
	}
}
