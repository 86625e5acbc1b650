package vast

import androidx.media3.common.Metadata
import androidx.media3.common.util.ParsableByteArray
import androidx.media3.extractor.ExtractorInput
import androidx.media3.extractor.MpegAudioUtil
import androidx.media3.extractor.metadata.id3.Id3Decoder
import java.io.EOFException

/**
 * Moved from [VastParser]: media3's ID3 header peek (peekId3Data; the no-argument constructor that makes its scratch buffer), library code that R8 merged into VastParser with no app caller.
 * An earlier round had dropped it; the lines stand as they stood in the first commit, with the field they read and a
 * constructor that sets it.
 */
class Id3HeaderPeeker {
    /**
     * Holds a different object depending on which constructor ran. Each method casts it to the one
     * type it needs, so calling a method that does not match the constructor throws
     * ClassCastException.
     */
    @JvmField
    var repository: Any? = null

    constructor() {
        // Scratch buffer for peekId3Data, which grows it to 20 bytes when it starts sliding.
        repository = ParsableByteArray(10)
    }


    /**
     * Peeks ID3 tags, sliding over up to [maxSkippedBytes] bytes that are not an MPEG audio frame start.
     */
    fun peekId3Data(input: ExtractorInput, framePredicate: Id3Decoder.FramePredicate?, maxSkippedBytes: Int): Metadata? {
        val scratch = repository as ParsableByteArray
        var metadata: Metadata? = null
        var peekedId3Bytes = 0
        while (true) {
            var skipped = 0
            while (true) {
                // The 10-byte window slides one byte per skip through a buffer that grows to 20
                // bytes. For example, skipped=3 gives window 3..12, and the new byte lands at
                // index 12. The window restarts at index 0 on every multiple of 10.
                val offset = skipped % 10
                val limit = offset + 10
                if (offset == 0 && skipped != 0) {
                    // On wrap, for example skipped=10, bytes 10..18 move to 0..8 so the window
                    // stays contiguous. The single new byte is then read into index 9.
                    System.arraycopy(scratch.data, 10, scratch.data, 0, 9)
                }
                // The first pass peeks a whole header's worth. Each later pass reads only the one
                // new byte at the end of the window.
                val length = if (skipped == 0) 10 else 1
                try {
                    input.peekFully(scratch.data, limit - length, length)
                } catch (e: EOFException) {
                    // End of input stops the scan with whatever was decoded so far. The peek
                    // position is left just after all tags counted so far.
                    input.resetPeekPosition()
                    input.advancePeekPosition(peekedId3Bytes)
                    return metadata
                }
                scratch.position = offset
                scratch.setLimit(limit)
                // A match here starts a tag header at the window offset. Bytes 6..9 of that header
                // give the synchsafe frame length, and the full tag is that length plus the 10
                // header bytes. Only the first tag is decoded; later tags are passed over by
                // advancing the peek position.
                if (scratch.peekUnsignedInt24() == 4801587) {
                    val position = scratch.position
                    scratch.skipBytes(6)
                    val framesLength = scratch.readSynchSafeInt()
                    val tagLength = framesLength + 10
                    if (metadata == null) {
                        val id3Data = ByteArray(tagLength)
                        System.arraycopy(scratch.data, position, id3Data, 0, 10)
                        input.peekFully(id3Data, 10, framesLength)
                        metadata = Id3Decoder(framePredicate).decode(id3Data, tagLength)
                    } else {
                        input.advancePeekPosition(framesLength)
                    }
                    peekedId3Bytes += tagLength
                    // Leaving the inner loop starts a fresh 10-byte peek right after this tag, so
                    // consecutive tags are all consumed.
                    break
                }
                // Sliding continues only while the bytes are neither a tag nor a valid audio frame
                // header, and at most maxSkippedBytes times. A valid frame header, or reaching the
                // limit, ends the scan.
                if (MpegAudioUtil.getFrameSize(scratch.peekInt()) == -1) {
                    if (skipped == 0) {
                        scratch.ensureCapacity(20)
                    }
                    if (++skipped <= maxSkippedBytes) {
                        continue
                    }
                }
                // The caller's peek position ends after the counted tags only. Bytes skipped
                // before them are not included in the advance.
                input.resetPeekPosition()
                input.advancePeekPosition(peekedId3Bytes)
                return metadata
            }
        }
    }
}
