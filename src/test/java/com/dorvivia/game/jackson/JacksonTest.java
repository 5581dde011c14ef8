/*
 * Pins how Jackson.get and JacksonNew.get walk a path of keys and fall back to a default. The type
 * of the default decides the result type: a JSON number is converted to it, and a value of another
 * kind returns the default.
 */
package com.dorvivia.game.jackson;

import static org.junit.Assert.assertEquals;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JacksonTest {
    @Test
    public void getTakesNumbersAsDefaultTypeAndRejectsOtherClasses() throws Exception {
        Jackson j = JacksonParser.parser("{\"a\":{\"n\":3.7},\"s\":\"x\"}", Jackson.class);
        // 3.7 is truncated to 3, as an Integer for an int default and as a Long for a long
        // default. The string "x" cannot become an Integer, so 9 comes back.
        assertEquals(Integer.valueOf(3), j.get(0, "a", "n"));
        Object asLong = j.get(0L, "a", "n");
        assertEquals(Long.valueOf(3), asLong);
        assertEquals(Integer.valueOf(9), j.get(9, "s"));
    }

    @Test
    public void newGetWalksListIndexesAndSkipsMissingKeys() {
        JacksonNew j = new JacksonNew();
        j.container = new HashMap<>(Map.of("a", List.of("first", Map.of("b", "x"))));
        // Integer path elements index into lists. Index 1 is the map holding b; index 2 is past
        // the end, so the default "d" is returned. An unknown key in the middle is skipped rather
        // than ending the walk.
        assertEquals("x", j.get("", "a", 1, "b"));
        assertEquals("d", j.get("d", "a", 2, "b"));
        assertEquals("x", j.get("", "a", 1, "missing", "b"));
    }
}
