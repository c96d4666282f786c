/*
 * Receives batches of app entries that were added or removed, one whole list per call.
 */
package com.jalvaza.launcher3d;

import com.jalvaza.launcher3d.model.AppEntry;

import java.util.ArrayList;

public abstract interface ItemChangeListener
{
  public abstract void onItemsAdded(ArrayList<AppEntry> paramArrayList);

  public abstract void onItemsRemoved(ArrayList<AppEntry> paramArrayList);
}
