package alphabet.home

import alphabet.home2.AlphabetReferenceCellUiModel
import alphabet.home2.Cell
import alphabet.home2.Header
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter2.TrophyAdapter
import app.util6.DataUtils
import callbacks.PairCallback

/**
 * The kana chart's callbacks (KanaChartFragment.onViewCreated); [kind] picks the role:
 * 0 a segment was tapped (Int tab index): stops playback and loads that tab's rows;
 * 1 the chart's first cell was laid out (Int cell width): rebuilds the row buttons (left) and the
 *   column buttons (right) of the single chart to that width;
 * 2 the rows of the shown tab arrived (List of Cell / Header): one chart of cells, or, when the list
 *   has section headers, one page group per section under [KanaChartFragment.pagesContainer];
 * 3 the tab index changed (Int): the segmented control shows it;
 * 4 the sale banners changed (a plan change): the shown tab's rows are reloaded, so completed and
 *   locked cells follow the plan.
 */
class AlphabetHomeHandler(
    private val fragment: KanaChartFragment,
    private val kind: Int,
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val index = value as Int
                fragment.handler.removeCallbacksAndMessages(null)
                fragment.resetSelection()
                val viewModel = fragment.getKanaViewModel()
                viewModel.selectIndex(index)
                viewModel.loadRows(index)
            }
            1 -> {
                val width = value as Int
                val binding = fragment.binding
                // Grid pages build their own buttons (ColumnUpdateAction); a detached fragment is skipped.
                if (binding == null || fragment.gridMode || !fragment.isAdded || width <= 0) return
                val ctx = fragment.requireContext()
                val smallMargin = DataUtils.sdpToPixels(4, ctx).toInt()
                val rowMargin = DataUtils.sdpToPixels(5, ctx).toInt()
                val leftRow = binding.leftRow as LinearLayout
                val rightRow = binding.rightRow as LinearLayout
                leftRow.removeAllViews()
                rightRow.removeAllViews()
                // Five cells per row, as the grid's five columns.
                val rows = (fragment.items.size + 4) / 5
                for (i in 0 until rows) {
                    leftRow.addView(
                        KanaChartFragment.createButton(
                            leftRow, 2131231212, ViewGroup.LayoutParams.WRAP_CONTENT, width,
                            0, smallMargin, rowMargin, 0, rowMargin, 0, SelectCellAction(fragment, i, 0)
                        )
                    )
                }
                for (i in 0 until 5) {
                    rightRow.addView(
                        KanaChartFragment.createButton(
                            rightRow, 2131231212, width, ViewGroup.LayoutParams.WRAP_CONTENT,
                            smallMargin, 0, 0, rowMargin, 0, rowMargin, SelectCellAction(fragment, i, 1)
                        )
                    )
                }
            }
            2 -> {
                @Suppress("UNCHECKED_CAST")
                val list = value as List<Any>? ?: emptyList()
                fragment.handler.removeCallbacksAndMessages(null)
                fragment.resetSelection()
                fragment.clearPageGroups()
                val binding = fragment.binding ?: return
                val recycler = binding.recyclerView as RecyclerView
                val pages = binding.pagesContainer as LinearLayout
                if (list.none { it is Header }) {
                    fragment.gridMode = false
                    fragment.items = list.map { (it as Cell).model }
                    pages.visibility = View.GONE
                    recycler.visibility = View.VISIBLE
                    (binding.leftRow as View).visibility = View.VISIBLE
                    (binding.rightRow as View).visibility = View.VISIBLE
                    val adapter = fragment.adapter ?: return
                    @Suppress("UNCHECKED_CAST")
                    (adapter.cells as ArrayList<Any?>).apply {
                        clear()
                        addAll(fragment.items)
                    }
                    // The next first bind measures the cell again and rebuilds the buttons (kind 1).
                    adapter.animated = false
                    adapter.notifyDataSetChanged()
                } else {
                    fragment.gridMode = true
                    recycler.visibility = View.GONE
                    (binding.leftRow as View).visibility = View.GONE
                    (binding.rightRow as View).visibility = View.GONE
                    pages.visibility = View.VISIBLE
                    val cells = ArrayList<AlphabetReferenceCellUiModel>()
                    val groups = ArrayList<GridRowHolder>()
                    var i = 0
                    while (i < list.size) {
                        val header = list[i] as? Header
                        i++
                        if (header == null) continue
                        val start = cells.size
                        while (i < list.size && list[i] is Cell) {
                            cells.add((list[i] as Cell).model)
                            i++
                        }
                        groups.add(buildPage(pages, header, groups.size, start, cells.subList(start, cells.size).toList()))
                    }
                    fragment.items = cells
                    fragment.pageGroups = groups
                    fragment.sectionList = list
                }
            }
            3 -> {
                val index = value as Int? ?: 0
                (fragment.binding?.segmentedControl as? com.belmevex.heyjapan.clean_architecture.feature.alphabet_home.presentation.ui.AlphabetSegmentedControl)
                    ?.select(index)
            }
            else -> {
                // As onResume: the shown script's cached content is dropped and loaded again.
                if (fragment.binding == null) return
                val viewModel = fragment.getKanaViewModel()
                val idx = viewModel.index.value ?: 0
                viewModel.cache.remove(if (idx == 1) app.alphabet3.AlphabetScript.KATAKANA else app.alphabet3.AlphabetScript.HIRAGANA)
                viewModel.loadRows(idx)
            }
        }
    }

    /**
     * One section of a tab with headers: its title and message, the column buttons above its cells
     * and the row buttons beside them. Cell taps are passed on at their position in the whole tab.
     */
    private fun buildPage(
        pages: LinearLayout,
        header: Header,
        groupIndex: Int,
        start: Int,
        cells: List<AlphabetReferenceCellUiModel>,
    ): GridRowHolder {
        val ctx = pages.context
        val page = LinearLayout(ctx).apply { orientation = LinearLayout.VERTICAL }
        page.addView(TextView(ctx).apply { setText(header.titleResId) })
        page.addView(TextView(ctx).apply { setText(header.bodyResId) })
        val rightRow = LinearLayout(ctx).apply { orientation = LinearLayout.HORIZONTAL }
        val body = LinearLayout(ctx).apply { orientation = LinearLayout.HORIZONTAL }
        val leftRow = LinearLayout(ctx).apply { orientation = LinearLayout.VERTICAL }
        val recycler = RecyclerView(ctx)
        body.addView(leftRow)
        body.addView(recycler, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        page.addView(rightRow)
        page.addView(body)
        val columns = header.activeColumns
        val onCellWidth: (Any?) -> Unit = { width ->
            ColumnUpdateAction(fragment, groupIndex).invoke(width)
            if (fragment.isAdded) {
                val rowMargin = DataUtils.sdpToPixels(5, fragment.requireContext()).toInt()
                val smallMargin = DataUtils.sdpToPixels(4, fragment.requireContext()).toInt()
                leftRow.removeAllViews()
                val rows = if (columns > 0) (cells.size + columns - 1) / columns else 0
                for (r in 0 until rows) {
                    leftRow.addView(
                        KanaChartFragment.createButton(
                            leftRow, 2131231212, ViewGroup.LayoutParams.WRAP_CONTENT, width as Int,
                            0, smallMargin, rowMargin, 0, rowMargin, 0, CellTapTask(groupIndex, r, 0, fragment)
                        )
                    )
                }
            }
        }
        val onCellClick = object : PairCallback {
            override fun invoke(position: Any?, text: Any?): Any? {
                fragment.selectAndPlay(start + position as Int, text as String)
                return Unit
            }
        }
        val adapter = TrophyAdapter(onCellWidth, onCellClick)
        @Suppress("UNCHECKED_CAST")
        (adapter.cells as ArrayList<Any?>).addAll(cells)
        recycler.layoutManager = GridLayoutManager(ctx, if (columns > 0) columns else 5)
        recycler.adapter = adapter
        pages.addView(page)
        return GridRowHolder(page, recycler, adapter, leftRow, rightRow, columns, start, cells.size)
    }
}
