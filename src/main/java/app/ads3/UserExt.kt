/*
 * Serializable user extension values; each field is optional and defaults to null.
 */
package app.ads3

import kotlinx.serialization.Serializable

@Serializable
data class UserExt(val consentFlag: Int? = null, val impDepth: Int? = null, val sessionDuration: Long? = null)
