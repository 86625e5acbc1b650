package belmeria

import localization.LocalizedText
import syrevel.WordGroup

/** One group row of the status screen: the group, its word count and the count's label. */
data class GroupItem(
    val group: WordGroup,
    val weight: Int,
    val label: LocalizedText,
)
