/*
 * Holds request values in a string-keyed map together with an optional function name, with chained
 * setters that skip empty keys and null values. check hands off to Checker, which reads the
 * required keys from annotated constants of the runtime subclass, and getError returns the message
 * from the latest check on any instance.
 */
package com.dorvivia.game.core.param;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class SDKParam implements Serializable {

    private Map<String, Object> mContainer = new HashMap<>();
    private String function = "";

    public boolean check() {
        return Checker.check(this);
    }

    public Map<String, Object> container() {
        return mContainer;
    }

    public boolean contains(String key) {
        return mContainer.containsKey(key);
    }

    public Object get(String key) {
        return mContainer.get(key);
    }

    public <T> T get(String key, T defaultValue) {
        Object object = mContainer.get(key);
        if (object != null) {
            return (T) object;
        } else {
            return defaultValue;
        }
    }

    /**
     * Call this after check; the text is static, so a later check on another instance replaces it.
     */
    public String getError() {
        return Checker.getLastError();
    }

    public String getSdkFunction() {
        return function;
    }

    protected <T> T getWithoutThrowable(String key, T defaultValue) {
        try {
            Object value = get(key);
            if (value != null) {
                return (T) value;
            }
        } catch (Throwable e) {
        }
        return defaultValue;
    }

    public boolean isEmpty() {
        return this.mContainer.isEmpty();
    }

    /**
     * Null values are dropped rather than stored, so clearing a key needs remove.
     */
    public SDKParam put(String key, Object value) {
        if (!TextUtils.isEmpty(key) && value != null) {
            mContainer.put(key, value);
        }
        return this;
    }

    public SDKParam putAll(SDKParam param) {
        if (param != null && param.mContainer != null) {
            mContainer.putAll(param.mContainer);
        }
        return this;
    }

    /**
     * Entries are copied unfiltered, so null values or empty keys can enter here, unlike with put.
     */
    public SDKParam putAll(Map map) {
        if (map != null) {
            mContainer.putAll(map);
        }
        return this;
    }

    public void remove(String key) {
        mContainer.remove(key);
    }

    /**
     * An empty name leaves the previous one in place.
     */
    public SDKParam setFunction(String function) {
        if (!TextUtils.isEmpty(function)) {
            this.function = function;
        }
        return this;
    }

    /**
     * Example: {a=1, b=""} becomes {a="1"}, because entries whose string form is empty are
     * dropped.
     */
    public Map<String, String> toMap() {
        Map<String, String> result = new HashMap<>();
        for (String key : mContainer.keySet()) {
            Object object = mContainer.get(key);
            if (!TextUtils.isEmpty(key) && object != null && !TextUtils.isEmpty(object.toString())) {
                result.put(key, object.toString());
            }
        }
        return result;
    }

    @Override
    public String toString() {
        return this.mContainer.toString();
    }
}
