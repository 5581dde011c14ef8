/*
 * Kept at runtime because SDKEventReceiver.receive reads it by reflection; e.g. 4 is the login
 * success DroidSdk sends with uid and token.
 */
package com.dorvivia.game.bus;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a receiver method as the handler of the SDK event with this number. The method takes the
 * event's arguments in order.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Subscribe {
    int value();
}
