/*
 * Posted work that asks the previewer to dismiss its progress display and finish, both in one
 * step.
 */
package com.jalvaza.store.context;

/**
 * 主题替换刷新线程。
 * 
 */
class ThemeInsPreviewRefresher implements Runnable {
	final ThemeInsPreviewer previewer;

	/**
	 * 构造主题替换刷新线程。
	 * 
	 * @param pw
	 *            预览器。
	 */
	ThemeInsPreviewRefresher(final ThemeInsPreviewer pw) {
		previewer = pw;
	}

	@Override
	public void run() {
		previewer.dismissProgressAndFinish();
	}
}
