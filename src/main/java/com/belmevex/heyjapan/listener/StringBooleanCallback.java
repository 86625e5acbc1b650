/*
 * Functional callback that receives a string value together with a boolean y.
 */
package com.belmevex.heyjapan.listener;

@FunctionalInterface
public interface StringBooleanCallback {
    void execute(String value1, boolean y);
}
