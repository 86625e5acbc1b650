package belmeria

import localization.ModePickerArg

internal data class OpenModePicker2(val arg: ModePickerArg) : WordDetailEffect {
  /**
   * Prints as OpenModePicker, without the 2, so log text differs from the class name.
   */
  override fun toString(): String = "OpenModePicker(arg=$arg)"
}
