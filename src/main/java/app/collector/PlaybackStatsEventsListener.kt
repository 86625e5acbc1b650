package app.collector

import android.media.DeniedByServerException
import android.media.MediaCodec
import android.media.MediaDrm
import android.media.MediaDrmResetException
import android.media.NotProvisionedException
import android.os.SystemClock
import android.system.ErrnoException
import android.system.OsConstants
import android.util.SparseArray
import androidx.media3.common.C
import androidx.media3.common.DrmInitData
import androidx.media3.common.FlagSet
import androidx.media3.common.Format
import androidx.media3.common.ParserException
import androidx.media3.common.Player
import androidx.media3.common.util.NetworkTypeObserver
import androidx.media3.common.util.Util
import audiosink.AudioSinkInitFailure
import audiosink.AudioSinkWriteFailure
import codecs.DecoderFailure
import codecs.DecoderInitFailure
import datasources.BadContentTypeException
import datasources.BadResponseCodeException
import datasources.FileSourceException
import datasources.HttpSourceException
import datasources.UdpSourceException
import drmsessions.DrmSessionFailure
import drmsessions.ExpiredKeysException
import drmsessions.UnsupportedDrmSchemeException
import app.lesson.detail.MetricsBuilders
import metricsjobs.ReportRunnable
import playbackerrors.PlaybackErrorInfo
import playbackmetrics.AnalyticsDispatcher
import playbackmetrics.EventInfo
import playbackmetrics.MetricsReporter
import playbackmetrics.PlaybackStateEvents
import playbackmetrics.SessionEntry
import playererrors.PlayerFailure
import java.io.FileNotFoundException
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.Objects

/**
 * Moved from [CallbackDispatcher] (app.collector): media3 PlaybackStatsListener's onEvents role (invoke(listener, flags)), library code R8 merged in. Nothing in the tree creates it;
 * an earlier round had dropped it. The lines stand as they stood in the first commit, with the fields they read as
 * constructor parameters.
 */
