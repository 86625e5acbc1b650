package app.alphabet.lesson

/** The kind of an alphabet lesson page. */
enum class ExerciseType {
    INTRODUCE_WORD,
    WRITE_INTRODUCE,
    WRITE_GUIDE,
    WRITE_WORD,
    COMPLETE_WORD,
    CHOOSE_CORRECT_WRITING,
    SELECT_AUDIO_TO_KANA,
    SELECT_KANA_TO_ROMAJI,
    SELECT_ROMAJI_TO_KANA,
    MATCH_AUDIO_TO_KANA,
    MATCH_KANA_TO_ROMAJI,
    FILL_MISSING_KANA,
    ARRANGE_WORD,
    /** The lesson's result page (score, exp, continue, review). */
    REVIEW_COMPLETE,
    /** The list of the lesson's answers that the result page's review button opens. */
    REVIEW_SUMMARY;

    /** The result page closes the lesson: selecting it submits the result. */
    fun isCompletionStep(): Boolean = this == REVIEW_COMPLETE

    /** Pages that show the lesson's top bar (progress, back): every page but the result and the answers list. */
    val hasProgress: Boolean get() = !isCompletionStep() && this != REVIEW_SUMMARY

    /**
     * The teaching pages (introduce a character, its stroke video, guided tracing) ask nothing, so
     * they are neither reported as question views nor shown again in review; nor is the result page.
     */
    fun isNonQuestion(): Boolean = this == INTRODUCE_WORD || this == WRITE_INTRODUCE || this == WRITE_GUIDE || this == REVIEW_COMPLETE
}
