package com.torvevo.huairou.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

/**
 * BaseAdapter that keeps the context and an inflater for its subclasses' getView.
 */
public abstract class MyBaseAdapter extends BaseAdapter {

	protected Context context;
	protected LayoutInflater inflater;

	public MyBaseAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}
}
