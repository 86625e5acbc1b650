// Plain stand-in for the SolarEngine SDK's process-wide holder (Global) and its logger, not the
// SDK: errors go to logcat under the tag "SolarEngine" and are kept nowhere else.
package com.reyun.solar.engine;

import android.util.Log;

public final class Global {
    private static final Global INSTANCE = new Global();
    private final Logger logger = new Logger();

    private Global() {}

    public static Global getInstance() { return INSTANCE; }

    public Logger getLogger() { return logger; }

    public static final class Logger {
        public void logError(Throwable error) {
            Log.e("SolarEngine", String.valueOf(error.getMessage()), error);
        }

        public void logError(String tag, String message) {
            Log.e("SolarEngine", tag + ": " + message);
        }
    }
}
