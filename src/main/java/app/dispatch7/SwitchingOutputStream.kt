package app.dispatch7

import okio.Buffer

import java.io.FileOutputStream
import java.io.OutputStream

// Output stream whose target depends on [kind]: 1 writes through an okio [Buffer], any other value
// through a [FileOutputStream]. (Kind 0, gRPC's MessageFramer output adapter, stood here: library
// role with no app caller, dropped with it.)
class SwitchingOutputStream(val target: Any, val kind: Int) : OutputStream() {
    /**
     * Wrapping a FileOutputStream always selects kind 2, so each call below goes straight to the
     * file.
     */
    constructor(target: FileOutputStream) : this(target, 2)

    private fun reset() {}
    private fun recycle() {}
    private fun release() {}

    override fun close() {
        when (kind) {
            // Kinds 1 and 2 leave the target open, so closing this stream never closes the wrapped
            // object.
            1, 2 -> {}
            else -> super.close()
        }
    }

    override fun flush() {
        when (kind) {
            2 -> (target as FileOutputStream).flush()
            1 -> {}
            else -> super.flush()
        }
    }

    override fun toString(): String = when (kind) {
        1 -> "${target as Buffer}.outputStream()"
        else -> super.toString()
    }

    override fun write(value: Int) {
        when (kind) {
            1 -> (target as Buffer).writeByte(value)
            else -> (target as FileOutputStream).write(value)
        }
    }

    override fun write(b: ByteArray) {
        when (kind) {
            2 -> (target as FileOutputStream).write(b)
            else -> super.write(b)
        }
    }

    override fun write(b: ByteArray, off: Int, len: Int) {
        when (kind) {
            1 -> (target as Buffer).write(b, off, len)
            else -> (target as FileOutputStream).write(b, off, len)
        }
    }
}
