/*
 * Grid adapter over the search activity's searchResults list. It reads that field on every call
 * rather than keeping a copy, so it always reflects whatever list the field holds.
 */
package com.jalvaza.launcher3d.config;

import android.content.Context;
import android.content.pm.ResolveInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvaza.launcher3d.R;

class AppListAdapter extends BaseAdapter
{
  LayoutInflater inflater;

  final private  AllAppsSearchActivity activity ; 

  public AppListAdapter(AllAppsSearchActivity activity,Context context)
  {
    this.activity = activity; 
    this.inflater = LayoutInflater.from(context);  
  }

  @Override
  public final int getCount()
  {
    return activity.searchResults.size();
  }

  @Override
  public final Object getItem(int position)
  {
    return activity.searchResults.get(position);
  }

  @Override
  public final long getItemId(int position)
  {
    // The position doubles as the id, so ids are not stable across refreshes.
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    AppViewHolder holder;
    // Only a fresh cell is inflated and gets its views stored in an AppViewHolder tag; recycled
    // cells reuse the tag and skip the lookups.
    if (convertView == null)
    {
      holder = new AppViewHolder();
      convertView = this.inflater.inflate(R.layout.app_grid_item, null);
      holder.label = ((TextView)convertView.findViewById(R.id.app_grid_item_label));
      holder.icon = ((ImageView)convertView.findViewById(R.id.app_grid_item_icon));
      convertView.setTag(holder);
    }
    
    // Label and icon are loaded from PackageManager on each bind, and the label is trimmed of
    // surrounding whitespace.
    String apps = ((ResolveInfo)activity.searchResults.get(position)).activityInfo.loadLabel(activity.getPackageManager()).toString().trim();
    ResolveInfo info =  activity.searchResults.get(position);
    ((AppViewHolder)convertView.getTag()).icon.setImageDrawable(info.activityInfo.loadIcon(activity.getPackageManager()));
    ((AppViewHolder)convertView.getTag()).label.setText(apps);
    return convertView;
  }


}
