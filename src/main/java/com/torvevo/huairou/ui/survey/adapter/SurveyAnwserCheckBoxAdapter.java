/*
 * Multi-select option adapter. It reuses the parent's row binding but swaps single selection for a
 * set of checked option ids, so getView ticks every id in the set. setItemChecked only changes the
 * set and does not refresh; the caller refreshes afterwards, for example through notiaSelect.
 * Selected items and the id string follow list order, not the order the options were ticked.
 */
package com.torvevo.huairou.ui.survey.adapter;

import android.content.Context;

import com.torvevo.huairou.R;
import com.torvevo.huairou.bean.Content;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 多选题选项列表：按选项id记住勾选状态，按列表顺序给出已选项与“id,id”串。
 * notiaSelect（点过一个选项后）只刷新列表，勾选状态由 setItemChecked 定。
 */
public class SurveyAnwserCheckBoxAdapter extends SurveyAnwserSingleListAdapter {
	/**
	 * Holds option ids, not positions, so ticks survive reordering or replacing the list as long
	 * as the ids stay the same.
	 */
	private Set<Integer> checkedIds = new HashSet<>();

	public SurveyAnwserCheckBoxAdapter(Context context) {
		super(context, R.layout.survey_anwser_checkbox_item, R.mipmap.survey_checkbox_checked, R.mipmap.survey_checkbox_normal);
	}

	@Override
	public boolean isItemChecked(int id) {
		return checkedIds.contains(id);
	}

	public void setItemChecked(int id, boolean checked) {
		if (checked) {
			checkedIds.add(id);
		} else {
			checkedIds.remove(id);
		}
	}

	/**
	 * 已勾选的选项，按列表顺序
	 */
	public List<Content> getSelectedItem() {
		List<Content> selected = new ArrayList<>();
		if (lists != null) {
			for (Content item : lists) {
				// Ids ticked but absent from the current list are skipped here while staying in
				// the set.
				if (checkedIds.contains(item.getId())) {
					selected.add(item);
				}
			}
		}
		return selected;
	}

	/**
	 * 已勾选选项的id，逗号分隔，如 "3,5"
	 */
	public String getSelectedStrIdItem() {
		StringBuilder sb = new StringBuilder();
		for (Content item : getSelectedItem()) {
			// No separator before the first id; with nothing ticked the result is an empty string.
			if (sb.length() > 0) {
				sb.append(",");
			}
			sb.append(item.getId());
		}
		return sb.toString();
	}
}
