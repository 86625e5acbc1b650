package prefs

/** The preference source handed to the notebook's debug repository view model. */
interface PreferenceDataSource
