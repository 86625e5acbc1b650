package com.belmevex.heyjapan.activity.event;

import android.os.Bundle;

import channel.ChannelHandler;

import java.util.ArrayList;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;

import io.flutter.embedding.android.FlutterActivity;

public class CustomFlutterActivity extends FlutterActivity {

    public final ArrayList items = new ArrayList();
    public static final int DEFAULT_VALUE = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With no engine there is nothing to take the channel from, so no handler is attached.
        if (getFlutterEngine()==null) {
            return;
        }
        // Handle your method call using this instance of Activity
        ChannelHandler handler = new ChannelHandler(this);

        // The same channel name appears in onCreate, onBackPressed and onDestroy. All three must
        // stay identical.
        MethodChannel chanel = new MethodChannel(
                getFlutterEngine().getDartExecutor().getBinaryMessenger(),
                "com.belmevex.heyjapan/channel");
        chanel.setMethodCallHandler(handler);
    }

    @Override
    public final void onBackPressed() {
        // When the engine is null the press is dropped, and super.onBackPressed is never called.
        if (getFlutterEngine()==null) {
            return;
        }
        MethodChannel chanel = new MethodChannel(
                getFlutterEngine().getDartExecutor().getBinaryMessenger(),
                "com.belmevex.heyjapan/channel");
        chanel.invokeMethod("onBackPressed", null, null);
    }

    @Override
    public final void onDestroy() {
        if (getFlutterEngine()!=null) {
            MethodChannel chanel = new MethodChannel(
                    getFlutterEngine().getDartExecutor().getBinaryMessenger(),
                    "com.belmevex.heyjapan/channel");
            // The handler is null here, where onCreate gave it the handler. This happens before
            // super.onDestroy.
            chanel.setMethodCallHandler(null);
        }
        super.onDestroy();
    }
}
