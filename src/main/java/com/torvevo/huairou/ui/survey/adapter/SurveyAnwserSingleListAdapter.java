/*
 * Base adapter for answer options. It holds the option list and binds each row to a
 * letter-and-title label plus a checked or normal icon, reusing rows through a tagged ViewHolder.
 * The icon is chosen by isItemChecked, which subclasses override; here it compares against the
 * single id given to notiaSelect. Layout and icons are fixed at construction, and subclasses
 * choose them through the package-private constructor.
 */
package com.torvevo.huairou.ui.survey.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvevo.huairou.R;
import com.torvevo.huairou.bean.Content;
import com.torvevo.huairou.ui.adapter.MyBaseAdapter;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 单选题选项列表：每行“A、选项”，选中项（notiaSelect 传入的选项id）打勾。
 * 图片单选与多选的适配器沿用这里的列表与绑定，只换布局、勾选图与选中规则。
 */
public class SurveyAnwserSingleListAdapter extends MyBaseAdapter {
	protected List<Content> lists = new ArrayList<>();
	/**
	 * -1 means no option is chosen until notiaSelect is called.
	 */
	private int selectId = -1;
	private final int layout;
	private final int checkedIcon;
	private final int normalIcon;

	public SurveyAnwserSingleListAdapter(Context context) {
		this(context, R.layout.survey_anwser_single_list_item, R.mipmap.survey_radio_checked, R.mipmap.survey_radio_normal);
	}

	SurveyAnwserSingleListAdapter(Context context, int layout, int checkedIcon, int normalIcon) {
		super(context);
		this.layout = layout;
		this.checkedIcon = checkedIcon;
		this.normalIcon = normalIcon;
	}

	public void setLists(List<Content> lists) {
		// Stores the reference as given and does not refresh; null is allowed and shows zero rows.
		this.lists = lists;
	}

	public boolean isItemChecked(int id) {
		return id == selectId;
	}

	/**
	 * 选中一个选项（选项id），刷新列表
	 */
	public void notiaSelect(int id) {
		selectId = id;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return lists == null ? 0 : lists.size();
	}

	@Override
	public Content getItem(int position) {
		return lists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(layout, parent, false);
			holder = new ViewHolder(convertView);
			// Storing the holder on the row lets a recycled row skip inflation and view injection.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Content item = getItem(position);
		// e.g. quest char A and title Yes give "A、Yes".
		holder.title.setText(item.getQuestChar() + "、" + item.getTitle());
		// Goes through isItemChecked, so a subclass's selection rule decides the icon for every
		// row.
		holder.check.setImageResource(isItemChecked(item.getId()) ? checkedIcon : normalIcon);
		return convertView;
	}

	class ViewHolder {
		@ViewInject(R.id.tv_survey_anwser_title)
		TextView title;
		@ViewInject(R.id.iv_survey_anwser_check)
		ImageView check;

		ViewHolder(View view) {
			x.view().inject(this, view);
		}
	}
}
