package app.dispatch12

import android.app.Activity
import android.app.job.JobParameters
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import app.fensatix.CrashShieldHandler
import app.dispatch3.TransactionExecutor
import app.helpers.AppUtils
import app.popup2.DelayedTask
import app.tagged.AppContextHolder
import codeless.TextInputTracker
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.inmobi.ads.InMobiBanner
import com.inmobi.media.D1_2
import com.inmobi.media.Dk_2
import com.inmobi.media.gk_2
import com.unity3d.services.store.core.api.Store
import eventlog.EventLogger
import eventretry.EventRetryPolicy
import indexing.CodelessEventSender
import indexing.ViewIndexScheduler
import io.appmetrica.analytics.impl.Eb_2
import io.appmetrica.analytics.impl.L0_2
import io.appmetrica.analytics.impl.V_2
import io.appmetrica.analytics.impl.dd_2
import io.appmetrica.analytics.impl.ig_2
import io.appmetrica.analytics.impl.jg_2
import io.appmetrica.analytics.impl.tg_2
import io.appmetrica.analytics.plugins.PluginErrorDetails
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Timer
import yads.bg_2
import yads.g9
import yads.j5_2
import yads.jm_2
import yads.kd1
import yads.l4_2
import yads.n7_2
import yads.n82
import yads.ok3
import yads.p82
import yads.tk2
import yads.uc1
import yads.uk2
import yads.ve_2
import yads.xz1

/**
 * Moved from [DelayedRunnable] (app.dispatch12): every kind but 23 (kinds 0-22, 24-28 and the else branch), library roles
 * that R8 merged into DelayedRunnable: Yandex Ads and AppMetrica internals, InMobi's banner and consent helpers, Unity Ads'
 * store callback, Facebook's codeless indexing, an ad SDK's event retry queue, Datatransport's JobInfoSchedulerService.jobFinished
 * and Room's serial TransactionExecutor step (the obfuscated kinds cannot be told apart by library, so they stay together). Nothing
 * in the tree creates them (its one creator passes kind 23); an earlier round had dropped them. The lines stand as they stood
 * in the first commit.
 */
class DelayedRunnableLibraryRoles(val kind: Int, val first: Any, val second: Any) : Runnable {

