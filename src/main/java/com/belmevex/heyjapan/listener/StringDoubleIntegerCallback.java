/*
 * Callback that receives one string followed by two int values.
 */
package com.belmevex.heyjapan.listener;

public interface StringDoubleIntegerCallback {
    void execute(String value1, int value2, int value3);
}
