package com.belmevex.heyjapan.clean_architecture.core.helpers.network.client

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * Turns a raw response body into the requested type: String gives the text, Unit gives Unit, and
 * any other type is read as JSON. An empty body gives null, which callers report as a failure.
 */
class JsonParser(private val gson: Gson) {

    fun deserialize(bytes: ByteArray, type: Class<*>): Any? {
        val text = String(bytes, Charsets.UTF_8)
        return when (type) {
            String::class.java -> text
            Unit::class.java -> Unit
            else -> gson.fromJson<Any>(text, TypeToken.get(type).type)
        }
    }
}
