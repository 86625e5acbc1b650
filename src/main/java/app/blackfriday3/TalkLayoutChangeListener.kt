package app.blackfriday3

import android.view.View

/**
 * Keeps the talk area's pivot at its centre after every layout pass (EventBlackFridayTalkFragment registers it on
 * containerOne), so the scale it is reset to and the step animations turn about the middle of the area.
 */
class TalkLayoutChangeListener : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        v: View, left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int,
    ) {
        v.pivotX = v.width / 2f
        v.pivotY = v.height / 2f
    }
}
