package app.dispatch6

import androidx.recyclerview.widget.RecyclerView
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import extensions.ViewVisibility
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton

/**
 * Kind 0 of app.dispatch6.MultiScrollListener (HomeLearningFragment's scroll-back button), moved here: nothing in the tree
 * constructs MultiScrollListener with kind 0, and the body reads other versions of that screen. The lines
 * are as they stood there.
 */
class HomeLearningScrollButtonListener(
    val owner: Any,
) : RecyclerView.OnScrollListener() {
    private val kind: Int = 0

    override fun onScrolled(
        view: RecyclerView,
        dx: Int,
        dy: Int
    ) {
        when (kind) {
            0 -> {
                val frag = owner as HomeLearningFragment
                val layoutManager = view.layoutManager as? LinearLayoutManager
                layoutManager?.let { llm ->
                    val firstVisible = llm.findFirstVisibleItemPosition()
                    // All work runs only when the first visible row changes, not on every pixel of
                    // scroll.
                    if (frag.courseViewModel.firstVisiblePosition != firstVisible) {
                        frag.courseViewModel.firstVisiblePosition = firstVisible
                        val currentIndex = frag.courseViewModel.score.value ?: return
                        // 1000 means there is no current unit to scroll back to
                        if (currentIndex == 1000) {
                            if ((frag.binding!!.scrollButton as ImageButton).visibility == View.VISIBLE) {
                                (frag.binding!!.scrollButton as ImageButton).visibility = View.GONE
                            }
                        } else {
                            // firstVisiblePosition is already updated, so a position with no unit
                            // is not retried until the first visible row changes.
                            val firstIndex = frag.courseViewModel.getUnitIdAt(firstVisible) ?: return
                            val lastVisible = llm.findLastVisibleItemPosition()
                            val lastIndex = frag.courseViewModel.getUnitIdAt(lastVisible) ?: return
                            // The current unit is on screen, so the scroll-back button is not
                            // needed.
                            if (firstIndex <= currentIndex && currentIndex <= lastIndex) {
                                if ((frag.binding!!.scrollButton as ImageButton).visibility == View.VISIBLE) {
                                    (frag.binding!!.scrollButton as ImageButton).visibility = View.GONE
                                    frag.scrollButtonShown = false
                                }
                            } else if (lastIndex < currentIndex) {
                                // A button already shown with another rotation is left alone here;
                                // only a button shown pointing up (rotation 0) is flipped to 180
                                // below.
                                if ((frag.binding!!.scrollButton as ImageButton).visibility == View.VISIBLE &&
                                    (frag.binding!!.scrollButton as ImageButton).rotation != 0.0f
                                ) {
                                    return
                                }
                                // The tracker fires once per appearance. Only the in-range branch
                                // clears scrollButtonShown, so hiding through the 1000 branch does
                                // not re-arm it.
                                if ((frag.binding!!.scrollButton as ImageButton).visibility != View.VISIBLE &&
                                    !frag.scrollButtonShown
                                ) {
                                    frag.sharedViewModel.tracker.onScrollButtonShown()
                                    frag.scrollButtonShown = true
                                }
                                (frag.binding!!.scrollButton as ImageButton).visibility = View.VISIBLE
                                (frag.binding!!.scrollButton as ImageButton).rotation = 180.0f
                            } else {
                                // The mirror of the guard above: a button already shown at 0 is
                                // left alone, and one shown at 180 is flipped to 0.
                                if ((frag.binding!!.scrollButton as ImageButton).visibility == View.VISIBLE &&
                                    (frag.binding!!.scrollButton as ImageButton).rotation != 180.0f
                                ) {
                                    return
                                }
                                if ((frag.binding!!.scrollButton as ImageButton).visibility != View.VISIBLE &&
                                    !frag.scrollButtonShown
                                ) {
                                    frag.sharedViewModel.tracker.onScrollButtonShown()
                                    frag.scrollButtonShown = true
                                }
                                ViewVisibility.show(frag.binding!!.scrollButton as ImageButton)
                                (frag.binding!!.scrollButton as ImageButton).rotation = 0.0f
                            }
                        }
                    }
                }
            }
            else -> {}
        }
    }
}
