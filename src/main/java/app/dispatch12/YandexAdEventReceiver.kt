package app.dispatch12

import yads.AdEvent
import yads.EventDispatcher
import yads.EventSink
import yads.LoadSource
import yads.PlaybackSource

/**
 * Moved from [CallbackRunner] (app.dispatch12): Yandex Ads' ad-event receiver (invoke(o), kinds 0, 1 and else), library code. Nothing in the tree creates it; an earlier
 * round had dropped it. The lines stand as they stood in the first commit, with the fields they read as constructor
 * parameters.
 */
class YandexAdEventReceiver(val kind: Int, val target: Any?, val payload: Any?) : (Any?) -> Unit {

    /**
     * Kind 0 dispatches a playback source, kind 1 a load source, and any other kind a view source.
     */
    override fun invoke(o: Any?) {
        when (kind) {
            0 -> EventDispatcher.dispatch(target as EventSink?, payload as PlaybackSource?, o as AdEvent?)
            1 -> EventDispatcher.dispatch(target as EventSink?, payload as LoadSource?, o as AdEvent?)
            else -> EventDispatcher.dispatch(target as EventSink?, payload as ViewSource?, o as AdEvent?)
        }
    }
}
