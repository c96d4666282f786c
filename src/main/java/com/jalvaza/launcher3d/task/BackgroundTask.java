/*
 * Marker interface that adds nothing to Runnable; it tags this package's queued work units.
 */
package com.jalvaza.launcher3d.task;

public interface BackgroundTask extends Runnable {

}
