/*
 * Gson type token that captures a mutable map from strings to mutable Int sets.
 */
package app.selritia

import com.google.gson.reflect.TypeToken

class StringSetIntMapTypeToken : TypeToken<MutableMap<String, MutableSet<Int>>>()
