/*
 * Carries the naming screen's state: notebook mode, entered text, an optional error, whether
 * submitting, and the cover picker choice.
 */
package belmeria

import localization.NotebookMode
import syrevel.CoverKey

public data class NameUiState(
    val mode: NotebookMode,
    val text: String,
    val error: NameError?,
    val isSubmitting: Boolean,
    val showCoverPicker: Boolean,
    val coverKey: CoverKey?,
)
