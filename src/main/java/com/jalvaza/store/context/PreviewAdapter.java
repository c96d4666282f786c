/*
 * Feeds the detail screen's preview list. Item 0 is an info panel with the icon, author, date,
 * download count, size and description, and each later item is one preview image. Images load
 * asynchronously through the detail screen's loader, and the current task for each position is
 * kept in the shared itemCache array. That array therefore needs a slot for every position.
 */
package com.jalvaza.store.context;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvaza.store.R;
import com.jalvaza.store.download.ImageLoadTask;
import com.jalvaza.store.download.ImageViewCallback;
import com.jalvaza.store.view.CountLineTextView;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

class PreviewAdapter extends BaseAdapter {

	final ResourceDetail detail;
	
	 private LayoutInflater inflater;
	 private List<String> items;
	 
	 /**
	  * The raw list is copied into a new list of strings, so each element must be a String or the
	  * cast throws.
	  */
	 public PreviewAdapter(ResourceDetail detail, Context context, List args) {
		 this.detail = detail;
		 inflater = ((Activity)context).getLayoutInflater();
		 items = new ArrayList<String>();
		 for (Object item : args) {
			 items.add((String)item);
		 }
	 }
	 
	@Override
	public int getCount() {
		return items.size();
	}

	/**
	 * This returns the position itself rather than the image URL.
	 */
	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View iconLayout = convertView;
		ImageView imageView = null;
		// A fresh view uses the icon layout for position 0 and the image layout otherwise; a
		// recycled convertView is used as given.
		if (convertView == null) {
			if (position != 0) {
				iconLayout = inflater.inflate(R.layout.view_preview_item_image, parent, false);
			} else {
				iconLayout = inflater.inflate(R.layout.view_preview_item_icon, parent, false);
			}
		} 
		if (position != 0) {
			imageView = (ImageView) iconLayout.findViewById(R.id.resource_preview);
			// The default preview is set first so the view shows it while the load task runs.
			imageView.setImageResource(R.drawable.default_preview);
			ImageViewCallback imageViewCallback = new ImageViewCallback(imageView, detail);
			final ImageLoadTask oldTask = detail.itemCache[position];
			// The cache name counts previews from 0, so position 3 gives "_preview_2"; this is the
			// same offset the click listener applies.
			detail.itemCache[position] = new ImageLoadTask(items.get(position), imageViewCallback, detail.resource.resourceId, "_preview_" + (position - 1), 1, true);
			detail.loader.addTask(detail.itemCache[position]);
		} else {
			// icon为item0
			imageView = (ImageView) iconLayout.findViewById(R.id.resource_icon);
			imageView.setImageResource(R.drawable.default_icon);
			ImageViewCallback imageViewCallback = new ImageViewCallback(imageView, detail);
			// An earlier icon task for this slot is cancelled before a new one replaces it.
			if (detail.itemCache[position] != null) {
				detail.loader.cancel(detail.itemCache[position]);
			}
			detail.itemCache[position] = new ImageLoadTask(detail.resource.iconUrl, imageViewCallback, detail.resource.resourceId, "_icon", 1, false);
			detail.loader.addTask(detail.itemCache[position]);
			TextView author = (TextView) iconLayout.findViewById(R.id.resource_creator);
			TextView date = (TextView) iconLayout.findViewById(R.id.resource_date);
			TextView downloads = (TextView) iconLayout.findViewById(R.id.resource_downloads);
			TextView size = (TextView) iconLayout.findViewById(R.id.resource_size);
			CountLineTextView countLineTextView = (CountLineTextView) iconLayout.findViewById(R.id.count_line_textview);
			
			if (detail.resource.authorName == null) {
				author.setText(detail.getString(R.string.resource_detail_author_label) + " ");
			} else {
				author.setText(detail.getString(R.string.resource_detail_author_label) + " " + detail.resource.authorName);
			}
			// Hyphens become dots, and the first two characters are dropped before display.
			String dateString = detail.resource.updateAt.replace("-", ".");
			date.setText(detail.getString(R.string.resource_detail_date) + " " + dateString.substring(2, dateString.length()));
			downloads.setText(detail.getString(R.string.resource_detail_downs) + " " + detail.resource.downs);
			// 小于1024k就用k表示
			if (Integer.parseInt(detail.resource.fileSize) < 1024) {
				size.setText(detail.getString(R.string.resource_detail_size) + " " + detail.resource.fileSize + "KB");
				// 否则，就用小数表示法，保留小数点后面两位
			} else {
				// For example, 1536 becomes 1.5 and shows "1.5MB", while 2000 becomes 1.953125
				// and, capped at two decimals, shows "1.95MB".
				float sizef = Integer.parseInt(detail.resource.fileSize) / 1024f;
				NumberFormat numberFormat = NumberFormat.getInstance();
				numberFormat.setMaximumFractionDigits(2);
				size.setText(detail.getString(R.string.resource_detail_size) + " " + numberFormat.format(sizef) + "MB");
			}
			countLineTextView.setText(detail.resource.description);
		}
		// Dithering is turned on for whichever drawable, default or loaded, the view holds at this
		// moment.
		Drawable drawable = imageView.getDrawable();
		if (drawable != null) {
			drawable.setDither(true);
		}
		return iconLayout;
	}

}
