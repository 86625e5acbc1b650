package app.selritia

/**
 * As a subclass, Set<String> survives erasure in the generic superclass signature.
 */
class StringSetTypeToken : Th.a_2<Set<String>>()
