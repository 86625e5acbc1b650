/*
 * Pairs a surface string with its ordered list of StMora entries.
 */
package pitch.chart.model

data class PitchRegion(
    val surface: String,
    val syllables: List<StMora>,
)
