package app.gamification

import androidx.media3.common.util.ParsableByteArray
import androidx.media3.common.util.TimestampAdjuster
import androidx.media3.common.util.Util
import kotlin.math.min

/**
 * Moved from [SubscriptionHelper] (app.gamification): ExoPlayer's PS stream SCR timestamp seeker (its TimestampAdjuster constructor, searchForTimestamp b, onSeekFinished), library code that R8 merged into
 * SubscriptionHelper with no app creator. An earlier round had dropped it; the lines stand as they stood in the first
 * commit, with the slots they read and a constructor that sets them.
 */
class PsScrTimestampSeeker {
    val kind: Int
    val secondary: Any?
    val primary: Any?


    constructor(timestampAdjuster: TimestampAdjuster) {
        this.kind = 4
        this.primary = timestampAdjuster
        this.secondary = ParsableByteArray()
    }


    /**
     * Scans at most 20000 bytes ahead of the current read position for pack headers and compares
     * each pack's adjusted time against targetTimestamp. The result starts with -1 when the first
     * timed pack is already past the target, 0 with a byte offset to seek to, and -2 with the last
     * earlier time when every timed pack is before the target. X0.j_2.d is returned when no timed
     * pack is found.
     */
    fun b(input: X0.s_2, targetTimestamp: Long): X0.j_2 {
        val position = input.position
        // This never reads past the input. For example, position 5000 and length 12000 give 7000
        // bytes.
        val bytesToSearch = min(20000L, input.length - position).toInt()
        val packetBuffer = secondary as ParsableByteArray
        packetBuffer.reset(bytesToSearch)
        input.peekFully(packetBuffer.data, 0, bytesToSearch)
        var endOfLastPackPosition = -1
        var startOfLastPackPosition = -1
        // This is the sentinel for no time. It stays set until a pack with a usable time lies at
        // or before the target.
        var lastScrTimeUsInRange = -9223372036854775807L
        while (packetBuffer.bytesLeft() >= 4) {
            // 442 is the pack start code
            if (E1.B_2.H(packetBuffer.data, packetBuffer.position) != 442) {
                // Start codes need not be aligned, so the scan moves one byte at a time until the
                // four bytes read as 442.
                packetBuffer.skipBytes(1)
                continue
            }
            packetBuffer.skipBytes(4)
            val scrValue = E1.C_2.c(packetBuffer)
            if (scrValue != -9223372036854775807L) {
                val scrTimeUs = (primary as TimestampAdjuster).adjustTsTimestamp(scrValue)
                if (scrTimeUs > targetTimestamp) {
                    if (lastScrTimeUsInRange == -9223372036854775807L) {
                        return X0.j_2(-1, scrTimeUs, position)
                    }
                    // The target lies between the previous in-range pack and this one, so the seek
                    // goes back to where that earlier pack was recorded.
                    return X0.j_2(0, -9223372036854775807L, position + startOfLastPackPosition)
                }
                // A pack up to 100000 before the target (in the adjusted time unit) is close
                // enough. For a target of 5000000, a pack at 4950000 stops the search here.
                if (scrTimeUs + 100000L > targetTimestamp) {
                    val targetPosition = position + packetBuffer.position
                    return X0.j_2(0, -9223372036854775807L, targetPosition)
                }
                startOfLastPackPosition = packetBuffer.position
                lastScrTimeUsInRange = scrTimeUs
            }
            // Skip the rest of the current pack, stopping at the next pack or at the end of the data
            val limit = packetBuffer.limit()
            run skipPack@{
                // The pack header needs 9 fixed bytes plus the stuffing-length byte. When the
                // header is truncated, the rest of the buffer is skipped.
                if (packetBuffer.bytesLeft() < 10) {
                    packetBuffer.position = limit
                    return@skipPack
                }
                packetBuffer.skipBytes(9)
                // Only the low three bits count, so stuffing is 0 to 7 bytes.
                val stuffingLength = packetBuffer.readUnsignedByte() and 7
                if (packetBuffer.bytesLeft() < stuffingLength) {
                    packetBuffer.position = limit
                    return@skipPack
                }
                packetBuffer.skipBytes(stuffingLength)
                if (packetBuffer.bytesLeft() < 4) {
                    packetBuffer.position = limit
                    return@skipPack
                }
                // 443 is the system header start code
                if (E1.B_2.H(packetBuffer.data, packetBuffer.position) == 443) {
                    packetBuffer.skipBytes(4)
                    val systemHeaderLength = packetBuffer.readUnsignedShort()
                    if (packetBuffer.bytesLeft() < systemHeaderLength) {
                        packetBuffer.position = limit
                        return@skipPack
                    }
                    packetBuffer.skipBytes(systemHeaderLength)
                }
                while (packetBuffer.bytesLeft() >= 4) {
                    val nextStartCode = E1.B_2.H(packetBuffer.data, packetBuffer.position)
                    // The loop stops at the next pack (442), at 441, or at any four bytes whose
                    // first three are not 00 00 01. This leaves the outer loop to handle what
                    // follows.
                    if (nextStartCode == 442 || nextStartCode == 441 || nextStartCode ushr 8 != 1) {
                        break
                    }
                    packetBuffer.skipBytes(4)
                    if (packetBuffer.bytesLeft() < 2) {
                        packetBuffer.position = limit
                        break
                    }
                    val pesPacketLength = packetBuffer.readUnsignedShort()
                    // A declared length longer than the remaining data is clamped to the buffer
                    // end rather than overrunning it.
                    packetBuffer.position = min(packetBuffer.limit(), packetBuffer.position + pesPacketLength)
                }
            }
            // This records where the last fully walked pack ends, which the -2 result uses.
            endOfLastPackPosition = packetBuffer.position
        }
        if (lastScrTimeUsInRange != -9223372036854775807L) {
            return X0.j_2(-2, lastScrTimeUsInRange, position + endOfLastPackPosition)
        }
        return X0.j_2.d
    }


    /**
     * Swaps in the shared empty array so the buffer from the last search is not kept.
     */
    fun onSeekFinished() {
        (secondary as ParsableByteArray).reset(Util.EMPTY_BYTE_ARRAY)
    }
}
