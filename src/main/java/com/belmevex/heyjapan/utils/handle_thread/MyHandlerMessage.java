/*
 * Handler that passes every message it receives to one callback. It is built without a looper
 * argument, so it uses the looper of the thread that constructs it.
 */
package com.belmevex.heyjapan.utils.handle_thread;

import android.os.Handler;
import android.os.Message;

import com.belmevex.heyjapan.new_jlpt.MessageCallback;

public class MyHandlerMessage extends Handler {

    private final MessageCallback messageCallback;

    public MyHandlerMessage(MessageCallback messageCallback) {
        this.messageCallback = messageCallback;
    }

    @Override
    public void handleMessage(Message msg) {
        messageCallback.execute(msg);
    }
}
