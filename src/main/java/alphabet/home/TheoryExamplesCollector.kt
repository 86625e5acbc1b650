package alphabet.home

import android.view.ViewGroup
import vocab.notebook.SentenceCardView
import clicks.ExampleClickAction
import com.bumptech.glide.Glide
import app.util6.sdpToPixels
import app.model2.SettingDisplay
import app.ui.grammar.TheoryFragment
import kotlinx.coroutines.flow.FlowCollector
import app.theory.Example
import extensions.gone
import extensions.visible

/**
 * Kind 7 of the R8-merged alphabet.home.UiActionCollector, moved here because nothing in the tree
 * creates that kind: rebuilds a TheoryFragment's example cards for the display setting. The lines are as they stood there.
 */
class TheoryExamplesCollector(@JvmField val target: Any) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        renderExamples(value)
    }

    private fun renderExamples(value: Any?) {
        val settingDisplay = value as SettingDisplay
        val theoryFragment = target as TheoryFragment
        // Existing cards are removed first, so each emission rebuilds the list without duplicates.
        theoryFragment.binding!!.examplesContainer.removeAllViews()
        val safeExamples: List<Example> = theoryFragment.grammarState.value?.examples ?: emptyList()
        // A null state or a null example list is treated as empty and hides the container.
        if (safeExamples.isEmpty()) {
            theoryFragment.binding!!.examplesContainer.gone()
        } else {
            theoryFragment.binding!!.examplesContainer.visible()
            val margin = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                // 20 sdp is converted to pixels for the top and bottom margins of each card.
                setMargins(0, 20.sdpToPixels(theoryFragment.context).toInt(), 0, 20.sdpToPixels(theoryFragment.context).toInt())
            }
            for (example in safeExamples) {
                val cardView = SentenceCardView(theoryFragment.requireContext(), 3)
                cardView.layoutParams = margin
                val safeCallback = theoryFragment.callback
                cardView.binding.apply {
                    val image = example.image
                    if (!image.isNullOrEmpty()) {
                        imageExample.visible()
                        Glide.with(cardView.context).load(image).into(imageExample)
                    } else imageExample.gone()
                    sentenceView.setSentence(example.content ?: "", example.contentKana ?: "", example.contentRomaji ?: "")
                    sentenceView.setDisplayState(settingDisplay)
                    val mean = example.mean
                    if (!mean.isNullOrEmpty()) {
                        textMean.visible()
                        textMean.text = mean
                    } else {
                        textMean.gone()
                    }
                    buttonSpeak.setOnClick(ExampleClickAction(24, safeCallback, example))
                }
                theoryFragment.binding!!.examplesContainer.addView(cardView)
            }
        }
    }
}
