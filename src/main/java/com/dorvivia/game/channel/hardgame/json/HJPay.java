/*
 * Reads order and payment fields from a hardcore payment response, on top of the HJCode status
 * check.
 */
package com.dorvivia.game.channel.hardgame.json;

import com.dorvivia.game.channel.http.ChannelHttpPlugin;
import com.dorvivia.game.jackson.Jackson;
import com.dorvivia.game.jackson.JacksonParser;

public class HJPay extends HJCode {

    public String getOrderId() {
        return get("", "data", "oid");
    }

    public int getOrderState() {
        return get(0, "data", "info", "state");
    }

    /**
     * Prefers the URL inside the encrypted data.__security block, which the plugin decrypts and
     * which is then parsed as PayUrl. If decrypting or parsing throws, it falls back to the plain
     * data.url field.
     */
    public String getPaymentUrl() {
        try {
            return JacksonParser.parser(getSecurity(), PayUrl.class).getPaymentUrl();
        } catch (Throwable th) {
            th.printStackTrace();
            return get("", "data", "url");
        }
    }

    public String getSecurity() {
        return ChannelHttpPlugin.decrypt(get("", "data", "__security"));
    }

    /**
     * True only when data.switchPay is 1; a missing field reads as 0, which gives false.
     */
    public boolean switchPay() {
        return get(0, "data", "switchPay") == 1;
    }

    public static class PayUrl extends Jackson {
        String getPaymentUrl() {
            return get("", "__url");
        }
    }
}
