/*
 * Immutable-field display data for one word in a writing exercise.
 */
package belmeria

import java.util.ArrayList

/**
 * copy() shares the same mutable segments ArrayList; imageUrl and romaji may be null.
 */
data class BelmeRiaWritingWordUi(
    val vocabularyId: String,
    val imageUrl: String?,
    val fallbackText: String,
    val segments: ArrayList<WritingRubyUi>,
    val romaji: String?,
    val meaning: String,
    val hasAudio: Boolean,
)
