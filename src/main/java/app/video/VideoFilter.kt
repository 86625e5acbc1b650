package app.video

data class VideoFilter(
    val difficulties: List<Difficulty> = emptyList(),
    val topics: List<String> = emptyList(),
    val accessType: String? = null,
    /** The formality chosen in the filter dropdown (VocabSearchViewModel.updateFormality); null for any. */
    val formality: String? = null,
) {
    /**
     * Counts filter groups, not selections, so three chosen difficulties still add one.
     */
    val countActiveFilters: Int
        get() = (if (difficulties.isNotEmpty()) 1 else 0) +
                (if (topics.isNotEmpty()) 1 else 0) +
                (if (accessType != null) 1 else 0) +
                (if (formality != null) 1 else 0)
}
