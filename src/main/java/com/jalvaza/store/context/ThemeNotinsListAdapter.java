/*
 * Builds rows for theme apks that are not installed. Each row keeps a holder under TAG_VIEWHOLDER
 * and its ThemeInfo as the plain tag. Thumbnails come from a soft-reference cache, and a
 * ThemeNotinsIconLoader is queued on the DownloadManager on a miss. Both buttons carry the apk
 * path and send their clicks to the activity.
 */
package com.jalvaza.store.context;

import com.jalvaza.store.R;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvaza.store.manager.DownloadManager;
import com.jalvaza.store.theme.model.ThemeInfo;

import java.lang.ref.SoftReference;
import java.util.List;

/**
 * 未安装主题列表adapter.
 * 
 */
class ThemeNotinsListAdapter extends ArrayAdapter<ThemeInfo> {
	/**
	 * 布局填充器。
	 */
	private LayoutInflater inflater;

	/**
	 * 所属的Activity.
	 */
	final ThemeNotinsListActivity activity;

	/**
	 * 构造一个未安装主题Adapter.
	 * 
	 * @param a
	 *            所属的Activity.
	 * @param ctx
	 *            容器的上下文。
	 * @param items
	 *            主题项列表。
	 */
	public ThemeNotinsListAdapter(ThemeNotinsListActivity a, Context ctx,
			List<ThemeInfo> items) {
		// Resource id 0 is not used, because getView inflates theme_item itself.
		super(ctx, 0, items);

		activity = a;
		inflater = LayoutInflater.from(ctx);
	}

	@Override
	public View getView(int pos, View view, ViewGroup parent) {
		ThemeNotinsViewHolder holder;

		if (view == null) {
			view = inflater.inflate(R.layout.theme_item, null);

			holder = new ThemeNotinsViewHolder();
			holder.icon = (ImageView) view.findViewById(R.id.icon);
			holder.title = (TextView) view.findViewById(R.id.title);
			holder.applyButton = (Button) view.findViewById(R.id.use_apply);
			holder.deleteButton = (Button) view.findViewById(R.id.uninstall);

			// ViewHolder的tag key
			view.setTag(R.id.TAG_VIEWHOLDER, holder);
		} else {
			holder = (ThemeNotinsViewHolder) view.getTag(R.id.TAG_VIEWHOLDER);
		}

		// The plain tag holds the item this row showed before, and the icon updater finds rows by
		// it. The icon is only reloaded when the row now shows a different theme.
		ThemeInfo oldItem = (ThemeInfo) view.getTag();
		ThemeInfo newItem = getItem(pos);
		view.setTag(newItem);

		if (oldItem != newItem) {
			if (oldItem != null) {
				// When the row switches to another theme, the old item's entry is removed from
				// loaderCache.
				ThemeNotinsIconLoader oldLoader = activity.loaderCache
						.get(oldItem);
				if (oldLoader != null) {
					activity.loaderCache.remove(oldItem);
				}
			}

			SoftReference<Bitmap> ref = activity.bitmapCache.get(newItem);
			// A cleared soft reference counts as a miss and queues a new decode.
			Bitmap bitmap = (ref != null) ? ref.get() : null;

			if (bitmap == null) {
				ThemeNotinsIconLoader loader = new ThemeNotinsIconLoader(activity,
						newItem);

				DownloadManager.getInstance().addTask(loader);

				// The default icon hides the previous theme's image on a recycled row.
				holder.icon.setImageResource(R.drawable.default_icon);
				holder.icon.setScaleType(ImageView.ScaleType.FIT_XY);
			} else {
				holder.icon.setImageBitmap(bitmap);
			}
		}

		holder.title.setText(newItem.getTitle());
		// Text and tags are set on every bind because recycled rows keep their old values.
		holder.applyButton.setText(R.string.theme_not_used_apply);
		holder.applyButton.setTag(newItem.getApkPath());
		holder.applyButton.setOnClickListener(activity);

		holder.deleteButton.setText(R.string.theme_not_delete);
		holder.deleteButton.setTag(newItem.getApkPath());
		holder.deleteButton.setOnClickListener(activity);

		return view;
	}
}
