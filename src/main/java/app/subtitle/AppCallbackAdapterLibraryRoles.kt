package app.subtitle

import android.content.Context
import android.graphics.Bitmap
import androidx.media3.common.Format
import app.media2.AchievementResponse
import app.support.facade.AppFacade
import app.support4.DiskCache
import auth.TokenKeys
import bitmap.BitmapRequest
import cache.CacheKey
import callback.HostCallback
import chips.ChipSelection
import encoder.Encoder
import encoder.EncoderContext
import encoding.EncoderUtils
import errors.ErrorHandler
import errors.HandledException
import loadstate.AbstractLoadState
import parser.FormatParserFactory
import popup.ActivityActionListener
import popup.PopupCallbackFactory
import state.LoadState
import state.LoadStateFactory
import java.io.File

/**
 * Moved from [AppCallbackAdapter] (app.subtitle): the library roles R8 merged in (Facebook token keys, media3 SubtitleParser.Factory, Glide's disk-cache adapter, ZXing's EDIFACT encoder, a load-state factory, a popup callback factory and an error handler). Nothing in the tree uses
 * an AppCallbackAdapter as any of these; an earlier round had dropped them. The lines stand as they stood in the first commit.
 */
open class AppCallbackAdapterLibraryRoles(@JvmField val variant: Int) : LoadStateFactory, DiskCache,
    Encoder, FormatParserFactory, ErrorHandler, AchievementResponse, PopupCallbackFactory, TokenKeys {
    override fun refreshAccessTokenKey(): String = "refresh_access_token"

    override fun igRefreshTokenKey(): String = "ig_refresh_token"
    /**
     * No format is supported.
     */
    override fun supportsFormat(format: Format): Boolean {
        return false;
    }

    /**
     * Returns a fixed support level.
     */
    override fun getSupportLevel(format: Format): Int {
        return 1;
    }
    /**
     *
     * @throws IllegalStateException always, as no format is supported.
     */
    override fun createParser(format: Format): ActivityActionListener {
        throw IllegalStateException("This SubtitleParser.Factory doesn't support any formats.");
    }

    override fun onBitmap(bitmap: Bitmap, subtitle: BitmapRequest) {
    }

    override fun clear
            (buffers: Any) {
        (buffers as MutableList<*>).clear()
    }

    override fun createLoadState(chipBuilder: ChipSelection): LoadState {
        return AbstractLoadState(
            chipBuilder.idToChip as Context,
            chipBuilder.checkedIds as String, chipBuilder.host as HostCallback,
            chipBuilder.singleSelection,
            chipBuilder.selectionRequired
        )
    }

    override fun getFile(key: CacheKey): File? {
        return null
    }

    override fun write(key: CacheKey, instructions: AppFacade) {

    }


    override fun throwError(error: HandledException): Any {
        // Never returns normally; the return type is only nominal.
        throw error

    }

    override fun release() {

    }


    @Suppress("ConvertToStringTemplate")
    override fun decode(input: EncoderContext) {
        val inputBuffer: String = input.message
        val subtitle: StringBuilder = input.output

        // Collect 6-bit values and pack every four of them into three characters
        val buffer = StringBuilder()
        while (input.hasMoreCharacters()) {
            val c: Int = input.currentChar()
            when {
                // Values 0x20..0x3F are kept as they are and 0x40..0x5E become 0x00..0x1E, so 0x1F
                // stays free for the terminator appended after the loop.
                c in 0x20..0x3F -> buffer.append(c.toChar())
                c < 0x40 || c > 0x5E -> EncoderUtils.illegalCharacter(c.toChar())
                else -> buffer.append((c - 0x40).toChar())
            }
            input.position++

            if (buffer.length >= 4) {
                // The buffer never holds more than four values, because each full group is flushed
                // here and then removed.
                subtitle.append(decodeChunk(buffer))
                buffer.delete(0, 4)

                // Leave this mode once the look-ahead picks another one
                if (EncoderUtils.lookAhead(inputBuffer, input.position, 4) != 4) {
                    input.mode = 0
                    break
                }
            }
        }

        // Terminate the remaining values
        buffer.append('\u001F')
        try {
            val length = buffer.length
            if (length == 0) {
                return
            }

            // Only the terminator is left
            if (length == 1) {
                input.updateSymbolInfo(subtitle.length)
                var bytesInCue: Int = input.symbolInfo.dataCapacity - subtitle.length
                val bytesLeftInBuffer: Int = inputBuffer.length - input.skipAtEnd - input.position
                if (bytesLeftInBuffer > bytesInCue) {
                    input.updateSymbolInfo( subtitle.length + 1)
                    bytesInCue = input.symbolInfo.dataCapacity - subtitle.length
                }
                // Returns without writing the terminator when the remaining input fits in the
                // capacity and that capacity is at most two.
                if (bytesLeftInBuffer <= bytesInCue && bytesInCue <= 2) return
            }

            // At most three values remain after the loop, so with the terminator the buffer holds
            // at most four.
            check(length <= 4) { "Count must not exceed 4" }
            // This is the number of real values, without the terminator.
            val count: Int = length - 1
            val decodedChunk: String = decodeChunk(buffer)
            var isLastRound = !input.hasMoreCharacters() && count <= 2

            if (count <= 2) {
                input.updateSymbolInfo( subtitle.length + count)
                val bytesInCue: Int = input.symbolInfo.dataCapacity - subtitle.length
                // With room for at least three more characters, the partial chunk is written after
                // all.
                if (bytesInCue >= 3) {
                    input.updateSymbolInfo( subtitle.length + decodedChunk.length)
                    isLastRound = false
                }
            }

            if (isLastRound) {
                input.symbolInfo = null
                // The last values are not written; the position moves back by count so those
                // characters are read again.
                input.position = input.position - count
            } else {
                subtitle.append(decodedChunk)
            }
        } finally {
            // Runs on every exit, including the early returns above, so the mode always goes back
            // to 0 after this call.
            input.mode = 0
        }
    }
}
