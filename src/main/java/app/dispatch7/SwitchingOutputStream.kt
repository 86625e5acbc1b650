package app.dispatch7

import Gn.a1
import okio.Buffer

import java.io.FileOutputStream
import java.io.OutputStream

// Output stream whose target depends on [kind]: 0 writes through an [a1], 1 through an okio [Buffer],
// any other value through a [FileOutputStream].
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
            // Kinds 1 and 2 leave the target open, and for kind 0 the inherited close does
            // nothing, so closing this stream never closes the wrapped object.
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
            // An a1 is written only through g, so a single byte goes through the three-argument
            // write as a one-byte array; toByte keeps the low 8 bits.
            0 -> write(byteArrayOf(value.toByte()), 0, 1)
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
            // g takes the offset first, then the array, then the length.
            0 -> (target as a1).g(off, b, len)
            else -> (target as FileOutputStream).write(b, off, len)
        }
    }
}
