/*
 * ListView adapter for the comments under a news article, showing each comment's author name,
 * release time and text. setCommentList adds to a list that the adapter creates and owns,
 * clearList empties it, and getCount, getItem and getView read the same list. None of these
 * methods call notifyDataSetChanged, so the caller must do it.
 */
package com.torvevo.huairou.ui.house.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torvevo.huairou.R;
import com.torvevo.huairou.ui.house.bean.Comment;

import java.util.ArrayList;
import java.util.List;

/**
 * 新闻详情下的评论
 */
public class NewsCommentAdapter extends BaseAdapter {
    private LayoutInflater inflater = null;

	private List<Comment> commentList;

	/**
	 * Despite its name it appends: each call adds to the existing comments, and a null argument is
	 * ignored. To replace the contents, call clearList first.
	 */
	public void setCommentList(List<Comment> commentList){
		if(commentList == null){
			return;
		}
		if(this.commentList == null){
			this.commentList = new ArrayList<Comment>();
		}
		this.commentList.addAll(commentList);
	}

	public NewsCommentAdapter(Context context) {
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	public void clearList(){
		if(commentList != null && commentList.size() > 0){
			commentList.clear();
		}
	}

	@Override
	public int getCount() {
		if(commentList != null){
			return commentList.size();
		}else{
			return 0;
		}
	}

	@Override
	public Object getItem(int position) {
		if(commentList != null){
			return commentList.get(position);
		}else{
			return null;
		}
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so an id belongs to a slot in the list rather than to a
		// particular comment.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// convertView is null when the ListView has no recycled row to offer. A new row is then
		// inflated and its views are looked up once and cached in the tag, while a recycled row
		// reuses the cached holder.
		if (convertView == null) {
			holder = new ViewHolder();
			// Inflated without a parent, so the layout_ attributes on the row's root element are
			// not applied.
			convertView = inflater.inflate(R.layout.news_comment_item, null);
			holder.username = (TextView) convertView.findViewById(R.id.news_comment_item_username);
			holder.time = (TextView) convertView.findViewById(R.id.news_comment_item_time);
			holder.content = (TextView) convertView.findViewById(R.id.news_comment_item_content);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		Comment comment = commentList.get(position);
		// The nickname is preferred, and the username is used when the nickname is null or empty.
		if(!TextUtils.isEmpty(comment.getUserNickname())){
			holder.username.setText(comment.getUserNickname());
		}else{
			holder.username.setText(comment.getUsername());
		}
		holder.time.setText(comment.getReleaseTime());
		holder.content.setText(comment.getDescription());
		return convertView;
	}

	private class ViewHolder {
		public TextView username;

		public TextView time;

		public TextView content;
	}

}
