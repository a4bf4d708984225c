// Stand-in for hongyangAndroid's flowlayout TagFlowLayout: a FlowLayout of the adapter's tags. Tapping a tag
// selects or unselects it (a selected tag is "checked", so a state_checked background shows it), up to
// setMaxSelectCount tags (with 1, a new tap moves the selection; 0 or less means no limit); each change goes to
// the OnSelectListener, and each tap to the OnTagClickListener.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.FrameLayout;

import java.util.HashSet;
import java.util.Set;

public class TagFlowLayout extends FlowLayout implements TagAdapter.OnDataChangedListener {

	public interface OnSelectListener {
		void onSelected(Set<Integer> selectPosSet);
	}

	public interface OnTagClickListener {
		boolean onTagClick(View view, int position, FlowLayout parent);
	}

	/** Holds one tag's view and carries the checked state down to it. */
	static class TagView extends FrameLayout implements Checkable {

		private static final int[] CHECKED_STATE = {android.R.attr.state_checked};
		private boolean checked;

		TagView(Context context) {
			super(context);
		}

		@Override
		public void setChecked(boolean checked) {
			if (this.checked != checked) {
				this.checked = checked;
				refreshDrawableState();
			}
		}

		@Override
		public boolean isChecked() {
			return checked;
		}

		@Override
		public void toggle() {
			setChecked(!checked);
		}

		@Override
		protected int[] onCreateDrawableState(int extraSpace) {
			int[] state = super.onCreateDrawableState(extraSpace + 1);
			if (checked) {
				mergeDrawableStates(state, CHECKED_STATE);
			}
			return state;
		}
	}

	private TagAdapter<?> adapter;
	private int maxSelectCount = -1;
	/**
	 * Unlike the library's TagFlowLayout, which saves the selected positions in its instance state
	 * and restores them, this stub keeps them only in this set, so they are lost when the view is
	 * recreated.
	 */
	private final Set<Integer> selected = new HashSet<Integer>();
	private OnSelectListener onSelectListener;
	private OnTagClickListener onTagClickListener;

	public TagFlowLayout(Context context) {
		super(context);
	}

	/**
	 * The attributes only reach FlowLayout here. The library's TagFlowLayout also reads a
	 * max_select attribute from them, but in this stub the limit comes only from
	 * setMaxSelectCount.
	 */
	public TagFlowLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TagFlowLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setMaxSelectCount(int count) {
		this.maxSelectCount = count;
	}

	public void setOnSelectListener(OnSelectListener listener) {
		this.onSelectListener = listener;
	}

	public void setOnTagClickListener(OnTagClickListener listener) {
		this.onTagClickListener = listener;
	}

	public void setAdapter(TagAdapter<?> adapter) {
		this.adapter = adapter;
		adapter.setOnDataChangedListener(this);
		selected.clear();
		changeAdapter();
	}

	@Override
	public void onChanged() {
		selected.clear();
		changeAdapter();
	}

	private <T> void changeAdapter() {
		removeAllViews();
		@SuppressWarnings("unchecked")
		TagAdapter<T> a = (TagAdapter<T>) adapter;
		for (int i = 0; i < a.getCount(); i++) {
			View tag = a.getView(this, i, a.getItem(i));
			final TagView tagView = new TagView(getContext());
			tag.setDuplicateParentStateEnabled(true);
			ViewGroup.LayoutParams lp = tag.getLayoutParams();
			tagView.setLayoutParams(lp != null ? generateLayoutParams(lp) : generateDefaultLayoutParams());
			tagView.addView(tag, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			addView(tagView);
			if (a.getPreCheckedList().contains(i)) {
				selected.add(i);
				tagView.setChecked(true);
			}
			tag.setClickable(false);
			final int position = i;
			tagView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					doSelect(tagView, position);
					if (onTagClickListener != null) {
						onTagClickListener.onTagClick(tagView, position, TagFlowLayout.this);
					}
				}
			});
		}
	}

	private void doSelect(TagView tagView, int position) {
		if (tagView.isChecked()) {
			tagView.setChecked(false);
			selected.remove(position);
		} else if (maxSelectCount == 1 && selected.size() == 1) {
			Integer previous = selected.iterator().next();
			((TagView) getChildAt(previous)).setChecked(false);
			selected.remove(previous);
			tagView.setChecked(true);
			selected.add(position);
		} else if (maxSelectCount > 0 && selected.size() >= maxSelectCount) {
			return;
		} else {
			tagView.setChecked(true);
			selected.add(position);
		}
		if (onSelectListener != null) {
			onSelectListener.onSelected(new HashSet<Integer>(selected));
		}
	}
}
