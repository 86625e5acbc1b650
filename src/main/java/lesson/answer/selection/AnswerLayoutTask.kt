/*
 * Runs one of several layout actions on an AnswerSelectionController, chosen by step. Step 0
 * scrolls scrollView to its left edge and bottom. Step 1 rebuilds the divider lines in
 * topLinesContainer, one per row of flowTop. Step 2 queues a step-3 task on flowTop, and step 3 or
 * any other value calls the controller's two scroll helpers.
 */
package lesson.answer.selection

import android.view.View
import android.view.ViewGroup
import app.util5.AppUtils
import app.util6.DataUtils
import theme.ThemeAttrs
import com.bumptech.glide.BindingHelpers

/**
 * Task để sắp xếp lại layout
 */
class AnswerLayoutTask(private val owner: AnswerSelectionController, private val step: Int) : Runnable {
    override fun run() {
        when (step) {
            0 -> {
                // The !! throws if the controller has no scrollView yet. The deltas move scrollX
                // to 0 and scrollY to the child's height; with scrollY 100 and a 900 px child it
                // scrolls down by 800.
                val scrollView = owner.scrollView!!
                scrollView.smoothScrollBy(
                    0 - scrollView.scrollX,
                    scrollView.getChildAt(0).height - scrollView.scrollY
                )
            }
            1 -> {
                val controller = owner
                val container = controller.selectedView.flowTop
                // Records the bottom of the first visible child in each row, detected by a change
                // in top. Tops 0, 0, 50 give two entries. Children must be ordered row by row.
                val linePositions = mutableListOf<Int>()
                var previousTop = -1
                for (i in 0 until container.childCount) {
                    val child = container.getChildAt(i)
                    if (child.visibility == View.VISIBLE && child.top != previousTop) {
                        previousTop = child.top
                        linePositions.add(child.bottom)
                    }
                }
                // With no visible child in flowTop, a single line is drawn. Its position is the
                // height of the first visible child of flowBottom, or 40 sdp when there is none.
                val positions: List<Number> = if (linePositions.isEmpty()) {
                    val bottomContainer = controller.optionsView.flowBottom
                    var defaultHeight: List<Number> = BindingHelpers.singletonList(DataUtils.run { (40).sdpToPixels(controller.context) }.toInt())
                    var i = 0
                    val childList = bottomContainer.childCount
                    while (i < childList) {
                        if (bottomContainer.getChildAt(i).visibility == View.VISIBLE) {
                            val bottomChild = bottomContainer.getChildAt(i)
                            defaultHeight = BindingHelpers.singletonList(bottomChild.bottom - bottomChild.top)
                            break
                        }
                        i++
                    }
                    defaultHeight
                } else {
                    linePositions
                }
                val topLinesContainer = controller.selectedView.topLinesContainer
                // Clearing first stops repeated runs from stacking duplicate lines.
                topLinesContainer.removeAllViews()
                val basePadding = DataUtils.run { (8).sdpToPixels(controller.context) }.toInt()
                val adjustment = DataUtils.run { (2).sdpToPixels(controller.context) }.toInt()

                for (linePosition in positions) {
                    // Each line sits 6 sdp below its row bottom. If 8 sdp is 16 px and 2 sdp is 4
                    // px, a row bottom of 120 gives 132.
                    val topPosition = linePosition.toInt() + basePadding - adjustment
                    
                    val lineView = View(controller.context)
                    // Resolves the colour from a theme attribute against the line's own context.
                    lineView.setBackgroundColor(ThemeAttrs.resolveThemeAttrData(2130968729, lineView.context))
                    
                    // Each line spans the full width, is 2 sdp tall and is inset 4 sdp on both
                    // sides.
                    val lineParams = ViewGroup.MarginLayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        DataUtils.run { (2).sdpToPixels(lineView.context) }.toInt()
                    )
                    lineParams.topMargin = topPosition
                    lineParams.leftMargin = DataUtils.run { (4).sdpToPixels(lineView.context) }.toInt()
                    lineParams.rightMargin = DataUtils.run { (4).sdpToPixels(lineView.context) }.toInt()
                    lineView.layoutParams = lineParams
                    
                    controller.selectedView.topLinesContainer.addView(lineView)
                }
            }
            2 -> {
                val flowTop = owner.selectedView.flowTop
                // Posting through flowTop defers the scrolls to a later message on the UI thread,
                // after the current run returns.
                flowTop.post(AnswerLayoutTask(owner, 3))
            }
            else -> {
                // Scrolls the selected answers to their end first, then scrolls the page to the
                // bottom.
                owner.scrollSelectedToEnd()
                owner.scrollPageToBottom()
            }
        }
    }
}
