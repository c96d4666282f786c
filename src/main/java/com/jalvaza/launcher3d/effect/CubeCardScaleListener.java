/*
 * Animates a change of selected card: across the animation the new card grows from scale 1.0 to
 * 1.3 while the previous card, if any, shrinks from 1.3 back to 1.0. onStart pins both pivots to
 * the top centre and records the new card as the workspace's selectedCard before any update runs.
 */
package com.jalvaza.launcher3d.effect;

import com.jalvaza.gl.anim.Animation2;
import com.jalvaza.gl.anim.AnimationEvent;
import com.jalvaza.gl.view.GLView;

class CubeCardScaleListener  extends Animation2{
	final CubeWorkspace owner;
	private final GLView card;
	private final GLView prevCard;

	CubeCardScaleListener(CubeWorkspace owner, GLView card, GLView prevCard) {
		this.owner = owner;
		this.card = card;
		this.prevCard = prevCard;
	}
	@Override
	public void onUpdate(float t) {
		// At t = 0 the scale is 1.0 and at t = 1 it is 1.3; the previous card runs the same line
		// reversed, so at t = 0.5 both cards sit at 1.15.
		float scale = 0.3f * t + 1.0f;
		card.setScaleX(scale);
		card.setScaleY(scale);
		card.invalidate();
		if (prevCard != null) {
			scale = (1.0f - t) * 0.3f + 1.0f;
			prevCard.setScaleX(scale);
			prevCard.setScaleY(scale);
			prevCard.invalidate();
		}

	}

	@Override
	public void onStart(AnimationEvent event) { 
		card.setPivotX(card.getWidth() * 0.5f);
		card.setPivotY(0f);
		if (prevCard != null) {
			prevCard.setPivotX(prevCard.getWidth() * 0.5f);
			prevCard.setPivotY(0f);
		}
		owner.selectedCard = card;
	}

}
