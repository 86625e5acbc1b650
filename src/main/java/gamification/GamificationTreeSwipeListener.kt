/*
 * Turns horizontal drags on the tree screen into month changes. The touch-down point is kept in
 * shared Ref holders. During a drag, the calendar views follow the finger at half the distance,
 * and on release the drag decides whether the month changes. Both release and cancel animate the
 * views back into place.
 */
package gamification

import android.view.MotionEvent
import android.view.View
import com.belmevex.heyjapan.clean_architecture.feature.gamification.presentation.GamificationTreeActivity
import gamificationui.SwipeDirection
import kotlin.jvm.internal.Ref
import kotlin.math.abs

class GamificationTreeSwipeListener(
    val startX: Ref.FloatRef,
    val startY: Ref.FloatRef,
    val threshold: Float,
    val listener: GamificationTreeActivity,
    val touchSlop: Float
) : View.OnTouchListener {
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                this.startX.element = event.x
                this.startY.element = event.y
                // Returning true on touch-down claims the gesture, so the move and up events that
                // follow reach this listener.
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = event.x - this.startX.element
                val dy = event.y - this.startY.element
                // Only a drag past the threshold that is more horizontal than vertical moves the
                // views. The parent is then blocked from intercepting, so it cannot take over the
                // gesture.
                if (abs(dx) > this.threshold && abs(dx) > abs(dy)) {
                    view.parent?.requestDisallowInterceptTouchEvent(true)
                    val width = this.listener.getCalendarSegmentWidth()
                    // Takes half of dx, clamped to ±width. With a width of 200, dx 300 gives 150
                    // and dx 500 gives 200. A width of 0 or less keeps the views in place.
                    val offset = if (width <= 0f) 0f else dx.times(0.5f).coerceIn(-width, width)
                    for (calendarView in this.listener.getCalendarViews()) {
                        calendarView.translationX = offset
                    }
                }
                return true
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (event.actionMasked == MotionEvent.ACTION_UP) {
                    val dx = event.x - this.startX.element
                    val dy = event.y - this.startY.element
                    // A month change needs abs(dx) to reach both the threshold and touchSlop and
                    // to exceed abs(dy). A rightward drag goes to the previous month and a
                    // leftward one to the next. For example, dx −120 and dy 30 with a threshold of
                    // 80 gives NEXT, provided touchSlop is 120 or less.
                    val direction = when {
                        abs(dx) < this.threshold -> SwipeDirection.NONE
                        abs(dy) >= abs(dx) -> SwipeDirection.NONE
                        abs(dx) < this.touchSlop -> SwipeDirection.NONE
                        dx > 0f -> SwipeDirection.PREVIOUS
                        else -> SwipeDirection.NEXT
                    }
                    when (direction) {
                        SwipeDirection.NONE -> Unit
                        SwipeDirection.PREVIOUS -> this.listener.viewModel.goPreviousMonth()
                        SwipeDirection.NEXT -> this.listener.viewModel.goNextMonth()
                    }
                }
                // The views snap back over 160 ms with alpha restored to 1. A cancel only resets
                // the views and never changes the month.
                for (calendarView in this.listener.getCalendarViews()) {
                    calendarView.animate().translationX(0f).alpha(1f).setDuration(160L).start()
                }
                return true
            }
            else -> return false
        }
    }
}
