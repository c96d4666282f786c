/*
 * Passes bitmaps posted by ImageLoadTask to a BitmapCallback on the thread that created the
 * handler, along with the category fixed at construction; the message's what and arg1 are ignored.
 */
package com.jalvaza.store.download;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

class CallbackHandler
  extends Handler
{
  private final BitmapCallback callback;
  private final int category;
  final ImageLoadTask owner;
  
  CallbackHandler(ImageLoadTask owner, BitmapCallback callback, int category)
  {
    this.owner = owner;
    this.callback = callback;
    this.category = category;
  }
  
  @Override
  public void handleMessage(Message message)
  {
    this.callback.apply((Bitmap)message.obj, this.category);
  }
}
