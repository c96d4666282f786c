/*
 * Ends arrange mode from the back key by posting an ArrangeResetRunnable to the layout's engine,
 * and reports the key as handled.
 */
package com.jalvaza.launcher3d.view;

import com.jalvaza.launcher3d.BackKeyListener;

class ArrangeLayoutListener implements BackKeyListener {
  final ArrangeLayout arrangeLayout;

  ArrangeLayoutListener(ArrangeLayout arrangeLayout) {
    this.arrangeLayout = arrangeLayout;
  }

  @Override
  public boolean onBackPressed() {
    arrangeLayout.getEngine().post(new ArrangeResetRunnable(this));
    return true;
  }
}
