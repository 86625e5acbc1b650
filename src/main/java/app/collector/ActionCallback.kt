package app.collector

import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaWritingCanvasView

/**
 * A no-argument callback whose [kind] picks what it does with [first] and [second]. Kind 5 is the
 * writing screen's tutorial start (StrokeDrawView.setOnShowTutorial, first = the fragment, second
 * = its canvas): the last wrong stroke is taken off so the stroke-order tutorial draws on a clean
 * canvas. No caller in the tree passes another kind.
 */
class ActionCallback(
    private val kind: Int,
    private val first: Any?,
    private val second: Any?,
) : Function0<Unit> {
    override fun invoke() {
        when (kind) {
            5 -> (second as BelmeRiaWritingCanvasView).clearWrongStroke()
            else -> throw IllegalArgumentException("ActionCallback kind $kind")
        }
    }
}
