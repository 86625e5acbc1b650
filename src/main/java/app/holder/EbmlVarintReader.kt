package app.holder

import androidx.media3.common.util.ParsableByteArray
import app.shared.PeekableInput

/**
 * Moved from [VariantHolder] (app.holder): media3's EBML VarintReader (kind 18: its buffer and readVarint), library code that R8 merged into VariantHolder with
 * no app caller. An earlier round had dropped it; the lines stand as they stood in the first commit, with the slots
 * they read.
 */
class EbmlVarintReader(
    var index: Int,
    payload: Any?,
    val kind: Int,
) {

    var payload: Any? = payload

    constructor(kind: Int) : this(0, null, kind) {
        when (kind) {
            18 -> payload = ParsableByteArray(8)
        }
    }


    /**
     * Reads an unsigned varint at the current peek position and adds its length to [index].
     * Returns [Long.MIN_VALUE] if the first byte is zero.
     */
    fun readVarint(n: PeekableInput): Long {
        val d = payload as ParsableByteArray
        var varintDataIndex = -1
        n.peekFully(d.data, 0, 1, false)
        var value = (d.data[0].toInt() and 0xFF).toLong()
        if (value != 0L) {
            // The position of the highest set bit in the first byte gives the number of extra
            // bytes. A nonzero first byte means at most 7 extra bytes, which fits the 8-byte
            // buffer.
            var mask = 0x80
            varintDataIndex++
            while ((value and mask.toLong()) == 0L) {
                mask = mask shr 1
                varintDataIndex++
            }
            // Clear the length marker bit so that only value bits remain.
            value = value and mask.inv().toLong()

            n.peekFully(d.data, 1, varintDataIndex, false)

            for (i in 0 until varintDataIndex) {
                value = value shl 8
                value += d.data[i + 1].toInt() and 0xFF
            }

            // The total length is the first byte plus varintDataIndex extra bytes. For example,
            // 0x81 gives value 1 and length 1, and 0x40 0x05 gives value 5 and length 2.
            index += 1 + varintDataIndex
            return value.toLong()
        } else {
            return Long.Companion.MIN_VALUE
        }
    }
}
