package app.command

/** Result of assessing one platinum pronunciation sentence. */
interface Outcome
