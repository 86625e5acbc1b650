package com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources

import mediaevents.EventMessage
import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.io.IOException

/**
 * Moved from [SavedStateStore]: media3's event-message encoder (encode), library code that R8 merged into SavedStateStore with no app
 * caller. An earlier round had dropped it; the lines stand as they stood in the first commit, with the fields they
 * read and a constructor that sets them.
 */
class EventMessageEncoder {
    @JvmField
    val kind: Int

    @JvmField
    var first: Any? = null

    @JvmField
    val second: Any?

    constructor(kind: Int, first: Any?, second: Any?) {
        this.kind = kind
        this.first = first
        this.second = second
    }


    /**
     * Writes the message as null-terminated scheme and value strings followed by the duration, id and payload.
     */
    fun encode(message: EventMessage): ByteArray {
        val output = second as DataOutputStream
        val buffer = first as ByteArrayOutputStream
        // The shared buffer is reset so each call returns only this message's bytes. Overlapping
        // calls would mix their output.
        buffer.reset()
        try {
            // writeBytes keeps the low eight bits of each char. For example, scheme "ab", value
            // "c" and a 3-byte payload give 3 + 2 + 8 + 8 + 3 = 24 bytes.
            output.writeBytes(message.scheme)
            output.writeByte(0)
            output.writeBytes(message.value)
            output.writeByte(0)
            output.writeLong(message.durationMs)
            output.writeLong(message.id)
            output.write(message.payload)
            output.flush()
            return buffer.toByteArray()
        } catch (e: IOException) {
            // The stream writes to memory, so any IOException is rethrown unchecked.
            throw RuntimeException(e)
        }
    }
}
