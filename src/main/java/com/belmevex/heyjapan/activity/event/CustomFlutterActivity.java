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

        // With no e() there is nothing to take the channel from, so no handler is attached.
        if (e()==null) {
            return;
        }
        // Handle your method call using this instance of Activity
        ChannelHandler handler = new ChannelHandler(this);

        // The same channel name appears in onCreate, onBackPressed and onDestroy. All three must
        // stay identical.
        MethodChannel chanel = new MethodChannel(
                (BinaryMessenger) e().c.g,
                "com.belmevex.heyjapan/channel");
        chanel.b(handler);
    }

    @Override
    public final void onBackPressed() {
        // When e() is null the press is dropped, and super.onBackPressed is never called.
        if (e()==null) {
            return;
        }
        MethodChannel chanel = new MethodChannel(
                (BinaryMessenger) e().c.g,
                "com.belmevex.heyjapan/channel");
        chanel.a("onBackPressed", null, null);
    }

    @Override
    public final void onDestroy() {
        if (e()!=null) {
            MethodChannel chanel = new MethodChannel(
                    (BinaryMessenger) e().c.g,
                    "com.belmevex.heyjapan/channel");
            // b gets null here, where onCreate gave it the handler. This happens before
            // super.onDestroy.
            chanel.b(null);
        }
        super.onDestroy();
    }
}
