/*
 * Callback interface receiving a string, a lock flag and a task string.
 */
package com.belmevex.heyjapan.listener;

public interface StringBooleanStringCallBack {
    void execute(String string, boolean isLock, String task);
}
