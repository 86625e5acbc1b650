package com.bumptech.glide

import l0.MetadataTable
import java.io.IOException
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.MappedByteBuffer

/**
 * Member y: emoji2's MetadataListReader font-table reader (library code R8 merged in, no app caller) of the merged com.bumptech.glide.UiHelpers companion, moved here beside it. An earlier
 * round had dropped these lines; they are as they stood in the first commit.
 */
object Emoji2MetadataReaderRole {

        @JvmStatic
        @Throws(IOException::class)
        fun y(buffer: MappedByteBuffer): MetadataTable {
            // Reading advances only this duplicate, so the caller's buffer keeps its own position.
            val data = buffer.duplicate()
            data.order(ByteOrder.BIG_ENDIAN)
            (data as Buffer).position(data.position() + 4)
            // The count is read unsigned, so a stored 0x8001 becomes 32769 rather than a negative
            // number.
            val tableCount = data.short.toInt() and 0xffff
            // More than 100 directory records is treated as unreadable, which also bounds the scan
            // below.
            if (tableCount > 100) {
                throw IOException("Cannot read metadata.")
            }
            (data as Buffer).position(data.position() + 6)
            // Look up the offset of the font's "meta" table in the table directory
            var metaOffset = -1L
            // Each directory record is 16 bytes: tag, 4 skipped bytes, offset, 4 skipped bytes.
            // After the break the position sits just past the matching record.
            for (index in 0 until tableCount) {
                val tag = data.int
                (data as Buffer).position(data.position() + 4)
                // Masking keeps an offset above 2^31 positive as a Long.
                val offset = data.int.toLong() and 0xffffffffL
                (data as Buffer).position(data.position() + 4)
                if (1835365473 == tag) {
                    metaOffset = offset
                    break
                }
            }
            if (metaOffset != -1L) {
                // The skip is relative to the current position, so this lands on the absolute
                // table offset. With position 28 and offset 300, the skip is 272.
                val skip = (metaOffset - data.position()).toInt()
                (data as Buffer).position(data.position() + skip)
                (data as Buffer).position(data.position() + 12)
                val entryCount = data.int.toLong() and 0xffffffffL
                var index = 0
                // Each entry is 12 bytes: tag, offset relative to the table start, and an int that
                // is read and discarded.
                while (index < entryCount) {
                    val tag = data.int
                    val offset = data.int.toLong() and 0xffffffffL
                    data.int
                    // Only these two tags are accepted, and the first one found is returned.
                    if (1164798569 != tag && 1701669481 != tag) {
                        index++
                        continue
                    }
                    (data as Buffer).position((offset + metaOffset).toInt())
                    val table = MetadataTable()
                    // The header fields above are big-endian, but the data at the entry is read
                    // little-endian. getInt with an index does not move the position.
                    data.order(ByteOrder.LITTLE_ENDIAN)
                    val rootOffset = data.getInt(data.position())
                    // The root offset is relative to the entry start. With position 1000 and a
                    // stored 12, the table begins at 1012.
                    val tablePosition = data.position() + rootOffset
                    table.buffer = data
                    table.bufferPosition = tablePosition
                    // The vtable start is the table position minus the signed int stored there. A
                    // stored 6 at 1012 gives 1006, and the vtable size is the short read there.
                    val vtableStart = tablePosition - data.getInt(tablePosition)
                    table.vtableStart = vtableStart
                    table.vtableSize = (table.buffer as ByteBuffer).getShort(vtableStart).toInt()
                    return table
                }
            }
            // Reached when there is no matching directory tag or no accepted entry.
            throw IOException("Cannot read metadata.")
        }
}
