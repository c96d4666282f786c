/*
 * Posted by ArrangeLayoutListener; when the engine runs it, it calls clearArrange on the layout.
 */
package com.jalvaza.launcher3d.view;

class ArrangeResetRunnable implements Runnable {
  final ArrangeLayoutListener listener;

  ArrangeResetRunnable(ArrangeLayoutListener arrangeLayoutListener) {
    this.listener = arrangeLayoutListener;
  }

  @Override
  public void run() {
    listener.arrangeLayout.clearArrange();
  }
}
