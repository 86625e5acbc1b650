package app.words

import syrevel.NotebookVariant
import syrevel.PrimaryCtaMode
import syrevel.WordGroup

/** The notebook screens' fixed defaults: the status screen's variant and group rows, the word list's chips and CTA. */
object DefaultVariantHolder {

    /** The status screen's variant when its argument is missing or unknown: the whole notebook's entries. */
    @JvmField
    val DEFAULT_VARIANT: NotebookVariant = NotebookVariant.ENTRIES

    /** The word list's group chips after ALL, in the order the list shows them (BelmeRiaViewModel2's CTA covers exactly these). */
    @JvmField
    val otherGroups: List<WordGroup> = listOf(WordGroup.ERROR, WordGroup.NEW, WordGroup.AVAILABLE, WordGroup.FUTURE)

    /** The status screen's group rows: the same groups as the word list's chips, so every row opens a chip of the list. */
    @JvmField
    val ALL_GROUPS: List<WordGroup> = otherGroups

    /** The word list's CTA on the FUTURE chip: words not yet due can only be practised. */
    @JvmField
    val futureStudyMode: PrimaryCtaMode = PrimaryCtaMode.PRACTICE
}
