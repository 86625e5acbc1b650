/*
 * Runs one action for a word row against the list's view model. actionType 0 plays the word's
 * audio, and any other value toggles its favorite state. The toggle is deferred behind login when
 * the account is not ready. Both paths look the word up again by vocabularyId in the current
 * uiState and stop if it is no longer there.
 */
package app.adapter

import androidx.lifecycle.viewModelScope
import app.callbacks3.ActionCallback
import app.instrument.InstrumentHelper
import kotlinx.coroutines.launch
import belmeria.OpenLoginWordsEvent
import syrevel.BelmeRiaWord

class WordActionCommand(
    val owner: WordListAdapter,
    val word: BelmeRiaWord,
    val actionType: Int
) : ActionCallback {

    override fun execute() {

        when (actionType) {

            0 -> {

                val fragment =
                    owner.listener

                val viewModel =
                    fragment.vm

                // The current state is used rather than the captured word, so the latest audio URL
                // and favorite flag apply.
                val item =
                    viewModel.uiState.value.items.firstOrNull {
                        it.vocabularyId == word.vocabularyId
                    } ?: return

                // A null or blank URL ends the action before anything is logged or played.
                val url =
                    item.audioUrl
                        ?.takeUnless {
                            it.isBlank()
                        }
                        ?: return

                InstrumentHelper.logAudioPlayEvent(
                    viewModel.analytics,
                    "list"
                )

                // playAudio runs in viewModelScope, so it is cancelled when the view model is
                // cleared.
                viewModel.viewModelScope.launch {
                    viewModel.playAudio(url)
                }
            }

            else -> {

                val fragment =
                    owner.listener

                val viewModel =
                    fragment.vm

                val item =
                    viewModel.uiState.value.items.firstOrNull {
                        it.vocabularyId == word.vocabularyId
                    } ?: return

                val nextFavorite =
                    !item.isFavorite

                if (!viewModel.account.isReady()) {

                    // Kept until the user has signed in
                    viewModel.savedStateHandle.set(
                        "vocab_notebook_words_pending",
                        "favorite:${word.vocabularyId}:$nextFavorite"
                    )

                    viewModel.sendEvent(
                        OpenLoginWordsEvent()
                    )

                    // Without this return, the favorite would change locally before login
                    // completes.
                    return
                }

                viewModel.updateSelection(
                    word =
                        word.vocabularyId,
                    isHighlighted =
                        nextFavorite
                )
            }
        }
    }
}
