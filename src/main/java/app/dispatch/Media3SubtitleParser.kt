package app.dispatch

import android.graphics.Bitmap
import android.graphics.Rect
import androidx.media3.common.text.Cue
import androidx.media3.common.util.Consumer
import androidx.media3.common.util.Log
import androidx.media3.common.util.ParsableBitArray
import androidx.media3.common.util.ParsableByteArray
import androidx.media3.common.util.Util
import androidx.media3.extractor.text.CuesWithTiming
import androidx.media3.extractor.text.SubtitleParser
import com.google.common.collect.ImmutableList
import java.util.zip.Inflater

/**
 * Moved from [AppHelpers] (app.dispatch): media3's subtitle parser (parse, getCueReplacementBehavior), library code that R8 merged into AppHelpers with no app
 * caller. An earlier round had dropped it; the lines stand as they stood in the first commit, with the shared slots
 * they read and a constructor that sets them.
 */
class Media3SubtitleParser : SubtitleParser {
    // Shared slots; what each one holds depends on the constructor that was used.
    var primary: Any? = null
    var secondary: Any? = null
    var state: Any? = null
    var extra: Any? = null

    constructor(p0: Any?, p1: Any?, p2: Any?, p3: Any?) {
        this.primary = p0
        this.secondary = p1
        this.state = p2
        this.extra = p3
    }


    /**
     * 2 is Media3's replace behavior: each emitted cue list replaces the previous one instead of
     * merging with it.
     */
    override fun getCueReplacementBehavior(): Int {
        return 2
    }


