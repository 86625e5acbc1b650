package app.dispatch

import app.ads3.AdLog
import app.ads3.AssetCached
import app.ads3.AssetEvictedEvent
import app.ads3.CompletionListener
import app.ads3.ErrorState
import app.ads3.IdleState
import app.ads3.LoadRequested
import app.ads3.LoadingState
import app.ads3.OnPlayerError
import app.ads3.OnPlayerReady
import app.ads3.PauseRequested
import app.ads3.PausedState
import app.ads3.PlayRequested
import app.ads3.PlaybackEndedEvent
import app.ads3.PlayingState
import app.ads3.ReadyState
import app.ads3.ReleaseRequested
import app.ads3.Released
import app.ads3.StopRequested
import app.ads3.StoppedState
import app.ads3.TrackingDispatcher
import app.ads3.TrackingSource
import app.ads3.VideoLoadBlock
import app.ads3.VideoPlayerController
import app.ads3.VolumeChanged
import app.adstate.PlayerState
import app.videoerrors.AssetEvictedError
import app.videoerrors.VideoAssetException
import android.net.Uri
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Moved from [AppHelpers] (app.dispatch): the Chartboost SDK's video renderable player state machine (transition), library code that R8 merged into AppHelpers with no app
 * caller. An earlier round had dropped it; the lines stand as they stood in the first commit, with the shared slots
 * they read and a constructor that sets them.
 */
class VideoRenderablePlayerStateMachine {
    // Shared slots; what each one holds depends on the constructor that was used.
    var primary: Any? = null
    var secondary: Any? = null
    var state: Any? = null
    var extra: Any? = null

    constructor(p0: Any?, p1: Any?, p2: Any?, p3: Any?) {
        this.primary = p0
        this.secondary = p1
        this.state = p2
        this.extra = p3
    }


