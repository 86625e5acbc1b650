/*
 * Drives swipe-to-reveal rows in a RecyclerView by moving each SelectableRow's container itself,
 * instead of letting ItemTouchHelper swipe the row away. The thresholds are set so that onSwiped
 * never fires, and the animation duration is 0. onChildDraw follows the drag of the row whose
 * label matches swipedKey, clamps it within swipeDistance and stores the offset. clearView then
 * opens or closes that row depending on whether the offset reached half of swipeDistance. At most
 * one row is recorded as open, through state.pendingKey, and opening a new row closes the previous
 * one. recyclerView must be set before animateKeyedItem, and so clearView and restorePendingItem,
 * can animate anything.
 */
package vocab.notebook

import android.graphics.Canvas
import android.view.View
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

class BelmeRiaSwipeCallback(
    private val state: SwipeUndoState,
    private val swipeDistance: Float,
    private val swipeEnabled: () -> Boolean,
) : ItemTouchHelper.Callback() {
    var recyclerView: RecyclerView? = null
    var swipedKey: String? = null
    private var swipeOffset = 0f

    fun applyRestingTranslation(holder: SelectableRow) {
        // Cancels any running slide first, so an animation started earlier cannot move this
        // recycled view afterwards.
        holder.container.animate().cancel()
        val shouldOpen = state.isUndoAvailable(holder.label)
        holder.container.translationX = if (shouldOpen) {
            // Open means shifted by swipeDistance toward the start edge: left (negative) in
            // left-to-right layouts, right in RTL.
            swipeDistance * if (holder.container.layoutDirection == View.LAYOUT_DIRECTION_RTL) 1f else -1f
        } else {
            0f
        }
        holder.setSelected(shouldOpen)
    }

    fun restorePendingItem() {
        // Does nothing when no row is pending. The key is cleared before the close animation
        // starts.
        val pendingKey = state.pendingKey ?: return
        state.pendingKey = null
        animateKeyedItem(key = pendingKey, open = false)
    }

    fun animateKeyedItem(key: String, open: Boolean) {
        val rv = this.recyclerView ?: return
        // Only attached children are visited, so a row scrolled off screen is not animated here.
        for (index in 0 until rv.childCount) {
            val raw = rv.getChildViewHolder(rv.getChildAt(index)) as? SelectableRow ?: continue
            if (raw.label != key) continue
            val targetX = if (open) {
                swipeDistance * if (raw.container.layoutDirection == View.LAYOUT_DIRECTION_RTL) 1f else -1f
            } else {
                0f
            }
            // Opening marks the row selected at once. Closing clears the selection only after the
            // 150 ms slide ends, and only if undo is no longer available for the key.
            if (open) raw.setSelected(true)
            raw.container.animate()
                .translationX(targetX)
                .setDuration(150)
                .withEndAction {
                    if (!state.isUndoAvailable(key)) raw.setSelected(false)
                }
                .start()
        }
    }

    override fun getMovementFlags(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
    ): Int {
        val holder = viewHolder as? SelectableRow ?: return 0
        if (holder.label == null || !swipeEnabled()) return 0
        // An open row may also be swiped toward the end to close it; a closed row may only be
        // swiped toward the start.
        val directions = if (state.isUndoAvailable(holder.label)) {
            ItemTouchHelper.START or ItemTouchHelper.END
        } else {
            ItemTouchHelper.START
        }
        return makeMovementFlags(0, directions)
    }

    override fun onChildDraw(
        c: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean,
    ) {
        val holder = viewHolder as? SelectableRow ?: return
        // Returns without calling super, so ItemTouchHelper never translates the row itself. Only
        // an active swipe of the row matching swipedKey moves its container.
        if (actionState != ItemTouchHelper.ACTION_STATE_SWIPE ||
            !isCurrentlyActive ||
            holder.label != swipedKey
        ) {
            return
        }

        val isRtl = holder.container.layoutDirection == View.LAYOUT_DIRECTION_RTL
        val openedOffset = if (state.isUndoAvailable(holder.label)) {
            swipeDistance * if (holder.container.layoutDirection == View.LAYOUT_DIRECTION_RTL) 1f else -1f
        } else {
            0f
        }
        // dX is measured from where the drag began, so a row that is already open adds its open
        // offset. In LTR with swipeDistance 200, a right drag of 50 gives -200 + 50 = -150.
        val adjustedDx = dX + openedOffset
        // The offset is clamped between closed and fully open: in LTR, a dX of -300 from closed
        // becomes -200, and any rightward drag from closed becomes 0.
        val clampedDx = if (isRtl) {
            adjustedDx.coerceIn(0f, swipeDistance)
        } else {
            adjustedDx.coerceIn(-swipeDistance, 0f)
        }
        swipeOffset = clampedDx
        holder.container.translationX = clampedDx
        // The row counts as selected whenever it has moved at all.
        holder.setSelected(clampedDx != 0f)
    }

    override fun clearView(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
    ) {
        val holder = viewHolder as? SelectableRow ?: return
        val label = holder.label ?: return
        if (label != swipedKey) return
        // Only the row that was being swiped is settled. Clearing swipedKey makes later clearView
        // calls return early until swipedKey is set again.
        swipedKey = null

        val currentOffset = swipeOffset
        val maxSwipeDistance = swipeDistance
        // swipeOffset keeps the last clamped value from onChildDraw. With swipeDistance 200, an
        // offset of -120 (120 >= 100) opens the row and -90 closes it. A swipeDistance of 0 never
        // opens a row.
        if (maxSwipeDistance > 0f && abs(currentOffset) >= maxSwipeDistance / 2f) {
            // A different row that was pending is closed once this one takes its place; if the
            // same row is reopened, it is not closed.
            val previousKey = state.pendingKey?.takeIf { it != label }
            state.pendingKey = label

            previousKey?.let {
                animateKeyedItem(key = it, open = false)
            }
            animateKeyedItem(key = label, open = true)
        } else {
            // If undo was available for this row, releasing it short of half open drops it as the
            // pending key.
            if (state.isUndoAvailable(label)) state.pendingKey = null
            animateKeyedItem(key = label, open = false)
        }
    }

    /**
     * Swiping is always enabled with this constructor.
     */
    constructor(state: SwipeUndoState, swipeDistance: Float) : this(state, swipeDistance, { true })

    /**
     * Zero duration skips ItemTouchHelper's own recover animation; the row's motion comes from
     * animateKeyedItem instead.
     */
    override fun getAnimationDuration(
        recyclerView: RecyclerView,
        animationType: Int,
        animateDx: Float,
        animateDy: Float,
    ): Long = 0L

    /**
     * With escape velocity and swipe threshold both at Float.MAX_VALUE, neither a fling nor any
     * distance counts as a completed swipe.
     */
    override fun getSwipeEscapeVelocity(defaultValue: Float): Float = Float.MAX_VALUE

    override fun getSwipeVelocityThreshold(defaultValue: Float): Float = 0f

    override fun getSwipeThreshold(viewHolder: RecyclerView.ViewHolder): Float = Float.MAX_VALUE

    /** Drag flags are 0, so rows are never moved. */
    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder,
    ): Boolean = false

    /** The swipe threshold is never reached, so a row is never swiped away. */
    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) = Unit
}
