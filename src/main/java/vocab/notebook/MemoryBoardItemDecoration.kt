package vocab.notebook

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaMemoryBoardView

/** Splits the board's gap evenly between grid columns and puts it above every row after the first. */
class MemoryBoardItemDecoration(
    val board: BelmeRiaMemoryBoardView,
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State,
    ) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val islands = board.layoutManager as GridLayoutManager
        val islandCount = islands.spanCount
        // Assumes every item takes one span and items fill columns in order.
        val column = position % islandCount
        val cellW = board.cardGap
        val isRtl = parent.layoutDirection == View.LAYOUT_DIRECTION_RTL
        val (start, end) = when {
            islandCount <= 1 -> 0 to 0
            // Every column loses the same cellW - cellW/n in total. For example, with n = 3 and
            // cellW = 90, the columns get 0/60, 30/30 and 60/0.
            isRtl -> cellW - (column + 1) * cellW / islandCount to column * cellW / islandCount
            else -> column * cellW / islandCount to cellW - (column + 1) * cellW / islandCount
        }
        // The first row gets no top offset. Later rows get cardGap above them.
        val islandGap = if (position >= islandCount) board.cardGap else 0
        outRect.set(start, islandGap, end, 0)
    }
}
