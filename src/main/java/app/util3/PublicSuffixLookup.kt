package app.util3

import bytestream.ByteString

/**
 * Moved from [MiscUtils] (app.util3): findPrefixMatch, OkHttp's PublicSuffixDatabase lookup, library code that R8 merged in with no app caller. An earlier round had
 * dropped it; the lines stand as they stood in the first commit.
 */
class PublicSuffixLookup {
    companion object {
        @JvmStatic
        fun findPrefixMatch(bytes: ByteString, segments: Array<ByteString>, startSegment: Int): String? {
            var begin = 0
            var endIndex = bytes.size()

            while (begin < endIndex) {
                // The midpoint can land inside a line, so the scans below widen it to the whole
                // line holding that byte.
                var mid = (begin + endIndex) / 2

                // Find the start of the line.
                while (mid > -1 && bytes.byteAt(mid) != '\n'.code.toByte()) {
                    mid--
                }
                val start = mid + 1

                // Find the end of the line.
                var end = 1
                // Every line, including the last, must end with '\n'. The scan starts one byte
                // past start, so each line is taken to be at least one byte long.
                while (bytes.byteAt(start + end) != '\n'.code.toByte()) {
                    end++
                }
                val lineEnd = start + end
                val length = lineEnd - start

                // Compare the line with the segments joined by dots.
                var segment = startSegment
                var expectDot = false
                var segmentByte = 0
                var lineByte = 0
                var d: Int
                while (true) {
                    val byteA: Int
                    if (expectDot) {
                        byteA = '.'.code
                        expectDot = false
                    } else {
                        // Both sides are masked to 0..255 so bytes compare unsigned, matching the
                        // byte order of the sorted data.
                        byteA = segments[segment].byteAt(segmentByte).toInt() and 0xff
                    }
                    val byteB = bytes.byteAt(start + lineByte).toInt() and 0xff
                    d = byteA - byteB

                    if (d != 0) {
                        break
                    }

                    lineByte++
                    segmentByte++
                    if (lineByte == length) {
                        break
                    }
                    if (segments[segment].size() != segmentByte) {
                        continue
                    }
                    if (segment == segments.size - 1) {
                        break
                    }
                    // Setting segmentByte to -1 with expectDot makes the next pass compare the '.'
                    // separator, and the increment after that brings segmentByte back to 0 for the
                    // new segment's first byte.
                    segment++
                    segmentByte = -1
                    expectDot = true
                }
                when {
                    // A negative difference means the joined segments sort before this line, so
                    // the search continues in the lines above it.
                    d < 0 -> {
                        endIndex = start - 1
                    }
                    d > 0 -> {
                        begin = lineEnd + 1
                    }
                    else -> {
                        // Every compared byte matched. The shorter side sorts first, so a line
                        // that is a prefix of the segments lies above the match, and a longer line
                        // lies below it.
                        val remainingBytes = length - lineByte
                        var remainingSegmentBytes = segments[segment].size() - segmentByte

                        for (s in segment + 1..<segments.size) {
                            remainingSegmentBytes += segments[s].size()
                        }

                        when {
                            remainingSegmentBytes < remainingBytes -> {
                                endIndex = start - 1
                            }
                            remainingSegmentBytes > remainingBytes -> {
                                begin = lineEnd + 1
                            }
                            else -> {
                                // A match only when both sides ran out together. The whole line is
                                // returned, decoded as UTF-8.
                                return bytes.substring(start, start + length).string(Charsets.UTF_8)
                            }
                        }
                    }
                }
            }
            // No line equals the segments from startSegment onward, joined by dots.
            return null
        }
    }
}
