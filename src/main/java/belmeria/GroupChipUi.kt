package belmeria

import syrevel.WordGroup

/**
 * Display state for one group chip; labelCount holds text, not a number.
 */
data class GroupChipUi(val group: WordGroup, val labelCount: String, val isSelected: Boolean)
