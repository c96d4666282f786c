package com.jalvaza.stubs;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;

/**
 * Device stand-in: starting and binding the app's services as a device does. A device accepts a
 * service intent named by its action alone from an app that targets an SDK older than 21, where
 * Robolectric's shadow of the context always asks for a component or a package; this shadow keeps
 * that rule for newer targets only. And binding one of the app's own services creates it and hands
 * its binder to the connection, where Robolectric hands over none unless told.
 */
@Implements(className = "android.app.ContextImpl", isInAndroidSdk = false)
public class ShadowOldTargetContext extends ShadowContextImpl {

	@Implementation
	@Override
	protected boolean bindService(Intent intent, ServiceConnection connection, int flags) {
		Application app = RuntimeEnvironment.getApplication();
		ComponentName component = intent.getComponent();
		if (component != null && component.getPackageName().equals(app.getPackageName())) {
			try {
				Service service = Robolectric.setupService(Class.forName(component.getClassName()).asSubclass(Service.class));
				Shadows.shadowOf(app).setComponentNameAndServiceForBindService(component, service.onBind(intent));
			} catch (ClassNotFoundException e) {
				throw new IllegalArgumentException(e);
			}
		}
		return super.bindService(intent, connection, flags);
	}

	@Override
	protected void validateServiceIntent(Intent intent) {
		if (RuntimeEnvironment.getApplication().getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.LOLLIPOP) {
			super.validateServiceIntent(intent);
		}
	}
}
