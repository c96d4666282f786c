/*
 * Named, typed list of render items for one frame. Items are appended in arrival order, a sorter
 * reorders the backing AtomList in place, and the renderer reads them back by index up to size().
 */
package com.jalvaza.render.queue;

import engine.core.renderer.state.RenderState;

import com.jalvaza.gl.RenderItem;

public final class RenderBin {

    private final AtomList atoms;

    private final BinType type;

    private final String name;

    private int count = 0;

    public RenderBin(BinType type, String name, int capacity) {
        this.type = type;
        this.name = name;
        atoms = new AtomList(capacity);
    }

    public final RenderItem getAtom(int n) {
        return atoms.get(n);
    }

    public final BinType getType() {
        return type;
    }

    public final void addAtom(RenderItem shape, RenderState state, long pick) {
        atoms.add(shape);
    }

    public final String getName() {
        return name;
    }

    public final AtomList getAtoms() {
        return atoms;
    }

    public final int size() {
        return atoms.size();
    }

    /**
     * Empties the list but keeps its grown capacity for the next frame.
     */
    public final void clear() {
        atoms.clear();
    }

    @Override
    public String toString() {
        return new StringBuilder().append(getClass().getSimpleName())
                .append(" \"").append(getName()).append("\" with ")
                .append(size()).append(" atoms").toString();
    }

}
