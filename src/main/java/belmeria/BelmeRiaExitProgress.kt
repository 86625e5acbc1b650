/*
 * Bundles a nullable session id, its type and mode, and two counts.
 */
package belmeria

import syrevel.SessionType
import syrevel.StudyMode

data class BelmeRiaExitProgress(
    val sessionId: String?,
    val sessionType: SessionType,
    val mode: StudyMode,
    val answeredCount: Int,
    val wordCount: Int
)
