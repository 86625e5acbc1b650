package settingsstore

/** Holds the settings a feature gate reads ([current]). */
class CurrentSettingsHolder(override val current: Any?) : SettingsHolder
