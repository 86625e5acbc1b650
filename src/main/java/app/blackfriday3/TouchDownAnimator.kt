/*
 * Touch listener for the talk screen. Branch 0 records the touch-down position that the tap ripple
 * uses. Other branches pulse the action button's scale down to 0.94 and back over 180ms on touch
 * down, but only when motion looping is on. Both return false, so the touch is not consumed and
 * clicks still fire.
 */
package app.blackfriday3

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.view.MotionEvent
import android.view.View
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton

class TouchDownAnimator(
    val screen: EventBlackFridayTalkFragment,
    val branch: Int,
) : View.OnTouchListener {
    
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        when (branch) {
            0 -> {
                if (event.actionMasked == MotionEvent.ACTION_DOWN) {
                    screen.touchX = event.x
                    screen.touchY = event.y
                }

                return false
            }
            else -> {
                // Each press builds and starts a new animator through the screen's startAnimator.
                if (event.actionMasked == MotionEvent.ACTION_DOWN && screen.motion.loops) {
                    val downAnim =
                        ObjectAnimator.ofPropertyValuesHolder(
                            screen.binding!!.actionButton as TextButton,
                            PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 0.94f, 1f),
                            PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 0.94f, 1f),
                        ).setDuration(180L)

                    screen.startAnimator(downAnim)
                }

                return false
            }
        }
    }
}
