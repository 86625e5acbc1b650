package app.words

import syrevel.StudyMode

/** The order in which ModeTiles.chooseDefaultMode tries the candidate modes for the picker's default. */
object ModeOrder {

    /** Every study mode in its own sort order. */
    val standard: List<StudyMode> = StudyMode.entries.sortedBy { it.sortOrder }

    /**
     * Used when some tiles wait for a Platinum unlock: those locks fall on the game (review) tiles, so the
     * study modes come first, then the game modes, each in sort order.
     */
    val withUnlocked: List<StudyMode> = standard.sortedBy { it.isGameMode() }
}
