package app.dispatch

import barcode.HintKey
import barcode.Writer
import matrix.BitMatrix
import java.util.EnumMap
import kotlin.math.max

/**
 * Moved from [AppUtils] (app.dispatch): zxing's OneDimensionalCodeWriter (encode, toModuleBits, defaultMargin), library code that R8 merged into AppUtils with no app
 * caller. An earlier round had dropped it; the lines stand as they stood in the first commit.
 */
abstract class OneDimensionalCodeWriter : Writer {
    /**
     * Encode content into a BitMatrix.
     * The output is at least 200 wide and 200 high; the margin comes from the hints or [defaultMargin].
     */
    override fun encode(
        contents: String,
        width: Int,
        hints: EnumMap<HintKey, *>
    ): BitMatrix {
        // An empty input is rejected before any module bits are computed.
        if (contents.isEmpty()) {
            throw IllegalArgumentException("Found empty contents")
        }
        val requestedMargin = defaultMargin()
        val margin = if (hints.containsKey(HintKey.MARGIN))
            // The hint value goes through toString and parseInt, so a non-numeric margin throws
            // NumberFormatException.
            Integer.parseInt(hints[HintKey.MARGIN].toString())
        else requestedMargin
        val code = toModuleBits(contents)
        val inputWidth = code.size
        // Add quiet zone on both sides.
        val fullWidth = inputWidth + margin
        // The width never drops below 200. For example, 67 code modules with margin 10 give
        // fullWidth 77, outputWidth 200, multiple 2 and leftPadding (200 - 134) / 2 = 33.
        val outputWidth = max(max(200, width), fullWidth)
        // The height is always 200.
        val outputHeight = max(1, 200)
        // Integer division scales every module by the same whole number, so leftover width goes to
        // the padding.
        val multiple = outputWidth / fullWidth
        val leftPadding = (outputWidth - (inputWidth * multiple)) / 2
        val output = BitMatrix(outputWidth, outputHeight)
        var inputX = 0
        var outputX = leftPadding
        while (inputX < inputWidth) {
            if (code[inputX]) {
                // Each dark module becomes a solid column, multiple wide and the full output
                // height.
                output.setRegion(outputX, 0, multiple, outputHeight)
            }
            ++inputX
            outputX += multiple
        }
        return output
    }

    /**
     * @param contents   The value to be encoded in text representation
     * @return The equivalent bool array of the contents
     */
    abstract fun toModuleBits(contents: String): BooleanArray
    /**
     * Returns the default margin value (recommended empty area around the code) for the encoder
     */
    open fun defaultMargin(): Int {
        return 10
    }
}
