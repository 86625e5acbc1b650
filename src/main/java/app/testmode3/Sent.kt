package app.testmode3

/** The email sign-in succeeded (the outcome after [Idle]'s send). */
object Sent : SyncOutcome
