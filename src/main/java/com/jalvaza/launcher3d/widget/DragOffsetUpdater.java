/*
 * A visitor over GL views that works only on views attached to an engine. For those it reads the
 * view's world position and the engine's current touch point and subtracts one from the other;
 * views without an engine are skipped.
 */
package com.jalvaza.launcher3d.widget;

import com.jalvaza.gl.view.GLView;
import com.jalvaza.gl.view.RenderLifecycle;
import com.jalvaza.gl.view.ShapeVisitor;

public class DragOffsetUpdater
  implements ShapeVisitor
{
  @Override
  public void visit(GLView view)
  {
    RenderLifecycle localRenderLifecycle = view.getEngine();
    if (localRenderLifecycle != null)
    {
      float localGLView = view.getWorldX();
      float f2 = view.getWorldY();
      float f3 = localRenderLifecycle.getRenderEngine().getTouchPoint().getX();
      float f4 = localRenderLifecycle.getRenderEngine().getTouchPoint().getY();
      // f5 and f6 are the touch point's offset from the view's world origin; for example, a touch
      // at (120, 80) on a view at (100, 50) gives (20, 30).
      float f5 = f3 - localGLView;
      float f6 = f4 - f2;
    }
  }
}
