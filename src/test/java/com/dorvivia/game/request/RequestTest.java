/*
 * Builds PublishRequest and ChannelRequest directly, with no network, and reads the header and
 * body maps they produce. It covers the game and package ids in the headers, keeping secret values
 * out of the body, and a caller's pkgid header surviving the build order ChannelHttpClient uses.
 */
package com.dorvivia.game.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dorvivia.game.channel.http.ChannelRequest;
import com.dorvivia.game.publish.http.PublishRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/**
 * Without a plugin class the requests still carry the device and game headers, unsigned; a header
 * the caller puts wins over the device headers.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestTest {
    @Test
    public void publishRequestWithoutPlugin() {
        PublishRequest request = PublishRequest.create("publish-login");
        request.put("a", "1");
        Map<String, String> header = request.buildHeader();
        Map<String, String> body = request.buildBody();
        // gameid and the channel pkgid come from the test app's configuration; deviceid must be
        // present and not empty.
        assertEquals("xlwy1001", header.get("gameid"));
        assertFalse(header.get("deviceid").isEmpty());
        assertFalse(header.containsKey("Sign"));
        assertEquals("1", body.get("a"));
    }

    @Test
    public void channelRequestWithoutPlugin() {
        ChannelRequest request = ChannelRequest.create("channel-active");
        // The secret must not appear in the plain body: password is absent, and __security is
        // present with an empty value.
        request.putSecret("password", "secret");
        Map<String, String> header = request.buildHeader();
        Map<String, String> body = request.buildBody();
        assertEquals("xlwy1001001", header.get("pkgid"));
        assertTrue(header.containsKey("deviceid"));
        assertFalse(header.containsKey("Sign"));
        assertEquals("", body.get("__security"));
        assertFalse(body.containsKey("password"));

        ChannelRequest other = ChannelRequest.create("channel-init");
        // The caller's pkgid must override the configured one.
        other.putHeader("pkgid", "other-pkg");
        // Built in the order ChannelHttpClient hands them on: the header map, then the body.
        Map<String, String> otherHeader = other.buildHeader();
        other.buildBody();
        assertEquals("other-pkg", otherHeader.get("pkgid"));
    }
}
