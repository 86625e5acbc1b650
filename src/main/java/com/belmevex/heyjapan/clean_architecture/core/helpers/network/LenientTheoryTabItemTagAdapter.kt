/*
 * Gson adapter that reads a ListType enum from tolerant JSON and never returns null. Strings are
 * matched against constant names after trimming, and objects are scanned for the first key or
 * string value that names a constant. Null, unknown names and any other token fall back to
 * COMPLETED. write emits the constant name or JSON null.
 */
package com.belmevex.heyjapan.clean_architecture.core.helpers.network

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import app.theory.ListType

class LenientTheoryTabItemTagAdapter : TypeAdapter<ListType>() {

    override fun read(reader: JsonReader): ListType {
        var result: ListType? = defaultValue

        when (reader.peek()) {
            JsonToken.STRING -> {
                result = parseOrNull(reader.nextString()) ?: defaultValue
            }

            JsonToken.NULL -> {
                reader.nextNull()
                result = defaultValue
            }

            JsonToken.BEGIN_OBJECT -> {
                // Nếu BE gửi object => lấy key hoặc giá trị string hợp lệ đầu tiên
                var parsed: ListType? = null
                reader.beginObject()
                while (reader.hasNext()) {
                    val name = reader.nextName()
                    // A key that names a constant wins, and later keys and values are still
                    // consumed but cannot replace it.
                    if (parsed == null) parsed = parseOrNull(name)
                    // When the key is not a constant, a string value is tried instead. continue
                    // bypasses skipValue because nextString has already consumed that value.
                    if (parsed == null && reader.peek() == JsonToken.STRING) {
                        parsed = try {
                            parseOrNull(reader.nextString())
                        } catch (e: Throwable) {
                            null
                        }
                        continue
                    }
                    // bỏ qua giá trị hiện tại để giữ state
                    reader.skipValue()
                }
                reader.endObject()
                result = parsed ?: defaultValue
            }

            else -> {
                // chỗ skipValue sẽ bỏ qua nguyên token/item phức hợp
                reader.skipValue()
                result = defaultValue
            }
        }

        return result
    }

    override fun write(writer: JsonWriter, value: ListType?) {
        if (value == null) {
            writer.nullValue()
        } else {
            writer.value(value.name) // ghi theo enum name giống JSON gốc
        }
    }

    private fun parseOrNull(raw: String): ListType? =
        try {
            // Matching is case-sensitive on the trimmed text, so " COMPLETED " parses but
            // "completed" returns null.
            ListType.valueOf(raw.trim())
        } catch (e: Throwable) {
            null
        }

    companion object {
        val defaultValue: ListType = ListType.COMPLETED
    }
}
