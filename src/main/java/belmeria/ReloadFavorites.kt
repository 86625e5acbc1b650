package belmeria

/** The favourites screen's reload request (its error-state reload button). */
data object ReloadFavorites
