/*
 * Bundles one script with its lesson groups, current group index, nullable current key id,
 * completion and account flags.
 */
package app.alphabet3

data class AlphabetHomeContent(
    val script: AlphabetScript,
    val groups: ArrayList<AlphabetLessonGroup>,
    val currentGroupIndex: Int,
    val currentKeyId: String?,
    val isCompleted: Boolean,
    val isSignedIn: Boolean,
    val isPremium: Boolean,
    val offlineCompletedKeyIds: Set<String>
)