class PlaybackStatsEventsListener(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
    @JvmField val payload: Any?
) {
    // Turns the player's event flags into session, error, track, network and state reports.
    fun invoke(listener: Any?, flags: FlagSet) {
        val dispatcher = target as AnalyticsDispatcher
        val player = payload as Player
        val eventTimes = dispatcher.eventTimes
        val events = SparseArray<EventInfo>(flags.size())
        for (i in 0 until flags.size()) {
            val event = flags.get(i)
            val eventInfo = eventTimes.get(event) as EventInfo
            events.append(event, eventInfo)
        }
        val reporter = listener as MetricsReporter
        if (flags.size() != 0) {
            var i = 0
            while (i < flags.size()) {
                val event = flags.get(i)
                val eventInfo = events.get(event)!!
                // For flag 0, a session survives only if it resolves onto the new timeline and has
                // not finished at this event's time. Any other session is removed, cleared if it
                // was current, and reported finished only when it was active.
                if (event == 0) {
                    val tracker = reporter.sessionTracker
                    synchronized(tracker) {
                        tracker.listener!!
                        val previousTimeline = tracker.currentTimeline
                        tracker.currentTimeline = eventInfo.timeline
                        val iterator = tracker.sessions.values.iterator()
                        while (iterator.hasNext()) {
                            val session = iterator.next() as SessionEntry
                            if (session.tryResolvingToNewTimeline(previousTimeline, tracker.currentTimeline)
                                && !session.isFinishedAtEventTime(eventInfo)
                            ) {
                                continue
                            }
                            iterator.remove()
                            if (session.sessionId == tracker.currentSessionId) {
                                tracker.clearCurrentSession(session)
                            }
                            if (session.isActive) {
                                tracker.listener!!.onSessionFinished(eventInfo, session.sessionId)
                            }
                        }
                        tracker.updateCurrentSession(eventInfo)
                    }
                } else if (event == 11) {
                    val tracker = reporter.sessionTracker
                    val discontinuityReason = reporter.discontinuityReason
                    synchronized(tracker) {
                        tracker.listener!!
                        val automaticTransition = discontinuityReason == 0
                        val iterator = tracker.sessions.values.iterator()
                        while (iterator.hasNext()) {
                            val session = iterator.next() as SessionEntry
                            if (session.isFinishedAtEventTime(eventInfo)) {
                                iterator.remove()
                                val isCurrent = session.sessionId == tracker.currentSessionId
                                if (isCurrent) {
                                    tracker.clearCurrentSession(session)
                                }
                                if (session.isActive) {
                                    if (automaticTransition && isCurrent) {
                                        val created = session.isCreated
                                    }
                                    tracker.listener!!.onSessionFinished(eventInfo, session.sessionId)
                                }
                            }
                        }
                        tracker.updateCurrentSession(eventInfo)
                    }
                } else {
                    reporter.sessionTracker.updateSessions(eventInfo)
                }
                i++
            }
            // A single timestamp is taken here, so every event built in this batch measures its
            // time since creation from the same instant.
            val elapsedRealtime = SystemClock.elapsedRealtime()
            if (flags.contains(0)) {
                val eventInfo = events.get(0)!!
                if (reporter.metricsBuilder != null) {
                    reporter.maybeUpdateTimelineMetrics(eventInfo.timeline, eventInfo.mediaPeriodId)
                }
            }
            // The DRM type is taken from the first selected track, across all groups, whose format
            // carries DRM init data. Within it, the first scheme matching Widevine (3), PlayReady
            // (2) or ClearKey (6) decides, and 1 remains when none match.
            if (flags.contains(2) && reporter.metricsBuilder != null) {
                val groups = player.currentTracks.groups.listIterator(0)
                var drmInitData: DrmInitData? = null
                search@ while (groups.hasNext()) {
                    val group = groups.next()
                    for (t in 0 until group.length) {
                        if (group.isTrackSelected(t)) {
                            val data = group.getTrackFormat(t).drmInitData
                            if (data != null) {
                                drmInitData = data
                                break@search
                            }
                        }
                    }
                }
                if (drmInitData != null) {
                    val builder = Util.castNonNull(reporter.metricsBuilder)
                    var drmType = 1
                    for (s in 0 until drmInitData.schemeDataCount) {
                        val uuid = drmInitData.get(s).uuid
                        if (uuid == C.WIDEVINE_UUID) {
                            drmType = 3
                            break
                        } else if (uuid == C.PLAYREADY_UUID) {
                            drmType = 2
                            break
                        } else if (uuid == C.CLEARKEY_UUID) {
                            drmType = 6
                            break
                        }
                    }
                    MetricsBuilders.setDrmType(builder, drmType)
                }
            }
            // Flags are visited in their FlagSet order. The EventInfo for each flag is looked up
            // in the array built above, so every handler uses the event times recorded for that
            // flag.
            if (flags.contains(1011)) {
                reporter.audioUnderruns++
            }
            val error = reporter.pendingPlayerError
            if (error != null) {
                val context = reporter.context
                val manifestLoad = reporter.lastDataType == 4
                val errorInfo: PlaybackErrorInfo
                // Error code 1001 maps to (20, 0) whatever the cause. Any other code needs a
                // non-null cause. A PlayerFailure also supplies its renderer flag and format
                // support for the non-IO branch below.
                if (error.errorCode == 1001) {
                    errorInfo = PlaybackErrorInfo(20, 0)
                } else {
                    var rendererError = false
                    var formatSupport = 0
                    if (error is PlayerFailure) {
                        rendererError = error.type == 1
                        formatSupport = error.rendererFormatSupport
                    }
                    val cause = error.cause!!
                    if (cause is IOException) {
                        // Example: a BadResponseCodeException with response code 404 gives
                        // PlaybackErrorInfo(5, 404). The HTTP status becomes the sub-code.
                        if (cause is BadResponseCodeException) {
                            errorInfo = PlaybackErrorInfo(5, cause.responseCode)
                        } else if (cause !is BadContentTypeException && cause !is ParserException) {
                            val httpError = cause is HttpSourceException
                            // For HTTP and UDP source errors, a network type of 1 wins before the
                            // cause is inspected and gives (3, 0). Otherwise an unknown host gives
                            // 6, a timeout gives 7, an HTTP source error of type 1 gives 4, and
                            // the rest give 8.
                            if (!httpError && cause !is UdpSourceException) {
                                if (error.errorCode == 1002) {
                                    errorInfo = PlaybackErrorInfo(21, 0)
                                } else if (cause is DrmSessionFailure) {
                                    val drmCause = cause.cause!!
                                    // A MediaDrmStateException's diagnostic info is parsed into a
                                    // platform code. That code becomes the sub-code, and its
                                    // mapped value selects the type: 6002→24, 6003→28, 6004→25,
                                    // 6005→26, anything else 27.
                                    errorInfo = if (drmCause is MediaDrm.MediaDrmStateException) {
                                        val code = Util.getErrorCodeFromPlatformDiagnosticsInfo(drmCause.diagnosticInfo)
                                        val type = when (Util.getErrorCodeForMediaDrmErrorCode(code)) {
                                            6002 -> 24
                                            6003 -> 28
                                            6004 -> 25
                                            6005 -> 26
                                            else -> 27
                                        }
                                        PlaybackErrorInfo(type, code)
                                    } else if (drmCause is MediaDrmResetException) {
                                        PlaybackErrorInfo(27, 0)
                                    } else if (drmCause is NotProvisionedException) {
                                        PlaybackErrorInfo(24, 0)
                                    } else if (drmCause is DeniedByServerException) {
                                        PlaybackErrorInfo(29, 0)
                                    } else if (drmCause is UnsupportedDrmSchemeException) {
                                        PlaybackErrorInfo(23, 0)
                                    } else if (drmCause is ExpiredKeysException) {
                                        PlaybackErrorInfo(28, 0)
                                    } else {
                                        PlaybackErrorInfo(30, 0)
                                    }
                                } else if (cause is FileSourceException && cause.cause is FileNotFoundException) {
                                    val notFound = cause.cause!!
                                    val errnoCause = notFound.cause
                                    errorInfo = if (errnoCause is ErrnoException && errnoCause.errno == OsConstants.EACCES) {
                                        PlaybackErrorInfo(32, 0)
                                    } else {
                                        PlaybackErrorInfo(31, 0)
                                    }
                                } else {
                                    errorInfo = PlaybackErrorInfo(9, 0)
                                }
                            } else if (NetworkTypeObserver.getInstance(context).networkType == 1) {
                                errorInfo = PlaybackErrorInfo(3, 0)
                            } else {
                                val networkCause = cause.cause
                                errorInfo = if (networkCause is UnknownHostException) {
                                    PlaybackErrorInfo(6, 0)
                                } else if (networkCause is SocketTimeoutException) {
                                    PlaybackErrorInfo(7, 0)
                                } else if (httpError && (cause as HttpSourceException).type == 1) {
                                    PlaybackErrorInfo(4, 0)
                                } else {
                                    PlaybackErrorInfo(8, 0)
                                }
                            }
                        } else {
                            errorInfo = PlaybackErrorInfo(if (manifestLoad) 10 else 11, 0)
                        }
                    } else {
                        // Renderer errors are sorted by format support first: 0 or 1 gives 35, 3
                        // gives 15, 2 gives 23. Only after that is the cause type checked, so a
                        // renderer error with support 4 falls through to the decoder and
                        // audio-sink checks.
                        errorInfo = if (rendererError && (formatSupport == 0 || formatSupport == 1)) {
                            PlaybackErrorInfo(35, 0)
                        } else if (rendererError && formatSupport == 3) {
                            PlaybackErrorInfo(15, 0)
                        } else if (rendererError && formatSupport == 2) {
                            PlaybackErrorInfo(23, 0)
                        } else if (cause is DecoderInitFailure) {
                            PlaybackErrorInfo(13, Util.getErrorCodeFromPlatformDiagnosticsInfo(cause.diagnosticInfo))
                        } else if (cause is DecoderFailure) {
                            PlaybackErrorInfo(14, cause.errorCode)
                        } else if (cause is OutOfMemoryError) {
                            PlaybackErrorInfo(14, 0)
                        } else if (cause is AudioSinkInitFailure) {
                            PlaybackErrorInfo(17, 0)
                        } else if (cause is AudioSinkWriteFailure) {
                            PlaybackErrorInfo(18, cause.errorCode)
                        } else if (cause is MediaCodec.CryptoException) {
                            val errorCode = cause.errorCode
                            val drmErrorType = when (Util.getErrorCodeForMediaDrmErrorCode(errorCode)) {
                                6002 -> 24
                                6003 -> 28
                                6004 -> 25
                                6005 -> 26
                                else -> 27
                            }
                            PlaybackErrorInfo(drmErrorType, errorCode)
                        } else {
                            PlaybackErrorInfo(22, 0)
                        }
                    }
                }
                val errorEvent = MetricsBuilders.newErrorEventBuilder()
                    .setTimeSinceCreatedMillis(elapsedRealtime - reporter.startTimeMs)
                    .setErrorCode(errorInfo.errorCode).setSubErrorCode(errorInfo.subErrorCode).setException(error).build()
                // The error is sent once and then cleared, so a later batch does not report it
                // again unless a new pending error is set.
                reporter.executor.execute(ReportRunnable(13, reporter, errorEvent))
                reporter.reportedEventsForCurrentSession = true
                reporter.pendingPlayerError = null
            }
            // Deselection is reported only when at least one of video, audio or text is still
            // selected. Each type that is no longer selected is reported with a null format.
            if (flags.contains(2)) {
                val currentTracks = player.currentTracks
                val videoSelected = currentTracks.isTypeSelected(2)
                val audioSelected = currentTracks.isTypeSelected(1)
                val textSelected = currentTracks.isTypeSelected(3)
                if (videoSelected || audioSelected || textSelected) {
                    if (!videoSelected && !Objects.equals(reporter.currentVideoFormat, null)) {
                        val reason = if (reporter.currentVideoFormat == null) 1 else 0
                        reporter.currentVideoFormat = null
                        reporter.reportTrackChange(1, elapsedRealtime, null, reason)
                    }
                    if (!audioSelected && !Objects.equals(reporter.currentAudioFormat, null)) {
                        val reason = if (reporter.currentAudioFormat == null) 1 else 0
                        reporter.currentAudioFormat = null
                        reporter.reportTrackChange(0, elapsedRealtime, null, reason)
                    }
                    if (!textSelected && !Objects.equals(reporter.currentTextFormat, null)) {
                        val reason = if (reporter.currentTextFormat == null) 1 else 0
                        reporter.currentTextFormat = null
                        reporter.reportTrackChange(2, elapsedRealtime, null, reason)
                    }
                }
            }
            if (reporter.canReportPendingFormatUpdate(reporter.pendingVideoFormat)) {
                val pending = reporter.pendingVideoFormat!!
                val format = pending.format as Format
                // A height of -1 leaves the pending video format in place, so it is retried on a
                // later batch. Audio and text formats have no such check.
                if (format.height != -1) {
                    val reason = pending.selectionReason
                    if (!Objects.equals(reporter.currentVideoFormat, format)) {
                        // The first format of a type with selection reason 0 is reported with
                        // reason 1. Example: current audio null and reason 0 gives 1; reason 2
                        // stays 2.
                        val changeReason = if (reporter.currentVideoFormat == null && reason == 0) 1 else reason
                        reporter.currentVideoFormat = format
                        reporter.reportTrackChange(1, elapsedRealtime, format, changeReason)
                    }
                    reporter.pendingVideoFormat = null
                }
            }
            if (reporter.canReportPendingFormatUpdate(reporter.pendingAudioFormat)) {
                val pending = reporter.pendingAudioFormat!!
                val format = pending.format as Format
                val reason = pending.selectionReason
                if (!Objects.equals(reporter.currentAudioFormat, format)) {
                    val changeReason = if (reporter.currentAudioFormat == null && reason == 0) 1 else reason
                    reporter.currentAudioFormat = format
                    reporter.reportTrackChange(0, elapsedRealtime, format, changeReason)
                }
                reporter.pendingAudioFormat = null
            }
            if (reporter.canReportPendingFormatUpdate(reporter.pendingTextFormat)) {
                val pending = reporter.pendingTextFormat!!
                val format = pending.format as Format
                val reason = pending.selectionReason
                if (!Objects.equals(reporter.currentTextFormat, format)) {
                    val changeReason = if (reporter.currentTextFormat == null && reason == 0) 1 else reason
                    reporter.currentTextFormat = format
                    reporter.reportTrackChange(2, elapsedRealtime, format, changeReason)
                }
                reporter.pendingTextFormat = null
            }
            // The observer's network type is translated into the reported value. Unlisted types,
            // such as 6 or 8, become 1. A network event is sent only when the result differs from
            // the last one sent.
            val networkType = when (NetworkTypeObserver.getInstance(reporter.context).networkType) {
                0 -> 0
                1 -> 9
                2 -> 2
                3 -> 4
                4 -> 5
                5 -> 6
                7 -> 3
                9 -> 8
                10 -> 7
                else -> 1
            }
            if (networkType != reporter.currentNetworkType) {
                reporter.currentNetworkType = networkType
                val networkEvent = MetricsBuilders.newNetworkEventBuilder().setNetworkType(networkType)
                    .setTimeSinceCreatedMillis(elapsedRealtime - reporter.startTimeMs).build()
                reporter.executor.execute(ReportRunnable(12, reporter, networkEvent))
            }
            // The seeking flag is cleared whenever the player is not in state 2. It takes top
            // priority in the state mapping below.
            if (player.playbackState != 2) {
                reporter.isSeeking = false
            }
            // The fatal flag is cleared as soon as the player has no error. It is set only in a
            // batch that carries flag 10, and otherwise keeps its previous value.
            if (player.playerError == null) {
                reporter.hasFatalError = false
            } else if (flags.contains(10)) {
                reporter.hasFatalError = true
            }
            // Priority: seeking 5, then fatal 13, then player state 4 gives 11. Player state 2
            // gives 2 when the current state is 0, 2 or 12; otherwise it gives 7 when not
            // playWhenReady, 10 when suppressed, else 6. Player state 3 with playWhenReady gives 9
            // if suppressed, else 3. Example: ready but paused stays at the default 4.
            val playbackState = player.playbackState
            var state = 4
            if (reporter.isSeeking) {
                state = 5
            } else if (reporter.hasFatalError) {
                state = 13
            } else if (playbackState == 4) {
                state = 11
            } else if (playbackState == 2) {
                val current = reporter.currentPlaybackState
                state = if (current != 0 && current != 2 && current != 12) {
                    if (!player.playWhenReady) {
                        7
                    } else if (player.playbackSuppressionReason != 0) {
                        10
                    } else {
                        6
                    }
                } else {
                    2
                }
            } else if (playbackState == 3) {
                if (player.playWhenReady) {
                    state = if (player.playbackSuppressionReason != 0) 9 else 3
                }
            } else if (playbackState == 1 && reporter.currentPlaybackState != 0) {
                state = 12
            } else {
                state = reporter.currentPlaybackState
            }
            // A playback state event is sent only on change. The change also marks the session as
            // having reported events.
            if (reporter.currentPlaybackState != state) {
                reporter.currentPlaybackState = state
                reporter.reportedEventsForCurrentSession = true
                val stateEvent = PlaybackStateEvents.newBuilder().setState(reporter.currentPlaybackState)
                    .setTimeSinceCreatedMillis(elapsedRealtime - reporter.startTimeMs).build()
                reporter.executor.execute(ReportRunnable(15, reporter, stateEvent))
            }
            // Flag 1028 is handled after every other report in this batch, so those reports are
            // issued before the session map is emptied. The current session is cleared first, then
            // every session is removed. Active ones are reported finished, and nothing is reported
            // when the tracker has no listener.
            if (flags.contains(1028)) {
                val tracker = reporter.sessionTracker
                val eventInfo = events.get(1028)!!
                synchronized(tracker) {
                    val currentSessionId = tracker.currentSessionId
                    if (currentSessionId != null) {
                        val current = tracker.sessions.get(currentSessionId) as SessionEntry?
                        tracker.clearCurrentSession(current!!)
                    }
                    val iterator = tracker.sessions.values.iterator()
                    while (iterator.hasNext()) {
                        val session = iterator.next() as SessionEntry
                        iterator.remove()
                        if (session.isActive) {
                            val sessionListener = tracker.listener
                            if (sessionListener != null) {
                                sessionListener.onSessionFinished(eventInfo, session.sessionId)
                            }
                        }
                    }
                }
            }
        }
    }
}
