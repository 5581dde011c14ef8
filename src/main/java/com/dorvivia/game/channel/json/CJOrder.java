/*
 * Reads an order reply: the order id, state and pay-switch flag under "data", plus a payment URL
 * taken preferably from the __url field of the decrypted data.__security JSON.
 */
package com.dorvivia.game.channel.json;

import com.dorvivia.game.channel.http.ChannelHttpPlugin;
import com.dorvivia.game.jackson.Jackson;
import com.dorvivia.game.jackson.JacksonParser;

public class CJOrder extends CJCode {

    public String getOrderId() {
        return get("", "data", "oid");
    }

    public int getOrderState() {
        Integer state = get(0, "data", "info", "state");
        return state;
    }

    public String getPaymentUrl() {
        String payUrl = "";
        // If decrypting, parsing or reading __url throws, the stack trace is printed and data.url
        // is used instead; an empty __url does not trigger this fallback.
        try {
            PayUrl security = JacksonParser.parser(getSecurity(), PayUrl.class);
            payUrl = security.getPaymentUrl();
        } catch (Throwable e) {
            e.printStackTrace();
            payUrl = get("", "data", "url");
        }
        return payUrl;
    }

    public String getSecurity() {
        return ChannelHttpPlugin.decrypt(get("", "data", "__security"));
    }

    public boolean switchPay() {
        return get(0, "data", "switchPay") == 1;
    }

    public static class PayUrl extends Jackson {

        String getPaymentUrl() {
            return get("", "__url");
        }
    }
}
