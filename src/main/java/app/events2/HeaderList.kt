/*
 * Keeps headers as a flat list of alternating names and values, so each even index holds a name
 * and the next index holds its value. add validates both parts, set validates only the name and
 * replaces earlier entries, and addLine and addUnchecked skip validation. Lookups ignore case.
 */
package app.events2

import app.common.BaseDecoderUtils

class HeaderList(kind: Int) {

    val namesAndValues: ArrayList<Any?> = if (kind == 1) ArrayList(20) else ArrayList()

    fun add(name: String, value: String) {
        BaseDecoderUtils.checkHeaderName(name)
        BaseDecoderUtils.checkHeaderValue(value, name)
        BaseDecoderUtils.addHeaderLenient(this, name, value)
    }

    fun addLine(line: String) {
        // The search starts at index 1, so a leading colon is never the separator here. "a:b:c"
        // gives name "a" and value "b:c", with nothing trimmed. An empty line reaches line[0] and
        // throws.
        val index = line.indexOf(':', 1)
        if (index != -1) {
            val name = line.substring(0, index)
            val value = line.substring(index + 1)
            addUnchecked(name, value)
        } else if (line[0] == ':') {
            // A line that starts with a colon has an empty header name.
            addUnchecked("", line.substring(1)) // Empty header name.
        } else {
            addUnchecked("", line) // No header name.
        }
    }

    fun addUnchecked(name: String, value: String) {
        BaseDecoderUtils.addHeaderLenient(this, name, value)
    }

    fun set(name: String, value: String) {
        BaseDecoderUtils.checkHeaderName(name)
        removeAll(name)
        addUnchecked(name, value)
    }

    /** Removes all headers named [name], case-insensitively. */
    fun removeAll(name: String) {
        var index = 0

        while (index < namesAndValues.size) {
            if (name.equals(namesAndValues[index] as String?, ignoreCase = true)) {
                namesAndValues.removeAt(index) // removes the name
                namesAndValues.removeAt(index) // removes the value
                // Stepping back two cancels the step below, so the pair that moved into this index
                // is checked too.
                index -= 2
            }
            index += 2
        }
    }

    operator fun get(name: String): String? {
        // Scans from the end, so the most recently added value of a repeated name wins.
        for (i in namesAndValues.size - 2 downTo 0 step 2) {
            if (name.equals(namesAndValues[i] as String?, ignoreCase = true)) {
                return namesAndValues[i + 1] as String?
            }
        }
        return null
    }

}
