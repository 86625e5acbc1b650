package app.events.persistence

import streams.SourceInputStream
import java.io.IOException
import java.util.ArrayDeque
import java.util.Arrays

/**
 * Moved from [GraphHelpers] (app.events.persistence): Guava ByteStreams.toByteArray's chunked reader (readAllBytes, combineBuffers), library code. No app code calls it; an earlier round had
 * dropped it. The lines stand as they stood in the first commit.
 */
class ChunkedStreamReader {
    companion object {

        /**
         * Reads the whole stream into a byte array, using chunks that grow as more data arrives.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun readAllBytes(stream: SourceInputStream): ByteArray {
            val buffers = ArrayDeque<ByteArray>(20)
            // The first chunk is always 128 bytes because highestOneBit(0) is 0. Chunks then grow
            // fourfold while under 4096 bytes and double after that: 128, 512, 2048, 8192, 16384
            // and so on.
            var bufferSize = minOf(8192, maxOf(128, Integer.highestOneBit(0) * 2))
            var totalRead = 0
            // Total size is capped at 2147483639 bytes, and each chunk is trimmed so the chunks
            // together never pass that cap.
            while (totalRead < 2147483639) {
                val chunkSize = minOf(bufferSize, 2147483639 - totalRead)
                val buffer = ByteArray(chunkSize)
                // The chunk is queued before it is filled. If the stream ends exactly on a chunk
                // boundary, an unused chunk sits at the tail, and combineBuffers ignores it once
                // the total is copied.
                buffers.add(buffer)
                var offset = 0
                while (offset < chunkSize) {
                    val read = stream.read(buffer, offset, chunkSize - offset)
                    // The stream may end partway through a chunk, so totalRead gives the real
                    // length, not the chunk sizes.
                    if (read == -1) {
                        return combineBuffers(totalRead, buffers)
                    }
                    offset += read
                    totalRead += read
                }
                // Growth is computed as a Long and clamped to the Int range, so growing a large
                // size cannot wrap negative.
                val grown = bufferSize.toLong() * (if (bufferSize < 4096) 4 else 2)
                bufferSize = if (grown > 2147483647L) {
                    Int.MAX_VALUE
                } else if (grown < -2147483648L) {
                    Int.MIN_VALUE
                } else {
                    grown.toInt()
                }
            }
            // Reaching the cap is only an error when at least one more byte can be read. A stream
            // of exactly the cap length is returned whole.
            if (stream.read() != -1) {
                throw OutOfMemoryError("input is too large to fit in a byte array")
            }
            return combineBuffers(2147483639, buffers)
        }


        /**
         * Joins the read chunks into one array of the given total length.
         */
        @JvmStatic
        fun combineBuffers(totalLength: Int, buffers: ArrayDeque<ByteArray>): ByteArray {
            if (buffers.isEmpty()) {
                return ByteArray(0)
            }
            val first = buffers.remove()
            // When the first chunk holds exactly the data, it is returned without copying.
            if (first.size == totalLength) {
                return first
            }
            // If the stream ended inside the first chunk, totalLength is below that chunk's size.
            // copyOf then truncates, remaining is negative, and the loop does not run. Example:
            // 300 bytes read into chunks of 128 and 512 leaves remaining 172, copied from the
            // start of the second chunk to offset 128.
            var remaining = totalLength - first.size
            val result = Arrays.copyOf(first, totalLength)
            while (remaining > 0) {
                val next = buffers.remove()
                // The last chunk used may be only partly filled, so no more than the remaining
                // count is copied from it.
                val count = minOf(remaining, next.size)
                System.arraycopy(next, 0, result, totalLength - remaining, count)
                remaining -= count
            }
            return result
        }
    }
}
