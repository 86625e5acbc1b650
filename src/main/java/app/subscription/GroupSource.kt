/*
 * Gets a VideoRepository by constructor injection and exposes it publicly.
 */
package app.subscription

import app.ads5.VideoRepository
import javax.inject.Inject

class GroupSource @Inject constructor(val repository: VideoRepository)
