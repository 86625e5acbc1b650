package belmeria

import localization.LocalizedText

/** The status screen's "nothing due" block, with when the next review comes (null when unknown). */
data class NoDueBlock(
    val schedule: LocalizedText?,
)
