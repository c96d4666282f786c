/*
 * Receives a loaded bitmap, with its category, once an image load finishes.
 */
package com.jalvaza.store.download;

import android.graphics.Bitmap;

public abstract interface BitmapCallback
{
  public abstract Bitmap apply(Bitmap bitmap, int category);
}
