package app.theme2

import app.theme.remote.AccentColor

/** The theme overlay the app ships for a remote pack; [accentColor] is that pack's accent. */
data class BundledTheme(
    val accentColor: AccentColor,
)
