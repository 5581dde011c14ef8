/*
 * Runs ChannelHttpClient and HardGameHttpClient end to end after Unity.startServer(), turning each
 * Publisher into a plain value with reply(). The first test covers the channel calls one at a
 * time. The second chains a hardcore login into role, order and payment calls. It then reads the
 * channel order state before and after GameServer.markPaid and checks what the root
 * java.util.logging logger received.
 */
package com.dorvivia.game.channel.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dorvivia.game.Constants;
import com.dorvivia.game.channel.hardgame.http.HardGameHttpClient;
import com.dorvivia.game.channel.hardgame.json.HJPay;
import com.dorvivia.game.channel.hardgame.json.HJUser;
import com.dorvivia.game.channel.json.CJInit;
import com.dorvivia.game.channel.json.CJOrder;
import com.dorvivia.game.rxlite.Publisher;
import com.lanlavo.sdk.Unity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import stubs.GameServer;

@RunWith(RobolectricTestRunner.class)
public class ChannelHttpClientTest {
    private static final String PKG = "xlwy1001001";

    /** Waits for the reply on the main looper; an error fails the test. */
    private static <T> T reply(Publisher<T> publisher) throws Exception {
        Unity.startServer();
        AtomicReference<Object> result = new AtomicReference<>();
        // Both consumers write into the same reference, so a value and an error are told apart
        // afterwards with instanceof Throwable. The adapter never passes null to onNext, so null
        // means nothing has arrived yet.
        publisher.subscribe(result::set, result::set);
        // Up to 400 rounds of 25 ms, about 10 seconds. Publisher posts its result to the main
        // looper, which Robolectric runs only when idled, so each round drains the looper and then
        // sleeps while the request runs. On timeout the method returns null, and the caller's next
        // call on it throws NullPointerException.
        for (int i = 0; i < 400 && result.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        if (result.get() instanceof Throwable) {
            throw new AssertionError((Throwable) result.get());
        }
        @SuppressWarnings("unchecked") T value = (T) result.get();
        return value;
    }

    @Test
    public void channelCalls() throws Exception {
        ChannelHttpClient client = ChannelHttpClient.httpClient();
        assertTrue(reply(client.active(PKG, true)).success());
        assertTrue(reply(client.active(PKG, false)).success());
        CJInit init = reply(client.init(PKG, true));
        assertTrue(init.success());
        assertEquals(1, init.getLoginWay());
        String root = Constants.Channel.getHost();
        // The argument drops the root's final character, yet the URL in the reply must equal the
        // full root.
        assertEquals(root, reply(client.host(root.substring(0, root.length() - 1))).getUrl());
        // An unknown oid with no headers must still come back as a reply, not an error, but with
        // success() false.
        assertFalse(reply(client.order(PKG, Collections.<String, String>emptyMap(),
                Collections.singletonMap("oid", "none"))).success());
    }

    @Test
    public void hardcoreLoginPayAndRoleThenChannelOrderState() throws Exception {
        StringBuilder log = new StringBuilder();
        // Collects every message the root logger receives, so the end of the test can see what the
        // request log wrote.
        Handler handler = new Handler() {
            @Override public void publish(LogRecord record) { log.append(record.getMessage()).append('\n'); }
            @Override public void flush() { }
            @Override public void close() { }
        };
        Logger.getLogger("").addHandler(handler);
        HardGameHttpClient hard = HardGameHttpClient.httpClient();
        HJUser user = reply(hard.login(Collections.singletonMap("deviceid", "hard-device"),
                Collections.<String, String>emptyMap()));
        assertTrue(user.success());
        Map<String, String> header = new HashMap<>();
        header.put("uid", user.getUserId());
        header.put("token", user.getToken());
        assertTrue(reply(hard.role(header, Collections.<String, String>emptyMap())).success());
        // The same role call without the uid and token headers must fail.
        assertFalse(reply(hard.role(Collections.<String, String>emptyMap(),
                Collections.<String, String>emptyMap())).success());
        // nanoTime keeps the game order id unique across tests and runs against the same server.
        HJPay order = reply(hard.order(header, Collections.singletonMap("orderId", "cp-hard-" + System.nanoTime())));
        assertTrue(order.success());
        Map<String, String> oid = Collections.singletonMap("oid", order.getOrderId());
        HJPay payment = reply(hard.payment(header, oid));
        // The payment reply must show state 0 (unpaid), and its URL must end with the server's
        // order id.
        assertEquals(0, payment.getOrderState());
        assertTrue(payment.getPaymentUrl().endsWith(order.getOrderId()));
        // With the same uid/token header and oid, the channel lookup must report state 0 until
        // GameServer.markPaid runs and state 1 after it.
        CJOrder unpaid = reply(ChannelHttpClient.httpClient().order(PKG, header, oid));
        assertEquals(0, unpaid.getOrderState());
        GameServer.markPaid(order.getOrderId());
        CJOrder paid = reply(ChannelHttpClient.httpClient().order(PKG, header, oid));
        assertEquals(order.getOrderId(), paid.getOrderId());
        assertEquals(1, paid.getOrderState());
        Logger.getLogger("").removeHandler(handler);
        // The request log names each call, never its headers or bodies (the token travels in both).
        assertTrue(log.toString().contains("/v2/hardcore/login"));
        assertFalse(log.toString().contains(user.getToken()));
    }
}
