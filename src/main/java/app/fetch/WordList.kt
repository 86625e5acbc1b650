package app.fetch

import kotlinx.parcelize.Parcelize
import syrevel.WordGroup

/** Open a word-list screen scoped to a [WordGroup] (by [WordGroup.key] via [Destination.tag]). */
@Parcelize
data class WordList(val group: WordGroup) : Destination()
