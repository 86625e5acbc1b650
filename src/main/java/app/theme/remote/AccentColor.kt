package app.theme.remote

/** Accent color of a theme pack: a theme attribute or a hex color. */
interface AccentColor
