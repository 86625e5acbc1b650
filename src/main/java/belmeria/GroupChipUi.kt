package belmeria

import syrevel.WordGroup

/**
 * Display state for one group chip; countText holds text, not a number.
 */
data class BelmeRiaGroupChipUi(val group: WordGroup, val countText: String, val selected: Boolean)
