package app.lesson.pronunciation2

import app.pronunciation.PlayerState
import app.pronunciation3.RedirectInput
import kotlinx.coroutines.CoroutineScope

internal class MapResolveLambda(
    private val source: LinkedHashMap<RedirectInput, Any>,
    private val repository: LessonPronunciationViewModel,
) {
    /**
     * Each key's stored value is ignored and replaced by resolveMode for that key, keeping the
     * source's key order.
     */
    suspend operator fun invoke(scope: CoroutineScope): Map<RedirectInput, PlayerState> =
        source.mapValues { entry -> repository.resolveMode(entry.key) }
}
