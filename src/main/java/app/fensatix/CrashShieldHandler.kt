package app.fensatix

import app.errors.ErrorAnalyzer
import app.instrument.CrashReport
import app.instrumenttype.CrashReportType
import app.sdkconfig.SdkSettings
import java.util.Collections
import java.util.WeakHashMap

object CrashShieldHandler {
    /**
     * Weak keys let marked objects be collected; their entries then disappear.
     */
    val crashedObjects: MutableSet<Any> = Collections.newSetFromMap(WeakHashMap())

    /**
     * Controls whether the crash shield is enabled.
     *
     * When enabled, an object that raised a failure is remembered as crashed
     * and the failure may be reported.
     */
    var enabled: Boolean = false

    /**
     * When disabled nothing is recorded, so isCrashed stays false for objects that fail
     * afterwards.
     */
    fun reportCrash(o: Any, t: Throwable) {
        if (enabled) {
            crashedObjects.add(o)
            // The object is marked crashed even when reporting is off.
            if (SdkSettings.isReportingEnabled()) {
                ErrorAnalyzer.analyze(t)
                CrashReport.create(t, CrashReportType.FensaTix).save()
            }
        }
    }

    /**
     * Checks if an object has been marked as crashed.
     *
     * @param o The object to check
     * @return true if the object has crashed, false otherwise
     */
    fun isCrashed(o: Any): Boolean = crashedObjects.contains(o)

    // The same two checks under the names the callers use; static so Java callers reach them.
    @JvmStatic
    fun handleThrowable(o: Any, t: Throwable) = reportCrash(o, t)

    @JvmStatic
    fun isCrashing(o: Any): Boolean = isCrashed(o)

    @JvmStatic
    fun isObjectCrashing(o: Any): Boolean = isCrashed(o)

    @JvmStatic
    fun isBlocked(o: Any): Boolean = isCrashed(o)
}
