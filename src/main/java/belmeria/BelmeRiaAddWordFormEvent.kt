package belmeria

import localization.LocalizedText
import localization.PaywallContext

/** One-shot events of the add-word form, sent by AddFormViewModel and handled by FormCollector. */
sealed class BelmeRiaAddWordFormEvent {
    /** The word was saved; toast is shown by the host and entryId is handed back as the result. */
    data class Done(val toast: LocalizedText, val entryId: String) : BelmeRiaAddWordFormEvent()

    data class ShowToast(val toast: LocalizedText) : BelmeRiaAddWordFormEvent()

    data class ShowPaywall(val paywallContext: PaywallContext) : BelmeRiaAddWordFormEvent()

    /** Saving needs a signed-in user. */
    object ShowLoginGate : BelmeRiaAddWordFormEvent()

    object Dismiss : BelmeRiaAddWordFormEvent()
}
