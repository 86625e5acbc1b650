/*
 * Callback that receives two ints; the interface is not annotated as functional.
 */
package com.belmevex.heyjapan.listener;

public interface DoubleIntegerCallback {
    void execute(int value1, int value2);
}
