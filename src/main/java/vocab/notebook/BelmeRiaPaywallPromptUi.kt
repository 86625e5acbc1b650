package vocab.notebook

import localization.LocalizedText
import localization.ResourceText

/**
 * chip and hint may be null. title and body are always present.
 */
data class BelmeRiaPaywallPromptUi(
    val title: LocalizedText,
    val chip: LocalizedText?,
    val body: LocalizedText,
    val hint: ResourceText?,
)
