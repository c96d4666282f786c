/*
 * One redraw pass over every registered widget, run on the UI thread for WidgetSyncWorker. Each
 * visible widget first has its world matrix and hit tester refreshed. It is then measured, laid
 * out from its WidgetInfo, and drawn into its renderer bitmap when it is not outside the frustum
 * or a forced pass is pending. One render request covers the whole pass.
 */
package com.jalvaza.launcher3d.widget;

import android.appwidget.AppWidgetHostView;
import android.graphics.Bitmap;

import engine.scene.math.culling.Frustum;
import engine.scene.math.culling.Bounds;
import engine.scene.math.culling.Containment;

import java.util.Map;
import java.util.Set;

class WidgetSyncRunnable implements Runnable{
	final WidgetSyncWorker syncWorker;
	
	WidgetSyncRunnable(WidgetSyncWorker syncWorker) {
		this.syncWorker = syncWorker;
	}
	/* (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public void run() {
		boolean needRefresh = false;
		Set<Map.Entry<AppWidgetHostView, WidgetHostTouchView>> widgetViews = syncWorker.widgetViews.entrySet();
		Frustum renderRect = syncWorker.launcher.getRenderEngine().getFrustum();
		
		for(Map.Entry<AppWidgetHostView, WidgetHostTouchView> entry : widgetViews){
			AppWidgetHostView widget = entry.getKey();
			WidgetHostTouchView textureView = entry.getValue();
			// Hidden widgets are skipped, even on a forced pass.
			if(!textureView.isVisible()){
				continue;
			}
			// The matrix and hit tester are refreshed before classify, so the frustum test sees
			// the widget's current position.
			textureView.refreshWorldMatrix();
			textureView.refreshHitTest();
			
			// widgets outside the visible area are only redrawn on a forced pass
			if(Bounds.classify(renderRect, textureView.getHitTester()) != Containment.OUTSIDE || syncWorker.forceDraw){
				try{
					WidgetInfo info = (WidgetInfo)widget.getTag();
					widget.measure(info.widthSpec, info.heightSpec);
					widget.layout(0, 0, info.layoutWidth, info.layoutHeight);
					Bitmap bitmap = info.renderer.getBitmap();
					// A missing or recycled bitmap skips the draw and does not set needRefresh.
					if(bitmap != null && !bitmap.isRecycled()){
						bitmap.eraseColor(0);
						
						syncWorker.canvas.setBitmap(info.renderer.getBitmap());
						widget.draw(syncWorker.canvas);
						info.renderer.setDirty(true);
						needRefresh = true;
					}
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		}
		
		// A single requestRender follows the loop instead of one per widget.
		if(needRefresh){
			syncWorker.launcher.getSurfaceView().requestRender();
		}

		// forceDraw is cleared only after the loop, so every visible widget in this pass was drawn
		// whether in view or not.
		if(syncWorker.forceDraw){
			syncWorker.forceDraw = false;
		}
	}
}
