package belmeria

/**
 * Suspend body chosen by [kind], run by its [owner]'s view model scope.
 *
 * Kind 0 (BelmeRiaCollectionsViewModel's init): keeps the collection list in step with the notebook.
 * Every change the collection repository's change hub announces (a collection created, renamed or
 * deleted, a word added, on any screen) reloads the list as a refresh, which keeps the cards shown
 * while it runs and is only queued while another load is running. It returns only when the scope
 * ends.
 */
class CycleHintTask(private val owner: Any, private val kind: Int) {

    suspend fun invoke(): Any? = when (kind) {
        0 -> {
            val viewModel = owner as BelmeRiaCollectionsViewModel
            viewModel.repository.collectionRepository!!.cacheDataSource.changeFlow.collect {
                viewModel.refresh(isRefresh = true, onComplete = null)
            }
        }
        else -> throw IllegalArgumentException("no CycleHintTask body for kind $kind")
    }
}
