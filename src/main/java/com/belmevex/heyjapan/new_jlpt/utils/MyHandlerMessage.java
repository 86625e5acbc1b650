/*
 * A Handler that passes each handled message to one callback. Its implicit super() binds it to the
 * looper of the thread that constructs it.
 */
package com.belmevex.heyjapan.new_jlpt.utils;

import android.os.Handler;
import android.os.Message;

import com.belmevex.heyjapan.new_jlpt.MessageCallback;

public class MyHandlerMessage extends Handler {
    private MessageCallback messageCallback;

    public MyHandlerMessage(MessageCallback messageCallback){
        this.messageCallback = messageCallback;
    }

    @Override
    public void handleMessage(Message msg) {
        messageCallback.execute(msg);
    }
}
