/*
 * Gson adapter that turns loosely typed JSON into a Boolean instead of failing on a type mismatch.
 * read maps null and unsupported tokens such as arrays or objects to false after consuming them,
 * so the reader stays positioned on the next value. write emits a plain boolean or JSON null.
 */
package com.belmevex.heyjapan.clean_architecture.core.helpers.network

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

/**
 * Accepts boolean, numeric (non-zero = true), or string ("true"/"1" → true; otherwise false).
 */
class FlexibleBooleanAdapter : TypeAdapter<Boolean>() {
    override fun read(reader: JsonReader): Boolean {
        return when (reader.peek()) {
            JsonToken.NULL -> {
                reader.nextNull()
                false
            }
            JsonToken.BOOLEAN -> reader.nextBoolean()
            JsonToken.NUMBER -> reader.nextInt() != 0
            JsonToken.STRING -> {
                val s = reader.nextString().trim()
                s.equals("true", true) || s == "1"
            }
            else -> { reader.skipValue(); false }
        }
    }

    override fun write(writer: JsonWriter, value: Boolean?) {
        if (value == null) writer.nullValue() else writer.value(value)
    }
}
