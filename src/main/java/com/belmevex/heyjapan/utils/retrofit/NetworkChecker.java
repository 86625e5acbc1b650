package com.belmevex.heyjapan.utils.retrofit;

import android.content.Context;

import app.sale2.MathUtils;

/**
 * The app's connection check as one shared instance: isConnected answers whether the device has a
 * usable network (MathUtils.isNetworkAvailable: a validated capability first, else the older answer).
 */
public final class NetworkChecker {

    private static final NetworkChecker INSTANCE = new NetworkChecker();

    private NetworkChecker() {
    }

    public static NetworkChecker getInstance() {
        return INSTANCE;
    }

    public boolean isConnected(Context context) {
        return MathUtils.Companion.isNetworkAvailable(context);
    }
}
