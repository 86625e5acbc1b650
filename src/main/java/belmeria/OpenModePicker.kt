package belmeria

import localization.ModePickerArg
import syrevel.StudyMode

/**
 * Toast event carrying the argument for the mode picker. Only arg is required; autoStartMode
 * defaults to null, finishOnClose to false.
 */
data class OpenModePicker(val arg: ModePickerArg, val autoStartMode: StudyMode? = null, val finishOnClose: Boolean = false) : NotebookToastEvent
