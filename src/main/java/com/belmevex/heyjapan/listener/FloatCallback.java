/*
 * Functional callback that carries one float value, and a lambda can implement it.
 */
package com.belmevex.heyjapan.listener;

@FunctionalInterface
public interface FloatCallback {
    void execute(float value);
}
