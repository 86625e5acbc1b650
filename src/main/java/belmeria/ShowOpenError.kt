/*
 * A BelmeRiaKey carrying retry and offline flags plus the session type.
 */
package belmeria

import syrevel.SessionType

data class ShowOpenError(
    val retryable: Boolean,
    val sessionType: SessionType,
    val offline: Boolean, val canRetry: Boolean
) : BelmeRiaKey
