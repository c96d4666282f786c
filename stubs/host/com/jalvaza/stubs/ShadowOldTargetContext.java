package com.jalvaza.stubs;

import android.content.Intent;
import android.os.Build;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;

/**
 * Device stand-in: starting a service on a device, for an app that targets an SDK older than 21.
 * Such a device accepts a service intent named by its action alone; Robolectric's shadow of the
 * context always asks for a component or a package. This shadow keeps that rule for newer targets
 * and lets an old target's intent through, as the device does.
 */
@Implements(className = "android.app.ContextImpl", isInAndroidSdk = false)
public class ShadowOldTargetContext extends ShadowContextImpl {

	@Override
	protected void validateServiceIntent(Intent intent) {
		if (RuntimeEnvironment.getApplication().getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.LOLLIPOP) {
			super.validateServiceIntent(intent);
		}
	}
}
