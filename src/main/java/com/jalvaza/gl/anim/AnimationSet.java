package com.jalvaza.gl.anim;

/**
 * The animation that views and the drag controller create and hand to the engine: all its
 * listeners follow one timeline.
 */
public class AnimationSet extends AnimationEvent {
}
