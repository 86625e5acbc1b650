/*
 * Chooses an offer event for a lesson and passes it to the view model's trackHostScreen. Host
 * state is read on the view model's dispatcher. A null lesson type, a non-SMASH type and SMASH
 * each build the event differently.
 */
package app.lesson.download2


import app.blackfriday.BlackFridayStage
import app.blackfriday2.EventOfferCatalog
import app.blackfriday2.SmashExtras
import app.blackfriday2.SmashSettings
import kotlinx.coroutines.withContext

class LessonLoadCoroutine(
    private val receiver: SmashViewModel,
    private val lessonType: String?,
    private val lessonCode: String?,
    private val lessonTitle: String?,
    private val lessonIndex: Int,
    private val payload: SmashExtras,
    private val source: String?,
    private val extra: Int?
) {

    suspend fun loadOffer() {
        val (isHost, activity) = withContext(receiver.dispatcher) { receiver.checkState() }

        // This is set before any branch, so it holds even after the early returns below.
        receiver.hostScreenActive = isHost

        if (lessonType == null) {
            val event = EventOfferCatalog.resolveDestination(
                lessonCode,
                lessonTitle,
                lessonIndex,
                isHost,
                activity,
                payload,
                source,
                extra
            )
            receiver.trackHostScreen(event)
            return
        }

        // The comparison is case-sensitive, so a lowercase "smash" also takes this default path.
        if (lessonType != "SMASH") {
            val event = EventOfferCatalog.resolveDefaultDestination(
                lessonType, lessonIndex, isHost, activity, source
            )
            receiver.trackHostScreen(event)
            return
        }

        val savedRef = withContext(receiver.dispatcher) { receiver.loadSmashState() }
        // Any stage other than NOT_PLAYED counts as played, which sets showFloored to true.
        val played = savedRef != BlackFridayStage.NOT_PLAYED
        receiver.trackHostScreen(SmashSettings(showFloored = played))
    }

    // download(config, type, index, task, listener) moved to app.lesson.download2.LessonContentDownload (nothing calls it).
}
