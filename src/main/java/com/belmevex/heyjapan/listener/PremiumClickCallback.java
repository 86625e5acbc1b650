/*
 * Callback that receives an int level together with a price string.
 */
package com.belmevex.heyjapan.listener;

public interface PremiumClickCallback {
    void execute(int level, String price);
}
