/*
 * Failure status, with flags for whether retry is possible, offline, or already retrying.
 */
package belmeria

import localization.ModePickerArg
import syrevel.SessionType

data class Failed(val arg: ModePickerArg, val sessionType: SessionType, val retryable: Boolean, val offline: Boolean, val retrying: Boolean) : StatusSource
