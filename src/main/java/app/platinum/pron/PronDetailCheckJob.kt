package app.platinum.pron

import kotlinx.coroutines.CoroutineScope

/**
 * Checks access to the sentence; without access the screen is closed once.
 * Kind 0 only checks, other kinds also load the detail when access is granted.
 */
internal class PronDetailCheckJob(
    private val repo: PlatinumSentenceDetailViewModel,
    private val lessonId: String,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            0 -> {
                val allowed = repo.isCurrentText(lessonId)
                // isPopping makes Close go out at most once, even if several checks fail.
                // trySend does not suspend.
                if (!allowed && !repo.isPopping) {
                    repo.isPopping = true
                    repo.events.trySend(PlatinumSentenceDetailEffect.Close)
                }
            }
            else -> {
                val allowed = repo.isCurrentText(lessonId)
                if (allowed) {
                    // The detail is loaded only after access is granted. A denied check never
                    // loads.
                    repo.load()
                } else if (!repo.isPopping) {
                    repo.isPopping = true
                    repo.events.trySend(PlatinumSentenceDetailEffect.Close)
                }
            }
        }
    }
}
