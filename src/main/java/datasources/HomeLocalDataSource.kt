package datasources

import adstorage.AdStore

/** The home tab's flags kept on the device (e.g. "homeAccountSpotlightSeen"), in the app preferences. */
class HomeLocalDataSource(val preferences: AdStore)
