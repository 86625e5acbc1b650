package app.ads3

import android.view.MotionEvent
import android.view.View
import app.blackfriday3.SmashFragment

/**
 * Touch listener of the smash board's container (kind 5, the only kind the tree builds): it records
 * where a touch went down as [SmashFragment.lastX]/[SmashFragment.lastY], the point the hit's shards
 * fly away from (NaN until the first touch). Nothing else writes those fields. INFERRED from that
 * field use and from the talk screen's TouchDownAnimator branch 0, which records its ripple origin
 * the same way.
 */
class SmashTouchListener(
    @JvmField val fragment: SmashFragment,
    @JvmField val kind: Int,
) : View.OnTouchListener {

    override fun onTouch(view: View, event: MotionEvent): Boolean {
        if (event.actionMasked == MotionEvent.ACTION_DOWN) {
            // Coordinates local to the container, the frame the board's centre is measured in.
            fragment.lastX = event.x
            fragment.lastY = event.y
        }
        // Not consumed, so the container's click listener (the hit) still fires.
        return false
    }
}
