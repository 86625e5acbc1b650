package app.functions2

import android.app.Activity
import android.util.Log
import android.view.View
import com.google.android.material.button.MaterialButton
import com.inmobi.media.z2_2
import com.onesignal.NotificationOpenedActivityHMS
import filters.ViewFilter
import jobs.QueuedJob
import messaging.IntentRequest
import relay.MessageRelay
import app.fensatix.CrashShieldHandler
import session.ActivityViews
import viewtracking.ViewEventProcessor
import viewtracking.ViewScanTask
import viewtracking.ViewScanner
import viewtracking.ViewTrackingRegistry
import java.lang.ref.Reference

/**
 * Moved from [UiTask] (app.functions2) kinds 0, 3, 4, 5, 9, 10 and 13. Nothing in the tree creates these kinds; an earlier round had dropped them
 * without a note. The lines stand as they stood in the first commit, with the fields they read as constructor parameters.
 */
class UiTaskUncreatedKinds(val target: Any?, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> z2_2.a(target as z2_2)
            3 -> {
                val holder = target as IntentRequest
                Log.w(
                    "FirebaseMessaging",
                    "Service took too long to process intent: " + holder.intent.action + " finishing."
                )
                // trySetResult has no effect if the source is already completed.
                holder.taskCompletionSource.trySetResult(null)
            }
            4 -> QueuedJob.execute(target as QueuedJob)
            5 -> MessageRelay.flush(target as MessageRelay)
            9 -> {
                val task = target as ViewScanTask
                if (!CrashShieldHandler.isCrashed(ViewScanTask::class.java)) try {
                    val reference: Reference<*> = task.activityReference
                    // The reference may be cleared between the two reads, so the root view and the
                    // activity are each null-checked.
                    val main = ActivityViews.getRootView(reference.get() as Activity?)
                    val act = reference.get() as Activity?
                    if (main != null && act != null) {
                        val childViews = ViewScanner.collectViews(main)
                        for (item in childViews) {
                            val child = item as View
                            if (ViewFilter.shouldSkip(child)) continue
                            val text = ViewScanner.getText(child)
                            // Only texts of 1 to 300 characters are processed.
                            if (text.length > 0 && text.length <= 300) {
                                val registered = ViewTrackingRegistry.entries
                                ViewEventProcessor.processView(child, main, act.localClassName)
                            }
                        }
                    }
                } catch (_: Exception) {
                } catch (t: Throwable) {
                    CrashShieldHandler.reportCrash(ViewScanTask::class.java, t)
                }
            }
            10 -> {
                val act: Activity = target as NotificationOpenedActivityHMS
                // Finishes only an activity that is neither destroyed nor already finishing.
                if (!act.isDestroyed && !act.isFinishing) {
                    act.finish()
                }
            }
            13 -> {
                // target = MaterialButton
                MaterialButton.a(target as MaterialButton)
            }
            else -> throw IllegalArgumentException("kind $kind")
        }
    }
}
