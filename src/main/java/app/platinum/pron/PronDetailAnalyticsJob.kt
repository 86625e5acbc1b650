/*
 * Runs in a coroutine to send platinum summary gate analytics: it builds touchpoint params from
 * the helper service and the card type, then reports through the service's primary tracker cast to
 * VideoAnalytics.
 */
package app.platinum.pron

import app.command.CardType
import app.command.Lesson
import app.command.SentenceSource
import app.command.Video
import app.dispatch.AppHelpers
import app.video.ui.VideoAnalytics
import kotlinx.coroutines.CoroutineScope

/**
 * Kind 0 tracks the gate view, other kinds track the upgrade click.
 */
internal class PronDetailAnalyticsJob(
    private val service: AppHelpers,
    private val input: CardType,
    private val source: SentenceSource,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val params = AppHelpers.sourceTouchpointParams(service, input)
        // Only video sources are tracked; lesson sources fall through with no event for either
        // kind, though the params above are still built first.
        when (kind) {
            0 -> when (source) {
                is Video -> (service.primary as VideoAnalytics).trackGateView("platinum_summary", source.videoId, params)
                is Lesson -> {}
            }
            else -> when (source) {
                is Video -> (service.primary as VideoAnalytics).trackGateUpgradeClick("platinum_summary", source.videoId, "PLATINUM", params)
                is Lesson -> {}
            }
        }
    }
}
