/*
 * Callback that receives two strings; it has one abstract method, so lambdas can implement it.
 */
package com.belmevex.heyjapan.listener;

public interface DoubleStringCallback {
    void execute(String value1, String value2);
}
