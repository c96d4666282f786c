package com.jalvaza.launcher3d.view;

/**
 * Snap point for one item: x is its horizontal centre and y its vertical centre line including the
 * offset.
 */
class SnapTarget {
    float x;
    float y;
    Deletable item;
}
