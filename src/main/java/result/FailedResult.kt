/*
 * Result state wrapping an auth error; toString labels it Failed, not FailedResult.
 */
package result

import profile.AuthError

data class FailedResult(val error: AuthError) : ResultState() {
    override fun toString(): String = "Failed(error=" + error + ")"
}
