package app.animation3

import androidx.media3.common.util.Log
import app.crashreport.BaseCrashReport
import app.crashsettings.AppSettings
import app.dispatch.TaskDispatcher
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

/**
 * Moved from [LottieCacheHelper] (app.animation3): Crashlytics' send-cached-reports continuation on app settings (then), with no app caller. An earlier round had
 * dropped it; the lines stand as they stood in the first commit, with the holder they read.
 */
class CachedReportsContinuation : SuccessContinuation<Any?, Void?> {
    var holder: Any? = null

    constructor(holder: Any?) {
        this.holder = holder
    }


    override fun then(settingsResult: Any?): Task<Void?> {
        val settings = settingsResult as AppSettings?
        val dispatcher = holder as TaskDispatcher
        // Null settings complete the task without sending anything, so cached reports stay queued.
        if (settings == null) {
            android.util.Log.w(
                "FirebaseCrashlytics",
                "Received null app settings at app startup. Cannot send cached reports",
                null
            )
            return Tasks.forResult(null)
        }
        val crashReport = dispatcher.delegate as BaseCrashReport
        BaseCrashReport.prepareReports(crashReport)
        crashReport.reporter.sendReports(null, crashReport.workers.executor)
        // trySetResult does not throw if the result was already set.
        crashReport.reportsHandled.trySetResult(null)
        return Tasks.forResult(null)
    }
}
