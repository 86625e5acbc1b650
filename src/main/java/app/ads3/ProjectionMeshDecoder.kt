package app.ads3

import androidx.media3.common.util.ParsableBitArray
import androidx.media3.common.util.ParsableByteArray
import androidx.media3.common.util.Util
import java.util.zip.Inflater
import kotlin.math.ceil
import kotlin.math.ln
import textinput.WaveformChunk
import waveform.WaveformData

/**
 * Moved from [CommonUtils2] (app.ads3): parseWaveformAtoms and decodeWaveform, the video player library's decoder of 360-degree projection meshes; library code that R8 merged into CommonUtils2 with no app
 * caller. An earlier round had dropped it; the lines stand as they stood in the first commit.
 */
class ProjectionMeshDecoder {
    companion object {
        /** Parses a version-0 payload, raw or deflated, into one entry per "mesh" block; null if malformed. */
        @JvmStatic
        fun parseWaveformAtoms(data: ParsableByteArray): ArrayList<WaveformData>? {
            val version = data.readUnsignedByte()
            if (version != 0) return null
            // The seven bytes after the version are not read.
            data.skipBytes(7)
            val type = data.readInt()
            var data1: ParsableByteArray
            if (type == 0x64666c38) { // "dfl8"
                data1 = ParsableByteArray()
                // nowrap mode expects raw deflate data with no zlib header; end() in finally frees
                // the native inflater even when inflating fails.
                val inflater = Inflater(true)
                try {
                    if (!Util.inflate(data, data1, inflater)) return null
                } finally {
                    inflater.end()
                }
            } else if (type == 0x72617720) { // "raw "
                data1 = data
            } else {
                return null
            }
            val result = ArrayList<WaveformData>()
            val end = data1.limit()
            // A block size counts from the start of the block, including its own size field.
            var nextBlockPosition = data1.position
            while (nextBlockPosition < end) {
                val blockSize = data1.readInt()
                val nextPosition = nextBlockPosition + blockSize
                // Rejects zero or negative sizes, int overflow, and blocks running past the limit.
                if (nextPosition <= nextBlockPosition || nextPosition > end) return null
                val blockType = data1.readInt()
                if (blockType == 0x6d657368) { // "mesh"
                    val sampleCount = data1.readInt()
                    result.add(decodeWaveform(data1, sampleCount) ?: return null)
                }
                // Jumps to the block end, which skips unknown blocks and any bytes a mesh block
                // left unread.
                data1.position = nextPosition
                nextBlockPosition = nextPosition
            }
            return result
        }

        /** Decodes one block whose indices are zigzag-encoded deltas; null on out-of-range data. */
        private fun decodeWaveform(data: ParsableByteArray, sampleCount: Int): WaveformData? {
            if (sampleCount < 0 || sampleCount > 10_000) return null
            val quantizerOutputs = FloatArray(sampleCount) { data.readFloat() }
            val delayAfterBases = data.readInt()
            if (delayAfterBases < 0 || delayAfterBases > 32_000) return null
            // Bits needed for a signed delta over sampleCount entries, e.g. 100 samples gives
            // ceil(log2 200) = 8 bits.
            val substWidth = (ceil(ln(sampleCount.toDouble() * 2) / ln(2.0))).toInt()
            val bitArray = ParsableBitArray(data.data)
            bitArray.setPosition(data.position * 8)
            val intermediateCoords = FloatArray(5 * delayAfterBases)
            // Each of the five components keeps its own running base, so deltas are relative to
            // the previous entry's same component.
            val intermediateBases = IntArray(5)
            var outputIndex = 0
            repeat(delayAfterBases) {
                repeat(5) { j ->
                    val unsignedQDelta = bitArray.readBits(substWidth)
                    // Zigzag decode: 1 gives -1, 2 gives 1, 3 gives -2 and 4 gives 2.
                    val qDelta = -(unsignedQDelta and 1) xor (unsignedQDelta shr 1)
                    val qIndex = (intermediateBases[j] + qDelta).also { if (it >= sampleCount || it < 0) return null }
                    intermediateCoords[outputIndex++] = quantizerOutputs[qIndex]
                    intermediateBases[j] = qIndex
                }
            }
            // Rounds up to the next byte boundary, e.g. bit 13 becomes 16.
            val align8 = (bitArray.position + 7) and 7.inv()
            bitArray.setPosition(align8)
            val chunkCount = bitArray.readBits(32)
            // every chunk header takes 48 bits, so the count cannot exceed what is left of the payload
            if (chunkCount < 0 || chunkCount > bitArray.bitsLeft() / 48) return null
            val chunks: Array<WaveformChunk?> = arrayOfNulls(chunkCount)
            repeat(chunkCount) { i ->
                val groupIndex = bitArray.readBits(8)
                val primaryIndex = bitArray.readBits(8)
                val countChunk = bitArray.readBits(32)
                if (countChunk < 0 || countChunk > 128_000) return null
                // Same width rule applied to the number of entries, e.g. 1000 entries gives 11
                // bits.
                val bitWidth = (ceil(ln(delayAfterBases.toDouble() * 2) / ln(2.0))).toInt()
                val points = FloatArray(3 * countChunk)
                val isActive = FloatArray(2 * countChunk)
                var base = 0
                repeat(countChunk) { j ->
                    val unsigned = bitArray.readBits(bitWidth)
                    val d = -(unsigned and 1) xor (unsigned shr 1)
                    val indexIntermediate = (base + d).also {
                        if (it < 0 || it >= delayAfterBases) return null
                        base = it
                    }
                    // Each entry holds five floats: the first three go to points, the last two to
                    // isActive.
                    val baseIndex = j * 3
                    val baseIndexInt = indexIntermediate * 5
                    points[baseIndex] = intermediateCoords[baseIndexInt]
                    points[baseIndex + 1] = intermediateCoords[baseIndexInt + 1]
                    points[baseIndex + 2] = intermediateCoords[baseIndexInt + 2]
                    val isActiveBaseIndex = j * 2
                    isActive[isActiveBaseIndex] = intermediateCoords[baseIndexInt + 3]
                    isActive[isActiveBaseIndex + 1] = intermediateCoords[baseIndexInt + 4]
                }
                chunks[i] = WaveformChunk(groupIndex, points, isActive, primaryIndex)
            }
            @Suppress("UNCHECKED_CAST")
            return WaveformData(chunks as Array<WaveformChunk>)
        }
    }
}
