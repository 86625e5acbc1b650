package alphabet.home

import kotlinx.coroutines.flow.FlowCollector
import pageloader.IdleLoadState
import app.vocab.notebook.PageLoader

/**
 * Kind 13 of the R8-merged alphabet.home.UiActionCollector, moved here because nothing in the tree
 * creates that kind: forces a PageLoader reload when it is not idle. The lines are as they stood there.
 */
class PageReloadCollector(@JvmField val target: Any) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        reloadPages(value)
    }

    private suspend fun reloadPages(@Suppress("UNUSED_PARAMETER") value: Any?) {
        val holder = target as PageLoader
        // A forced reload runs only when the loader is not idle.
        if (holder.state.current() !is IdleLoadState) {
            holder.load(true)
        }
    }
}
