package app.dispatch12

import appevents.EventUploadStarter
import app.fensatix.CrashShieldHandler
import eventtasks.EventTask
import sdk.FacebookSdk
import sdk.UserSettings

/**
 * Moved from [CallbackRunner] (app.dispatch12): Facebook's codeless shake trigger (sendEvent, held by app.instrument.ShakeDetector), library code. Nothing in the tree creates it; an earlier
 * round had dropped it. The lines stand as they stood in the first commit, with the fields they read as constructor
 * parameters.
 */
class CodelessShakeTrigger(val kind: Int, val target: Any?, val payload: Any?) {

    /**
     * Each stage is guarded by CrashShieldHandler. A class flagged as crashing is skipped, and a
     * throwable is handed to CrashShieldHandler rather than propagated to the caller.
     */
    fun sendEvent() {
        val settings = target as com.facebook.internal.t?
        val value = payload as String?
        if (CrashShieldHandler.isObjectCrashing(EventUploadStarter::class.java)) {
            return
        }
        try {
            var enabled = false
            val supported = settings != null && settings.g
            if (!CrashShieldHandler.isObjectCrashing(UserSettings::class.java)) {
                try {
                    UserSettings.ensureInitialized()
                    // enabled stays false when UserSettings is flagged as crashing or throws, so
                    // no upload starts in those cases.
                    enabled = UserSettings.autoLogEnabled.isEnabled()
                } catch (e: Throwable) {
                    CrashShieldHandler.handleThrowable(UserSettings::class.java, e)
                }
            }
            if (supported && enabled) {
                val starter = EventUploadStarter.instance
                if (!CrashShieldHandler.isObjectCrashing(starter)) {
                    try {
                        // Only the first call that reaches this point submits the upload task,
                        // because the flag is set before submitting. Later calls see started and
                        // do nothing.
                        if (!EventUploadStarter.started) {
                            EventUploadStarter.started = true
                            FacebookSdk.getExecutor().execute(EventTask(value, 1))
                        }
                    } catch (e: Throwable) {
                        CrashShieldHandler.handleThrowable(starter, e)
                    }
                }
            }
        } catch (e: Throwable) {
            CrashShieldHandler.handleThrowable(EventUploadStarter::class.java, e)
        }
    }
}
