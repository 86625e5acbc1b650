/*
 * Callback that receives a string value1 together with an int y.
 */
package com.belmevex.heyjapan.listener;

public interface StringIntegerCallback {
    void execute(String value1, int y);
}
