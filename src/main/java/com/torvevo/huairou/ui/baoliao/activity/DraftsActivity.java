/*
 * Lists the report drafts saved in the local database. The user can select drafts in edit mode and
 * delete them, or tap a draft to reopen it in the report editor. onResume reloads every row on
 * each return, so the list always matches the database. While edit mode is on, the bottom delete
 * bar is shown instead of the edit button. The adapter tracks the selected drafts and calls
 * OnRemoveChange whenever the selection changes, which keeps the count on the delete button
 * current.
 */
package com.torvevo.huairou.ui.baoliao.activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.torvevo.huairou.R;
import com.torvevo.huairou.ui.baoliao.adapter.DraftsListAdapter;
import com.torvevo.huairou.ui.baoliao.bean.SaveContentModle;
import com.torvevo.huairou.ui.smallvideo.db.DatabaseUtil;
import com.torvevo.huairou.ui.base.BaseActivity;
import com.torvevo.huairou.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_drafts)
public class DraftsActivity extends BaseActivity {
	@ViewInject(R.id.drafts_back_btn)
	private ImageButton backBtn;
	@ViewInject(R.id.drafts_edit_btn)
	private TextView eidtListBtn;
	@ViewInject(R.id.drafts_edit_cancel_btn)
	private TextView cancelBtn;
	@ViewInject(R.id.drafts_edit_delete_btn)
	private TextView deleteBtn;
	@ViewInject(R.id.drafts_listview)
	private ListView draftsListview;
	@ViewInject(R.id.drafts_bottom_layout)
	private LinearLayout linearDelete;

