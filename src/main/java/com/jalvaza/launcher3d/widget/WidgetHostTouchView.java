/*
 * A GL image standing in for an Android app widget. A touch on the image is mapped into the
 * widget's pixel coordinates and sent to the real AppWidgetHostView. That view is then drawn into
 * its renderer's bitmap so the texture shows the result. The host view's tag must be a WidgetInfo
 * whose renderer supplies the bitmap.
 */
package com.jalvaza.launcher3d.widget;

import android.appwidget.AppWidgetHostView;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;

import com.jalvaza.gl.Mesh;
import com.jalvaza.gl.Task;
import com.jalvaza.gl.input.TouchPoint;
import com.jalvaza.launcher3d.Launcher;
import com.jalvaza.launcher3d.view.AlphaImage;

public class WidgetHostTouchView extends AlphaImage implements WidgetViewDelegate
{
	private float originX;
	private float originY;
	private final AppWidgetHostView hostView;
	/**
	 * One Canvas is shared by every instance and rebound with setBitmap before each draw.
	 */
	static final Canvas canvas = new Canvas();
  
  public WidgetHostTouchView(float x, float y, Task renderer, AppWidgetHostView hostView)
  {
    super(x, y, renderer);
    originX = x;
    originY = y;
    this.hostView = hostView;
  }

  private void redrawHostView()
  {
    AppWidgetHostView hostView = this.hostView;
    WidgetInfo info = (WidgetInfo)hostView.getTag();
    Bitmap bitmap = info.renderer.getBitmap();
    if ((bitmap != null) && (!bitmap.isRecycled()))
    {
      // The bitmap is cleared to transparent first, so old pixels do not show where the widget
      // draws nothing.
      bitmap.eraseColor(0);
      canvas.setBitmap(bitmap);
      hostView.draw(canvas);
      info.renderer.setDirty(true);
    }
    // requestRedraw runs even when the bitmap is missing or recycled.
    requestRedraw();
  }

  // Forwards the touch to the hosted widget view, mapped into its pixel coordinates
  @Override
  protected boolean handleTouch(MotionEvent event)
  {
    boolean bool = true;
    
    // Without an engine there is no touch point to map, so the event is reported handled and never
    // reaches the widget.
    if (this.engine == null)
      return bool;
    
    TouchPoint localTouchPoint = this.engine.getRenderEngine().getTouchPoint();
    float f1 = getWorldX();
    float f2 = getWorldY();
    
    float f3;
    float f4;
    
    {
      f3 = localTouchPoint.getX();
      f4 = localTouchPoint.getY();
    }
    float f5 = getHeight();
    // Local y is measured from the top by subtracting it from the height; for example, height 200,
    // touch y 150 and view y 100 give 200 - 50 = 150.
    float f6 = f5 - (f4 - f2);
    // The scale factors turn world units into widget pixels; for example, local x 30 with scale 2
    // gives 60, and the int cast truncates fractions toward zero.
    int i = (int)((f3 - f1) * Launcher.getScaleX());
    int j = (int)(f6 * Launcher.getScaleY());
    
    int k = event.getAction();
    // A new event is built so the caller's event keeps its own coordinates; the finally block
    // recycles this copy even if dispatch throws.
    MotionEvent motionEvent = MotionEvent.obtain(event.getDownTime(), event.getEventTime(), k, i, j, event.getPressure(), event.getSize(), event.getMetaState(), 
    		event.getXPrecision(), event.getYPrecision(), event.getDeviceId(), event.getEdgeFlags());
    System.out.println("onTouch action="+motionEvent.getAction());
    try{
    	hostView.dispatchTouchEvent(motionEvent);
    }catch(Exception e){
    	e.printStackTrace();
    }finally{
    	motionEvent.recycle();
    }
    // The widget is redrawn after every event, so the texture shows whatever it drew in response.
    redrawHostView();
    if(k == MotionEvent.ACTION_CANCEL || k == MotionEvent.ACTION_UP){
    	// ACTION_UP or ACTION_CANCEL ends the gesture; the drag controller is then paused with 800
    	// before the event goes on to the superclass.
    	Launcher.getInstance().getDragController().pauseFor(800);
    }
    return super.handleTouch(event);
  }

  @Override
  public void onAttach()
  {
  }

  @Override
  public void onDetach()
  {
  }

@Override
public Mesh getPanel() {
	return getShape().getMesh();
}
}
