/*
 * Callback that receives the ints id_reward and coin, plus a link string.
 */
package com.belmevex.heyjapan.listener;

public interface RewardsCallBack {
    void execute(int id_reward, int coin, String link);
}
