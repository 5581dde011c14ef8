/*
 * Extends RequestMap with publish-specific header steps: a gameid header from app meta-data, a
 * Sign header computed by the plugin, and a plugin update pass.
 */
package com.dorvivia.game.publish.http;

import android.content.Context;
import android.text.TextUtils;

import com.dorvivia.game.compat.MetaCompat;
import com.dorvivia.game.request.RequestMap;

public class PublishRequest extends RequestMap {
    protected PublishRequest(String interfaceName) {
        super(interfaceName);
    }
    public static PublishRequest create(String interfaceName) {
        return new PublishRequest(interfaceName);
    }

    @Override
    protected void device(Context context) {
        super.device(context);
        putHeader("gameid", MetaCompat.MetaData.get(PublishHttpClient.GAME_ID, ""));
    }
    @Override
    protected void sign(String header) {
        super.sign(header);
        // Sign is added only when the plugin returns a non-empty value, so without a plugin no
        // Sign header is sent.
        String sign = PublishHttpPlugin.sign(header);
        if (!TextUtils.isEmpty(sign)) {
            putHeader("Sign", sign);
        }
    }
    @Override
    protected void update(Context context) {
        super.update(context);
        PublishHttpPlugin.update(this);
    }
}
