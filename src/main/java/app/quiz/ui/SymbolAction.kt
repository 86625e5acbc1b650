/*
 * Drives the option tiles of the audio-to-kana question in two roles, chosen by type. With type 0
 * it renders a state: the first render builds one centred tile per option, and each tile's
 * selection callback is a type-1 instance. Later renders only update the existing tiles'
 * selection, and every render sets the check button's enabled state. With any other type it takes
 * a tapped option id, stores it as the view model's selection, and calls rebuildOptions.
 */
package app.quiz.ui

import alphabet.lesson.AlphabetLessonSelectAudioToKanaRenderState
import android.view.Gravity
import app.option.ChoiceTileView

internal class SymbolAction(
    private val fragment: SelectAudioToKanaFragment,
    private val type: Int
) : Function1<Any?, Unit> {

    override fun invoke(value: Any?) {
        when(type) {
            0 -> {
                val state = value as AlphabetLessonSelectAudioToKanaRenderState
                val container = fragment.requireBinding().optionsContainer
                // An empty container means this is the first render; otherwise the tiles are
                // updated by index, so options must keep their order between states.
                if (container.childCount == 0) {
                    fragment.requireBinding().optionsContainer.setHorizontalGravity(Gravity.CENTER_HORIZONTAL)
                    fragment.requireBinding().optionsContainer.sameLineHeight = true
                    state.options.forEach { option ->
                        val symbolView = ChoiceTileView(fragment.requireContext()).apply {
                            setup(
                                id = option.id,
                                symbol = option.symbol,
                                onSelect = SymbolAction(fragment, 1))
                            applySelection(option.isSelected)
                        }
                        fragment.requireBinding().optionsContainer.addView(symbolView)
                    }
                } else {
                    val container = fragment.requireBinding().optionsContainer
                    for (i in 0 until container.childCount) {
                        val option = state.options.getOrNull(i) ?: continue
                        (container.getChildAt(i) as? ChoiceTileView)
                            ?.applySelection(option.isSelected)
                    }
                }
                if (state.isCheckEnabled) fragment.requireBinding().result.enable() else fragment.requireBinding().result.disable()
            }

            else -> {
                val optionId = value as String
                val vm = fragment.viewModel
                // Taps after submission, or on the option already selected, change nothing.
                if (!vm.isSubmitted && vm.selectedId != optionId) {
                    vm.selectedId = optionId
                    vm.rebuildOptions()
                }
            }
        }
    }
}
