package app.data.remote

import Th.a_2

/**
 * A named subclass keeps Map<String, Int> in its generic superclass at runtime.
 */
class StringIntMapTypeToken : a_2<Map<String, Int>>()
