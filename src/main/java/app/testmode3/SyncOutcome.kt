/*
 * A sealed interface that Failed and Invalid implement as outcomes.
 */
package app.testmode3

sealed interface SyncOutcome
