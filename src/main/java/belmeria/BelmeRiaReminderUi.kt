/*
 * Holds the display data for a reminder: its variant, an optional meter, and a call-to-action
 * button.
 */
package belmeria

import localization.LocalizedText

data class BelmeRiaReminderUi(
    val variant: ReminderVariant,
    val meterLabel: LocalizedText?,
    val meterValue: LocalizedText?,
    val meterProgress: Float,
    val ctaAction: CtaAction,
    val ctaLabel: LocalizedText,
    val ctaEnabled: Boolean
)
