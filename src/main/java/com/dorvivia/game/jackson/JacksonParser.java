/*
 * Converts JSON text into plain Java collections and registers the resulting configuration object.
 * parseJsonObject and parseJsonArray call each other recursively, turning every JSONObject into a
 * HashMap and every JSONArray into an ArrayList. parser then instantiates the requested class,
 * attaches the map, and stores the instance in JacksonManager.
 */
package com.dorvivia.game.jackson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JacksonParser {
	@SuppressWarnings("unchecked")
	private static final List<Object> parseJsonArray(JSONArray array) throws JSONException {
		List<Object> list = new ArrayList<Object>();
		int size = array.length();
		for (int i = 0; i < size; i++) {
			// Scalars are kept exactly as org.json returns them, including JSONObject.NULL for
			// JSON null, which is not Java null and so is not treated as missing by the get
			// methods.
			Object object = array.get(i);
			if (object instanceof JSONObject) {
				list.add(parseJsonObject((JSONObject) object));
			} else if (object instanceof JSONArray) {
				list.add(parseJsonArray((JSONArray) object));
			} else {
				list.add(object);
			}
		}
		return list;
	}

	@SuppressWarnings("unchecked")
	private static final Map<String, Object> parseJsonObject(JSONObject object) throws JSONException {
		// HashMap does not keep the JSON key order.
		Map<String, Object> map = new HashMap<String, Object>();
		Iterator<String> iterator = object.keys();
		while (iterator.hasNext()) {
			String name = iterator.next();
			Object value = object.get(name);
			if (value instanceof JSONObject) {
				map.put(name, parseJsonObject((JSONObject) value));
			} else if (value instanceof JSONArray) {
				map.put(name, parseJsonArray((JSONArray) value));
			} else {
				map.put(name, value);
			}
		}
		return map;
	}
	
	/**
	 * clazz needs an accessible no-argument constructor. Only Jackson subclasses receive the
	 * parsed map. The new instance replaces any earlier one of its class in JacksonManager.
	 */
	public static final <T> T parser(String json,Class<T> clazz) throws IllegalAccessException, InstantiationException, JSONException{
		// Malformed text throws here, before any instance is created or registered.
		Map<String, Object> map = parseJsonObject(new JSONObject(json));
		T t = clazz.newInstance();
		if (t instanceof Jackson) {
			((Jackson) t).container = map;
		}
		// Registration happens for any class, not only for Jackson subclasses.
		JacksonManager.manager().put(t);
		return t;
	}

}
