/*
 * Keeps a VideoRepository in a private property; declares no methods.
 */
package app.subscription

import app.ads5.VideoRepository

class FeedSource(private val repository: VideoRepository)
