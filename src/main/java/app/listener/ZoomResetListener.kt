package app.listener

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import app.blackfriday3.SmashFragment

/**
 * Ends the smash board's un-zoom (SmashFunctionAdapter): once the board is back at scale 1 its
 * hardware layer is released, as the adapter does itself when no animation is needed. Written
 * from its callers.
 */
class ZoomResetListener(
    @JvmField val owner: SmashFragment,
    @JvmField val view: View,
) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        if (view.layerType != View.LAYER_TYPE_NONE) {
            view.setLayerType(View.LAYER_TYPE_NONE, null)
        }
    }
}
