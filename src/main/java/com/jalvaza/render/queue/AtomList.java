/*
 * Growable array of render items that a RenderBin fills each frame and clears afterwards. getAtoms
 * exposes the backing array, which can be longer than size, so readers such as the depth sorter
 * must stop at size().
 */
package com.jalvaza.render.queue;

import com.jalvaza.gl.RenderItem;

public final class AtomList {
    private RenderItem[] atoms;

    private int size;

    public AtomList(int capacity) {
        atoms = new RenderItem[capacity];
        size = 0;
    }

    private final void ensureCapacity(int minCapacity) {
        int cap = atoms.length;
        // Grows by half plus one: capacity 8 becomes 13 and capacity 0 becomes 1. Because add asks
        // for only one more slot, a single step is enough.
        if (minCapacity > cap) {
            // Increase 50% + 1
            int newCap = cap * 3 / 2 + 1;
            RenderItem[] old = atoms;
            atoms = new RenderItem[newCap];
            System.arraycopy(old, 0, atoms, 0, cap);
        }
    }

    public final RenderItem get(int n) {
        return atoms[n];
    }

    private int previousCount;

    public final RenderItem add(RenderItem atom) {
        ensureCapacity(size + 1);
        atoms[size] = atom;

        size++;
        return atom;
    }

    public final RenderItem[] getAtoms() {
        return atoms;
    }

    public final int size() {
        return size;
    }

    public final void clear() {
        previousCount = size;
        for (int i = 0; i < size; i++)
            atoms[i] = null;

        size = 0;

    }

}
