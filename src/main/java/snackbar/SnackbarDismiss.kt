package snackbar

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlin.math.abs

/**
 * Lets the user swipe [snackbarView] sideways out of the sheet. While a swipe runs the sheet
 * itself stops dragging, so the gesture moves the snackbar and not the sheet; a swipe past a
 * third of the snackbar's width hides it, a shorter one springs it back. [root] is the sheet's
 * content, the swipe is measured against its width. Returns the undo of this wiring.
 */
@SuppressLint("ClickableViewAccessibility")
fun BottomSheetDialog.makeSnackbarDismissible(snackbarView: View, root: View): () -> Unit {
    val behavior = behavior
    val draggableBefore = behavior.isDraggable
    val touchSlop = ViewConfiguration.get(snackbarView.context).scaledTouchSlop
    var downX = 0f
    var swiping = false
    snackbarView.setOnTouchListener { view, event ->
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.rawX
                swiping = false
                behavior.isDraggable = false
                true
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = event.rawX - downX
                if (!swiping && abs(dx) > touchSlop) swiping = true
                if (swiping) {
                    view.translationX = dx
                    val width = root.width.coerceAtLeast(1)
                    view.alpha = 1f - (abs(dx) / width).coerceAtMost(1f)
                }
                true
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                behavior.isDraggable = draggableBefore
                val dx = event.rawX - downX
                if (swiping && abs(dx) > view.width / 3f) {
                    view.animate().translationX(if (dx > 0) root.width.toFloat() else -root.width.toFloat())
                        .alpha(0f)
                        .withEndAction {
                            view.visibility = View.GONE
                            view.translationX = 0f
                            view.alpha = 1f
                        }
                        .start()
                } else {
                    view.animate().translationX(0f).alpha(1f).start()
                    if (!swiping && event.actionMasked == MotionEvent.ACTION_UP) view.performClick()
                }
                swiping = false
                true
            }
            else -> false
        }
    }
    return {
        snackbarView.setOnTouchListener(null)
        snackbarView.animate().cancel()
        behavior.isDraggable = draggableBefore
    }
}
