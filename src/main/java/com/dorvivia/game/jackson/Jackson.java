/*
 * Reads typed values from a nested string-keyed map that JacksonParser fills. It walks a key path
 * and returns a caller-supplied default when the value is absent, is of another class, or the
 * lookup throws. Numbers are converted to the default's boxed type.
 */
package com.dorvivia.game.jackson;

import java.util.Map;

@SuppressWarnings("unchecked")
public class Jackson {
	Map<String, Object> container;

	@SuppressWarnings({ "rawtypes" })
	public final <T> T get(T def, String... values) {
		Object object = null;
		T result = null;
		try {
			Map map = this.container;
			for (String value : values) {
				object = map.get(value);
				if (object instanceof Map) {
					map = (Map) object;
				}
			}
			if (object == null) {
				return def;
			}
			if (object instanceof Number) {
				// A null default, or one of a non-numeric type, matches no branch, so a numeric
				// value then comes back as null.
				if (def instanceof Float) {
					result = (T) Float.valueOf(((Number) object).floatValue());
				} else if (def instanceof Integer) {
					result = (T) Integer.valueOf(((Number) object).intValue());
				} else if (def instanceof Double) {
					result = (T) Double.valueOf(((Number) object).doubleValue());
				} else if (def instanceof Long) {
					result = (T) Long.valueOf(((Number) object).longValue());
				} else if (def instanceof Byte) {
					result = (T) Byte.valueOf(((Number) object).byteValue());
				} else if (def instanceof Short) {
					result = (T) Short.valueOf(((Number) object).shortValue());
				}
				return result;
			}
			result = (T) object;
			if (def != null && !object.getClass().getName().equals(def.getClass().getName())) {
				return def;
			}
		} catch (Throwable e) {
			e.printStackTrace();
			result = def;
		}
		return result;
	}

	public final Map<String, Object> getContainer() {
		return container;
	}

}
