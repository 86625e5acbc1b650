/*
 * Functional callback that receives a date as three ints: year, month and day.
 */
package com.belmevex.heyjapan.listener;

@FunctionalInterface
public interface DateCallback {
    void execute(int year, int month, int day);
}
