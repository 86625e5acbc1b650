package app.theme.bundled

import app.theme.remote.AccentColor

/** A theme pack that ships inside the app: its id and its accent color. */
data class BundledThemePack(
    val id: String,
    val accentColor: AccentColor,
)
