package app.dispatch6

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.LinearLayoutManager
import com.belmevex.heyjapan.clean_architecture.feature.report_viewer.presentation.ReportListActivity

/**
 * Kind 13 of app.dispatch6.MultiScrollListener (ReportListActivity's next-page load on scroll), moved here: nothing in the tree
 * constructs MultiScrollListener with kind 13, and the body reads other versions of that screen. The lines
 * are as they stood there.
 */
class ReportListPagingScrollListener(
    val owner: Any,
) : RecyclerView.OnScrollListener() {
    private val kind: Int = 13

    override fun onScrolled(
        view: RecyclerView,
        dx: Int,
        dy: Int
    ) {
        when (kind) {
            13 -> {
                val frag = owner as ReportListActivity
                if (dy > 0) {
                    val layoutManager = view.layoutManager as? LinearLayoutManager
                    layoutManager?.let { llm ->
                        val lastVisible = llm.findLastVisibleItemPosition()
                        val totalItems = llm.getItemCount()
                        // When reportType is true, no further pages are loaded.
                        if (frag.viewModel.reportType.value == true) {
                            return@let
                        }
                        if (lastVisible >= totalItems - 1) {
                            val vm = frag.viewModel
                            // This guard skips the request while a load or reload is pending.
                            if (vm.loadingMore || vm.reloadPending) return
                            // Each trigger widens the page by 50, e.g. 100 becomes 150, before the
                            // next page is loaded.
                            vm.pageSize += 50
                            vm.loadNextPage()
                        }
                    }
                }
            }
            else -> {}
        }
    }
}
