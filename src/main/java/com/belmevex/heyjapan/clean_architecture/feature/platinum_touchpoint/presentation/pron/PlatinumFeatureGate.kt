package com.belmevex.heyjapan.clean_architecture.feature.platinum_touchpoint.presentation.pron

/** What the Platinum pronunciation list shows of a row on the sentence's detail screen. */
object PlatinumFeatureGate {

    /** The text the detail header shows for [item]: its first-error note, or null when it has none. */
    fun resolveDisplayText(item: ManualListItem): String? = item.note?.takeIf { it.isNotBlank() }
}
