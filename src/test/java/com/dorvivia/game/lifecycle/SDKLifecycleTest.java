/*
 * Checks how SDKLifecycle dispatches. The combined lifecycle() calls every registered listener in
 * registration order, keeps going when one throws, and calls a listener registered twice only
 * once. The listeners are dynamic proxies that record their own name on every interface call.
 */
package com.dorvivia.game.lifecycle;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SDKLifecycleTest {
    private final List<String> calls = new ArrayList<>();

    /**
     * The Object methods are answered by hand, so two proxies are equal only when they are the
     * same object. Any other method records the name and throws if fail is set.
     */
    private SDKLifecycle.Lifecycle listener(String name, boolean fail) {
        return (SDKLifecycle.Lifecycle) Proxy.newProxyInstance(SDKLifecycle.Lifecycle.class.getClassLoader(),
                new Class<?>[] {SDKLifecycle.Lifecycle.class}, (proxy, m, args) -> {
                    switch (m.getName()) {
                        case "equals": return proxy == args[0];
                        case "hashCode": return System.identityHashCode(proxy);
                        case "toString": return name;
                    }
                    calls.add(name);
                    if (fail) throw new IllegalStateException(name);
                    return null;
                });
    }

    @Test
    public void throwingListenerDoesNotStopTheNext() {
        // The manager is shared, but each test instance has its own calls list. Listeners left by
        // other tests write to their own lists, so calls holds only this test's proxies.
        SDKLifecycle.manager().registerLifecycle(listener("bad", true)).registerLifecycle(listener("good", false));
        SDKLifecycle.manager().lifecycle().onRestart(null);
        assertEquals(List.of("bad", "good"), calls);
    }

    @Test
    public void listenerRegisteredTwiceIsCalledOnce() {
        SDKLifecycle.Lifecycle once = listener("once", false);
        SDKLifecycle.manager().registerLifecycle(once).registerLifecycle(once);
        SDKLifecycle.manager().lifecycle().onStop(null);
        assertEquals(List.of("once"), calls);
    }
}
