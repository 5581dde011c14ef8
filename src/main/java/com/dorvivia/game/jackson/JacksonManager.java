/*
 * A process-wide registry holding one parsed configuration object per runtime class, filled by
 * JacksonParser.parser and read back by class.
 */
package com.dorvivia.game.jackson;

import java.util.HashMap;
import java.util.Map;

public final class JacksonManager {

	@SuppressWarnings("rawtypes")
	private Map<Class, Object> map = new HashMap<Class, Object>();

	JacksonManager() {}

	public static final JacksonManager manager() {
		return Holder.holder;
	}

	static class Holder {
		private final static JacksonManager holder = new JacksonManager();
	}

	@SuppressWarnings({ "unchecked" })
	public final <T extends Jackson> T get(Class<T> clazz) {
		T t = null;
		try {
			t = (T) map.get(clazz);
		} catch (Throwable throwable) {
			throwable.printStackTrace();
		}
		return t;
	}
	
	/**
	 * Keyed by the exact runtime class, so a later put of the same class replaces the earlier
	 * object, and get with a superclass finds nothing.
	 */
	public final void put(Object o) {
		if (o != null) {
			map.put(o.getClass(), o);
		}
	}
}
