/*
 * Callback that receives a unitId, a functionBack string, an isSync flag and a valueBack string.
 */
package com.belmevex.heyjapan.listener;

public interface StatusLessonListener {
    void execute(int unitId, String functionBack, boolean isSync, String valueBack);
}
