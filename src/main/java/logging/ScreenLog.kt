package logging

import android.util.Log

/** Debug line of a screen's lifecycle and state, written through LogHelper. */
fun logDebug(message: String, tag: String? = null) = LogHelper.log(Log.DEBUG, message, tag)

/** Warning line: the screen shows an error state it can recover from. */
fun logWarning(message: String, tag: String? = null) = LogHelper.log(Log.WARN, message, tag)

/** Error line: a request or event failed. */
fun logError(message: String, tag: String? = null) = LogHelper.log(Log.ERROR, message, tag)
