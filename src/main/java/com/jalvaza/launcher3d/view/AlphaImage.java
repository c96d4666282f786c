/*
 * Draws a sized quad whose opacity is one shared value, and picks between two shaders by that
 * value: the opaque shader at 0.98 or above, the default one below.
 */
package com.jalvaza.launcher3d.view;

import com.jalvaza.gl.Interpolators;
import com.jalvaza.gl.Mesh;
import com.jalvaza.gl.RenderItem;
import com.jalvaza.gl.ShaderProgram;
import com.jalvaza.gl.Task;
import com.jalvaza.gl.TransformBuilder;
import com.jalvaza.gl.TransformParams;
import com.jalvaza.gl.sprite.SpriteFactory;
import com.jalvaza.gl.view.GLView;

public class AlphaImage extends GLView {
    private static ShaderProgram fullStyle = Interpolators.opaqueShader();
    private static ShaderProgram dimStyle = Interpolators.getDefault();
    private float[] alpha = new float[]{1.0f};
    private float maxAlpha = 1.0f;

    public AlphaImage(float width, float height, Task task) {
        Mesh quad = TransformBuilder.build(new TransformParams(width,
                height, 0.0F, false));
        RenderItem shape = SpriteFactory.create(task, quad, fullStyle);
        setShape(shape);
    }

    // Switches to the blending shader while the image is not fully opaque
    public void setOffset(float offset) {
        // Scales offset by maxAlpha, which nothing here changes from 1.0. For example, offset 0.5
        // gives 0.5, which is below 0.98, so dimStyle is chosen. Each branch first checks the
        // current shader, so it is only reassigned when alpha crosses 0.98.
        alpha[0] = maxAlpha * offset;
        if (alpha[0] < 0.98f && getShape().getShader() != dimStyle) {
            getShape().setInterpolator(dimStyle);
        } else if (alpha[0] >= 0.98f && getShape().getShader() != fullStyle) {
            getShape().setInterpolator(fullStyle);
        }
    }

    @Override
    public void onShapeAttached(RenderItem shape) {
        // Passes the same one-element array every time; setOffset writes into it rather than
        // replacing it.
        shape.setUniform("u_alpha", alpha);
    }

    public float getAlpha() {
        return alpha[0];
    }

    @Override
    protected boolean hasShape() {
        // Reports no shape once alpha has reached zero or gone below it.
        return alpha[0] > 0;
    }
}
