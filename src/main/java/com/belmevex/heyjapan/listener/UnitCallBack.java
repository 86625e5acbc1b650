/*
 * Callback that receives a position, an is_premium int, a test_out flag and a link.
 */
package com.belmevex.heyjapan.listener;

public interface UnitCallBack {
    void execute(int position, int is_premium, boolean test_out, String link);
}
