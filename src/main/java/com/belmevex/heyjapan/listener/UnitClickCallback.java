/*
 * Callback with six abstract methods, so a lambda cannot implement it. Implementers must define
 * every method, even ones their screen never triggers.
 */
package com.belmevex.heyjapan.listener;

import java.util.List;

public interface UnitClickCallback {
    /**
     * This method carries unit and level numbers, three JSON or text strings and several id
     * strings.
     */
    void execute(int unit, String theoryJson, String examJson, String review, int level, boolean isPremium, String privateIDStr, int numUnit, int indexRoom, String unitIDStr, String levelIDStr);
    void gameExecute(int gameMode, String levelJsonStr, boolean value);
    void gameAlphabetExecute(int gameAlphabetMode, String levelJsonStr, String privateIDStr, String unitIDStr, int numUnit, String value6, int value7, int value8, String unitIDStr2, String levelIDstr2);
    void changeLevelExecute(boolean status, int newPriceLevel);
    void conversationExecute(boolean isPremium, int starNumber, String levelIDStr, String dataConversationStrLevel, String configConversationStr, int numUnit, String unitIDStr, String unitIDStr2, boolean isReview);
    /**
     * Here is_premium is a boolean, while UnitCallBack passes is_premium as an int.
     */
    void testOutExecute(int id, boolean is_premium, List<String> list, String link, int level);
}
