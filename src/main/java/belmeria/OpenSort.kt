package belmeria

import syrevel.SortOption

/**
 * Carries the current sort option; its default toString prints as OpenSort.
 */
internal data class OpenSort(val current: SortOption) : WordDetailEffect
