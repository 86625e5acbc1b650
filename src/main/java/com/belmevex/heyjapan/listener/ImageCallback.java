/*
 * Callback that receives an int value followed by a string value.
 */
package com.belmevex.heyjapan.listener;

public interface ImageCallback {
    void execute(int value1, String value2);
}
