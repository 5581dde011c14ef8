/*
 * Validates an SDKParam by reflection: it collects the public static final fields of the
 * parameter's runtime class and each superclass below Object, and for each one marked CheckParam
 * and not nullable, reads the field's String value as a container key. A check fails when that key
 * maps to nothing, an empty String, or a Long or Integer of zero. Each failure appends the
 * annotation's description to a static message, which getLastError returns until the next check
 * resets it.
 */
package com.dorvivia.game.core.param;

import android.text.TextUtils;

import com.dorvivia.game.annotation.CheckParam;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class Checker {

    /**
     * Shared by all parameters and threads, it holds only the messages from the most recent check
     * call.
     */
    private static String lastError = "";

    static boolean check(SDKParam param) {
        boolean result = true;
        lastError = "";
        List<Field> fields = getFields(param.getClass());
        if (fields != null) {
            for (Field field : fields) {
                CheckParam checkParam = field.getAnnotation(CheckParam.class);
                if (checkParam != null) {
                    if (checkParam.nullable()) continue;
                    field.setAccessible(true);
                    try {
                        // The fields are static, so the param argument plays no part in this read;
                        // the value is the key name, not the data.
                        String key = (String) field.get(param);
                        if (!TextUtils.isEmpty(key)) {
                            Object value = param.container().get(key);
                            // Example: with key "id", a container holding 0L or "" fails and 5
                            // passes, while values of any other type, such as Boolean false,
                            // always pass.
                            if (null == value) {
                                result = false;
                                lastError += checkParam.description() + "为空\n";
                            } else if (value instanceof String) {
                                if (TextUtils.isEmpty((String) value)) {
                                    result = false;
                                    lastError += checkParam.description() + "为空\n";
                                }
                            } else if (value instanceof Long) {
                                if (((Long) value) == 0) {
                                    result = false;
                                    lastError += checkParam.description() + "为空\n";
                                }
                            } else if (value instanceof Integer) {
                                if (((Integer) value) == 0) {
                                    result = false;
                                    lastError += checkParam.description() + "为空\n";
                                }
                            }
                        }
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return result;
    }

    private static List<Field> getFields(Class clazz) {
        List<Field> result = new ArrayList<>();
        Field[] fields = clazz.getDeclaredFields();
        if (null != fields) {
            for (Field field : fields) {
                int modifier = field.getModifiers();
                // Only public static final fields are kept, so instance fields and private
                // constants are never checked even if annotated.
                if (!(Modifier.isFinal(modifier) && Modifier.isStatic(modifier) && Modifier.isPublic(modifier))) {
                    continue;
                }
                result.add(field);
            }
        }
        Class superClass = clazz.getSuperclass();
        // Recursion stops at Object, and subclass fields come before inherited ones in the list.
        if (!superClass.getName().equals(Object.class.getName())) {
            result.addAll(getFields(superClass));
        }
        return result;
    }

    static String getLastError() {
        return lastError;
    }
}
