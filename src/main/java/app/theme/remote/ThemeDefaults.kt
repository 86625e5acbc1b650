package app.theme.remote

/** The built-in look: no theme-pack asset stands for the slot, so the app's own styling is used. */
data object ThemeDefaults : Toggle {
    override fun isActive(): Boolean = false
}
