package app.core.wiring

import Th.a_2

/**
 * Type holder for ArrayList<String>, the same form as the types passed to Gson.
 */
class StringListType : a_2<ArrayList<String>>()
