/*
 * Holds one theme pack with its active flag, trial state, remaining trial milliseconds and
 * download state.
 */
package app.theme3

import app.theme.remote.DownloadState
import app.theme.remote.ThemePack

data class ThemePackOption(
    val pack: ThemePack,
    val isActive: Boolean,
    val isTrialActive: Boolean,
    val isTrialExpired: Boolean,
    val trialRemainingMillis: Long,
    val downloadState: DownloadState
)
