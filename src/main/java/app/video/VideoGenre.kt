/*
 * Describes a video genre by id, with an optional label and icon.
 */
package app.video

import androidx.annotation.StringRes

/**
 * Both nameRes and name have defaults, so a genre can be built from an id alone.
 */
data class VideoGenre(val id: String, @StringRes val nameRes: Int = 0, val name: String? = null, val icon: String? = null)
