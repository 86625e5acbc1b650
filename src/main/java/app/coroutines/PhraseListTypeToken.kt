/*
 * Subclasses Gson's TypeToken so that List<String> keeps its type argument when Gson deserializes.
 */
package app.coroutines

import com.google.gson.reflect.TypeToken

class PhraseListTypeToken : TypeToken<List<String>>() {
}
