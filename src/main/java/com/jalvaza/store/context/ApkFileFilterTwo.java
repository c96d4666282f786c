/*
 * File filter that accepts a file when ".apk" appears in its name after the first character.
 */
package com.jalvaza.store.context;

import java.io.File;
import java.io.FileFilter;

class ApkFileFilterTwo implements FileFilter {

	final MainTheme theme;

	ApkFileFilterTwo(MainTheme theme) {
		super();
		this.theme = theme;
	}

	public boolean accept(File file) {
		return file.getName().indexOf(".apk") > 0;
	}
}
