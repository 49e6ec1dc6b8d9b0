/*
 * Holds one default implementation of an interface and checks it when built. The constructor
 * throws IllegalArgumentException unless the type is an interface and the default is an instance
 * of it, which also rejects a null default. Subclasses pass both in, and getDefaultImplementation
 * logs which class serves which interface and returns that same object on every call.
 */
package com.zaltatro.android.mediatransfer.pctransfer.common;

import android.util.Log;

import java.util.Collections;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * Supplies the default implementation of an interface.
 *
 */
public abstract class ProviderRegistry {

	private static final String TAG = ProviderRegistry.class.getSimpleName();

	private final Class    interfaceType;
	private final Object   defaultImplementation;
	private final SortedMap sortedImplementations;

	protected ProviderRegistry(Class interfaceType, Object defaultImplementation) {
		if (!interfaceType.isInterface()) {
			throw new IllegalArgumentException();
		} else if (!interfaceType.isInstance(defaultImplementation)) {
			throw new IllegalArgumentException();
		} else {
			this.interfaceType = interfaceType;
			this.defaultImplementation = defaultImplementation;
			this.sortedImplementations = new TreeMap(Collections.reverseOrder());
		}
	}

	public final Object getDefaultImplementation() {
		Log.i(TAG, "Using default implementation " + this.defaultImplementation.getClass() + " of " + this.interfaceType);
		return this.defaultImplementation;
	}
}
