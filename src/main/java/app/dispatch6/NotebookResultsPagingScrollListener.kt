package app.dispatch6

import androidx.recyclerview.widget.RecyclerView
import vocab.notebook.ui.BelmeRiaFragment4

/**
 * Moved from app.dispatch6.MultiScrollListener kind 3: BelmeRiaFragment4's load-more on scroll. Its only creator,
 * src/vocab/notebook/ui/BelmeRiaFragment4.kt, is left out for good, so nothing in the build creates kind 3.
 */
class NotebookResultsPagingScrollListener(
    val owner: Any,
    val kind: Int,
) : RecyclerView.OnScrollListener() {

    override fun onScrolled(view: RecyclerView, dx: Int, dy: Int) {
        when (kind) {
            3 -> {
                val frag = owner as BelmeRiaFragment4
                frag.loadMoreIfNeeded()
            }
        }
    }
}
