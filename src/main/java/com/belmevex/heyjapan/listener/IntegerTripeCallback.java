/*
 * Callback that receives three int values; it carries no functional annotation.
 */
package com.belmevex.heyjapan.listener;

public interface IntegerTripeCallback {
    void execute(int value1, int value2, int value3);
}
