/*
 * Gson type token that captures Map<String, Int> for generic deserialization.
 */
package app.data.remote

import com.google.gson.reflect.TypeToken

class StringIntMapTypeToken : TypeToken<Map<String, Int>>()
