package belmeria

import syrevel.SessionType
import syrevel.StudyMode

/**
 * A navigation key; two keys are equal only when id, type and mode all match.
 */
internal data class StartSession(
  val sessionId: String,
  val sessionType: SessionType,
  val mode: StudyMode,
) : BelmeRiaKey
