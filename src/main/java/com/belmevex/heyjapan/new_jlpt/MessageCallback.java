/*
 * Callback with one execute method receiving an android.os.Message to handle.
 */
package com.belmevex.heyjapan.new_jlpt;

import android.os.Message;

public interface MessageCallback {
    void execute(Message msg);
}
