/*
 * Functional callback that receives an int value together with a boolean y.
 */
package com.belmevex.heyjapan.listener;

@FunctionalInterface
public interface IntegerBooleanCallback {
    void execute(int value1, boolean y);
}
