package com.belmevex.heyjapan.listener;

public interface UnlockFastListener {
    /**
     * A test-out tap (ItemTestOutView): type 1 when an earlier test is unfinished, whether the test
     * is locked, the unit ids and their count key as JSON, the lessons as JSON, and the lesson count
     * id. HomeFragment is the implementer.
     */
    void execute(int type, boolean lockTest, String ids, String idsCount, String lessons, int idCountLesson);
}
