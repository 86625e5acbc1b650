package app.storage

/** The preferences one VastParser holds; no member is read through it. */
interface PreferencesRepository
