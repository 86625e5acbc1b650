package belmeria

import syrevel.StudyMode

/** State of the game host's play loop. */
data class BelmeRiaGameHostUiState(
    val mode: StudyMode? = null,
    val muted: Boolean = false,
    val pendingRecordIds: Set<Long> = emptySet(),
)
