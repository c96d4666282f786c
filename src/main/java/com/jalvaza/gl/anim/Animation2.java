package com.jalvaza.gl.anim;

/**
 * Base of the animation callbacks that are not views themselves; see AnimationListener.
 */
public abstract class Animation2 implements AnimationListener {
}
