package com.jalvaza.launcher3d.model;

/**
 * A file to download: where from, and the name it is saved under.
 */
public class DownloadInfo {
	public String url;
	public String fileName;
}
