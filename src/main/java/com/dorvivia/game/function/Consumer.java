/*
 * Single-method callback that receives one value and returns nothing.
 */
package com.dorvivia.game.function;

public interface Consumer<T> {

    void accept(T t);
}
