/*
 * Reward picker: a grid of the room's preset amounts, an optional custom-amount field, and a row
 * of recent donors loaded from the server. On confirm, a non-empty custom amount in a visible
 * field takes priority over the grid selection. A custom amount is validated and wrapped in a new
 * Reward, while a grid choice passes the listed Reward object itself.
 */
package com.torvevo.huairou.ui.liveroom.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.torvevo.huairou.R;
import com.torvevo.huairou.api.Api;
import com.torvevo.huairou.api.JsonParser;
import com.torvevo.huairou.bean.Content;
import com.torvevo.huairou.bean.Page;
import com.torvevo.huairou.listener.CallBack;
import com.torvevo.huairou.ui.liveroom.adapter.DialogOthersAdapter;
import com.torvevo.huairou.ui.liveroom.bean.Reward;
import com.torvevo.huairou.utils.ToastUtils;
import com.torvevo.huairou.view.HorizontalListView;

import java.math.BigDecimal;
import java.util.List;

/**
 * 打赏弹窗：选一个金额（直播间的 donationOption），支持自定义时也可以自己填金额（保留两位小数），
 * 下面是最近打赏的人。点“打赏”把选中的一项交给 RewardClickListener。
 */
public class RewardDialog extends Dialog implements View.OnClickListener {

	public interface RewardClickListener {
		void onClick(View view, Reward reward);
	}

	private List<Reward> rewards;
	private RewardClickListener listener;
	private int selected = 0;
	private EditText etCustom;
	private RewardAdapter rewardAdapter = new RewardAdapter();

	public RewardDialog(Activity activity, Content content, int styleType, RewardClickListener listener) {
		super(activity, R.style.MyDialogStyle);
		this.listener = listener;
		this.rewards = content.getDonationOption();
		View view = LayoutInflater.from(activity).inflate(R.layout.dialog_reward, null);
		setContentView(view);
		view.setBackgroundResource(styleType == 2 ? R.color.live_black : R.color.white);
		GridView grid = (GridView) view.findViewById(R.id.reward_grid);
		grid.setAdapter(rewardAdapter);
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				selected = position;
				// Clearing the custom text makes the grid choice the one that counts on confirm.
				// etCustom is assigned further down, but this code runs only on a tap, after the
				// constructor has finished.
				etCustom.setText("");
				rewardAdapter.notifyDataSetChanged();
			}
		});
		etCustom = (EditText) view.findViewById(R.id.reward_custom);
		// When the field is hidden, any text in it is ignored on confirm.
		etCustom.setVisibility(content.isSupportCustom() ? View.VISIBLE : View.GONE);
		view.findViewById(R.id.reward_sure).setOnClickListener(this);

		HorizontalListView others = (HorizontalListView) view.findViewById(R.id.reward_others);
		final DialogOthersAdapter othersAdapter = new DialogOthersAdapter(activity);
		others.setAdapter(othersAdapter);
		// Loaded asynchronously. Only onSuccess is overridden here, so the donor row stays empty
		// if no result arrives.
		Api.listDonationLog(content.getId(), new Page(), new CallBack<String>() {
			@Override
			public void onSuccess(String result) {
				othersAdapter.setSend_List(JsonParser.listDonationLog(result));
				othersAdapter.notifyDataSetChanged();
			}
		});
	}

	@Override
	public void onClick(View v) {
		Reward reward = null;
		String custom = etCustom.getText().toString().trim();
		if (etCustom.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(custom)) {
			try {
				// Rounded half-up to cents: "12.345" becomes 12.35, while "0.004" becomes 0.00 and
				// is then rejected as not positive. Text such as "abc" makes the constructor
				// throw.
				BigDecimal amount = new BigDecimal(custom).setScale(2, BigDecimal.ROUND_HALF_UP);
				if (amount.signum() <= 0) {
					// Thrown as a format error so that zero and negative amounts get the same
					// toast and early return as unparsable text.
					throw new NumberFormatException(custom);
				}
				reward = new Reward();
				reward.setName("自定义打赏");
				reward.setAmount(amount.toPlainString());
			} catch (NumberFormatException e) {
				ToastUtils.showToast("请输入正确的金额");
				return;
			}
		} else if (rewards != null && selected < rewards.size()) {
			reward = rewards.get(selected);
		}
		if (reward != null && listener != null) {
			listener.onClick(v, reward);
		}
	}

	class RewardAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return rewards == null ? 0 : rewards.size();
		}

		@Override
		public Object getItem(int position) {
			return rewards.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.dialog_reward_item, parent, false);
			}
			Reward reward = rewards.get(position);
			((TextView) convertView.findViewById(R.id.reward_item_name)).setText(reward.getName());
			((TextView) convertView.findViewById(R.id.reward_item_amount)).setText(reward.getAmount() + "元");
			// Recycled rows need the highlight cleared explicitly at every unselected position.
			convertView.setBackgroundResource(position == selected ? R.drawable.live_gift_selected_bg : 0);
			return convertView;
		}
	}
}
