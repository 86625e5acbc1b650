package pronunciation

/**
 * Syllable data for chart and UI display.
 *
 * @param timeStart Start time.
 * @param timeMid   Middle time.
 * @param timeEnd   End time.
 * @param x         X position for chart annotation placement.
 */
data class PitchSyllable(
    val kana: String,
    val surface: String,
    val grade: PronunciationGrade,
    val note: String,
    val message: String,
    val timeStart: Float?,
    val timeMid: Float?,
    val timeEnd: Float?,
    val x: Float?,
    /** User pitch in semitones for this syllable. */
    val userSt: Float?,
    /** Reference pitch in semitones for this syllable. */
    val refSt: Float?
)
