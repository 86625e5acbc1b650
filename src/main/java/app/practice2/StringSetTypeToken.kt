/*
 * Carries the generic Set<String> type so Gson can parse string sets.
 */
package app.practice2

import com.google.gson.reflect.TypeToken

class StringSetTypeToken : TypeToken<Set<String>>()
