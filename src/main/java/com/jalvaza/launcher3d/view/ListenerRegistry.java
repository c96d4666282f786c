/*
 * Holds a fixed type, a required non-null handler and a list of MenuItemInfo entries, with at most
 * one entry per type added through addIfAbsent.
 */
package com.jalvaza.launcher3d.view;

import com.jalvaza.gl.Task;

import java.util.ArrayList;

public class ListenerRegistry {

	final ArrayList<MenuItemInfo> listeners = new ArrayList<MenuItemInfo>();
	final int type;
	final ActionHandler handler;

	public ListenerRegistry(int type, ActionHandler handler) {
		this.type = type;
		this.handler = handler;
		if (handler == null)
			throw new IllegalArgumentException("handler cannot be null");
	}

	public int size() {
		return listeners.size();
	}

	/**
	 * The parameter shadows the field, so entries are compared with the argument. Adding type 1
	 * twice keeps the first entry and its texture, leaving size 1.
	 */
	public void addIfAbsent(int type, Task tex) {
		boolean contains = false;
		for (int i = 0; i < listeners.size(); i++) {
			if (listeners.get(i).type == type) {
				contains = true;
				break;
			}
		}
		if (!contains) {
			MenuItemInfo info = new MenuItemInfo(type, tex);
			listeners.add(info);
		}
	}

}
