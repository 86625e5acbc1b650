/*
 * Holds a VideoRepository as a public property; declares no methods.
 */
package app.subscription

import app.ads5.VideoRepository

class ExtraSource(val repository: VideoRepository)
