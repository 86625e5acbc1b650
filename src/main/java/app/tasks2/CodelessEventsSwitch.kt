package app.tasks2

import app.fensatix.CrashShieldHandler
import app.features.FeatureSwitch

/**
 * Moved from [MultiRoleHandler] (app.tasks2): f, the Facebook FeatureManager codeless-events switch (n_2.f), library code that R8 merged in with no app
 * creator. An earlier round had dropped it; the lines stand as they stood in the first commit.
 */
class CodelessEventsSwitch(val kind: Int) {
    /**
     * Both branches differ only in the value written; nothing is written while CrashShieldHandler marks
     * FeatureSwitch as crashing, and a Throwable goes to CrashShieldHandler instead of the caller.
     */
    fun f(z: Boolean) {
        //устанавливаем флаг, если класс не отключен после сбоя
        if (z) {
            if (!CrashShieldHandler.isCrashing(FeatureSwitch::class.java)) {
                try {
                    FeatureSwitch.enabled.set(true)
                } catch (e: Throwable) {
                    CrashShieldHandler.handleThrowable(FeatureSwitch::class.java, e)
                }
            }
        } else {
            if (!CrashShieldHandler.isCrashing(FeatureSwitch::class.java)) {
                try {
                    FeatureSwitch.enabled.set(false)
                } catch (e: Throwable) {
                    CrashShieldHandler.handleThrowable(FeatureSwitch::class.java, e)
                }
            }
        }
    }
}
