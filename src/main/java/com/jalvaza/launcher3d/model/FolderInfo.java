package com.jalvaza.launcher3d.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;

/**
 * A folder on the home screen and the items in it.
 */
public class FolderInfo extends AppItemInfo {
	/**
	 * Orders folder items by their cell, row by row: (2, 0) before (0, 1).
	 */
	public static final Comparator<ItemInfo2> ITEM_COMPARATOR = new Comparator<ItemInfo2>() {
		@Override
		public int compare(ItemInfo2 lhs, ItemInfo2 rhs) {
			if (lhs.cellY != rhs.cellY) {
				return lhs.cellY - rhs.cellY;
			}
			return lhs.cellX - rhs.cellX;
		}
	};

	/** The container id of the folder's items: the folder's own row id once it is stored. */
	public long containerId = -1;
	public final ArrayList<ItemInfo2> items = new ArrayList<ItemInfo2>();
	/** The same list as items. */
	public final ArrayList<ItemInfo2> contents = items;
	/** The same list as items. */
	public final ArrayList<ItemInfo2> children = items;
	private final ArrayList<DimensionUtil> listeners = new ArrayList<DimensionUtil>();

	public FolderInfo() {
		itemType = 2;
	}

	/**
	 * A new folder holding the given items, laid out three per row.
	 */
	public static FolderInfo fromItems(List<? extends ItemInfo2> selected) {
		FolderInfo folder = new FolderInfo();
		for (ItemInfo2 item : selected) {
			int i = folder.items.size();
			item.cellX = i % 3;
			item.cellY = i / 3;
			folder.items.add(item);
		}
		return folder;
	}

	/**
	 * A new folder from the selected views (view.Deletable): their item data, an ItemInfo2 or an
	 * all-apps entry, read through getItemData(). Items marked keepPosition keep their cell.
	 */
	public static FolderInfo create(List<?> selected) {
		return fromSelection(selected, true);
	}

	/**
	 * As create, but every item is laid out three per row.
	 */
	public static FolderInfo createFromItems(List<?> selected) {
		return fromSelection(selected, false);
	}

	private static FolderInfo fromSelection(List<?> selected, boolean keep) {
		FolderInfo folder = new FolderInfo();
		for (Object view : selected) {
			Object data = view;
			if (!(view instanceof ItemInfo)) {
				try {
					data = view.getClass().getMethod("getItemData").invoke(view);
				} catch (Exception e) {
					throw new IllegalArgumentException("no item data: " + view, e);
				}
			}
			ItemInfo2 item;
			if (data instanceof ItemInfo2) {
				item = (ItemInfo2) data;
			} else if (data instanceof AppEntry) {
				item = new ItemInfo2((AppEntry) data);
			} else {
				continue;
			}
			int i = folder.items.size();
			if (!(keep && item.keepPosition)) {
				item.cellX = i % 3;
				item.cellY = i / 3;
			}
			folder.items.add(item);
		}
		return folder;
	}

	public void setTitle(CharSequence title) {
		this.title = title;
		for (int i = 0; i < listeners.size(); i++) {
			listeners.get(i).onTitleChanged(title);
		}
	}

	public void add(ItemInfo2 item) {
		items.add(item);
		for (int i = 0; i < listeners.size(); i++) {
			listeners.get(i).onItemAdded(item);
		}
	}

	public void remove(ItemInfo2 item) {
		items.remove(item);
		for (int i = 0; i < listeners.size(); i++) {
			listeners.get(i).onItemRemoved(item);
		}
	}

	public void addAll(Collection<? extends ItemInfo2> added) {
		for (ItemInfo2 item : added) {
			add(item);
		}
	}

	public void clear() {
		items.clear();
	}

	public void addListener(DimensionUtil listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void removeListener(DimensionUtil listener) {
		listeners.remove(listener);
	}
}
