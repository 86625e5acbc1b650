/*
 * Functional callback that carries two int values, so a lambda can implement it.
 */
package com.belmevex.heyjapan.listener;

@FunctionalInterface
public interface Integer2Callback {
    void execute(int value1, int value2);
}
