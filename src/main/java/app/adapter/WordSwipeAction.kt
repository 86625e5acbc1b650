package app.adapter

import android.view.View
import androidx.core.view.accessibility.AccessibilityViewCommand
import androidx.lifecycle.viewModelScope
import app.instrument.InstrumentHelper
import app.callbacks3.ActionCallback
import android.view.View.OnLongClickListener as LongClickListener
import kotlinx.coroutines.launch
import vocab.notebook.ui.BelmeRiaFragment6 as BelmeRiaScreenContainer
import syrevel.BelmeRiaWord

/**
 * actionType 0 toggles the favorite, 1 plays the audio, and any other value closes the swipe row
 * and removes the word. A long click always removes, whatever the type.
 */
class WordSwipeAction(
    val owner: ContentAdapter,
    val word: BelmeRiaWord,
    val actionType: Int
) : ActionCallback, LongClickListener, AccessibilityViewCommand {

    override fun execute() {
        when (actionType) {
            0 -> {
                val viewModel = (owner.host as BelmeRiaScreenContainer).viewModel
                viewModel.toggleFavorite(word.vocabularyId)
            }

            1 -> {
                val viewModel = (owner.host as BelmeRiaScreenContainer).viewModel
                // The URL is read from the current view-model state by vocabularyId, not from the
                // captured word. If the word is missing or its URL is blank, nothing is logged or
                // played.
                val audioUrl = viewModel.state.value.items
                    .find { it.vocabularyId == word.vocabularyId }
                    ?.audioUrl
                    ?.takeIf { it.isNotBlank() }
                if (audioUrl != null) {
                    // The play is logged before the coroutine starts, so the log does not depend
                    // on the outcome of playAudio.
                    InstrumentHelper.logAudioPlayEvent(viewModel.analytics, "collection")
                    viewModel.viewModelScope.launch {
                        viewModel.playAudio(audioUrl)
                    }
                }
            }

            else -> {
                // Only this path closes the swipe row before removing; onLongClick removes without
                // closing it.
                // Closes the open swipe row (the adapter's swipe callback settles its pending row).
                owner.callbacks.restorePendingItem()
                val viewModel = (owner.host as BelmeRiaScreenContainer).viewModel
                viewModel.removeVocabularyFromCollection(word.vocabularyId, "swipe")
            }
        }
    }

    override fun onLongClick(view: View): Boolean {
        val viewModel = (owner.host as BelmeRiaScreenContainer).viewModel
        // Long-click removal is also tagged "swipe", and returning true consumes the long click.
        viewModel.removeVocabularyFromCollection(word.vocabularyId, "swipe")
        return true
    }

    /**
     * The row's custom accessibility action (ContentAdapter registers this object with kind 3):
     * runs the same action as a click.
     */
    override fun perform(view: View, arguments: AccessibilityViewCommand.CommandArguments?): Boolean {
        execute()
        return true
    }
}
