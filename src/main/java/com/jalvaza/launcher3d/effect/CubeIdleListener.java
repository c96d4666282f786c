package com.jalvaza.launcher3d.effect;

import com.jalvaza.gl.animation.Animation2;
import com.jalvaza.gl.animation.AnimationEvent;
import com.jalvaza.gl.geometry.Transform;

import engine.math.MathF;
import engine.math.matrix.Matrix4;

class CubeIdleListener extends Animation2{
	final CubeController controller;
	CubeIdleListener(CubeController controller) {
		this.controller = controller; 
	}
	@Override
	public void onUpdate(float t) {
		// Turns by one slot of a ring with one more face than there are children, ending at
		// 2π/(n+1).
		controller.angle = 6.2831855f / (controller.view.getChildCount() + 1) * t;
		controller.view.requestRedraw(); 
	}

	@Override
	public void onEnd(AnimationEvent event) {
		// The insertion index is targetPage - 1 on both branches.
		int index;
		if(controller.targetPage==controller.view.getChildCount()){
			index=controller.targetPage-1;
		}else{
			index=controller.targetPage-1;
		}
		controller.view.insertScreenLayout(index);
		float w = controller.view.getCellWidth();
		int childCount = controller.view.getChildCount();
		// Radius recomputed for the child count after insertion.
		controller.radius = w * 0.5f / MathF.sin(3.1415927f / childCount);
		
		Transform mat = controller.transform;
		Matrix4 reusable = Matrix4.obtain();
	 
		mat.reset();
		reusable.setIdentity();
		reusable.translate(-w * 0.5f, 0.0f, controller.radius);
		mat.getMatrix().multiply(reusable, mat.getMatrix());
		reusable.setIdentity();
		// Transform for the last ring slot, (childCount - 1) of childCount. It is assigned to the
		// inserted child below.
		reusable.rotate(((childCount -1))* (6.2831855f / childCount));
		mat.getMatrix().multiply(reusable, mat.getMatrix());
		mat.getMatrix().setTranslateX(mat.getMatrix().getTranslateX() + w * 0.5f);
		Matrix4.recycle(reusable);
		
		
		controller.setAnimating(false);
		controller.view.getChildAt(index).setLocalTransform(mat);
	}

}
