package com.jalvaza.gl.sprite;

import com.jalvaza.gl.Appearance;
import com.jalvaza.gl.BlendState;
import com.jalvaza.gl.DepthState;
import com.jalvaza.gl.Mesh;
import com.jalvaza.gl.RenderItem;
import com.jalvaza.gl.ShaderProgram;
import com.jalvaza.gl.Task;

/**
 * Sprites: a mesh drawn with a texture, blended by its alpha, without depth test.
 */
public final class SpriteFactory {

	private SpriteFactory() {
	}

	/** A sprite of the texture on the mesh; without a texture the program alone colours it. */
	public static RenderItem create(Task texture, Mesh mesh, ShaderProgram program) {
		Appearance appearance = new Appearance();
		appearance.setTexture(texture);
		appearance.setBlendState(BlendState.ALPHA_BLEND);
		appearance.setDepthState(DepthState.DISABLED);
		RenderItem item = new RenderItem();
		item.setMesh(mesh);
		item.setAppearance(appearance);
		item.setInterpolator(program);
		return item;
	}
}
