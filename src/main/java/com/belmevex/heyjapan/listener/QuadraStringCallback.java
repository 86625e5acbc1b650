/*
 * Callback that receives four strings; it has one abstract method, so lambdas can implement it.
 */
package com.belmevex.heyjapan.listener;

public interface QuadraStringCallback {
    void execute(String value1, String value2, String value3, String value4);
}