    override fun run() {
        // Kind must match the runtime types of first and second, or a cast throws. Unlisted kinds
        // use the last branch.
        when (kind) {
            0 -> jm_2.a(first as jm_2, second as l4_2)
            1 -> jm_2.a(first as jm_2, second as j5_2)
            2 -> kd1.a(first as kd1, second as Activity)
            3 -> ok3.a(first as ViewGroup, second as View)
            4 -> (first as p82).a(second as n82)
            5 -> tk2.a(first as tk2, second as kd1)
            6 -> tk2.a(first as tk2, second as l4_2)
            7 -> uc1.b(first as uc1, second as g9)
            8 -> uk2.a(first as uk2, second as j5_2)
            9 -> uk2.a(first as n7_2, second as uk2)
            10 -> ve_2.a(first as ve_2, second as bg_2)
            11 -> xz1.a(first as xz1, second as j5_2)
            12 -> {
                val view = first as View
                val b = second as TextInputTracker
                // Once CrashShieldHandler marks the class crashed, this work is skipped. Throwables go to
                // handleThrowable instead of propagating.
                if (!CrashShieldHandler.isCrashed(TextInputTracker::class.java)) {
                    try {
                        if (view is EditText) {
                            b.track(view)
                        }
                    } catch (th: Throwable) {
                        CrashShieldHandler.handleThrowable(TextInputTracker::class.java, th)
                    }
                }
            }

            13 -> {
                val seq = first as Int
                val data = second as List<Nothing>
                // A code that is neither accepted nor retriable leaves the queue and the count
                // untouched.
                val shouldSample = seq in EventRetryPolicy.acceptedCodes
                // Re-queue the events for a retriable code, giving up after five attempts
                if (!shouldSample && seq in EventRetryPolicy.retriableCodes) {
                    if (EventRetryPolicy.retryCount >= 5) {
                        // The whole pending queue is cleared, not only this batch. Resetting the
                        // count makes the next retriable failure start a fresh cycle.
                        EventRetryPolicy.pendingEvents().clear()
                        EventRetryPolicy.retryCount = 0
                    } else {
                        // Inserting at index 0 puts the failed batch ahead of events queued since.
                        EventRetryPolicy.pendingEvents().addAll(0, data)
                        EventRetryPolicy.retryCount += 1
                    }
                }
            }

            // Passing false to jobFinished asks JobScheduler not to reschedule the job.
            14 -> (first as JobInfoSchedulerService).jobFinished(second as JobParameters, false)
            15 -> {
                val component = first as String
                val parameters = second as Bundle
                if (!CrashShieldHandler.isCrashed(CodelessEventSender::class.java)) {
                    try {
                        val context: Context = AppContextHolder.getApplicationContext()
                        EventLogger(context, null).logEvent(parameters, component)
                    } catch (th: Throwable) {
                        CrashShieldHandler.handleThrowable(CodelessEventSender::class.java, th)
                    }
                }
            }

            16 -> {
                val a = first as ViewIndexScheduler
                val timerTask = second as DelayedTask
                if (!CrashShieldHandler.isCrashed(ViewIndexScheduler::class.java)) {
                    try {
                        try {
                            // The old timer is cancelled first so only one runs. Clearing
                            // previousDigest forces the next tree to be sent even if unchanged.
                            a.timer?.cancel()
                            a.previousDigest = null
                            val c2 = Timer()
                            // The first run starts immediately, then repeats every 1000 ms.
                            c2.scheduleAtFixedRate(timerTask, 0L, 1000L)
                            a.timer = c2
                        } catch (e2: Exception) {
                            // Scheduling errors are only logged here. Other throwables reach
                            // CrashShieldHandler below.
                            Log.e(ViewIndexScheduler.TAG, "Error scheduling indexing job", e2)
                        }
                    } catch (th: Throwable) {
                        CrashShieldHandler.handleThrowable(ViewIndexScheduler::class.java, th)
                    }
                }
            }

            17 -> {
                val component = first as String
                val parameters = second as ViewIndexScheduler
                if (!CrashShieldHandler.isCrashed(ViewIndexScheduler::class.java)) {
                    try {
                        var decrypted: String? = null
                        val bytes = component.toByteArray(Charsets.UTF_8)
                        // MD5 hex of the tree; stays null when MD5 is unavailable
                        val digest = try {
                            MessageDigest.getInstance("MD5")
                        } catch (e: NoSuchAlgorithmException) {
                            null
                        }
                        if (digest != null) {
                            digest.update(bytes)
                            val str = digest.digest()
                            val temparray = StringBuilder()
                            for (value in str) {
                                // Each byte becomes two hex digits. Masking with 15 undoes sign
                                // extension: byte 0xAB is -85, and -85 shr 4 is -6, and -6 and 15
                                // is 10, giving "a". The low nibble, -85 and 15, is 11, giving
                                // "b". A 16-byte MD5 yields 32 characters.
                                val high = ((value.toInt() shr 4) and 15)
                                temparray.append(Integer.toHexString(high))
                                val low = value.toInt() and 15
                                temparray.append(Integer.toHexString(low))
                            }
                            decrypted = temparray.toString()
                        }
                        val accessToken = com.bumptech.glide.CommonHelpers.j()
                        // The request is sent only when the tree changed. Without a digest it is
                        // always sent, and processRequest then gets null.
                        if (decrypted == null || decrypted != parameters.previousDigest) {
                            val graphRequest = AppUtils.sendAppIndexingRequest(component, accessToken, AppContextHolder.getAppId())
                            parameters.processRequest(graphRequest, decrypted)
                        }
                    } catch (th: Throwable) {
                        CrashShieldHandler.handleThrowable(ViewIndexScheduler::class.java, th)
                    }
                }
            }

            18 -> Eb_2.a(first as Eb_2, second as V_2)
            19 -> L0_2.a(first as L0_2, second as PluginErrorDetails)
            20 -> dd_2.a(first as dd_2, second as List<Nothing>)
            21 -> ig_2.a(first as jg_2, second as tg_2)
            22 -> jg_2.b(first as tg_2, second as Throwable)
            24 -> {
                val executor = first as TransactionExecutor
                val runnable = second as Runnable
                try {
                    // The finally block makes scheduleNext run even when the task throws, so later
                    // tasks still start. The exception still propagates.
                    runnable.run()
                } finally {
                    executor.scheduleNext()
                }
            }

            25 -> InMobiBanner.a(first as InMobiBanner, second as () -> Unit)
            26 -> Store.a(first as Int, second as String)
            27 -> D1_2.a(first as Context, second as D1_2)
            28 -> Dk_2.a(first as Dk_2, second as gk_2)
            else -> Dk_2.a(first as Dk_2, second as String)
        }
    }
}
