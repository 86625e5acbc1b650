package app.flow2

import app.theme.remote.AccentColor
import app.theme.remote.DownloadState

/**
 * UI model for a single theme pack tile in the chooser.
 *
 * @property id theme pack identifier (e.g. "default", "one_piece")
 * @property nameRes string resource ID for the pack name
 * @property name dynamic display name
 * @property thumbnailRes drawable resource ID for the tile thumbnail
 * @property thumbnailUrl URL for the tile thumbnail image
 * @property isPreviewing true if this theme is currently being previewed
 * @property isApplied true if this theme is the applied theme
 * @property showTrialBadge true if the trial badge should be shown on this tile
 * @property isTrialActive true if this theme is currently in an active trial
 * @property trialRemainingMillis remaining trial time in milliseconds (0 if unknown)
 * @property accentColor current accent color for badges and checkmarks
 * @property downloadState current download status for this pack
 */
data class ThemePackUiModel(
    val id: String,
    val nameRes: Int,
    val name: String?,
    val thumbnailRes: Int,
    val thumbnailUrl: String?,
    val isPreviewing: Boolean,
    val isApplied: Boolean,
    val showTrialBadge: Boolean,
    val isTrialActive: Boolean,
    val trialRemainingMillis: Long,
    val accentColor: AccentColor,
    val downloadState: DownloadState
)
