package belmeria

import app.fetch.ModeRouter
import syrevel.StudyMode

/** The app can open this mode (ModeRouter has a session or game screen for it). */
val StudyMode.enabled: Boolean
    get() = ModeRouter.isAvailable(ModeRouter.modeKind(this))

/**
 * A game (review) mode: the mode picker lists these in its second group, after the study modes
 * (the order ModeOrder.withUnlocked also uses).
 */
fun StudyMode.isAvailable(): Boolean = isGameMode()
