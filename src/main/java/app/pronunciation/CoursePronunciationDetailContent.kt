/*
 * Bundles badges, sound cards, untyped content errors and an optional pitch section for the detail
 * view.
 */
package app.pronunciation

data class CoursePronunciationDetailContent(
    val pronunciationBadge: CoursePronunciationBadge,
    val pitchBadge: CoursePronunciationBadge?,
    val soundCards: List<CoursePronunciationSoundCard>,
    val contentErrors: List<Any>,
    val pitch: app.pronunciation.CoursePronunciationPitchSection?,
)
