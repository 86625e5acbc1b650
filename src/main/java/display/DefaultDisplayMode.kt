package display

import syrevel.DisplayMode

/** The notebook's display mode until the remote config gives one: the word itself (the games fall back to it too). */
val DefaultDisplayMode: DisplayMode = DisplayMode.KANJI
