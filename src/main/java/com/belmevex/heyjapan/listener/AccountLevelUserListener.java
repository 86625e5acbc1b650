/*
 * Callback that receives a level string, two flags and a functionback string.
 */
package com.belmevex.heyjapan.listener;

public interface AccountLevelUserListener {
    void execute(String level, boolean isTest, String functionback, boolean isLevel);
}
