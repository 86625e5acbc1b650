/*
 * Gson TypeToken subclass that keeps the List<String> type argument for deserialization.
 */
package app.coroutines

import com.google.gson.reflect.TypeToken

class WordListTypeToken : TypeToken<List<String>>() {
}
