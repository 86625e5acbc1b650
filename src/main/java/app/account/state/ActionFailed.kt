/*
 * Defines a ProfileEvent that carries an AuthError for whoever collects profile events.
 */
package app.account.state

import profile.AuthError

data class ActionFailed(val error: AuthError) : ProfileEvent()
