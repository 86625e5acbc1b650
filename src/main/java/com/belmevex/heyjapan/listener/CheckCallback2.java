/*
 * Callback that receives one boolean, five strings, a boolean, an int, then two more strings.
 */
package com.belmevex.heyjapan.listener;

public interface CheckCallback2 {
    void execute(boolean value1, String value2, String value3, String value4, String value5, String value6, boolean value7, int value8, String value9, String value10);
}
