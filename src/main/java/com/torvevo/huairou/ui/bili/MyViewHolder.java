/*
 * Looks up the username and message TextViews of a bullet item view once, in the constructor, and
 * keeps them in public fields for the danmaku ViewCacheStuffer.
 */
package com.torvevo.huairou.ui.bili;

import android.view.View;
import android.widget.TextView;

import com.torvevo.huairou.R;

import master.flame.danmaku.danmaku.model.android.ViewCacheStuffer;

public class MyViewHolder extends ViewCacheStuffer.ViewHolder {
	public TextView mText;
	public TextView username;

	public MyViewHolder(View root) {
		super(root);
		username = (TextView) root.findViewById(R.id.bullet_username);
		mText = (TextView) root.findViewById(R.id.bullet_message);
	}
}
