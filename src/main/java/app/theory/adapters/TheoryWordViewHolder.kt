/*
 * Holds one word row with its adapter, binding, optional listener and display settings, and wires
 * four buttons to action objects in its constructor. Those actions read item and listener only
 * when tapped, so item must be set before a tap for the action to use the right word.
 */
package app.theory.adapters

import androidx.recyclerview.widget.RecyclerView
import app.model2.SettingDisplay
import app.theory.Word
import app.theory2.TheoryActivityHelper
import app.ui.binding.ExerciseBinding
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton

class TheoryWordViewHolder(
    @JvmField val viewModel: TheoryWordAdapter,
    @JvmField val binding: ExerciseBinding,
    @JvmField val listener: TheoryActivityHelper?,
    displayState: SettingDisplay,
) : RecyclerView.ViewHolder(binding.primaryButton) {

    @JvmField
    var item: Word? = null

    @JvmField
    val imageVisible: SettingDisplay = displayState

    /**
     * The left button gets the favorite toggle (TheoryActionTask kind 0) and the footer gets the
     * note editor (kind 1). Each cast throws if the binding's view is not that button type.
     */
    init {
        (binding.secondaryView as ImageButton).applyStyle(TheoryActionRunnable(this, 0))
        (binding.rightButton as ImageButton).applyStyle(TheoryActionRunnable(this, 1))
        (binding.leftButton as ImageButton).applyStyle(TheoryActionTask(viewModel, this, 0))
        (binding.footerView as LinearButton).applyStyle(TheoryActionTask(viewModel, this, 1))
    }
}
