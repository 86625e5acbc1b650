package app.progress2

/** Result of loading the word list of a unit. */
interface ScanResult
