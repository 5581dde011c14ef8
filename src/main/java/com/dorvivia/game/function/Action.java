/*
 * Adds nothing to Runnable, so run() remains its single method.
 */
package com.dorvivia.game.function;

public interface Action extends Runnable {}
