package com.zenmerex.hbjwjc;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * RxJava asks the system class loader for android.os.Build, which under Robolectric is the
 * uninstrumented android-all on the class path and cannot initialise. On a device that loader is
 * the app's own, so give RxJava the sandbox's loader.
 */
@Implements(className = "rx.internal.util.PlatformDependent", isInAndroidSdk = false)
public class ShadowPlatformDependent {

	@Implementation
	protected static ClassLoader getSystemClassLoader() {
		return ShadowPlatformDependent.class.getClassLoader();
	}
}