    // Advances the video player state machine for the given event and logs the transition.
    fun transition(event: com.bumptech.glide.CommonHelpers) {
        val previous = state as PlayerState
        val controller = primary as VideoPlayerController
        // next starts as Released, so every ReleaseRequested branch that does not assign it ends
        // in Released after releasing the player and cancelling the load job.
        var next: PlayerState = Released
        if (previous is IdleState) {
            if (event is LoadRequested) {
                val context = event.context
                // The old player is released before a new one is built, so the controller never
                // holds two players.
                controller.releasePlayer()
                val player = ExoPlayer.Builder(context).build()
                controller.player = player
                player.addListener(controller.playerListener)
                val url = event.url
                val cache = event.cache
                // Any earlier load job is cancelled before the new one is launched, and the new
                // job is kept in extra for cancelJob.
                cancelJob()
                @Suppress("UNCHECKED_CAST")
                this.extra = (secondary as CoroutineScope).launch(
                    block = VideoLoadBlock(cache, url, this, player, null, 1) as suspend CoroutineScope.() -> Unit
                )
                next = LoadingState(event.url, player)
            } else if (event !is ReleaseRequested) {
                next = previous
            }
        } else if (previous is LoadingState) {
            if (event is AssetCached) {
                val player = event.player
                val file = event.file
                val item = MediaItem.fromUri(Uri.fromFile(file))
                player.setMediaItem(item)
                player.prepare()
                val currentUrl = controller.currentUrl
                LogHelper.logJoined("Player created and preparing for ", currentUrl?.toString(), ".", null)
                // AssetCached only prepares the player and keeps LoadingState; the move to
                // ReadyState waits for OnPlayerReady.
                next = previous
            } else if (event is OnPlayerReady) {
                // Waiters are resumed only while still active, and the continuation is cleared so
                // a later ready event does not resume it again.
                controller.readyContinuation?.takeIf { it.isActive }?.resumeWith(Result.success(Unit))
                controller.readyContinuation = null
                val renderable = controller.renderable
                if (renderable != null) {
                    AdLog.log("VideoRenderable: Received onVideoReady for " + renderable.identifier, null)
                    renderable.readyContinuation?.takeIf { it.isActive }?.resumeWith(Result.success(Unit))
                    renderable.readyContinuation = null
                }
                next = ReadyState(previous.url, event.player)
            } else if (event is OnPlayerError) {
                val error = event.error
                controller.reportError(error)
                next = ErrorState(error)
            } else if (event is AssetEvictedEvent) {
                val url = previous.url
                // Eviction during loading reports an exception naming the URL; in later states the
                // shared AssetEvictedError is reported.
                val exception = VideoAssetException(
                    url.toString(),
                    "Video asset for " + url + " was evicted during load.",
                    null
                )
                controller.reportError(exception)
                next = ErrorState(exception)
            } else if (event is ReleaseRequested) {
                controller.releasePlayer()
                cancelJob()
            } else {
                next = previous
            }
        } else if (previous is ReadyState) {
            if (event is PlayRequested) {
                val player = previous.player
                controller.play(player)
                next = PlayingState(previous.url, player)
            } else if (event is VolumeChanged) {
                // Volume is clamped to 0..1, so 1.5 becomes 1.0 and -0.2 becomes 0.0.
                previous.player.setVolume(event.volume.coerceIn(0.0f, 1.0f))
                next = previous
            } else if (event is StopRequested) {
                val player = previous.player
                controller.stop(player)
                next = StoppedState(previous.url, player)
            } else if (event is ReleaseRequested) {
                controller.releasePlayer()
                cancelJob()
            } else if (event is OnPlayerError) {
                val error = event.error
                controller.reportError(error)
                next = ErrorState(error)
            } else if (event is AssetEvictedEvent) {
                val error = AssetEvictedError
                controller.reportError(error)
                next = ErrorState(error)
            } else {
                next = previous
            }
        } else if (previous is PlayingState) {
            if (event is PauseRequested) {
                val player = previous.player
                player.setPlayWhenReady(false)
                val currentUrl = controller.currentUrl
                AdLog.log("Pause command sent to player for " + currentUrl?.toString() + ".", null)
                next = PausedState(previous.url, player)
            } else if (event is PlaybackEndedEvent) {
                val renderable = controller.renderable
                if (renderable != null) {
                    AdLog.log("VideoRenderable: Received onVideoCompleted for " + renderable.identifier, null)
                    // Every "complete" tracking event fires before the completion listener, and
                    // the state returns to Ready with the same player so it can play again.
                    val completeEvents = renderable.trackingEvents.filter { it.type == "complete" }
                    for (trackingEvent in completeEvents) {
                        val context = renderable.context
                        val sessionInfo = renderable.sessionInfo()
                        val trackingContext = renderable.trackingContext()
                        TrackingDispatcher.fire(TrackingSource.VIDEO, trackingEvent, context, sessionInfo, trackingContext)
                    }
                    (renderable.completionListener as CompletionListener?)?.onCompleted()
                }
                next = ReadyState(previous.url, previous.player)
            } else if (event is StopRequested) {
                val player = previous.player
                controller.stop(player)
                next = StoppedState(previous.url, player)
            } else if (event is VolumeChanged) {
                previous.player.setVolume(event.volume.coerceIn(0.0f, 1.0f))
                next = previous
            } else if (event is ReleaseRequested) {
                controller.releasePlayer()
                cancelJob()
            } else if (event is OnPlayerError) {
                val error = event.error
                controller.reportError(error)
                next = ErrorState(error)
            } else if (event is AssetEvictedEvent) {
                val error = AssetEvictedError
                controller.reportError(error)
                next = ErrorState(error)
            } else {
                next = previous
            }
        } else if (previous is PausedState) {
            if (event is PlayRequested) {
                val player = previous.player
                controller.play(player)
                next = PlayingState(previous.url, player)
            } else if (event is StopRequested) {
                val player = previous.player
                controller.stop(player)
                next = StoppedState(previous.url, player)
            } else if (event is VolumeChanged) {
                previous.player.setVolume(event.volume.coerceIn(0.0f, 1.0f))
                next = previous
            } else if (event is ReleaseRequested) {
                controller.releasePlayer()
                cancelJob()
            } else if (event is OnPlayerError) {
                val error = event.error
                controller.reportError(error)
                next = ErrorState(error)
            } else if (event is AssetEvictedEvent) {
                val error = AssetEvictedError
                controller.reportError(error)
                next = ErrorState(error)
            } else {
                next = previous
            }
        } else if (previous is StoppedState) {
            if (event is PlayRequested) {
                val player = previous.player
                // A stopped player must be prepared again before it can play.
                player.prepare()
                controller.play(player)
                next = PlayingState(previous.url, player)
            } else if (event is ReleaseRequested) {
                controller.releasePlayer()
                cancelJob()
            } else {
                next = previous
            }
        } else {
            // ErrorState and Released react only to ReleaseRequested; any other state type not
            // listed above throws.
            if (previous !is ErrorState && previous !is Released) {
                throw NoWhenBranchMatchedException()
            }
            if (event is ReleaseRequested) {
                controller.releasePlayer()
                cancelJob()
            } else {
                next = previous
            }
        }
        // The new state is stored before logging, and the log uses only class names, not URLs or
        // errors.
        this.state = next
        val from = previous::class.simpleName
        val to = next::class.simpleName
        val eventName = event::class.simpleName
        AdLog.log(
            androidx.datastore.preferences.protobuf.g_2.t("State Transition: ", from, " -> ", to, " on Event ")
                .append(eventName).toString(),
            null
        )
    }
}
