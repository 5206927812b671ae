/*
 * Caches services by class, creating each one by reflection on first request through its public
 * Context constructor; later requests get the same instance.
 */
package com.cyvavik.umovandroid.service;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands out one service of each class, made with its (Context) constructor.
 */
public class ServiceProvider {
	private final Context context;
	private final Map<Class<?>, Object> services = new HashMap<Class<?>, Object>();

	public ServiceProvider(Context context) {
		this.context = context;
	}

	public Object getService(Class<?> serviceClass) {
		Object service = services.get(serviceClass);
		if (service == null) {
			try {
				// A class without a public (Context) constructor, or one whose constructor throws,
				// ends in IllegalStateException and nothing is cached.
				service = serviceClass.getConstructor(Context.class).newInstance(context);
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
			services.put(serviceClass, service);
		}
		return service;
	}
}
