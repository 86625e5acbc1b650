/*
 * Appends protobuf fields to a byte array. Each write emits a varint tag, the field number shifted
 * left by 3 with the wire type in the low bits, then the payload. size counts the bytes written,
 * and toByteArray returns only those.
 */
package telemetry

/**
 * Minimal protobuf wire-format writer backed by a growable byte buffer.
 */
class ProtoWriter {
    var size = 0
    var buffer = ByteArray(64)

    /**
     * Doubles until the data fits: with 64 bytes, size 60 and extra 10, the buffer grows to 128.
     */
    fun ensureCapacity(extra: Int) {
        if (size + extra <= buffer.size) {
            return
        }
        var newSize = buffer.size
        do {
            newSize *= 2
        } while (newSize < size + extra)
        buffer = buffer.copyOf(newSize)
    }

    fun toByteArray(): ByteArray = buffer.copyOf(size)

    fun writeFixed64(field: Int, value: Long) {
        writeVarint((field shl 3 or 1).toLong())
        ensureCapacity(8)
        var remaining = value
        for (i in 0 until 8) {
            // Little-endian: the lowest byte is written first.
            buffer[size++] = (remaining and 0xffL).toByte()
            remaining = remaining ushr 8
        }
    }

    fun writeBytes(field: Int, bytes: ByteArray) {
        writeVarint((field shl 3 or 2).toLong())
        writeVarint(bytes.size.toLong())
        ensureCapacity(bytes.size)
        bytes.copyInto(buffer, size)
        size += bytes.size
    }

    fun writeString(field: Int, value: String) {
        writeBytes(field, value.encodeToByteArray())
    }

    /**
     * Emits 7 bits per byte, low group first, with 0x80 on all but the last, so 300 becomes 0xAC
     * 0x02. Because ushr shifts in zeros, negative values also stop after 10 bytes, the amount
     * reserved.
     */
    fun writeVarint(value: Long) {
        ensureCapacity(10)
        var remaining = value
        var low: Int
        while (true) {
            low = (remaining and 0x7fL).toInt()
            remaining = remaining ushr 7
            if (remaining == 0L) {
                break
            }
            buffer[size++] = (low or 0x80).toByte()
        }
        buffer[size++] = low.toByte()
    }

    companion object
}
