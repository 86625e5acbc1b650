/*
 * Describes a toast: localized text, an optional filter event as its action, and a tone that
 * defaults to INFO.
 */
package belmeria

import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.viewmodel.ToastTone
import localization.LocalizedText

data class ShowToast3(
    val text: LocalizedText,
    val action: NotebookFilterEvent? = null,
    val tone: ToastTone = ToastTone.INFO,
) : ApiCoroutineService
