/*
 * Functional callback that receives two ints, named index and number.
 */
package com.belmevex.heyjapan.listener;

@FunctionalInterface
public interface FlowCallback {
    void execute(int index, int number);
}
