package app.instrument

import android.util.Log
import app.instrumenttype.CrashReportType

/** A report of one caught failure; [save] records it. */
class CrashReport private constructor(
    val type: CrashReportType,
    val className: String,
    val message: String?,
    val stackTrace: String,
    val timestamp: Long,
) {
    /** Records the report in the log under its type. */
    fun save() {
        Log.e("CrashReport", "[$type] $className: $message at $timestamp\n$stackTrace")
    }

    companion object {
        @JvmStatic
        fun create(t: Throwable, type: CrashReportType): CrashReport =
            CrashReport(type, t.javaClass.name, t.message, Log.getStackTraceString(t), System.currentTimeMillis())
    }
}
