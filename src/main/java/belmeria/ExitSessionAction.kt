package belmeria

/** Navigation event of a notebook study session's view model: leave the session screen. */
data object ExitSessionAction
