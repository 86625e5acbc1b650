/*
 * Functional callback that receives three strings and permits only one abstract method.
 */
package com.belmevex.heyjapan.listener;

@FunctionalInterface
public interface TripleStringCallback {
    void execute(String value1, String value2, String value3);
}
