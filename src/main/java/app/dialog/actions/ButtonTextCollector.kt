/*
 * Flow collector that writes each emitted String into one of StudyMenuFragment's two label
 * buttons, chosen by mode: 0 targets the second label, any other value the first.
 */
package app.dialog.actions

import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton
import kotlinx.coroutines.flow.FlowCollector

class ButtonTextCollector(val fragment: StudyMenuFragment, val mode: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (mode) {
            0 -> {
                val text = value as String
                (fragment.binding!!.secondLabelButton as TextButton).setText(text)
            }
            else -> {
                val text = value as String
                (fragment.binding!!.firstLabelButton as TextButton).setText(text)
            }
        }
    }
}
