package belmeria

/**
 * Toast event carrying the argument for the mode picker.
 */
data class OpenModePicker(val arg: ModePickerArg) : NotebookToastEvent
