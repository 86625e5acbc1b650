/*
 * Applies values from the flashcard flows to TheoryFlashcardFragment's views. The constructor's
 * kind decides how each value is read: kind 0 casts it to SettingDisplay and rebinds the word
 * details and first example, while any other kind casts it to UiState and updates the card face,
 * the listener, the audio button and button3's label and look.
 */
package app.base

import com.belmevex.heyjapan.R
import app.model2.SettingDisplay
import app.util5.AppUtils
import app.util5.AppUtils.drawBackgroundStateListsMaterialCorner
import app.util5.AppUtils.resolveThemeAttrData
import app.util6.DataUtils.sdpToPixels
import extensions.setGone
import extensions.setVisible
import app.wordlist.UiState
import kotlinx.coroutines.flow.FlowCollector

class FlashcardStateCollector(
    private val fragment: TheoryFlashcardFragment,
    private val kind: Int
) : FlowCollector<Any?> {
    /**
     * Both casts use as, so a value of another type, or null, throws rather than being ignored.
     */
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                val settingDisplay = value as SettingDisplay
                fragment.binding.binding.bindDetails(
                    fragment.card?.word,
                    fragment.card?.wordKana,
                    fragment.card?.wordRomaji,
                    fragment.card?.mean,
                    settingDisplay
                )
                // Only the first example is bound; a null card, null examples or an empty list
                // means bindCard is not called.
                val word = fragment.card?.examples?.let { list ->
                    list.firstOrNull()
                }
                if (word != null) {
                    fragment.binding.binding.bindCard(
                        word.image,
                        word.content,
                        word.contentKana,
                        word.contentRomaji,
                        word.mean,
                        settingDisplay
                    )
                }
            }
            else -> {
                val state = value as UiState
                if (state.isFront) {
                    fragment.binding.binding.showFront(true)
                } else {
                    fragment.binding.binding.flipToBack()
                }
                // The listener gets the card after each state change, once the shown face is set.
                fragment.sendCardToListener()
                // Before the first flip button3 shows its other label with the audio button
                // visible; afterwards it shows filter_button and hides the audio button.
                if (state.hasFlippedOnce) {
                    fragment.binding.button3.text = fragment.getString(R.string.filter_button)
                    fragment.binding.audioButton.setGone()
                } else {
                    fragment.binding.button3.text = fragment.getString(2131954308)
                    fragment.binding.audioButton.setVisible()
                }
                val button3 = fragment.binding.button3
                val context = fragment.context
                val states = fragment.context?.let { AppUtils.readStringArrayResource(it) }
                val resolveThemeAttrData = resolveThemeAttrData(2130968770, fragment.requireContext())
                val strokeWidth = sdpToPixels(2, fragment.context)
                val corner = sdpToPixels(24, fragment.context)
                // The background and text colour are rebuilt on every emission, with a 2 sdp
                // stroke and 24 sdp corners converted to pixels.
                button3.background = drawBackgroundStateListsMaterialCorner(
                    mContext = context,
                    colors = states,
                    resColor = resolveThemeAttrData,
                    strokeWidth = strokeWidth,
                    cornerRadius = corner
                )
                fragment.binding.button3.setTextColor(
                    resolveThemeAttrData(R.attr.textPrimary, fragment.requireContext())
                )
            }
        }
    }
}
