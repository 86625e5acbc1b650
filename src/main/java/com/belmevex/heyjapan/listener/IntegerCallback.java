/*
 * Functional callback that carries one int, for example a recognizer error code.
 */
package com.belmevex.heyjapan.listener;

@FunctionalInterface
public interface IntegerCallback {
    void execute(int value);
}
