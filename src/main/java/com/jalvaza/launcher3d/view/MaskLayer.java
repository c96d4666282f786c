/*
 * A width × height rectangle filled with black per-vertex color, drawn through the color shader
 * with alpha blending and no depth test. Its opacity changes only by rewriting all four vertex
 * colors. show and hide toggle visibility, and getDistanceZ reports a fixed depth.
 */
package com.jalvaza.launcher3d.view;

import com.jalvaza.gl.Appearance;
import com.jalvaza.gl.BlendState;
import com.jalvaza.gl.Color;
import com.jalvaza.gl.DepthState;
import com.jalvaza.gl.Interpolators;
import com.jalvaza.gl.Mesh;
import com.jalvaza.gl.RenderItem;
import com.jalvaza.gl.VertexMesh;
import com.jalvaza.gl.view.GLView;

public class MaskLayer extends GLView {
    /**
     * Returned by getDistanceZ; nothing in this class changes it.
     */
    private float depth = 105.0F;

    public MaskLayer(float width, float height) {
        super("MaskLayer");
        VertexMesh mesh = new VertexMesh(4, null);
        mesh.setVertex(0, 0.0F, height, 0.0F);
        mesh.setVertex(1, width, height, 0.0F);
        mesh.setVertex(2, 0.0F, 0.0F, 0.0F);
        mesh.setVertex(3, width, 0.0F, 0.0F);
        // Starts at alpha 0.7. Each vertex gets its own Color built from this one.
        Color color = new Color(0.0F, 0.0F, 0.0F, 0.7F);
        mesh.setColor(0, new Color(color));
        mesh.setColor(1, new Color(color));
        mesh.setColor(2, new Color(color));
        mesh.setColor(3, new Color(color));
        Appearance appearance = new Appearance();
        appearance.setDepthState(DepthState.DISABLED);
        appearance.setBlendState(BlendState.ALPHA_BLEND);
        RenderItem shape = new RenderItem();
        shape.setMesh(mesh);
        shape.setAppearance(appearance);
        shape.setInterpolator(Interpolators.getColorShader());
        setShape(shape);
    }

    /**
     * Sets the alpha directly; for example, 0.7 restores the starting dim.
     */
    public void setAlpha(float alpha) {
        Mesh mesh = getShape().getMesh();
        Color color = new Color(0.0F, 0.0F, 0.0F, alpha);
        mesh.setColor(0, new Color(color));
        mesh.setColor(1, new Color(color));
        mesh.setColor(2, new Color(color));
        mesh.setColor(3, new Color(color));
    }

    public void setDimAmount(float amount) {
        Mesh mesh = getShape().getMesh();
        // Maps amount to half as much alpha, so 1 gives 0.5 and 0.4 gives 0.2. This method and
        // setAlpha overwrite each other's value.
        Color color = new Color(0.0F, 0.0F, 0.0F, amount * 0.5F);
        mesh.setColor(0, new Color(color));
        mesh.setColor(1, new Color(color));
        mesh.setColor(2, new Color(color));
        mesh.setColor(3, new Color(color));
    }

    public void show() {
        setVisibility(0);
    }

    public void hide() {
        setVisibility(2);
    }

    @Override
    public float getDistanceZ() {
        return depth;
    }

}
