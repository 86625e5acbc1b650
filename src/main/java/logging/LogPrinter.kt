package logging

import android.util.Log
import sdk.LogCategory

/** Writes SDK log lines: the format is filled with the arguments and logged under the tag. */
object LogPrinter {
    @JvmStatic
    fun log(category: LogCategory, tag: String, format: String, vararg args: Any?) {
        Log.d(tag, "[$category] " + String.format(format, *args))
    }
}