	private DraftsListAdapter adapter;
	private SaveContentModle content;
	private List<SaveContentModle> listContent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		init();
	}

	private void init() {
		// Created here because showSaveContent, first called from onResume, clears this list and
		// then appends to it.
		listContent = new ArrayList<SaveContentModle>();
		ViewUtils.setColorToCurrentTheme(context, deleteBtn);
		ViewUtils.setColorToCurrentTheme(context, cancelBtn);
		adapter = new DraftsListAdapter(context);
		draftsListview.setAdapter(adapter);
		draftsListview.setOnItemClickListener(new OnItemclicklistener());
		// The adapter calls this listener each time the selection changes, and the listener
		// refreshes the count on the delete button.
		adapter.setOnRemoveChangeListener(new OnRemoveChange());

	}

	@Event(type = View.OnClickListener.class, value = { R.id.drafts_back_btn,
			R.id.drafts_edit_cancel_btn, R.id.drafts_edit_delete_btn,
			R.id.drafts_edit_btn })
	private void OnClick(View v) {
		switch (v.getId()) {
		case R.id.drafts_back_btn:
			finish();
			break;
		case R.id.drafts_edit_btn:
			setEditMode(true);
			break;
		case R.id.drafts_edit_cancel_btn:
			setEditMode(false);
			showToast("取消");
			break;
		case R.id.drafts_edit_delete_btn:
			// The database rows are deleted first, using the adapter's current selection. The
			// screen then leaves edit mode, and the adapter drops the deleted items from its own
			// list and redraws.
			removeDrafts(adapter.getRemoveList());
			setEditMode(false);
			adapter.removeSaveContentItem();
			adapter.notifyDataSetChanged();
			showToast("删除");
			break;
		default:
			break;
		}
	}

	/**
	 * true shows the delete bar and hides the edit button; false does the reverse and resets the
	 * adapter's edit state.
	 */
	private void setEditMode(boolean isEdit) {
		linearDelete.setVisibility(isEdit ? View.VISIBLE : View.GONE);
		eidtListBtn.setVisibility(isEdit ? View.GONE : View.VISIBLE);
		if (isEdit)
			adapter.setEdit();
		else
			adapter.reset();
	}

	class OnRemoveChange implements DraftsListAdapter.OnRemoveChangeListener {

		@Override
		public void onChange() {
			List<SaveContentModle> removeList = adapter.getRemoveList();
			// A null selection counts as zero; with three drafts selected, the label reads
			// "删除(3)".
			int count = removeList == null ? 0 : removeList.size();
			deleteBtn.setText("删除(" + count + ")");
		}
	}

	/**
	 * A null list does nothing. Each draft opens its own database helper, deletes its row by id
	 * and closes the helper again.
	 */
	private void removeDrafts(List<SaveContentModle> removeList) {
		if (null == removeList) {
			return;
		}
		for (int i = 0; i < removeList.size(); i++) {
			SaveContentModle scm = removeList.get(i);
			DatabaseUtil dbUtil = new DatabaseUtil(context);
			dbUtil.open();
			dbUtil.deleteCBaoliao(scm.getId());
			dbUtil.close();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 显示 草稿列表
		showSaveContent();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Rebuilds the list from scratch: it is cleared, and then each cursor row is turned into one
	 * model and appended.
	 */
	private void showSaveContent() {
		DatabaseUtil dbUtil = new DatabaseUtil(context);
		dbUtil.open();
		Cursor queryDraftsFormDatabase = dbUtil.fetchAllBaoliao();
		if (queryDraftsFormDatabase != null) {
			listContent.clear();
			while (queryDraftsFormDatabase.moveToNext()) {
				// getBaoliaoList appends to listContent and returns that same list, so this
				// assignment keeps the same object.
				listContent = getBaoliaoList(queryDraftsFormDatabase);
			}
			adapter.setSaveContentList(listContent);
			adapter.notifyDataSetChanged();
		}
		queryDraftsFormDatabase.close();
		dbUtil.close();
	}

	/**
	 * Builds a model from the cursor's current row, appends it to listContent and returns the
	 * list; the cursor must already sit on a valid row.
	 */
	private List<SaveContentModle> getBaoliaoList(Cursor queryDraftsFormDatabase) {
		content = new SaveContentModle();
		// The id is read from the first column of the query, and the other fields are read by
		// column name.
		content.setId(queryDraftsFormDatabase.getInt(0));
		content.setTime(queryDraftsFormDatabase
				.getString(queryDraftsFormDatabase.getColumnIndex("time")));
		content.setMessage(queryDraftsFormDatabase.getString(queryDraftsFormDatabase
				.getColumnIndex("message")));
		content.setAddress(queryDraftsFormDatabase.getString(queryDraftsFormDatabase
				.getColumnIndex("address")));
		content.setTags(queryDraftsFormDatabase.getString(queryDraftsFormDatabase
				.getColumnIndex("tags")));
		content.setTagindex(queryDraftsFormDatabase.getString(queryDraftsFormDatabase
				.getColumnIndex("tags_index")));
		// An empty or missing address is shown as the placeholder "正在定位...".
		if (!TextUtils.isEmpty(content.getAddress())) {
			content.setAddressStr(content.getAddress());
		} else {
			content.setAddressStr("正在定位...");
		}
		String imgUrl = (queryDraftsFormDatabase.getString(queryDraftsFormDatabase
				.getColumnIndex("image_url")));
		// A comma-separated value such as "a.jpg,b.jpg" becomes the list [a.jpg, b.jpg]. A single
		// path with no comma leaves the list unset, while the raw string is stored either way.
		if (imgUrl.contains(",")) {
			List<String> img_url_list = new ArrayList<String>();
			String[] imageUrl = imgUrl.split(",");
			for (String str : imageUrl) {
				img_url_list.add(str);
			}
			content.setImgUrlList(img_url_list);
		}
		content.setImgUrl(imgUrl);

		content.setVideoUrl(queryDraftsFormDatabase.getString(queryDraftsFormDatabase
				.getColumnIndex("video_url")));
		listContent.add(content);
		return listContent;
	}

	class OnItemclicklistener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The tapped draft goes to the report editor as a Serializable extra under the key
			// "conent". This screen then finishes, so it is not left on the back stack.
			SaveContentModle scm = (SaveContentModle) parent
					.getItemAtPosition(position);
			Intent it = new Intent(context, BaoliaoActivity.class);
			Bundle conent = new Bundle();
			conent.putSerializable("conent", scm);
			it.putExtras(conent);
			startActivity(it);
			finish();
		}

	}
}
