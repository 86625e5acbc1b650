/*
 * Bundles invite body and button string resources with an optional argument and count.
 */
package alphabet.challenge

import androidx.annotation.StringRes

internal data class PlatinumAlphabetInviteCopy(
    @get:StringRes val bodyRes: Int,
    val bodyArg: String?,
    @get:StringRes val buttonRes: Int,
    val count: Pair<Int, Int>,
)
