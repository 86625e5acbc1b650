/*
 * Records whether a single tap has been seen. Touch events must be fed to detector, which reports
 * back to this listener.
 */
package app.ads3

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent

/**
 * Tracks whether onSingleTapUp was detected.
 */
class TapGestureListener(context: Context) : GestureDetector.SimpleOnGestureListener() {

    /**
     * Nothing here resets it, so it stays true after the first tap.
     */
    @JvmField
    var tapped = false
    @JvmField
    val detector = GestureDetector(context, this)

    override fun onSingleTapUp(e: MotionEvent): Boolean {
        tapped = true
        return super.onSingleTapUp(e)
    }
}
