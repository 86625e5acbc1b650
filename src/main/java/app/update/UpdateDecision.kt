package app.update

/** What to do about an available app update: force it or promote it. */
sealed interface UpdateDecision
