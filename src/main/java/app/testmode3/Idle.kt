package app.testmode3

/**
 * The email dialog's send is in flight (EmailDialogFragment sets it before the request starts and
 * ignores taps while it holds). Written from its callers.
 */
object Idle : SyncOutcome
