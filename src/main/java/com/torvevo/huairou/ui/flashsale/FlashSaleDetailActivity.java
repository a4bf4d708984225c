/*
 * Detail screen that shows the id extra as the product number and a grid of specs. Tapping a spec
 * makes it the only entry in listAddSelectId, which the adapter shares and reads when it redraws.
 * Buying needs content, and passes that content and the selected spec's name to
 * FlashSalePayActivity.
 */
package com.torvevo.huairou.ui.flashsale;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.torvevo.huairou.R;
import com.torvevo.huairou.ui.base.BaseActivity;
import com.torvevo.huairou.ui.flashsale.adapter.StyleGridViewItemAdapter;
import com.torvevo.huairou.ui.flashsale.bean.FlashSaleContent;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 限时抢购--商品详情：extra "id"（int）。选规格（StyleGridViewItemAdapter，有库存时高亮选中的），立即抢购进入 FlashSalePayActivity.
 * 代码中没有商品详情的接口，content 和规格只有已有的.
 */
@ContentView(R.layout.activity_flashsale_detail)
public class FlashSaleDetailActivity extends BaseActivity {

	@ViewInject(R.id.userHeaderText)
	private TextView userHeaderText;
	@ViewInject(R.id.title)
	private TextView title;
	@ViewInject(R.id.tags_grid)
	private GridView tags_grid;

	/**
	 * While null, buyClick shows a toast and stops.
	 */
	private FlashSaleContent content;
	private String goods_storage;
	private List<FlashSaleContent> specs = new ArrayList<FlashSaleContent>();
	/**
	 * Shared by reference with the adapter, so changes here show after notifyDataSetChanged. It
	 * holds at most one spec.
	 */
	private List<FlashSaleContent> listAddSelectId = new ArrayList<FlashSaleContent>();
	private StyleGridViewItemAdapter styleAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		userHeaderText.setText("抢购详情");
		// Shows 0 when the "id" extra is missing.
		title.setText("商品编号：" + getIntent().getIntExtra("id", 0));
		styleAdapter = new StyleGridViewItemAdapter(this);
		styleAdapter.setList(specs);
		styleAdapter.setListAddSelectId(listAddSelectId, goods_storage);
		tags_grid.setAdapter(styleAdapter);
		tags_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Cleared first so the selection keeps one spec, e.g. tapping spec 2 and then spec
				// 0 leaves only spec 0.
				listAddSelectId.clear();
				listAddSelectId.add(specs.get(position));
				styleAdapter.notifyDataSetChanged();
			}
		});
	}

	@Event(R.id.product_commit)
	private void buyClick(View view) {
		if (content == null) {
			showToast("暂无商品信息");
			return;
		}
		Intent intent = new Intent(this, FlashSalePayActivity.class);
		intent.putExtra("content", content);
		// With nothing selected, the "spec" extra is left out and the pay screen shows the bare
		// title.
		if (!listAddSelectId.isEmpty()) {
			intent.putExtra("spec", listAddSelectId.get(0).getNameSpecValue());
		}
		startActivity(intent);
	}

	@Event(R.id.userHeaderBackIcon)
	private void backClick(View view) {
		finish();
	}
}
