package app.firebaseid

import android.util.Log
import androidx.media3.common.Player
import androidx.media3.common.util.ListenerSet
import app.analytics.PlaybackEventListener
import app.clock.Clock
import app.events.TextEventListener
import app.flags.FlagSource
import app.logging.Logger
import app.lookup.Resolution
import app.lookup.ResolveScope
import app.lookup.Resolver
import app.lookuprequest.ResolveRequest
import app.owners.ContinuationOwner
import app.playback.PlaybackError
import app.proto.ProtoPayload
import app.resolved.ResolvedService
import app.resolved.ServiceResolution
import app.support3.AppHelpers
import app.coroutine.state.TimeoutError
import app.transport.PayloadTransformer
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import java.io.File

/**
 * kind matters only in invoke; the other callbacks ignore it.
 */
class ReportTaskContinuation(val kind: Int) : Continuation<PendingReport, Boolean>,
    PayloadTransformer, TextEventListener,
    ListenerSet.Event<Any>, FlagSource,
    Resolver {
    override fun isSet(): Boolean {
        return false
    }

    @Throws(Exception::class)
    override fun then(task: Task<PendingReport>): Boolean {
        return if (task.isSuccessful) {
            val report: PendingReport = task.result
            val logger = Logger.DEFAULT
            logger.debug("Crashlytics report successfully enqueued to DataTransport: " + report.reportId)
            val reportFile: File = report.reportFile
            // The file is deleted only after a successful enqueue; a failed delete is logged but
            // still returns true.
            if (reportFile.delete()) {
                logger.debug("Deleted report file: " + reportFile.path)
            } else {
                logger.warn(
                    "Crashlytics could not delete report file: " + reportFile.path,
                    null
                )
            }
            true
        } else {
            // On failure the report file is kept and false is returned.
            Log.w(
                "FirebaseCrashlytics", "Crashlytics report could not be enqueued to DataTransport",
                task.exception
            )
            false
        }
    }

    /**
     * owner is not stored; this is kind 0.
     */
    constructor(owner: ContinuationOwner) : this(0)

    override fun resolve(request: ResolveRequest): Resolution {
        val scope: ResolveScope = request.scope
        val type = ResolvedService::class
        // A missing service yields Resolution.NONE.
        val service = type.java.cast(scope.registry.find(type))
        if (service != null) {
            return ServiceResolution(service)
        }
        return Resolution.NONE
    }

    override fun onEvent(message: String) {
        // The message text is not used.
        AppHelpers.record(2, Clock.now())
    }

    override fun apply(`object`: Any): ByteArray {
        val payload = `object` as ProtoPayload
        return payload.toByteArray()
    }

    override fun invoke(`object`: Any) {
        when (kind) {
            3 -> {
                `object` as Player.Listener
                // Each listener receives a new PlaybackError wrapping a TimeoutError.
                `object`.onPlayerError(PlaybackError(2, TimeoutError("Player release timed out."), 1003))
            }

            else -> {
                // Other kinds only cast, so a wrong listener type throws ClassCastException.
                `object` as PlaybackEventListener
            }
        }
    }
}
