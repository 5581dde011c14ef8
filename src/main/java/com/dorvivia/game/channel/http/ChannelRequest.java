/*
 * Request map for channel calls that layers plugin work over RequestMap. The device step adds the
 * pkgid header, and each putSecret sets an encrypted __security field. Signing adds a Sign header
 * when the plugin produces one, and the plugin receives the map after the base update. The create
 * factory receives an action name through its secret parameter.
 */
package com.dorvivia.game.channel.http;

import android.content.Context;
import android.text.TextUtils;

import com.dorvivia.game.compat.MetaCompat;
import com.dorvivia.game.reflect.Reflect;
import com.dorvivia.game.request.RequestMap;

@SuppressWarnings("UnusedReturnValue")
public class ChannelRequest extends RequestMap {

    protected ChannelRequest(String secret) {
        super(secret);
    }

    public static ChannelRequest create() {
        return new ChannelRequest("");
    }

    public static ChannelRequest create(String secret) {
        // Only channel-active is special-cased: a factory class found by name builds it, and any
        // failure falls back to a plain ChannelRequest. A null argument throws
        // NullPointerException here.
        if (secret.equals("channel-active")) {
            try {
                return Reflect.on("com.dorvivia.game.hard.VivoActiveChannelRequest")
                        .call("create", secret).get();
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
        return new ChannelRequest(secret);
    }

    public static String decrypt(String result) {
        return ChannelHttpPlugin.decrypt(result);
    }

    @Override
    protected void device(Context context) {
        super.device(context);
        // Runs after the base device step. Without a configured package id, the header value is an
        // empty string.
        putHeader("pkgid", MetaCompat.MetaData.get(ChannelHttpClient.PKG_ID, ""));
    }

    @Override
    public RequestMap putSecret(String key, String value) {
        RequestMap map = super.putSecret(key, value);
        // Encrypts after super.putSecret, so the encryption sees the map's secrets after this put.
        // If encryption fails, the field is set to an empty string.
        put("__security", ChannelHttpPlugin.encrypt(map.getSecret()));
        return map;
    }

    @Override
    protected void sign(String result) {
        super.sign(result);
        String sign = ChannelHttpPlugin.sign(result);
        // The plugin returns an empty string on failure, so in that case no Sign header is added.
        if (!TextUtils.isEmpty(sign)) {
            putHeader("Sign", sign);
        }
    }

    @Override
    protected void update(Context context) {
        super.update(context);
        // Runs after the base update, so the plugin receives this map already updated.
        ChannelHttpPlugin.update(this);
    }
}
