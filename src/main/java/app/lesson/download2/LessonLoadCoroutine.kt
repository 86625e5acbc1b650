package app.lesson.download2


import app.blackfriday.BlackFridayStage
import app.blackfriday2.EventOfferCatalog
import app.blackfriday2.SmashExtras
import app.blackfriday2.SmashSettings
import app.callbacks3.ValueListener
import android.widget.Toast
import app.lesson5.LessonConfig
import com.belmevex.heyjapan.R
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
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
        // The host check runs on receiver.dispatcher, and its result is stored before any route is
        // chosen.
        val (isHost, activity) = withContext(receiver.dispatcher) { receiver.checkState() }

        receiver.hostScreenActive = isHost

        // A null lessonType resolves through the full catalog with every field. Any type other
        // than SMASH uses the default destination, which needs fewer fields.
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

        if (lessonType != "SMASH") {
            val event = EventOfferCatalog.resolveDefaultDestination(
                lessonType, lessonIndex, isHost, activity, source
            )
            receiver.trackHostScreen(event)
            return
        }

        val savedRef = withContext(receiver.dispatcher) { receiver.loadSmashState() }
        // Any saved state other than NOT_PLAYED counts as played.
        val played = savedRef != BlackFridayStage.NOT_PLAYED
        receiver.trackHostScreen(SmashSettings(showFloored = played))
    }

    suspend fun CoroutineScope.download(
        config: LessonConfig,
        type: String,
        index: Int,
        task: ActionTask,
        listener: ValueListener
    ) {
        // CONFLATED keeps only the newest progress value, so trySend never blocks the loader and a
        // slow listener skips intermediate values.
        val channel: Channel<LessonConverter> = Channel(Channel.CONFLATED)
        // Forwards the loader's progress updates to the listener until the channel is closed
        val job: Job = launch {
            for (value in channel) listener.onValue(value)
        }

        val state: ContentState = try {
            config.loader.fetch(type, index) { channel.trySend(it) }
        } catch (e: CancellationException) {
            throw e
        } catch (_: Exception) {
            ContentState.FAILED
        } finally {
            // Closing on every path ends the forwarding loop, and join then waits until the last
            // value has been delivered.
            channel.close()
        }

        job.join()
        // Once the owner is no longer added, nothing is shown.
        if (!task.owner.isAdded) return

        if (state == ContentState.SUCCESS) {
            task.owner.title = "${task.owner.title}(${task.text})"
            task.owner.onIndexSelected(task.position, true)
            return
        }

        if (state == ContentState.NO_DATA) {
            task.owner.onResult(task.position, task.text, task.type, task.listener)
            return
        }

        // Covers FAILED and any other state. The toast needs a host, but the index is always
        // marked unselected.
        task.owner.host?.let { host ->
            Toast.makeText(
                host,
                host.resources.getString(R.string.failed_device),
                Toast.LENGTH_SHORT
            ).show()
        }
        task.owner.onIndexSelected(task.position, false)
    }
}
