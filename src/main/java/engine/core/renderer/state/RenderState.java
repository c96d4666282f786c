package engine.core.renderer.state;

/**
 * Per-atom state handed along with an atom queued for drawing; the culler queues atoms without
 * any, so their own appearance decides how they are drawn.
 */
public interface RenderState {
}
