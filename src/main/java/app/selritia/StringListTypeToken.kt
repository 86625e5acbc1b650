package app.selritia

/**
 * As a subclass, List<String> survives erasure in the generic superclass signature.
 */
class StringListTypeToken : Th.a_2<List<String>>()
