/*
 * Turns the cube through one face slot, then inserts a new screen and places it. On end it inserts
 * at targetPage - 1, recomputes the controller's shared radius for the new face count, builds the
 * last slot's transform in the controller's shared matrix, clears the animating flag and applies
 * that transform to the inserted child.
 */
package com.jalvaza.launcher3d.effect;

import com.jalvaza.gl.anim.Animation2;
import com.jalvaza.gl.anim.AnimationEvent;
import com.jalvaza.render.gl.Matrix4;

import engine.math.MathUtils;
import engine.math.matrix.Matrix4f;

class CubeIdleListener extends Animation2{
	final CubeController controller;
	CubeIdleListener(CubeController controller) {
		this.controller = controller; 
	}
	@Override
	public void onUpdate(float t) {
		// With 5 children the angle reaches 2π/6 at t = 1, the face spacing layoutRotated reaches
		// at its own t = 1.
		controller.angle = 6.2831855f / (controller.view.getChildCount() + 1) * t;
		controller.view.requestRedraw(); 
	}

	@Override
	public void onEnd(AnimationEvent event) {
		int index;
		if(controller.targetPage==controller.view.getChildCount()){
			index=controller.targetPage-1;
		}else{
			index=controller.targetPage-1;
		}
		controller.view.insertScreen(index);
		float w = controller.view.getPageWidth();
		int childCount = controller.view.getChildCount();
		// Radius of a regular ring whose faces are w wide: w/2 over sin(π/childCount); with 4
		// children that is about 0.707w.
		controller.radius = w * 0.5f / MathUtils.sin(3.1415927f / childCount);
		
		Matrix4 mat = controller.transform;
		Matrix4f reusable = Matrix4f.obtain();
	 
		mat.reset();
		reusable.setIdentity();
		reusable.translate(-w * 0.5f, 0.0f, controller.radius);
		mat.getMatrix().multiply(reusable, mat.getMatrix());
		reusable.setIdentity();
		// Places the face in the last of childCount equal slots, at (childCount -
		// 1)·2π/childCount.
		reusable.rotateY(((childCount -1))* (6.2831855f / childCount));
		mat.getMatrix().multiply(reusable, mat.getMatrix());
		mat.getMatrix().setM03(mat.getMatrix().getTranslationX() + w * 0.5f);
		Matrix4f.recycle(reusable);
		
		
		controller.setAnimating(false);
		controller.view.getChildAt(index).setLocalTransform(mat);
	}

}
