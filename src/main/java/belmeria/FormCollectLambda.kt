package belmeria

/**
 * Coroutine bodies started by [BelmeRiaViewModel5], chosen by [caseIndex].
 */
class FormCollectLambda(
    private val caseIndex: Int,
    private val viewModel: BelmeRiaViewModel5,
) {
    suspend operator fun invoke() {
        when (caseIndex) {
            // kind 0 moved to belmeria.StatusChangesCollectLambda (nothing creates it).
            else -> {
                // If nothing is dispatched, the state is closed. If the event buffer is full,
                // trySend drops it.
                val event = viewModel.clock.dispatch()
                    ?.let { OpenTopicDetail(it.id, it.title) }
                    ?: BelmeRiaStatusEvent.OpenTopics
                viewModel.eventChannel.trySend(event)
            }
        }
    }
}
