package app.adapter

/** A row of the notebook word list. */
sealed interface GameScreenCallbacks
