package app.command

/** The sentence's assessment is being fetched. */
object Loading : Outcome
