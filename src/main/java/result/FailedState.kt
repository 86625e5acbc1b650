/*
 * Same shape as FailedResult: an auth error whose toString also reads Failed.
 */
package result

import profile.AuthError

data class FailedState(val error: AuthError) : ResultState() {
    override fun toString(): String = "Failed(error=" + error + ")"
}
