/*
 * Builds the rows for installed themes, reusing each recycled view through a holder stored under a
 * separate tag key while the plain tag holds the row's current ThemeInfo. Thumbnails come from the
 * activity's soft-reference cache. On a miss, a ThumbnailDecodeRunnable is queued on the
 * DownloadManager and a default icon is shown. Both buttons carry the theme's package name as
 * their tag and use the activity as their click listener.
 */
package com.jalvaza.store.context;

import com.jalvaza.store.R;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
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
 * 已安装主题列表adapter.
 * 
 */
class ThemeInsListAdapter extends ArrayAdapter<ThemeInfo> {

	/**
	 * 布局填充器。
	 */
	private LayoutInflater inflater;

	/**
	 * 所属的Activity.
	 */
	final ThemeInsListActivity activity;

	/**
	 * 构造一个已安装主题adapter.
	 * 
	 * @param a
	 *            所属的Activity.
	 * @param ctx
	 *            容器的应用上下文。
	 * @param items
	 *            保存列表项的List对象。
	 */
	public ThemeInsListAdapter(ThemeInsListActivity a, Context ctx,
			List<ThemeInfo> items) {
		// Resource id 0 is passed because getView inflates its own layout, so ArrayAdapter's
		// default view creation is not used.
		super(ctx, 0, items);

		activity = a;
		inflater = LayoutInflater.from(ctx);
	}

	@Override
	public View getView(int pos, View view, ViewGroup parent) {
		ThemeInsViewHolder holder;

		// A null view means no row can be recycled, so a new one is inflated and its holder built
		// once; recycled rows reuse the holder found under TAG_VIEWHOLDER.
		if (view == null) {
			view = inflater.inflate(R.layout.theme_item, null);

			holder = new ThemeInsViewHolder();
			holder.icon = (ImageView) view.findViewById(R.id.icon);
			holder.title = (TextView) view.findViewById(R.id.title);
			holder.applyButton = (Button) view.findViewById(R.id.use_apply);
			holder.deleteButton = (Button) view.findViewById(R.id.uninstall);
			holder.selectedMark = view.findViewById(R.id.checked);

			// ViewHolder的tag key
			view.setTag(R.id.TAG_VIEWHOLDER, holder);
		} else {
			holder = (ThemeInsViewHolder) view.getTag(R.id.TAG_VIEWHOLDER);
		}

		// The plain tag records which item the row showed before. Comparing it with the new item
		// skips reloading the icon when a row is rebound to the same theme, for example after a
		// data refresh.
		ThemeInfo oldItem = (ThemeInfo) view.getTag();
		ThemeInfo newItem = getItem(pos);
		view.setTag(newItem);

		if (oldItem != newItem) {
			if (oldItem != null) {
				// When the row switches to another theme, any decode task recorded for the old
				// item is dropped from taskMap.
				ThumbnailDecodeRunnable oldLoader = activity.taskMap
						.get(oldItem);
				if (oldLoader != null) {
					activity.taskMap.remove(oldItem);
				}
			}

			SoftReference<Bitmap> ref = activity.bitmapCache.get(newItem);
			// If the soft reference was cleared, the bitmap is null and is treated like a cache
			// miss.
			Bitmap bitmap = (ref != null) ? ref.get() : null;

			if (bitmap == null) {
				ThumbnailDecodeRunnable loader = new ThumbnailDecodeRunnable(
						activity, newItem);

				DownloadManager.getInstance().addTask(loader);

				// The placeholder replaces any image left from the previous theme on a recycled
				// row.
				holder.icon.setImageResource(R.drawable.default_icon);
				holder.icon.setScaleType(ImageView.ScaleType.FIT_XY);
			} else {
				holder.icon.setImageBitmap(bitmap);
			}
		}

		holder.title.setText(newItem.getTitle());
		// Tagging with the package name ties the button to this theme for the shared activity
		// listener.
		holder.applyButton.setTag(newItem.getPackageName());
		holder.applyButton.setOnClickListener(activity);

		// The theme in use gets a disabled grey "already used" button and a visible check mark.
		// Every other theme resets these settings explicitly, because a recycled row keeps
		// whatever the previous theme set.
		if (newItem.getPackageName().equals(activity.currentTheme)) {
			holder.applyButton.setTextColor(Color.parseColor("#787878"));
			holder.applyButton.setEnabled(false);
			holder.applyButton.setText(R.string.theme_already_used);
			holder.selectedMark.setVisibility(View.VISIBLE);
		} else {
			holder.applyButton.setText(R.string.theme_use_apply);
			holder.applyButton.setEnabled(true);
			holder.applyButton.setTextColor(Color.parseColor("#000000"));
			holder.selectedMark.setVisibility(View.GONE);
		}

		holder.deleteButton.setTag(newItem.getPackageName());
		holder.deleteButton.setOnClickListener(activity);

		// Deletion is disabled for the hard-coded default theme package. Other rows are re-enabled
		// because a recycled row may have shown that package before.
		if (newItem.getPackageName().equals("com.jalvaza.launcher3d")) {
			holder.deleteButton.setEnabled(false);
			holder.deleteButton.setTextColor(Color.parseColor("#787878"));
		} else {
			holder.deleteButton.setEnabled(true);
			holder.deleteButton.setTextColor(Color.parseColor("#000000"));
		}

		return view;
	}
}
