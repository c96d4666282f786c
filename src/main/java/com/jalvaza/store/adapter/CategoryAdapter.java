/*
 * Adapts the category list for a grid: each cell is a TextView from the platform's simple list
 * item layout, recycled when offered.
 */
package com.jalvaza.store.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalvaza.store.model.ResourceSubclass;

import java.util.List;

/**
 * The category popup's grid: each cell shows a category's name and how many items it holds.
 */
public class CategoryAdapter extends BaseAdapter {

	private final LayoutInflater inflater;
	private final List<ResourceSubclass> subclasses;

	public CategoryAdapter(Context context, List<ResourceSubclass> subclasses) {
		this.inflater = LayoutInflater.from(context);
		this.subclasses = subclasses;
	}

	@Override
	public int getCount() {
		return subclasses.size();
	}

	@Override
	public Object getItem(int position) {
		return subclasses.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they change whenever the list's order changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView text = (TextView) convertView;
		if (text == null) {
			text = (TextView) inflater.inflate(android.R.layout.simple_list_item_1, parent, false);
		}
		ResourceSubclass subclass = subclasses.get(position);
		// A category named "Icons" with a total of 12 shows "Icons(12)"; the count is appended as
		// the model returns it.
		text.setText(subclass.getClassName() + "(" + subclass.getTotal() + ")");
		return text;
	}
}
