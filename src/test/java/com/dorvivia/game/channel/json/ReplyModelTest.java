/*
 * Parses hand-written JSON replies with JacksonParser into the reply models, with no network
 * involved, and pins how each model decides success or derives a field. It covers the code field,
 * user identity, the plugin list, the payment URL and the host URL. p() is only a short name for
 * JacksonParser.parser.
 */
package com.dorvivia.game.channel.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dorvivia.game.channel.hardgame.json.HJUser;
import com.dorvivia.game.jackson.JacksonParser;
import com.dorvivia.game.publish.json.PJCode;

import java.util.Base64;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReplyModelTest {
    private static <T> T p(String json, Class<T> c) throws Exception {
        return JacksonParser.parser(json, c);
    }

    @Test
    public void codeSucceedsOnlyOnStringZero() throws Exception {
        // The code must be the string "0"; a code of "1" and a missing code both mean failure, for
        // the channel model and the publish model alike.
        assertTrue(p("{\"code\":\"0\"}", CJCode.class).success());
        assertFalse(p("{\"code\":\"1\"}", CJCode.class).success());
        assertFalse(p("{}", CJCode.class).success());
        assertTrue(p("{\"code\":\"0\"}", PJCode.class).success());
        assertFalse(p("{\"code\":\"1\"}", PJCode.class).success());
        assertFalse(p("{}", PJCode.class).success());
    }

    @Test
    public void userNeedsZeroCodeUidAndToken() throws Exception {
        String ok = "{\"code\":\"0\",\"data\":{\"token\":\"t\",\"user\":{\"uid\":\"u\"}}}";
        for (Class<? extends CJUser> c : List.of(CJUser.class, HJUser.class)) {
            assertTrue(p(ok, c).success());
            // Each replace breaks one requirement: "0" to "1" changes the code, and the next two
            // blank the uid "u" or the token "t". Any one of these alone makes success() false for
            // CJUser and for its subclass HJUser.
            assertFalse(p(ok.replace("\"0\"", "\"1\""), c).success());
            assertFalse(p(ok.replace("\"u\"", "\"\""), c).success());
            assertFalse(p(ok.replace("\"t\"", "\"\""), c).success());
        }
    }

    @Test
    public void pluginsBeforeMalformedEntryAreKept() throws Exception {
        // Entry b, whose version is a JSON number, is dropped. Entry a, listed before it, is kept,
        // and its string version "2" is returned as the int 2.
        List<CJInit.Plugin> plugins = p("{\"data\":{\"channelPlugins\":[{\"name\":\"a\",\"version\":\"2\",\"size\":10},"
                + "{\"name\":\"b\",\"version\":3,\"size\":1}]}}", CJInit.class).getPlugins();
        assertEquals(1, plugins.size());
        assertEquals("a", plugins.get(0).getName());
        assertEquals(2, plugins.get(0).getVersion());
    }

    @Test
    public void paymentUrlFallsBackWhenSecurityUnreadable() throws Exception {
        // An unreadable __security value ("x") must not lose the reply; getPaymentUrl falls back
        // to the plain url field.
        CJOrder order = p("{\"data\":{\"__security\":\"x\",\"url\":\"http://pay\"}}", CJOrder.class);
        assertEquals("http://pay", order.getPaymentUrl());
    }

    @Test
    public void hostUrlIsRot13ThenBase64() throws Exception {
        String url = "https://host.example/path";
        StringBuilder r = new StringBuilder();
        // Builds the reply as the server must send it. The URL is Base64-encoded, then each letter
        // is rotated 13 places within its case, while digits, '+', '/' and '=' are left as they
        // are. For example, 'Z' gives 25+13=38 and 38%26=12, so it becomes 'M'. CJHost must undo
        // both steps.
        for (char c : Base64.getEncoder().encodeToString(url.getBytes()).toCharArray()) {
            char b = Character.isLowerCase(c) ? 'a' : 'A';
            r.append(Character.isLetter(c) ? (char) (b + (c - b + 13) % 26) : c);
        }
        assertEquals(url, p("{\"data\":\"" + r + "\"}", CJHost.class).getUrl());
    }
}
