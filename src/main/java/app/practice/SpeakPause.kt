package app.practice

import belmeria.PracticeEvent

/** Asks the lesson screen to offer the speaking pause sheet. */
data object SpeakPause : PracticeEvent
