/*
 * A SyncOutcome that holds only a message, with no step or code.
 */
package app.testmode3

data class Invalid(val message: String) : SyncOutcome
