package app.progress2

/** The unit's lesson never loaded, so there is no word list (WordListLoader.loadWords). */
data object ScanUnavailable : ScanResult
