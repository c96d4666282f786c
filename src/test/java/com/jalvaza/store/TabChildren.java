package com.jalvaza.store;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TabHost;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowTabHost;

/**
 * Does the tab host's part on the host: Robolectric's TabHost keeps a tab's content intent but
 * starts no activity for it, so this starts the activity that the tab names, with the hosting
 * activity as its parent, as LocalActivityManager would.
 */
public final class TabChildren {

	private TabChildren() {
	}

	public static Intent contentOf(TabHost tabHost, String tag) {
		TabHost.TabSpec spec = ((ShadowTabHost) Shadow.extract(tabHost)).getSpecByTag(tag);
		return ((ShadowTabHost.ShadowTabSpec) Shadow.extract(spec)).getContentAsIntent();
	}

	public static <T extends Activity> T start(Activity host, TabHost tabHost, String tag, Class<T> type) {
		ActivityController<T> controller = Robolectric.buildActivity(type, contentOf(tabHost, tag));
		shadowOf(controller.get()).setParent(host);
		return controller.setup().get();
	}
}
