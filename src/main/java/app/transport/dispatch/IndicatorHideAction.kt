package app.transport.dispatch

import android.os.Handler
import android.view.View
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton
import controllers.IndicatorController
import databinding.LayoutIndicatorBinding

/**
 * Kind 15 of the R8-merged TaskDispatcher, moved here because nothing in the tree creates it:
 * IndicatorController (in no file) hiding its indicator view. The lines are as they stood there.
 */
class IndicatorHideAction(
    val target: Any,
) : app.callbacks3.ActionCallback {
    override fun execute() {
                (target as IndicatorController).let {
                    (it.handler as Handler).removeCallbacks(it.resetSizeIndicator as Runnable)
                    ((it.binding as LayoutIndicatorBinding).indicatorView as LinearButton).visibility = View.GONE
                }
    }
}
