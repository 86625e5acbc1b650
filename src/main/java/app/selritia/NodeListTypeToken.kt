package app.selritia

import video.model.Node

/**
 * As a subclass, List<Node> survives erasure in the generic superclass signature.
 */
class NodeListTypeToken : Th.a_2<List<Node>>()
