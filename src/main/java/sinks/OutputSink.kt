package sinks

import java.io.Closeable

/** A target that values are written to and that is closed when done. */
interface OutputSink : Closeable {
    fun write(value: Any?)
}
