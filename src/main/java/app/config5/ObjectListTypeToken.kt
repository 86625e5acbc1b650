/*
 * Gson type token that captures List<Any> for generic deserialization.
 */
package app.config5

import com.google.gson.reflect.TypeToken

class ObjectListTypeToken : TypeToken<List<Any>>()
