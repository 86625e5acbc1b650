/*
 * Holds the choices offered before a session starts; as a data class it gets equals and hashCode
 * over all eight properties.
 */
package syrevel

data class StudySessionOptions(
    val block: BlockReason,
    val loginRequired: Boolean,
    val wordCount: Int,
    val today: TodayProgress?,
    val tiles: List<WordTile>,
    val gameAccess: GameAccess?,
    val sourceName: String?,
    val includesDueToday: Boolean?,
) {
    /**
     * Only the label differs from the generated form: it prints BelmeRiaSessionOptions.
     */
    override fun toString(): String = "BelmeRiaSessionOptions(block=$block, loginRequired=$loginRequired, wordCount=$wordCount, today=$today, tiles=$tiles, gameAccess=$gameAccess, sourceName=$sourceName, includesDueToday=$includesDueToday)"
}
