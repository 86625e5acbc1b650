package app.ads3

import android.os.SystemClock
import consent2.DataUseConsentManager
import app.helpers2.AppHelpers
import app.error.ChartboostError
import app.startup.InternalStartError
import java.util.concurrent.atomic.AtomicReference

/**
 * Moved from [BackgroundTask] kind 0: the Chartboost SDK's background start (identity tracker, crash handler, initializer callbacks), a library role that R8 merged into BackgroundTask with no app
 * creator. An earlier round had dropped it; the lines stand as they stood in the first commit, with the fields they
 * read as constructor parameters.
 */
class ChartboostBackgroundStartTask(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val fifth: Any?,
    val kind: Int
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val controller = first as ChartboostController
                val appId = second as String
                val appSignature = third as String
                val delegate = fourth as com.google.ads.mediation.chartboost.d_2
                val error = fifth as ChartboostError?

                try {
                    // Identity start failures are only logged, so SDK start carries on without it.
                    Thread.sleep(100)
                    controller.identityTracker.start()
                } catch (e: Exception) {
                    Logger2.debug("startIdentity error $e", null)
                }
                EnvironmentHolder.instance.attach(controller.context)
                // Serialises start attempts on the initializer so the flags below are read and set
                // together.
                synchronized(controller.initializer) {
                    try {
                        val defaultUncaughtExceptionHandler =
                            Thread.getDefaultUncaughtExceptionHandler()
                        // The crash reporter is set only when data use consent is enabled;
                        // otherwise it is cleared.
                        AppHelpers.crashReporter =
                            if (DataUseConsentManager.isEnabled()) AnswerClickListener2.instance.container.reporter().get() else null
                        // Wraps the existing default handler rather than replacing it, so that
                        // handler is kept inside the new one.
                        Thread.setDefaultUncaughtExceptionHandler(SdkExceptionHandler(defaultUncaughtExceptionHandler))

                        // The delegate is queued even when a start is already in progress, which
                        // is only logged.
                        controller.initializer.startCallbacks.add(AtomicReference(delegate))
                        if (controller.initializer.isInitializing) {
                            Logger2.error("Initialization already in progress", null)
                        } else {
                            if (error != null) {
                                controller.initializer.notifyStartError(error)
                            } else {
                                Logger2.debug("Current session count: " + controller.initializer.sessionTracker.sessionCount, null)
                                val sessionHandler = controller.initializer.sessionTracker
                                // A session count above 1 marks this as a later session.
                                if (sessionHandler.sessionCount > 1) {
                                    controller.initializer.isFirstSession = false
                                }
                                controller.initializer.isInitializing = true
                                // If already initialized, the start result is reported at once
                                // with no error instead of initializing again.
                                if (controller.initializer.isInitialized) {
                                    sessionHandler.sessionStartTime = SystemClock.uptimeMillis()
                                    controller.initializer.notifyStartResult(null)
                                    controller.initializer.isInitialized = true
                                    controller.initializer.finishInitialization()
                                } else {
                                    controller.initializer.initialize(appId, appSignature)
                                }
                                // Warns only when no COPPA value is stored and initialization has
                                // not completed.
                                if (controller.initializer.privacyStore.get(
                                        "coppa"
                                    ) == null && !controller.initializer.isInitialized
                                ) {
                                    Logger2.warning(
                                        "COPPA is not set. If this app is child directed, please use ´addDataUseConsent(android.content.Context, com.chartboost.sdk.Privacy.model.COPPA)´ to set the correct value.",
                                        null
                                    )
                                }
                            }
                        }
                    } catch (e: Exception) {
                        // Any failure inside the lock goes to the start callbacks as an internal
                        // start error.
                        Logger2.error("Cannot initialize Chartboost sdk due to internal error", e)
                        controller.initializer.notifyStartError(
                            InternalStartError(
                                "Internal SDK error: " + e.message, e
                            )
                        )
                    }
                }
            }
            else -> throw IllegalArgumentException("kind $kind")
        }
    }
}
