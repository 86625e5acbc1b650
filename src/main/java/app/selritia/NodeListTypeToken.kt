package app.selritia

import video.model.Node

/**
 * As a subclass, List<Node> survives erasure in the generic superclass signature.
 */
class NodeListTypeToken : com.google.gson.reflect.TypeToken<List<Node>>()
