/*
 * Carries a kind code with a source, an extra value and a time, and when run picks its work by
 * kind. Kind 0 reports a rendered frame to playback analytics and player listeners. Kinds 1 to 3
 * forward the three values to other dispatchers. Any other kind updates the shared SessionTracker
 * session record. The fields are set once in a constructor and never change.
 */
package tasks

import analytics.PlaybackAnalytics
import analytics.RenderedFrameEvent
import android.content.Context
import androidx.media3.common.util.Util
import com.facebook.internal.w_2
import com.google.android.exoplayer2.video.VideoRendererEventListener
import java.io.Serializable
import playback.ListenerPair
import playerimpl.PlayerComponentListener
import sdk.SdkState
import sessiondata.SessionInfo
import tracking.SessionLogger
import tracking.SessionTracker
import ui.ConfigurableCallback
import com.yandex.mobile.ads.impl.dj3
import com.yandex.mobile.ads.impl.mr0

internal class TaskRunnable : Runnable {
    val extra: Any?
    val source: Any?
    val kind: Int
    val time: Long

    /**
     * Same four fields as the other constructor, but with time first and a source restricted to
     * Serializable.
     */
    constructor(time: Long, source: Serializable?, extra: Any?, kind: Int) {
        this.kind = kind
        this.time = time
        this.source = source
        this.extra = extra
    }

    constructor(source: Any?, extra: Any?, time: Long, kind: Int) {
        this.kind = kind
        this.source = source
        this.extra = extra
        this.time = time
    }

    /**
     * Each branch casts source and extra to the types its kind expects, so a mismatched pair
     * throws ClassCastException only when the task runs.
     */
    override fun run() {
        when (kind) {
            0 -> {
                (source as ListenerPair).let {
                    val listenerRef = it.second
                    val output = extra
                    val renderTime = time

                    val listener = Util.castNonNull(listenerRef as PlayerComponentListener?)
                    val player = listener.owner
                    val analytics = player.analytics as PlaybackAnalytics
                    val eventTime = analytics.currentEventTime()
                    // 26: first frame rendered
                    analytics.send(
                        eventTime,
                        26,
                        RenderedFrameEvent(
                            eventTime, output,
                            renderTime
                        )
                    )
                    // Listeners hear the event only if the frame went to the output the player
                    // currently uses; the identity check means an equal but distinct output object
                    // does not count.
                    if (player.currentOutput === output) {
                        // ConfigurableCallback.invoke ignores its type and calls
                        // onRenderedFirstFrame on each listener, so type 10 only satisfies the
                        // constructor.
                        player.listeners.sendEvent(26, ConfigurableCallback(10))
                    }
                }
            }
            1 -> VideoRendererEventListener.EventDispatcher.d(
                source as VideoRendererEventListener.EventDispatcher, extra, time)
            2 -> (source as dj3).a(extra, time)
            3 -> mr0.a(time, source as Function0<*>?, extra as Function0<*>?)
            else -> {
                // Any kind other than 0 to 3, negatives included, treats source as a name and
                // extra as a Context.
                val currentTime = time
                val name = source as String
                val context = extra as Context
                // This is read before the null check and stays null when there is no session or
                // when the session has no recorded time.
                val lastEventTime = SessionTracker.currentSession?.lastEventTime as Long?
                if (SessionTracker.currentSession == null) {
                    SessionTracker.currentSession = SessionInfo(currentTime, null)
                    SessionLogger.logActivate(context, name, SessionTracker.sessionSource)
                } else if (lastEventTime != null) {
                    val elapsed = currentTime - lastEventTime
                    val currencyAmount = w_2.b(SdkState.getAppId())
                    // Falls back to 60 when the lookup yields null; the value is in seconds, hence
                    // the multiplication by 1000 below.
                    val timeoutSeconds = currencyAmount?.b ?: 60
                    // a gap longer than the session timeout starts a new session
                    if (elapsed > timeoutSeconds * 1000) {
                        // The old session is logged as ended before it is replaced, because after
                        // the assignment below it is no longer reachable.
                        SessionLogger.logDeactivate(
                            name,
                            SessionTracker.currentSession,
                            SessionTracker.sessionSource
                        )
                        SessionLogger.logActivate(context, name, SessionTracker.sessionSource)
                        SessionTracker.currentSession = SessionInfo(currentTime, null)
                    } else if (elapsed > 1000) {
                        SessionTracker.currentSession?.apply {
                            interruptionCount++
                        }
                    }
                }
                // Every path stamps the event time, new sessions included, so the next run
                // measures its gap from here; save then persists the record.
                SessionTracker.currentSession?.lastEventTime = java.lang.Long.valueOf(currentTime)
                SessionTracker.currentSession?.save()
            }
        }
    }
}
