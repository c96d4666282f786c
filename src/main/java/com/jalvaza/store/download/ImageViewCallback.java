/*
 * Shows a loaded bitmap in the ImageView given at construction and returns it; a null bitmap
 * leaves the view unchanged and is returned as null.
 */
package com.jalvaza.store.download;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

public class ImageViewCallback
  implements BitmapCallback
{
  private Context context;
  private ImageView imageView;
  
  public ImageViewCallback(ImageView imageView, Context context)
  {
    this.imageView = imageView;
    this.context = context;
  }
  
  @Override
  public Bitmap apply(Bitmap bitmap, int category)
  {
    if (bitmap != null) {
      this.imageView.setImageBitmap(bitmap);
    } else {
      bitmap = null;
    }
    return bitmap;
  }
}
