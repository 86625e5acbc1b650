/*
 * Sorts study modes into ad kinds: QUIZ, DICTATION, TYPING and CLOZE become SESSION, the four
 * gameModes become GAME, and every other mode is COMING_SOON, which isAvailable reports as
 * unavailable.
 */
package app.fetch

import syrevel.StudyMode

object ModeRouter {

    internal val gameModes = setOf(
        StudyMode.SLASH,
        StudyMode.MATCHING,
        StudyMode.FLASHCARD,
        StudyMode.MEMORY_MATCH,
    )

    fun modeKind(mode: StudyMode): AdsMode = when (mode) {
        StudyMode.QUIZ,
        StudyMode.DICTATION,
        StudyMode.TYPING,
        StudyMode.CLOZE -> AdsMode.SESSION

        in gameModes -> AdsMode.GAME

        else -> AdsMode.COMING_SOON
    }

    fun isAvailable(ads: AdsMode): Boolean = ads != AdsMode.COMING_SOON
}
