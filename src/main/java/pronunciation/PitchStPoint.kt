package pronunciation

/** Time–pitch curve point in semitones. */
data class PitchStPoint(
    /** Time offset. */
    val t: Float,
    /** Semitones; null where no pitch is available. */
    val st: Float?
)
