/*
 * Adapts a list of ResolveInfo entries to rows showing each app's label and icon. A view holder
 * stored in the row's tag lets recycled rows skip the findViewById lookups.
 */
package com.jalvaza.launcher3d.activity;

import android.content.Context;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvaza.launcher3d.R;

import java.util.ArrayList;

class AppListAdapter extends BaseAdapter {
	final AllAppsSearchClassifyActivity activity;
	LayoutInflater inflater;

	/**
	 * The constructor replaces this with its argument. The list is held by reference, so later
	 * changes to it appear after notifyDataSetChanged.
	 */
	ArrayList<ResolveInfo> resolveInfos = new ArrayList<ResolveInfo>();

	public AppListAdapter(AllAppsSearchClassifyActivity activity,
			Context context, ArrayList resolveInfos) {
		this.activity = activity;
		this.inflater = LayoutInflater.from(context);

		this.resolveInfos = resolveInfos;

	}

	@Override
	public final int getCount() {
		return this.resolveInfos.size();
	}

	@Override
	public final Object getItem(int position) {
		return this.resolveInfos.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// Ids are positions, so they do not stay stable when the list changes.
		return position;
	}



	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AppViewHolder holder;
		if (convertView == null) {
			holder = new AppViewHolder();
			convertView = inflater.inflate(R.layout.liebiao_zhuangtai, null);
			holder.title = ((TextView) convertView
					.findViewById(R.id.liebiao_zhuangtai_moxiang));
			holder.icon = ((ImageView) convertView
					.findViewById(R.id.liebiao_zhuangtai_tu));
			convertView.setTag(holder);
		} else {
			holder = (AppViewHolder) convertView.getTag();
		}

		ResolveInfo resolveInfo = resolveInfos.get(position);

		// 得到的应用名称
		if (resolveInfo != null) {
			String appname = resolveInfo.activityInfo
					.loadLabel( activity.getPackageManager() )
					.toString().trim();

			Drawable iconDrawable = resolveInfo.activityInfo
					.loadIcon( activity.getPackageManager() );
			holder.icon.setImageDrawable(iconDrawable);
			holder.title.setText(appname);
			// The text color is opaque black (ARGB 0xff000000).
			holder.title.setTextColor( 0xff000000);
		}

		return convertView;
	}
}
