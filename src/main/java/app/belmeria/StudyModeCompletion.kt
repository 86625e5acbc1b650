package app.belmeria

import syrevel.StudyMode

/** Game modes can be played again, so completing a session that is already completed is accepted for them. */
val StudyMode.allowAlreadyCompleted: Boolean get() = isGameMode()
