/*
 * Reacts to an observed value, chosen by kind: 0 and 1 refresh the adapter, 2 disables the button
 * while the Boolean is true, and any other kind shows the String in the label.
 */
package app.testmode2

import android.view.View
import android.widget.TextView
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton
import com.belmevex.heyjapan.clean_architecture.feature.test_mode.presentation.TestKindFilterActivity

class TestKindStateObserver(private val activity: TestKindFilterActivity, private val kind: Int) : (Any?) -> Any {
    override fun invoke(p1: Any?): Any {
        when (kind) {
            0 -> {
                activity.updateAdapter()
            }
            1 -> {
                activity.updateAdapter()
            }
            2 -> {
                (activity.binding.button as TextButton).isEnabled = !(p1 as Boolean)
            }
            else -> {
                val state = p1 as String

                (activity.binding.label as TextView).apply {
                    text = state
                    // An empty string hides the label with GONE, which also frees its layout
                    // space.
                    visibility = if (state.isEmpty()) View.GONE else View.VISIBLE
                }
            }
        }
        return Unit
    }
}
