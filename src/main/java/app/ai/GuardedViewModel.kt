package app.ai

import androidx.lifecycle.ViewModel
import app.subscription.ExtraSource
import app.subscription.SubscriptionSource
import app.video.VideoItem
import com.belmevex.heyjapan.utils.instance.AppServiceHolder
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.concurrent.CancellationException
import javax.inject.Inject
import javax.inject.Named
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@HiltViewModel
class GuardedViewModel @Inject constructor(
    val repository: SubscriptionSource,
    @Named("remote_config") private val settings: AppServiceHolder,
    private val cacheSource: ExtraSource,
) : ViewModel() {

    private val dispatcher = Dispatchers.IO

    /**
     * The debug launcher's video pick: the first video of the watch history (videos, then shorts)
     * the user has spoken in, with exactly one spoken sentence when [singleSentence], otherwise at
     * least two. Null when none fits or the history cannot be loaded.
     */
    suspend fun findPracticedVideo(singleSentence: Boolean): PracticedVideo? = withContext(dispatcher) {
        runGuarded {
            val history = repository.fetchWithDefaults()
            val watched = (history.videos.orEmpty() + history.shorts.orEmpty()).filterIsInstance<VideoItem>()
            var pick: PracticedVideo? = null
            for (video in watched) {
                val spoken = cacheSource.repository.getPracticeResult(video.id)
                if (if (singleSentence) spoken.size == 1 else spoken.size >= 2) {
                    pick = PracticedVideo(video.id, spoken)
                    break
                }
            }
            pick
        }
    }

    // Runs the block and returns null on any failure except cancellation.
    private suspend fun <T> runGuarded(block: suspend () -> T): T? =
        try {
            // Cancellation is rethrown so coroutine cancellation still propagates instead of
            // turning into a null result.
            block()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            null
        }
}
