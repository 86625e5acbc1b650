package app.config5

import Th.a_2

/**
 * A named subclass keeps the full List<Any> type argument despite erasure.
 */
class ObjectListTypeToken : a_2<List<Any>>()
