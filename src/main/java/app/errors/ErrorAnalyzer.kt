package app.errors

import android.util.Log

/** Looks at a failure the crash shield caught before it is reported. */
object ErrorAnalyzer {
    private const val TAG = "ErrorAnalyzer"

    /** Logs the failure with the innermost cause, which usually names the failing code. */
    @JvmStatic
    fun analyze(t: Throwable) {
        var root = t
        while (root.cause != null && root.cause !== root) root = root.cause!!
        Log.w(TAG, "Caught ${t.javaClass.name}; root cause ${root.javaClass.name}: ${root.message}", t)
    }
}
