/*
 * Callback that receives three strings followed by an int named number.
 */
package com.belmevex.heyjapan.listener;

public interface TripleStringIntegerCallback {
    void execute(String value1, String value2, String value3, int number);
}
