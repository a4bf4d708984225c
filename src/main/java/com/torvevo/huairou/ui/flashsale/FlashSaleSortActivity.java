/*
 * Shows one flash-sale category: a top grid of sub-categories, a grid of filter tags and a list of
 * goods, each backed by a list held in this activity. The int extra "id" (default 0) goes to the
 * tag adapter as its group position. Tag choices are kept in two parallel lists, the chosen tag
 * items and the group ids that have a choice, which the click handler rewrites before redrawing
 * the grid.
 */
package com.torvevo.huairou.ui.flashsale;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.torvevo.huairou.R;
import com.torvevo.huairou.ui.base.BaseActivity;
import com.torvevo.huairou.ui.flashsale.adapter.ScreenGridViewTagItemAdapter;
import com.torvevo.huairou.ui.flashsale.adapter.SortDetailTopItemGalleryAdapter;
import com.torvevo.huairou.ui.flashsale.adapter.StoreDetailFlashSaleAdapter;
import com.torvevo.huairou.ui.flashsale.bean.FlashSaleContent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 限时抢购--分类页：extra "id"（分类 id，int）。顶部子分类、筛选标签（每组选一个，id 小于 0 的标签表示“全部”）、商品列表.
 * 代码中没有分类数据的接口，只显示各列表中已有的内容.
 */
@ContentView(R.layout.activity_flashsale_sort)
public class FlashSaleSortActivity extends BaseActivity {

	@ViewInject(R.id.userHeaderText)
	private TextView userHeaderText;
	@ViewInject(R.id.sort_top_grid)
	private GridView sort_top_grid;
	@ViewInject(R.id.tags_grid)
	private GridView tags_grid;
	@ViewInject(R.id.recyclerView)
	private RecyclerView recyclerView;
	@ViewInject(R.id.tv_empty)
	private TextView tv_empty;

	private List<FlashSaleContent> topItems = new ArrayList<FlashSaleContent>();
	private List<FlashSaleContent> tags = new ArrayList<FlashSaleContent>();
	private List<FlashSaleContent> goods = new ArrayList<FlashSaleContent>();
	/**
	 * Chosen tags; the click handler keeps at most one per group.
	 */
	private List<FlashSaleContent> listAddSelectId = new ArrayList<FlashSaleContent>();
	private List<Integer> listSelectgroupId = new ArrayList<Integer>();
	private ScreenGridViewTagItemAdapter tagAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		userHeaderText.setText("抢购分类");
		int sortId = getIntent().getIntExtra("id", 0);
		SortDetailTopItemGalleryAdapter topAdapter = new SortDetailTopItemGalleryAdapter(this);
		topAdapter.setColumn(topItems);
		sort_top_grid.setAdapter(topAdapter);

		tagAdapter = new ScreenGridViewTagItemAdapter(this);
		tagAdapter.setList(tags);
		tagAdapter.setGroupPosition(sortId);
		tagAdapter.setListAddSelectId(listAddSelectId);
		tagAdapter.setListSelectgroupId(listSelectgroupId);
		tags_grid.setAdapter(tagAdapter);
		tags_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The cell's tag is the adapter's ViewHolderGridView, which carries the clicked
				// tag's item and its group id.
				ScreenGridViewTagItemAdapter.ViewHolderGridView holder = (ScreenGridViewTagItemAdapter.ViewHolderGridView) view.getTag();
				// Drops every earlier choice in the clicked tag's group; removing through the
				// iterator avoids a ConcurrentModificationException during the loop.
				for (Iterator<FlashSaleContent> it = listAddSelectId.iterator(); it.hasNext(); ) {
					if (it.next().getGroupId() == holder.groupId) {
						it.remove();
					}
				}
				// Integer.valueOf makes this remove(Object), which removes the group id by value;
				// a plain int would call remove(int) and delete by index instead.
				listSelectgroupId.remove(Integer.valueOf(holder.groupId));
				// Example: group 2 has tag A chosen; clicking tag B leaves B and group 2 in the
				// lists, while clicking the negative-id tag of group 2 leaves group 2 out of both
				// lists.
				if (holder.saleContent.getId() >= 0) {
					listAddSelectId.add(holder.saleContent);
					listSelectgroupId.add(holder.groupId);
				}
				tagAdapter.notifyDataSetChanged();
			}
		});

		StoreDetailFlashSaleAdapter goodsAdapter = new StoreDetailFlashSaleAdapter();
		goodsAdapter.setColumn(goods);
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		recyclerView.setAdapter(goodsAdapter);
		// Checked once here; later changes to goods do not update the label.
		tv_empty.setVisibility(goods.isEmpty() ? View.VISIBLE : View.GONE);
	}

	@Event(R.id.userHeaderBackIcon)
	private void backClick(View view) {
		finish();
	}
}
