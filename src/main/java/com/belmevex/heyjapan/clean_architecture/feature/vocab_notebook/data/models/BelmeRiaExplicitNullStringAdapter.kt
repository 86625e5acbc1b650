/*
 * Gson adapter for nullable strings that writes null as an explicit JSON null, even when the
 * writer skips nulls. On reading, a JSON null comes back as null and other tokens are read with
 * nextString.
 */
package com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.models

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.io.IOException

/**
 * Giữ `null` thật khi ghi/đọc JSON.
 */
class BelmeRiaExplicitNullStringAdapter : TypeAdapter<String?>() {

    @Throws(IOException::class)
    override fun write(out: JsonWriter, value: String?) {
        if (value == null) {
            // The writer's own flag is saved and restored around this one value, so fields handled
            // by other adapters keep the writer's null setting.
            val previous = out.serializeNulls
            out.serializeNulls = true
            out.nullValue()
            out.serializeNulls = previous
            return
        }
        out.value(value)
    }

    @Throws(IOException::class)
    override fun read(reader: JsonReader): String? {
        // Peeking first is needed because nextString throws on a NULL token.
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull()
            return null
        }
        return reader.nextString()
    }
}
