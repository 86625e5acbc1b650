package belmeria

import syrevel.SessionMode
import syrevel.StudyMode

/**
 * State of one play-through of a study mode.
 */
class BelmeRiaSession(
    val mode: StudyMode,
    val startedAt: Long,
) {
    var score: Int = 0
    var attempts: Int = 0
    var finished: Boolean = false
    /**
     * Callers set result; nothing here ties it to finished.
     */
    var result: SessionMode? = null
}
