package holders

import syrevel.StudyMode

/** Holds the study mode a screen currently works in. */
class ModeHolder(var mode: StudyMode)
