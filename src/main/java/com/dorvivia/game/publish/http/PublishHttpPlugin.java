/*
 * Bridges the HTTP layer to an optional plugin class that Reflect looks up by name at run time.
 * Each method calls the plugin method of the same name and catches every Throwable, including a
 * missing class, printing it before falling back. The fallback is "" for the string methods, null
 * for extension and nothing for update, while intercept proceeds with the request unchanged.
 */
package com.dorvivia.game.publish.http;

import com.dorvivia.game.okhttp3.Interceptor;
import com.dorvivia.game.okhttp3.Response;
import com.dorvivia.game.reflect.Reflect;
import com.dorvivia.game.request.RequestMap;

import java.io.IOException;
import java.util.Map;

final class PublishHttpPlugin {
    private static final String PLUGIN_CLASS_NAME = "com.dorvivia.plugin.publish.okhttp.HttpPlugin";

    /**
     * A failed call and a plugin that returns "" look the same to callers; encrypt and sign share
     * this fallback.
     */
    public static String decrypt(final String data) {
        try {
            return Reflect.on(PLUGIN_CLASS_NAME)
                    .call("decrypt", data)
                    .get();
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
        return "";
    }
    public static String encrypt(final Map<String, String> data) {
        try {
            return Reflect.on(PLUGIN_CLASS_NAME)
                    .call("encrypt", data)
                    .get();
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
        return "";
    }
    public static Object extension(final String name, final Object data) {
        try {
            return  Reflect.on(PLUGIN_CLASS_NAME)
                    .call("extension", name, data)
                    .get();
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
        return null;
    }
    /**
     * Runs inside the OkHttp chain built by PublishHttpClient; only a non-null plugin Response
     * short-circuits the call.
     */
    public static Response intercept(final Interceptor.Chain chain) throws IOException {
        try {
            final Response response = Reflect.on(PLUGIN_CLASS_NAME)
                    .call("intercept", chain)
                    .get();
            if (null != response) {
                return response;
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
        // Without a plugin response the request goes on unchanged
        return chain.proceed(chain.request());
    }
    public static String sign(final String data) {
        try {
            return Reflect.on(PLUGIN_CLASS_NAME)
                    .call("sign", data)
                    .get();
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
        return "";
    }
    /**
     * Hands the live request map to the plugin so it may change it in place; the call's result is
     * not read.
     */
    public static void update(final RequestMap requestMap) {
        try {
            Reflect.on(PLUGIN_CLASS_NAME)
                    .call("update", requestMap);
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }
}
