/*
 * Same eight-parameter shape as CheckCallback, but it has no nine-argument default.
 */
package com.belmevex.heyjapan.listener;

public interface ExplainCallback {
    void execute(boolean value1, String value2, String value3, String value4, String value5, String value6, boolean value7, int value8);
}
