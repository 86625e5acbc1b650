package logging

import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * Reports a caught, non-fatal exception to Crashlytics (what app.sale2.MathUtils.logException
 * does); the callers log a failure here instead of rethrowing it. VocabDependencies keeps the
 * instance as one of its collaborators.
 */
object ErrorLogger {
    @JvmStatic
    fun log(error: Throwable) {
        FirebaseCrashlytics.getInstance().recordException(error)
    }
}
