/*
 * Declares an empty public class with no members.
 */
package com.jalvaza.launcher3d;

public class PlaceholderConstants {
}
