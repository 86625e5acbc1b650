package app.session3

import app.vocab.notebook2.ReviewDataSourceHolder

class AnalyticsLogger {

    /**
     * Each constructor stores a different type. Every method casts this to the type it needs, and
     * a mismatch throws ClassCastException.
     */
    private val clientProvider: Any

    constructor(repository: ReviewDataSourceHolder) {
        clientProvider = repository
    }

    // the VocabSyncRepository constructor moved to app.session3.NotebookEventRecorder (nothing creates it).

    // Crashlytics' analytics-event logger role (zg.a_2.d logging "clx"/"_ae" through the analytics
    // connector sg.d_2, with its constructor) was Crashlytics' own code merged in by R8; no app code
    // reaches it, and it is left to the library.

    // recordEvent(event, detail) (VocabSyncRepository.uploadCollection) moved to app.session3.NotebookEventRecorder (nothing calls it).


    /** Static logging entry points; each writes to logcat under [TAG], with the throwable if given. */
    companion object {
        const val TAG = "AnalyticsLogger"

        @JvmStatic
        @JvmOverloads
        fun debug(message: String, throwable: Throwable? = null) { android.util.Log.d(TAG, message, throwable) }

        @JvmStatic
        @JvmOverloads
        fun info(message: String, throwable: Throwable? = null) { android.util.Log.i(TAG, message, throwable) }

        @JvmStatic
        @JvmOverloads
        fun warn(message: String, throwable: Throwable? = null) { android.util.Log.w(TAG, message, throwable) }

        @JvmStatic
        @JvmOverloads
        fun warning(message: String, throwable: Throwable? = null) = warn(message, throwable)

        @JvmStatic
        @JvmOverloads
        fun error(message: String, throwable: Throwable? = null) { android.util.Log.e(TAG, message, throwable) }

        @JvmStatic
        @JvmOverloads
        fun e(message: String, throwable: Throwable? = null) = error(message, throwable)

        @JvmStatic
        @JvmOverloads
        fun logWarning(message: String, throwable: Throwable? = null) = warn(message, throwable)

        @JvmStatic
        @JvmOverloads
        fun logError(message: String, throwable: Throwable? = null) = error(message, throwable)

        /** A plain message, logged at info level (the ad-ducking direction). */
        @JvmStatic
        fun log(message: String) { android.util.Log.i(TAG, message) }

        /** The app's analytics instance, for screen and popup view events. */
        @JvmStatic
        fun getInstance(): com.belmevex.heyjapan.utils.instance.AnalyticsManager =
            com.belmevex.heyjapan.utils.instance.AnalyticsManager.getInstance()
    }
}
