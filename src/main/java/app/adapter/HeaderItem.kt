package app.adapter

import localization.LocalizedText

/**
 * The section header row of the favorites list (ContentAdapter view type 0): its label, drawn in
 * the accent colour when highlighted.
 */
data class HeaderItem(val label: LocalizedText, val highlighted: Boolean) : ListItem
