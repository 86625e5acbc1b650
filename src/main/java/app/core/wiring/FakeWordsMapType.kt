/*
 * Gson type token for the fake words map, keyed by device language.
 */
package app.core.wiring

import com.google.gson.reflect.TypeToken

class FakeWordsMapType : TypeToken<Map<String, List<String>>>()
