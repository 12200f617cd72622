/*
 * Registers a shadow that replaces Resources.getIdentifier, trims the name and hands the call on
 * to the real method unchanged otherwise. Type and package arguments pass through as given.
 */
package com.fentalix.elife.photostudio;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.content.res.Resources;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowResources;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * The host's correction, registered in robolectric.properties: Android's getIdentifier skips a
 * leading "@" ("@drawable/f1"), Robolectric's does not and finds nothing. This strips it.
 */
@Implements(Resources.class)
public class ShadowResourceNames extends ShadowResources {
	/**
	 * Robolectric injects the Resources instance that this shadow stands in for.
	 */
	@RealObject private Resources resources;

	@Implementation
	protected int getIdentifier(String name, String defType, String defPackage) {
		// The call goes through the @Direct reflector so it reaches the real method instead of
		// re-entering this shadow and recursing; only one leading '@' is removed.
		return reflector(ResourcesReflector.class, resources)
				.getIdentifier(name.startsWith("@") ? name.substring(1) : name, defType, defPackage);
	}

	@ForType(Resources.class)
	interface ResourcesReflector {
		@Direct
		int getIdentifier(String name, String defType, String defPackage);
	}
}
