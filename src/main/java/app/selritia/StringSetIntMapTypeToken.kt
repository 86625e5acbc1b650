package app.selritia

/**
 * As a subclass, the nested map type survives erasure in the generic superclass.
 */
class StringSetIntMapTypeToken : Th.a_2<MutableMap<String, MutableSet<Int>>>()
