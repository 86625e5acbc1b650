package audio

import android.util.Log
import app.log2.MessageLog

object LogUtil {

    fun debug(message: String?, name: String = "DEBUG") {
        // The message is also copied to MessageLog when that is enabled. A null message is written
        // as "null".
        if (MessageLog.enabled) MessageLog.log("D", name, "$message")
        val resolvedTag = "LogUtil - $name"
        Log.d(resolvedTag, "$message")
    }

    fun error(message: String?, tag: String = "ERROR") {
        if (MessageLog.enabled) MessageLog.log("E", tag, "$message")
        val resolvedTag = "LogUtil - $tag"
        Log.e(resolvedTag, "$message")
    }
}
