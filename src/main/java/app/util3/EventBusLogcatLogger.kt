package app.util3

import android.util.Log
import app.log.LogSink
import app.util3.MiscUtils.Companion.toAndroidLogPriority
import java.util.logging.Level

/**
 * The EventBus logcat logger of the R8-merged app.util3.MiscUtils (log(level, msg[, tr]) under the "EventBus" tag), moved
 * here because nothing uses a MiscUtils as a logger. The lines are as they stood there.
 */
class EventBusLogcatLogger : LogSink {
    override fun log(level: Level, msg: String?) {
        // OFF is skipped here, since it would otherwise log as ERROR.
        if (level != Level.OFF) {
            Log.println(level.toAndroidLogPriority(), "EventBus", msg)
        }
    }

    override fun log(level: Level, msg: String?, tr: Throwable?) {
        if (level != Level.OFF) {
            Log.println(
                level.toAndroidLogPriority(),
                "EventBus",
                msg + "\n" + Log.getStackTraceString(tr)
            )
        }
    }
}
