/*
 * Works as an uncaught-exception handler that walks a crash's cause chain and saves one crash
 * report if InstrumentHelper flags any stack frame. It then always passes the crash on to the
 * wrapped previous handler, if there is one.
 */
package app.core

import app.instrument.InstrumentHelper
import app.errors.ErrorAnalyzer
import instrument.ReportType
import jalrinia.AppHelpers

class CrashHandler(val previousHandler: Thread.UncaughtExceptionHandler?) : Thread.UncaughtExceptionHandler {
    
    companion object {
        var instance: CrashHandler? = null
    }

    override fun uncaughtException(t: Thread, e: Throwable) {
        var cause: Throwable? = e
        var own: Throwable? = null
        // Walk the cause chain and report once if any frame matches, then hand over to the previous handler.
        outer@ while (cause != null && cause !== own) {
            for (frame in cause.stackTrace) {
                if (InstrumentHelper.isFacebookFrame(frame)) {
                    ErrorAnalyzer.analyze(e)
                    AppHelpers.createThrowableReport(e, ReportType.CrashReport).save()
                    break@outer
                }
            }
            // `own` keeps the cause just scanned, so a throwable whose cause is itself ends the
            // loop instead of spinning.
            own = cause
            cause = cause.cause
        }
        previousHandler?.uncaughtException(t, e)
    }
}
