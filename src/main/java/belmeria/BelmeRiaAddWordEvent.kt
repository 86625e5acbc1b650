package belmeria

import syrevel.BelmeRiaDictionaryEntry

/**
 * One-off events of the add-words screen: BelmeRiaAddWordsViewModel sends them through its
 * channel and the screen's AddWordEventObserver handles them.
 */
interface BelmeRiaAddWordEvent

/**
 * Adding needs a signed-in user; the screen opens the login (source "vocab_notebook_collection")
 * and reports a dismissed login back to the view model.
 */
class LoginRequiredEvent : BelmeRiaAddWordEvent

/**
 * Opens the add-word form for [entry] (passed to the form as a DictionaryEntryArg), with the
 * favorite box preset to [favoriteDefault].
 */
data class OpenAddForm(
    val entry: BelmeRiaDictionaryEntry,
    val favoriteDefault: Boolean,
) : BelmeRiaAddWordEvent
