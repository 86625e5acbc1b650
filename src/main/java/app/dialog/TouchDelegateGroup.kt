/*
 * Treats several TouchDelegates as one. ACTION_DOWN is offered to each in list order until one
 * accepts it, and only that delegate gets the rest of the gesture until UP or CANCEL clears it. If
 * none accepted, later events return false.
 */
package app.dialog

import android.graphics.Rect
import android.view.MotionEvent
import android.view.TouchDelegate
import android.view.View

public class TouchDelegateGroup(
    parent: View,
    private val delegates: ArrayList<TouchDelegate>
) : TouchDelegate(Rect(), parent) {
    private var activeDelegate: TouchDelegate? = null

    override fun onTouchEvent(event: MotionEvent): Boolean = when (event.actionMasked) {
        MotionEvent.ACTION_DOWN -> {
            activeDelegate = delegates.firstOrNull { delegate -> delegate.onTouchEvent(event) }
            activeDelegate != null
        }

        else -> activeDelegate?.let { listener ->
            val handled = listener.onTouchEvent(event)
            if (event.actionMasked == MotionEvent.ACTION_UP || event.actionMasked == MotionEvent.ACTION_CANCEL) {
                activeDelegate = null
            }
            handled
        } ?: false
    }
}
