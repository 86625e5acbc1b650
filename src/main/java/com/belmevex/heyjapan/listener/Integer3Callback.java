/*
 * Single-method callback that takes three int arguments and returns nothing, so it can be passed
 * as a lambda.
 */
package com.belmevex.heyjapan.listener;

public interface Integer3Callback {
    public void execute(int i, int j, int k);
}
