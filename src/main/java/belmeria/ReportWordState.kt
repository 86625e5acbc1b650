/*
 * Holds the word being reported, whether an error shows, and whether sending is under way.
 */
package belmeria

import syrevel.BelmeRiaStoreWord

data class ReportWordState(
    val word: BelmeRiaStoreWord,
    val showError: Boolean,
    val isSending: Boolean,
) : ReportDialogState, LoadState4
