package engine.core.renderer.state;

/**
 * One GL context's lifetime. Buffers made under one context are not valid in the next, so each
 * new context gets a new id.
 */
public class RenderContext {
	private static int lastId;

	private final int id;

	public RenderContext() {
		synchronized (RenderContext.class) {
			id = ++lastId;
		}
	}

	public int getId() {
		return id;
	}

	/** The id of the newest context, the one that GL calls now go to. */
	public static synchronized int currentId() {
		return lastId;
	}
}
