/*
 * Caches a grid cell's icon and label views in the cell's tag, so recycled cells skip
 * findViewById.
 */
package com.jalvaza.launcher3d.config;

import android.widget.ImageView;
import android.widget.TextView;

public class AppViewHolder
{
  public ImageView icon;
  public TextView label;

}
