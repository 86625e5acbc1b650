package belmeria

import syrevel.StudyMode

/**
 * The game host's state (BelmeRiaGameViewModel.state): the game mode being played (null while none
 * is chosen), whether sound is muted, and the ids of the words saved during the session.
 */
data class ImportStore(
    val mode: StudyMode?,
    val muted: Boolean,
    val savedIds: List<String>,
)
