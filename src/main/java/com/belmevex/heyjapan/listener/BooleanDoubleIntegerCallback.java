/*
 * Functional callback that receives one boolean followed by two int values.
 */
package com.belmevex.heyjapan.listener;

@FunctionalInterface
public interface BooleanDoubleIntegerCallback {
    void execute(boolean value1, int value2, int value3);
}
