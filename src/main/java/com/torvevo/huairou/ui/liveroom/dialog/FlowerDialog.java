/*
 * Flower-gift picker built entirely in the constructor: a grid of the room's flower options, a
 * count stepper, a total line, and a horizontal row of recent senders fetched from the server. The
 * selected index and the count live in this dialog. showTotal recomputes the label after every
 * change and writes the count into the selected Flower, so the object handed to
 * FlowerClickListener already carries it.
 */
package com.torvevo.huairou.ui.liveroom.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvevo.huairou.R;
import com.torvevo.huairou.api.Api;
import com.torvevo.huairou.api.JsonParser;
import com.torvevo.huairou.bean.Content;
import com.torvevo.huairou.bean.Page;
import com.torvevo.huairou.listener.CallBack;
import com.torvevo.huairou.ui.liveroom.adapter.DialogOtherReCAdapter;
import com.torvevo.huairou.ui.liveroom.bean.Flower;
import com.torvevo.huairou.utils.ImageLoaderInterface;

import java.util.List;

/**
 * 送花弹窗：选一种花（直播间的 flowersOption）、选数量，下面是最近送过花的人。
 * 点“送出”把选中的花（带数量）交给 FlowerClickListener。
 */
public class FlowerDialog extends Dialog implements View.OnClickListener, ImageLoaderInterface {

	public interface FlowerClickListener {
		void onClick(View view, Flower flower);
	}

	private List<Flower> flowers;
	private FlowerClickListener listener;
	/**
	 * Index into flowers. It starts at the first option and changes only when a grid item is
	 * tapped.
	 */
	private int selected = 0;
	/**
	 * Count to send. The minus button keeps it at 1 or more; plus has no upper bound.
	 */
	private int number = 1;
	private TextView tvNumber;
	private TextView tvTotal;
	private FlowerAdapter flowerAdapter = new FlowerAdapter();

	public FlowerDialog(Activity activity, Content content, int styleType, FlowerClickListener listener) {
		super(activity, R.style.MyDialogStyle);
		this.listener = listener;
		this.flowers = content.getFlowersOption();
		View view = LayoutInflater.from(activity).inflate(R.layout.dialog_flower, null);
		setContentView(view);
		// 样式 2 是黑色底
		view.setBackgroundResource(styleType == 2 ? R.color.live_black : R.color.white);
		GridView grid = (GridView) view.findViewById(R.id.flower_grid);
		grid.setAdapter(flowerAdapter);
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				selected = position;
				// Redraws every row so that the highlight moves to the tapped flower; the chosen
				// count is kept.
				flowerAdapter.notifyDataSetChanged();
				showTotal();
			}
		});
		tvNumber = (TextView) view.findViewById(R.id.flower_number);
		tvTotal = (TextView) view.findViewById(R.id.flower_total);
		view.findViewById(R.id.flower_minus).setOnClickListener(this);
		view.findViewById(R.id.flower_plus).setOnClickListener(this);
		view.findViewById(R.id.flower_sure).setOnClickListener(this);
		// Called once here so the first option's price shows before any tap.
		showTotal();

		RecyclerView others = (RecyclerView) view.findViewById(R.id.flower_others);
		others.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
		final DialogOtherReCAdapter othersAdapter = new DialogOtherReCAdapter(activity);
		others.setAdapter(othersAdapter);
		// Fills the recent-senders row asynchronously, using a new Page. Only onSuccess is
		// overridden, so the row stays empty if no result arrives.
		Api.listFlowersLog(content.getId(), new Page(), new CallBack<String>() {
			@Override
			public void onSuccess(String result) {
				othersAdapter.setSend_List(JsonParser.listFlowersLog(result));
				othersAdapter.notifyDataSetChanged();
			}
		});
	}

	private Flower getSelectedFlower() {
		// Covers both a null list and an empty one, since selected stays 0 even when there are no
		// options.
		if (flowers == null || selected >= flowers.size()) {
			return null;
		}
		return flowers.get(selected);
	}

	private void showTotal() {
		// The "" turns the int into a String; a bare int passed to setText would be read as a
		// string resource id.
		tvNumber.setText(number + "");
		Flower flower = getSelectedFlower();
		if (flower == null) {
			tvTotal.setText("");
		} else if (flower.isMoney()) {
			// Example: unit price "0.50" with number 3 shows "合计：1.50元". The count is written into
			// the Flower object held in the list, not into a copy.
			flower.setNumber(number);
			tvTotal.setText("合计：" + flower.getTotal() + "元");
		} else {
			tvTotal.setText("免费");
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.flower_minus) {
			if (number > 1) {
				number--;
			}
			showTotal();
		} else if (v.getId() == R.id.flower_plus) {
			number++;
			showTotal();
		} else if (v.getId() == R.id.flower_sure) {
			Flower flower = getSelectedFlower();
			if (flower != null && listener != null) {
				// Set again here so the count is current even for a free flower, which showTotal
				// leaves untouched.
				flower.setNumber(number);
				listener.onClick(v, flower);
			}
		}
	}

	class FlowerAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return flowers == null ? 0 : flowers.size();
		}

		@Override
		public Object getItem(int position) {
			return flowers.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.dialog_flower_item, parent, false);
			}
			Flower flower = flowers.get(position);
			imageLoader.displayImage(flower.getImageUrl(), (ImageView) convertView.findViewById(R.id.flower_item_img), options);
			((TextView) convertView.findViewById(R.id.flower_item_name)).setText(flower.getTitle());
			((TextView) convertView.findViewById(R.id.flower_item_price)).setText(flower.isMoney() ? flower.getAmount() + "元" : "免费");
			// Rows are recycled, so unselected rows must have the highlight cleared with 0 rather
			// than left as they were.
			convertView.setBackgroundResource(position == selected ? R.drawable.live_gift_selected_bg : 0);
			return convertView;
		}
	}
}
