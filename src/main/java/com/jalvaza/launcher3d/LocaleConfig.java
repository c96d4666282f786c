package com.jalvaza.launcher3d;

/**
 * The locale and mobile network codes that the icon cache was filled under; stored in the private
 * file launcher.preferences.
 */
class LocaleConfig {
	public String locale;
	public int mcc = -1;
	public int mnc = -1;
}
