/*
 * A spinning refresh sprite: a quad of the given size with alpha blending and depth testing off.
 * It is offset by half its width and height so it is centred on its position, and it is rotated a
 * little further on every render.
 */
package com.jalvaza.launcher3d.view;

import com.jalvaza.gl.Appearance;
import com.jalvaza.gl.BlendState;
import com.jalvaza.gl.DepthState;
import com.jalvaza.gl.Interpolators;
import com.jalvaza.gl.Mesh;
import com.jalvaza.gl.RenderItem;
import com.jalvaza.gl.TextureManager;
import com.jalvaza.gl.TransformBuilder;
import com.jalvaza.render.queue.RenderQueue;
import com.jalvaza.gl.view.GLView;
import com.jalvaza.launcher3d.R;

import engine.math.MathUtils;
import engine.scene.math.culling.Frustum;

public class LoadingIndicator extends GLView {

    private int frame;

    public LoadingIndicator(float width, float height) {
        super("LoadingIndicator");

        Mesh m = TransformBuilder.build(width, height, 0.0F, true);

        Appearance a = new Appearance();
        a.setDepthState(DepthState.DISABLED);
        a.setBlendState(BlendState.ALPHA_BLEND);
        a.setTexture(TextureManager.getInstance().loadTexture(R.drawable.refresh, false));

        RenderItem shape = new RenderItem();
        shape.setMesh(m);
        shape.setAppearance(a);
        shape.setInterpolator(Interpolators.getDefault());

        setShape(shape);

        setPosition(-width * 0.5f, -height * 0.5F, 0);
    }

    @Override
    protected boolean onRender(Frustum state, RenderQueue queue) {
        // Adds 4 degrees per rendered frame, so a full turn takes 90 frames. The invalidate and
        // requestRedraw calls keep frames coming while it is shown.
        frame += 4;
        setRotationZ(MathUtils.toRadians(frame));
        invalidate();
        requestRedraw();
        return super.onRender(state, queue);
    }
    
    @Override
    public float getDistanceZ() {
    	// Fixed depth 106, one above MaskLayer's 105.
    	return 106.0F;
    }

}
