package settingsstore

/** Holds the current settings. */
interface SettingsHolder {
    val current: Any?
}
