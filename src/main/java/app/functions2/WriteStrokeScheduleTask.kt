package app.functions2

import com.belmevex.heyjapan.clean_architecture.core.ui.write_stroke.WriteStrokeView
import functions.NoArgFunction

/**
 * Moved from DispatchTask kind 24: handed an action to the writing view's stroke controller.
 * Nothing in the tree creates DispatchTask with 24, and the writing view has no stroke controller.
 * The lines are as they stood there.
 */
class WriteStrokeScheduleTask(val target: Any?, val arg: Any?) : Runnable {
    override fun run() {
                val view = target as WriteStrokeView
                val action = arg as NoArgFunction
                view.strokeController.schedule(action)
    }
}
