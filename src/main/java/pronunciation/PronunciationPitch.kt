package pronunciation

/**
 * Pitch data for one attempt, with contours in several units. isEmpty2 checks only the lists, so
 * durations and flags never make it false.
 */
data class PronunciationPitch(
    val sampleContour: List<Float>,
    val userContour: List<Float>,
    // Hz-based contour for plotting
    val referenceContourHz: List<Float>,
    val userContourHz: List<Float>,
    // Semitone-based contour
    val referenceContourSt: List<Float>,
    val userContourSt: List<Float>,
    val duration: Float,
    val referenceDuration: Float,
    val referenceReliable: Boolean,
    val lowConfidence: Boolean,
    val lowConfidenceMessage: String,
    // Syllable-level data
    val syllables: List<PitchSyllable>
) {
    /** True when no contour and no syllable data is present. */
    val isEmpty2: Boolean get() = sampleContour.isEmpty() && userContour.isEmpty() &&
        referenceContourHz.isEmpty() && userContourHz.isEmpty() &&
        referenceContourSt.isEmpty() && userContourSt.isEmpty() &&
        syllables.isEmpty()
}
