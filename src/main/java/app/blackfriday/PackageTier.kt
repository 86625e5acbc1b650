package app.blackfriday

/** When the event package takes effect. */
interface PackageTier
