package app.ui4

import androidx.media3.common.util.ParsableByteArray
import media.PeekableInput

/**
 * Moved from [AppHelpers] (app.ui4): media3's MP4 file-type box skip (skipToFileTypeBox); no app code calls it. An earlier round had dropped it;
 * the lines stand as they stood in the first commit.
 */
class FileTypeBoxSkipper {
    companion object {

        @JvmStatic
        fun skipToFileTypeBox(input: PeekableInput, allowLarge: Boolean): Boolean {
            val scratch = ParsableByteArray(16)
            var isFirst = true
            while (true) {
                scratch.reset(8)
                val read = input.peekFully(scratch.data, 0, 8, true)
                if (!read) return false
                var size = scratch.readUnsignedInt()
                val type = scratch.readInt()
                var offset = 8
                // The size field of 1 means a 64-bit size follows the 8-byte header, so the header
                // grows to 16 bytes and the scan must skip that many.
                if (size == 1L) {
                    val extendedRead = input.peekFully(scratch.data, 8, 8, true)
                    if (!extendedRead) return false
                    size = scratch.readUnsignedLongToLong()
                    offset = 16
                }
                // A declared size smaller than its own header cannot be a valid box, so the scan
                // stops instead of moving backwards.
                if (size < offset.toLong()) return false

                var advance = (size - offset).toInt()
                if (isFirst) {
                    // The first box must carry the expected type and leave at least 8 payload
                    // bytes, enough for the 4-byte value checked next.
                    if (type != 0x66747970 || advance < 8) return false
                    scratch.reset(4)
                    input.peekFully(scratch.data, 0, 4, false)
                    if (scratch.readInt() != 1751476579) return false
                    if (allowLarge) {
                        // The 4 bytes just checked were already peeked, so only the rest of the
                        // first box's payload is skipped.
                        input.advancePeekPosition(advance - 4, false)
                        isFirst = false
                    } else {
                        // Without allowLarge, a matching first box alone is enough to accept the
                        // input.
                        return true
                    }
                    continue
                }

                // After the first box, scanning continues box by box until this type is found or a
                // peek runs out of data.
                if (type == 1836086884) return true
                if (advance != 0) input.advancePeekPosition(advance, false)
            }
        }
    }
}
