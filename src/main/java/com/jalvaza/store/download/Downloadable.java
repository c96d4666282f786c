/*
 * Runnable download job that also declares a getDownloadUrl step returning nothing.
 */
package com.jalvaza.store.download;

/** 
 * @desc 对下载功能的抽象
 */
public interface Downloadable extends Runnable {
	public void getDownloadUrl();
}
