/*
 * Pairs a title string resource with an optional body string resource.
 */
package vocab.notebook

import androidx.annotation.StringRes

data class BelmeRiaBlockedCopy(
    @field:StringRes val title: Int,
    @field:StringRes val body: Int?,
)
