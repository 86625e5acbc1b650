package com.belmevex.heyjapan.listener;

/**
 * Nine-argument callback: booleans at positions 1 and 7, int at 8, strings elsewhere.
 */
public interface CheckCallback {
    void execute(boolean value1, String value2, String value3, String value4, String value5, String value6, boolean value7, int value8, String value9);
}
