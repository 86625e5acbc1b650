/*
 * Generic functional callback that carries one value of type T.
 */
package com.belmevex.heyjapan.listener;

@FunctionalInterface
public interface ObjectCallback<T> {
    void execute(T value);
}
