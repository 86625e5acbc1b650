/*
 * Restores both speak boards once their animation ends, clearing the pending effect and resetting
 * look and transforms. It then asks for speech for the last shown vocabulary, if any, and
 * re-renders from the current state value so changes made during the animation are shown.
 */
package vocab.notebook.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaSpeakBoardView
import vocab.notebook.widget.BoardLook as SpeakBoardLook

class SpeakBoardAnimationEndListener(private val owner: BelmeRiaSpeakFragment, private val leftBoard: BelmeRiaSpeakBoardView, private val rightBoard: BelmeRiaSpeakBoardView) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        owner.pendingEffect = null
        with(leftBoard) { setLook(SpeakBoardLook.NONE) }
        with(leftBoard) { resetTransform() }
        with(rightBoard) { resetTransform() }
        // Speech is requested only when a previous state with a vocabulary id exists.
        val vocabularyId = owner.lastState?.vocabularyId
        if (vocabularyId != null) {
            with(owner.sessionViewModel.reviewViewModel) { requestTtsIfNeeded(vocabularyId) }
        }
        owner.onState(owner.sessionViewModel.stateFlow.value)
    }
}
