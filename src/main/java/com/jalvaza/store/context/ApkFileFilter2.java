/*
 * File filter that accepts any file whose name contains ".apk" somewhere after its first
 * character.
 */
package com.jalvaza.store.context;

import java.io.File;
import java.io.FileFilter;

class ApkFileFilter2 implements FileFilter {

	final ResourceDetail owner;

	ApkFileFilter2(final ResourceDetail resourceDetail) {
		this.owner = resourceDetail;
	}

	@Override
	public boolean accept(final File pathname) {
		// indexOf > 0 rejects names without ".apk" and names that start with it, such as ".apk"
		// alone.
		return pathname.getName().indexOf(".apk") > 0;
	}
}