    override fun parse(
        data: ByteArray,
        offset: Int,
        length: Int,
        outputOptions: SubtitleParser.OutputOptions,
        output: Consumer<CuesWithTiming>
    ) {
        val scratch = primary as ParsableByteArray
        // The limit is set to offset + length, so reading stops at the end of this slice even if
        // data is longer.
        scratch.reset(data, offset + length)
        scratch.setPosition(offset)
        val cueBuilder = state as C1.a_2
        val inflatedScratch = secondary as ParsableByteArray
        // One Inflater is created lazily and reused by later calls.
        if (extra as Inflater? == null) {
            this.extra = Inflater()
        }
        // When the payload is compressed, it is inflated into the second buffer and parsing
        // continues on the inflated bytes.
        if (Util.maybeInflate(scratch, inflatedScratch, extra as Inflater)) {
            scratch.reset(inflatedScratch.data, inflatedScratch.limit())
        }
        // Color flag, box and both offsets are reset for every packet; -1 marks an offset that no
        // command has set yet.
        cueBuilder.c = false
        cueBuilder.g = null
        cueBuilder.h = -1
        cueBuilder.i = -1
        val bytesLeft = scratch.bytesLeft()
        val cue: Cue?
        if (bytesLeft >= 2 && scratch.readUnsignedShort() == bytesLeft) {
            if (cueBuilder.d == null) {
                Log.w("VobsubParser", "Skipping SPU (no palette)")
            } else if (!cueBuilder.b) {
                Log.w("VobsubParser", "Skipping SPU (no plane)")
            } else {
                // Sequence offsets are relative to the start of the SPU packet.
                val spuStart = scratch.position - 2
                scratch.setPosition(scratch.readUnsignedShort() + spuStart)
                var hasNextSequence: Boolean
                do {
                    // Each sequence needs 4 bytes: 2 skipped bytes, then the 2-byte offset of the
                    // next sequence, which is relative to spuStart like the first one.
                    if (scratch.bytesLeft() < 4) {
                        hasNextSequence = false
                    } else {
                        val position = scratch.position
                        scratch.skipBytes(2)
                        val nextSequence = scratch.readUnsignedShort() + spuStart
                        // A sequence whose next offset points back to its own start or earlier is
                        // the last one, and an offset at or past the limit also ends the loop, so
                        // the do-while cannot revisit a sequence forever.
                        hasNextSequence = nextSequence > position && nextSequence < scratch.limit()
                        val sequenceEnd = if (hasNextSequence) nextSequence else scratch.limit()
                        var parsing = true
                        while (scratch.position < sequenceEnd && parsing) {
                            val colors = cueBuilder.a
                            val command = scratch.readUnsignedByte()
                            parsing = when (command) {
                                // 255 ends the command list of this sequence; 0, 1 and 2 take no
                                // argument bytes and are accepted without effect here.
                                255 -> false
                                0, 1, 2 -> true
                                // The four nibbles fill colors from index 3 down to 0 using the
                                // palette in d; a byte 0x12 sets colors[3] from entry 1 and
                                // colors[2] from entry 2.
                                3 -> if (scratch.bytesLeft() < 2) {
                                    Log.w("VobsubParser", "Incomplete color command")
                                    false
                                } else {
                                    val first = scratch.readUnsignedByte()
                                    val second = scratch.readUnsignedByte()
                                    colors[3] = C1.a_2.a(first shr 4, cueBuilder.d)
                                    colors[2] = C1.a_2.a(first and 0xf, cueBuilder.d)
                                    colors[1] = C1.a_2.a(second shr 4, cueBuilder.d)
                                    colors[0] = C1.a_2.a(second and 0xf, cueBuilder.d)
                                    cueBuilder.c = true
                                    true
                                }
                                4 -> if (scratch.bytesLeft() < 2) {
                                    Log.w("VobsubParser", "Incomplete alpha command")
                                    false
                                } else if (!cueBuilder.c) {
                                    Log.w("VobsubParser", "Ignoring alpha command before color command")
                                    false
                                } else {
                                    val first = scratch.readUnsignedByte()
                                    val second = scratch.readUnsignedByte()
                                    colors[3] = C1.a_2.c(colors[3], first shr 4)
                                    colors[2] = C1.a_2.c(colors[2], first and 0xf)
                                    colors[1] = C1.a_2.c(colors[1], second shr 4)
                                    colors[0] = C1.a_2.c(colors[0], second and 0xf)
                                    true
                                }
                                5 -> if (scratch.bytesLeft() < 6) {
                                    Log.w("VobsubParser", "Incomplete area command")
                                    false
                                } else {
                                    val byte1 = scratch.readUnsignedByte()
                                    val byte2 = scratch.readUnsignedByte()
                                    val byte3 = scratch.readUnsignedByte()
                                    val byte4 = scratch.readUnsignedByte()
                                    val byte5 = scratch.readUnsignedByte()
                                    val byte6 = scratch.readUnsignedByte()
                                    // The 6 bytes pack four 12-bit values, and right and bottom
                                    // get +1 so they are exclusive. Example: bytes 0x01, 0x23,
                                    // 0x45 give left 0x012 = 18 and right 0x345 + 1 = 838, a width
                                    // of 820.
                                    cueBuilder.g = Rect(
                                        byte1 shl 4 or (byte2 shr 4),
                                        byte4 shl 4 or (byte5 shr 4),
                                        ((byte2 and 0xf) shl 8 or byte3) + 1,
                                        ((byte5 and 0xf) shl 8 or byte6) + 1
                                    )
                                    true
                                }
                                6 -> if (scratch.bytesLeft() < 4) {
                                    Log.w("VobsubParser", "Incomplete offsets command")
                                    false
                                } else {
                                    cueBuilder.h = scratch.readUnsignedShort()
                                    cueBuilder.i = scratch.readUnsignedShort()
                                    true
                                }
                                else -> {
                                    androidx.datastore.preferences.protobuf.g_2.v(command, "Unrecognized command: ", "VobsubParser")
                                    false
                                }
                            }
                        }
                        if (hasNextSequence) {
                            scratch.setPosition(nextSequence)
                        }
                    }
                } while (hasNextSequence)
            }
            // A cue is built only with a palette, a plane flag and a color command, a known box of
            // at least 2 by 2 pixels, and both data offsets set.
            if (cueBuilder.d != null && cueBuilder.b && cueBuilder.c) {
                val boundingBox = cueBuilder.g
                cue = if (boundingBox != null && cueBuilder.h != -1 && cueBuilder.i != -1 &&
                    boundingBox.width() >= 2 && cueBuilder.g.height() >= 2
                ) {
                    val box = cueBuilder.g
                    val width = box.width()
                    val bitmapData = IntArray(box.height() * width)
                    val bitArray = ParsableBitArray()
                    // The two offsets point at separate pixel data blocks; each is decoded into
                    // the same bitmap, the first with true and the second with false.
                    scratch.setPosition(cueBuilder.h)
                    bitArray.reset(scratch)
                    cueBuilder.b(bitArray, true, box, bitmapData)
                    scratch.setPosition(cueBuilder.i)
                    bitArray.reset(scratch)
                    cueBuilder.b(bitArray, false, box, bitmapData)
                    val bitmap = Bitmap.createBitmap(bitmapData, box.width(), box.height(), Bitmap.Config.ARGB_8888)
                    // Left and width are divided by e, top and height by f, so the cue geometry is
                    // expressed as fractions rather than pixels.
                    Cue.Builder()
                        .setBitmap(bitmap)
                        .setPosition(box.left.toFloat() / cueBuilder.e)
                        .setPositionAnchor(0)
                        .setLine(box.top.toFloat() / cueBuilder.f, 0)
                        .setLineAnchor(0)
                        .setSize(box.width().toFloat() / cueBuilder.e)
                        .setBitmapHeight(box.height().toFloat() / cueBuilder.f)
                        .build()
                } else {
                    null
                }
            } else {
                cue = null
            }
        } else {
            cue = null
        }
        // An empty list is still emitted, so under the replace behavior a packet without a cue
        // clears the previous one.
        val cues: ImmutableList<Cue> = if (cue != null) ImmutableList.of(cue) else ImmutableList.of()
        // The start time is Media3's unset time value, and the duration is 5,000,000 microseconds,
        // which is 5 seconds.
        output.accept(CuesWithTiming(cues, -9223372036854775807L, 5000000L))
    }
}
