/*
 * Wraps a single AuthError as an immutable value.
 */
package app.account.state

import profile.AuthError

data class TransientError(val error: AuthError)
