/*
 * Handles click, long-click and accessibility actions for one word in the favorites list, all in
 * one object. `kind` chooses the click behaviour: 0 flips the word's favorite flag, 1 plays its
 * audio, and any other value settles the pending swipe row and unfavorites the word. A long click
 * always unfavorites, and the accessibility command runs the same branch as a click. Every path
 * casts `owner.host` to `BelmeRiaFavoritesFragment` and reads or changes its view model's state.
 */
package app.adapter

import android.view.View
import androidx.core.view.accessibility.AccessibilityViewCommand
import androidx.lifecycle.viewModelScope
import app.callbacks3.ActionCallback
import app.instrument.InstrumentHelper
import android.view.View.OnLongClickListener as LongClickListener
import kotlinx.coroutines.launch
import vocab.notebook.ui.BelmeRiaFavoritesFragment
import syrevel.BelmeRiaWord

class NotebookAction(
    val owner: ContentAdapter,
    val word: BelmeRiaWord,
    val kind: Int,
) : ActionCallback, LongClickListener, AccessibilityViewCommand {

    override fun execute() {
        when (kind) {
            0 -> {
                // The cast throws `ClassCastException` if the owning adapter's host is not the
                // favorites fragment.
                val viewModel = (owner.host as BelmeRiaFavoritesFragment).viewModel
                val vocabularyId = word.vocabularyId
                // The word is looked up by `vocabularyId` in the current state snapshot. If it is
                // no longer listed, nothing happens.
                val current = viewModel.state.value.items.firstOrNull { it.vocabularyId == vocabularyId }
                if (current != null) {
                    // Passes the inverse of the current flag: a favorite becomes unfavorited, and
                    // the reverse.
                    viewModel.toggleFavorite(vocabularyId, !current.isFavorite)
                }
            }
            1 -> {
                val viewModel = (owner.host as BelmeRiaFavoritesFragment).viewModel
                val vocabularyId = word.vocabularyId
                val current = viewModel.state.value.items.firstOrNull { it.vocabularyId == vocabularyId }
                if (current != null) {
                    // A blank URL counts as absent. For example, "" becomes null, so no event is
                    // logged and nothing plays.
                    val audioUrl = current.audioUrl?.takeUnless { it.isBlank() }
                    if (audioUrl != null) {
                        InstrumentHelper.logAudioPlayEvent(viewModel.analytics, "favorites")
                        // Playback runs in the view model's scope, so it is tied to the view
                        // model's lifetime rather than the row's.
                        viewModel.viewModelScope.launch {
                            viewModel.playAudio(audioUrl)
                        }
                    }
                }
            }
            else -> {
                // Closes the open swipe row first (the adapter's swipe callback settles its pending row).
                owner.callbacks.restorePendingItem()
                (owner.host as BelmeRiaFavoritesFragment).unfavoriteWord(word)
            }
        }
    }

    override fun onLongClick(view: View): Boolean {
        (owner.host as BelmeRiaFavoritesFragment).unfavoriteWord(word)
        // Returning true marks the long press as consumed.
        return true
    }

    /**
     * The row's custom accessibility action (ContentAdapter registers this object with kind 3):
     * runs the same action as a click.
     */
    override fun perform(view: View, arguments: AccessibilityViewCommand.CommandArguments?): Boolean {
        // With kind 3 this takes the `else` branch, so the accessibility action settles the
        // pending swipe row and unfavorites the word.
        execute()
        return true
    }
}
