package pronunciation

/**
 * Represents one point in a time-pitch curve.
 *
 * @param t  Time offset.
 * @param hz Pitch in Hertz, or null where no pitch is available.
 */
data class PitchPoint(
    val t: Float,
    val hz: Float?
)
