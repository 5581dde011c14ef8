package com.dorvivia.game.publish.json;

/**
 * Pay-order response exposing the extension text, notify URL and order id under data.
 */
public class PJPay extends PJCode {
    public String getExtension() {
        return get("", "data", "extension");
    }
    public String getNotifyUrl() {
        return get("", "data", "notifyUrl");
    }
    public String getOrderId() {
        return get("", "data", "oid");
    }
}
