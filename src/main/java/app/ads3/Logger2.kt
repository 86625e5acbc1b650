package app.ads3

import android.util.Log

/** The log of the in-app ad code (SDK start, cache, video, VAST, impressions), under one tag. */
object Logger2 {
    private const val TAG = "AdLog"

    @JvmStatic
    fun log(message: String, error: Throwable?) {
        Log.v(TAG, message, error)
    }

    @JvmStatic
    fun debug(message: String, error: Throwable?) {
        Log.d(TAG, message, error)
    }

    @JvmStatic
    fun info(message: String, error: Throwable?) {
        Log.i(TAG, message, error)
    }

    @JvmStatic
    fun warn(message: String, error: Throwable?) {
        Log.w(TAG, message, error)
    }

    @JvmStatic
    fun warning(message: String, error: Throwable?) {
        warn(message, error)
    }

    @JvmStatic
    fun error(message: String, error: Throwable?) {
        Log.e(TAG, message, error)
    }

    @JvmStatic
    fun warn(message: String) {
        warn(message, null)
    }

    @JvmStatic
    fun e(message: String, error: Throwable?) {
        error(message, error)
    }

    /** Logs, at warning level, a step of the ad's Open Measurement tracking or a tracking failure it recovers from. */
    @JvmStatic
    fun logTracking(message: String, error: Throwable?) {
        Log.w(TAG, message, error)
    }
}

/** The names other ad files give the same log. */
typealias AdLog = Logger2
typealias Logger = Logger2
typealias AnalyticsLogger = Logger2
