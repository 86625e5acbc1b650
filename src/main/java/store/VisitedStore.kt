package store

import adstorage.AdStore

/**
 * Where screens keep their "visited" flags (e.g. "has_visited_ult_hub", which the ultimate hub
 * sets on resume): [preferences].
 */
class VisitedStore(val preferences: VisitedPreferences)

/** The visited flags' key-value store over the app preferences (value first on writes). */
class VisitedPreferences(val dataStore: AdStore)
