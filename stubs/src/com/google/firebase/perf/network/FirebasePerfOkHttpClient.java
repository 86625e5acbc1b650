// Plain stand-in for Firebase Performance's OkHttp wrapper, not the SDK: it runs the call and measures nothing.
package com.google.firebase.perf.network;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class FirebasePerfOkHttpClient {
    private FirebasePerfOkHttpClient() {}

    public static Response execute(Call call) throws IOException { return call.execute(); }

    public static void enqueue(Call call, Callback callback) { call.enqueue(callback); }
}
