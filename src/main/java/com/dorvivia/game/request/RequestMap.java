/*
 * Gathers a request's headers, body fields and secrets; the secrets are handed out only by
 * getSecret, for a subclass to use in sign. Subclasses shape the request through three hooks:
 * device fills headers, update adjusts the body, and sign receives the body as text.
 */
package com.dorvivia.game.request;

import android.content.Context;
import android.os.Build;

import com.dorvivia.game.Constants;
import com.dorvivia.game.compat.ApkCompat;
import com.dorvivia.game.util.Device;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * One server request: headers, body fields and secrets. The device headers are put when the
 * request is created, so a header the caller puts later wins. buildBody() lets update() change the
 * body and then signs it. The maps handed out stay live, so a header that sign() adds after
 * buildHeader() is still sent. Null values are not stored.
 */
public class RequestMap {
    /**
     * The interface this request calls, e.g. "publish-init".
     */
    protected final String interfaceName;
    private final Map<String, String> mHeader = new HashMap<>();
    private final Map<String, String> mBody = new HashMap<>();
    private final Map<String, String> mSecret = new HashMap<>();

    public RequestMap(String interfaceName) {
        this.interfaceName = interfaceName;
        // device runs inside this constructor, so a subclass override runs before that subclass's
        // own field initializers.
        device(Constants.getApplication());
    }

    public RequestMap put(String key, String value) {
        // Null is dropped, not stored: putting null later for a key keeps its earlier value
        // instead of removing it.
        if (key != null && value != null) {
            mBody.put(key, value);
        }
        return this;
    }

    public RequestMap put(Map<String, String> map) {
        if (map != null) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                // Goes through put so entries with a null key or value are dropped the same way.
                put(entry.getKey(), entry.getValue());
            }
        }
        return this;
    }

    public RequestMap putHeader(String key, String value) {
        if (key != null && value != null) {
            mHeader.put(key, value);
        }
        return this;
    }

    public RequestMap putHeader(Map<String, String> map) {
        if (map != null) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                putHeader(entry.getKey(), entry.getValue());
            }
        }
        return this;
    }

    public RequestMap putSecret(String key, String value) {
        if (key != null && value != null) {
            mSecret.put(key, value);
        }
        return this;
    }

    /**
     * The map itself is returned, so changes by the caller reach this request.
     */
    public Map<String, String> getSecret() {
        return mSecret;
    }

    /**
     * The headers that name the device and the app; the constructor puts them.
     */
    protected void device(Context context) {
        // A null from any of these lookups leaves that header out.
        putHeader("deviceid", Device.deviceId(context));
        putHeader("versionCode", String.valueOf(ApkCompat.getVersionCode(context)));
        putHeader("versionName", ApkCompat.getVersionName(context));
        putHeader("os", "android " + Build.VERSION.RELEASE);
        putHeader("model", Build.MODEL);
    }

    /**
     * Runs before the body is signed; subclasses change the body here.
     */
    protected void update(Context context) {
    }

    /**
     * Gets the body as sorted key=value pairs joined by '&'.
     */
    protected void sign(String data) {
    }

    public Map<String, String> buildHeader() {
        return mHeader;
    }

    public Map<String, String> buildBody() {
        // update runs first, so the fields it adds are both signed and returned.
        update(Constants.getApplication());
        StringBuilder data = new StringBuilder();
        // TreeMap orders keys by String order, so the text is the same whatever the insertion
        // order; e.g. b=2 and a=1 give "a=1&b=2". Values are joined as they are, without escaping.
        for (Map.Entry<String, String> entry : new TreeMap<>(mBody).entrySet()) {
            if (data.length() > 0) {
                data.append('&');
            }
            data.append(entry.getKey()).append('=').append(entry.getValue());
        }
        // Anything sign adds to the body is returned but was not part of the text it was given.
        sign(data.toString());
        return mBody;
    }
}
