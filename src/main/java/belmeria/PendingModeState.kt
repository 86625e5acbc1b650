package belmeria

import syrevel.StudyMode

/** A mode picked in the mode picker sheet and not yet confirmed. */
data class PendingModeState(val mode: StudyMode)
