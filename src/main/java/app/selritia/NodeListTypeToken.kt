package app.selritia

import app.video.VideoGenre

/**
 * As a subclass, List<VideoGenre> survives erasure in the generic superclass signature.
 */
class NodeListTypeToken : com.google.gson.reflect.TypeToken<List<VideoGenre>>()
