package app.holder

import app.jsontree.EscapeTables
import app.sink.JsonSink

/**
 * Moved from [VariantHolder] (app.holder): kotlinx.serialization's JsonToStringWriter role (appendChar, ensureCapacity, appendQuoted, appendRaw, writeLong; its kind-20 toString stands with the kind-19 one in app.holder.UnsupportedBrandsInfo), library code that R8 merged into VariantHolder with
 * no app caller. An earlier round had dropped it; the lines stand as they stood in the first commit, with the slots
 * they read.
 */
class JsonToStringWriter(
    var index: Int,
    payload: Any?,
    val kind: Int,
) : JsonSink {

    var payload: Any? = payload


    override fun appendChar(c: Char) {
        ensureCapacity(index, 1)
        (payload as CharArray)[index++] = c
    }


    fun ensureCapacity(
        len: Int,
        toAppend: Int,
    ) {
        val newCapacity = len + toAppend
        val d = (payload as CharArray)
        // This grows even when the size equals newCapacity. For example, len 10 and toAppend 1 on
        // an 11-char array grow it to max(20, 11) = 20.
        if (d.size <= newCapacity) {
            // Grow to twice the given length, or to newCapacity if that is larger.
            val newSize = (len * 2).let { if (newCapacity < it) it else newCapacity }
            payload = d.copyOf(newSize)
        }
    }


    override fun appendQuoted(text: String) {
        val length = text.length
        ensureCapacity(index, length + 2)
        var d = (payload as CharArray)
        var lastPosition = index
        d[lastPosition++] = '"'
        val start = lastPosition
        text.toCharArray(d, lastPosition, 0, length)
        val end = lastPosition + length
        while (lastPosition < end) {
            val c = d[lastPosition]
            val escape: Byte =
                if (c.code < EscapeTables.escapeMarkers.size) EscapeTables.escapeMarkers[c.code] else 0
            if (escape != 0.toByte()) {
                // At least one character needs escaping: write the rest of the text
                // again from here, escaping as needed.
                for (j in lastPosition - start until length) {
                    // Reserve room for a backslash pair on each step. The array may be replaced
                    // here, so d is reloaded before each write.
                    ensureCapacity(lastPosition, 2)
                    val ch = text[j]
                    val charEscape: Byte =
                        if (ch.code < EscapeTables.escapeMarkers.size) EscapeTables.escapeMarkers[ch.code] else 0
                    if (charEscape == 0.toByte()) {
                        d = (payload as CharArray)
                        d[lastPosition++] = ch
                    } else if (charEscape == 1.toByte()) {
                        // Marker 1: write the full replacement string.
                        val replacement = EscapeTables.escapeStrings[ch.code]!!
                        ensureCapacity(lastPosition, replacement.length)
                        d = (payload as CharArray)
                        replacement.toCharArray(d, lastPosition, 0, replacement.length)
                        lastPosition += replacement.length
                        index = lastPosition
                    } else {
                        d = (payload as CharArray)
                        d[lastPosition++] = '\\'
                        // Any other marker is the character written after a backslash.
                        d[lastPosition++] = charEscape.toInt().toChar()
                        index = lastPosition
                    }
                }

                ensureCapacity(lastPosition, 1)
                (payload as CharArray)[lastPosition] = '"'
                index = lastPosition + 1
                return
            }
            lastPosition++
        }
        // This text didn't need escaping. Quick path.
        d[end] = '"'
        index = end + 1
    }


    override fun appendRaw(text: String) {
        val length = text.length
        if (length == 0) return
        ensureCapacity(index, length)
        val d = (payload as CharArray)
        text.toCharArray(d, index, 0, text.length)
        index += length
    }


    override fun writeLong(v: Long) {
        appendRaw(v.toString())
    }
}
