/*
 * Makes a floating bubble that the user can drag around inside its parent view. While the finger
 * moves, the bubble follows it, keeping the point where it was first touched under the finger.
 * When the finger lifts close to where it went down, the touch counts as a click and goes to
 * onBubbleClick. Any other release slides the bubble to the nearer left or right edge.
 */
package app.bubble

import android.annotation.SuppressLint
import android.app.Activity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.animation.OvershootInterpolator
import android.widget.FrameLayout
import com.belmevex.heyjapan.R
import kotlin.math.abs

class BubbleView(
    activity: Activity,
) : FrameLayout(activity) {
    var onBubbleClick: (() -> Unit)? = null
    private var downX: Float = 0f
    private var downY: Float = 0f
    private var offsetX: Float = 0f
    private var offsetY: Float = 0f
    /**
     * The distance in pixels below which a gesture still counts as a tap, scaled for screen
     * density.
     */
    private val touchSlop: Float = ViewConfiguration.get(activity).scaledTouchSlop.toFloat()

    init {
        LayoutInflater.from(activity).inflate(R.layout.bubble_view, this, true)
    }

    // Dragging moves the bubble inside its parent; a release within the touch slop is a click,
    // otherwise the bubble snaps to the nearer side.
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.rawX
                downY = event.rawY
                // The offset is the view position minus the raw finger position, so adding it to
                // later raw coordinates keeps the grab point: view x 100 with rawX 150 gives an
                // offset of -50, and a finger at 200 puts the bubble at 150.
                offsetX = x - event.rawX
                offsetY = y - event.rawY
                return true
            }

            MotionEvent.ACTION_MOVE -> {
                // Without a View parent there are no bounds to clamp against, so move events are
                // consumed and the bubble stays where it is.
                val parentView = parent as? View ?: return true
                // Clamps to 0 up to parent width minus bubble width, so a 120 px bubble in a 1080
                // px parent stops at 960; the bubble has to fit in its parent for this range to be
                // valid.
                val newX = (event.rawX + offsetX).coerceIn(0f, (parentView.width - width).toFloat())
                val newY =
                    (event.rawY + offsetY).coerceIn(0f, (parentView.height - height).toFloat())
                x = newX
                y = newY
                return true
            }

            MotionEvent.ACTION_UP -> {
                val dx = abs(event.rawX - downX)
                val dy = abs(event.rawY - downY)
                // Both axes are measured from the down point, not from the last move, so a drag
                // that ends back near its start still counts as a click.
                if (dx < touchSlop && dy < touchSlop) {
                    performClick()
                } else {
                    val parentView = parent as? View
                    if (parentView != null) {
                        // The split is at half the free width: a parent of 1080 and a width of 120
                        // give 480, so x 500 snaps right to 960.
                        val snapLeft = x < (parentView.width - width) / 2f
                        val targetX =
                            if (snapLeft) 0f else (parentView.width - width).toFloat()
                        // Only x is animated, so the bubble keeps the height where it was dropped.
                        animate()
                            .x(targetX)
                            .setInterpolator(OvershootInterpolator(1.2f))
                            .setDuration(220L)
                            .start()
                    }
                }
                return true
            }
        }
        // Other actions, such as cancel, go to the default handling and do not snap the bubble.
        return super.onTouchEvent(event)
    }

    override fun performClick(): Boolean {
        // The superclass call fires any attached click listener and the accessibility click event
        // before the callback runs.
        super.performClick()
        onBubbleClick?.invoke()
        return true
    }
}
