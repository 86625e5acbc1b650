package app.adsconfig

/** The ads config source (ClickHandler variant 17). */
interface AdsConfigRepository
