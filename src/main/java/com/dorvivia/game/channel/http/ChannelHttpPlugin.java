/*
 * Forwards decryption, encryption, signing, request interception, extension lookups and
 * request-map updates to a class found by name at run time. Each call goes through Reflect, and
 * any Throwable is printed and absorbed, so without the plugin each method degrades instead of
 * failing. The string methods return an empty string, extension returns null, update does nothing,
 * and intercept lets the request proceed unchanged.
 */
package com.dorvivia.game.channel.http;

import com.dorvivia.game.okhttp3.Interceptor;
import com.dorvivia.game.okhttp3.Response;
import com.dorvivia.game.reflect.Reflect;
import com.dorvivia.game.request.RequestMap;

import java.io.IOException;
import java.util.Map;

public final class ChannelHttpPlugin {
    private static final String PLUGIN_CLASS_NAME = "com.dorvivia.plugin.channel.okhttp.HttpPlugin";

    public static String decrypt(String result) {
        try {
            return Reflect.on(PLUGIN_CLASS_NAME).call("decrypt", result).get();
        } catch (Throwable th) {
            th.printStackTrace();
            return "";
        }
    }

    public static String encrypt(Map<String, String> map) {
        try {
            return Reflect.on(PLUGIN_CLASS_NAME).call("encrypt", map).get();
        } catch (Throwable th) {
            th.printStackTrace();
            return "";
        }
    }

    public static Object extension(String key, Object item) {
        try {
            return Reflect.on(PLUGIN_CLASS_NAME).call("extension", key, item).get();
        } catch (Throwable th) {
            th.printStackTrace();
        }
        return null;
    }

    /**
     * A null result, whether the plugin returned it or a failure left it, sends the original
     * request on with chain.proceed. An IOException from proceed reaches the caller.
     */
    public static Response intercept(Interceptor.Chain chain) throws IOException {
        Response result = null;
        try {
            result = Reflect.on(PLUGIN_CLASS_NAME).call("intercept", chain).get();
        } catch (Throwable th) {
            th.printStackTrace();
        }
        return result == null ? chain.proceed(chain.request()) : result;
    }

    public static String sign(String result) {
        try {
            return Reflect.on(PLUGIN_CLASS_NAME).call("sign", result).get();
        } catch (Throwable th) {
            th.printStackTrace();
            return "";
        }
    }

    public static void update(RequestMap map) {
        try {
            // The return value of the call is not read.
            Reflect.on(PLUGIN_CLASS_NAME).call("update", map);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

}
