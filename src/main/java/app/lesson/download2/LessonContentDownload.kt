package app.lesson.download2

import app.callbacks3.ValueListener
import android.widget.Toast
import app.lesson5.LessonConfig
import com.belmevex.heyjapan.R
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

/**
 * Moved unchanged from LessonLoadCoroutine, where R8 had merged it: a lesson content download that forwards
 * the loader's progress to a ValueListener and then marks the picked index on an ActionTask's owner. It reads
 * none of LessonLoadCoroutine's fields, and nothing in the tree calls it (LessonConfig.loader, ActionTask, LessonConverter
 * and a download2 ContentState are in no file).
 */
class LessonContentDownload {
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
