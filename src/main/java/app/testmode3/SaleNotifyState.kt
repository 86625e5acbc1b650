package app.testmode3

/** The starting outcome of [SaleNotifyViewModel]: nothing sent yet. */
object SaleNotifyState : SyncOutcome
