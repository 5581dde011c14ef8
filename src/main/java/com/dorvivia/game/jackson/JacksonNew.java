/*
 * Works like Jackson, except the path may mix String keys into maps with Integer indexes into
 * lists, so values inside JSON arrays can be reached; the same default and number-conversion rules
 * then apply.
 */
package com.dorvivia.game.jackson;

import java.util.List;
import java.util.Map;

@SuppressWarnings("unchecked")
public class JacksonNew {
	Map<String, Object> container;

	@SuppressWarnings({ "rawtypes" })
	public final <T> T get(T def, Object... values) {
		Object object = null;
		T result = null;
		try {
			int size = values.length;
			Object obj = this.container;
			for (int i = 0; i < size; i++) {
				Object value = values[i];
				if (value instanceof Integer) {
					int index = (Integer) value;
					object = ((List) obj).get(index);
					obj = object;
				} else if (value instanceof String) {
					String key = value.toString();
					object = ((Map) obj).get(key);
					// A missing key leaves obj where it was, so the next path element is applied
					// to the same container.
					if (object == null) {
						continue;
					}
					// A scalar found midway is not descended into; obj stays on its container.
					if (object instanceof Map || object instanceof List) {
						obj = object;
					}
				}else {
					// Path elements that are neither Integer nor String clear the result but keep
					// the current position.
					object = null;
				}
			}
			
			if (object == null) {
				return def;
			}

			if (object instanceof Number) {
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
