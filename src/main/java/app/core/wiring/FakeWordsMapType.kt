package app.core.wiring

import Th.a_2

/**
 * Its b is the Gson type for the map keyed by device language.
 */
class FakeWordsMapType : a_2<Map<String, List<String>>>()
