/*
 * A stateless collection of static helpers for interpolating scale factors, hash chaining, string
 * and span building, closing resources and mapping SVG enum names to numbers. @JvmStatic lets Java
 * callers call them as plain static methods.
 */
package svg.util

import android.content.res.TypedArray
import android.media.MediaDrm
import android.media.MediaMetadataRetriever
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.view.View
import dimens.dpToPx
import enums.EnumOrdinals
import java.util.Objects
import java.util.concurrent.ExecutorService
import java.util.concurrent.ForkJoinPool
import java.util.concurrent.TimeUnit
import math.Interpolation
import resources.ResourceCloser
import results.ResultSource
import sinks.OutputSink

object SvgUtils {
    @JvmStatic
    fun interpolateByMode(
        mode: Int,
        min: Float,
        rawMax: Float
    ): Float = when (EnumOrdinals.ordinal(mode)) {
        0 -> Interpolation.interpolate(1.0f, min, rawMax, min)
        // Ordinal 1 scales down linearly from 1 at rawMax 0 to min at rawMax 1. For example, min
        // 0.2 and rawMax 0.5 give 1 − 0.8·0.5 = 0.6.
        1 -> 1.0f - (1.0f - min) * rawMax
        // Ordinal 2 is V-shaped. It gives 1 at rawMax 0, min at rawMax 0.5 and 1 again at rawMax
        // 1. For example, min 0.2 and rawMax 0.75 give 0.25·0.8·2 + 0.2 = 0.6. Any other ordinal
        // yields 1.
        2 -> if (rawMax > 0.5) {
            (rawMax - 0.5f) * (1.0f - min) * 2.0f + min
        } else {
            1.0f - rawMax * 2.0f * (1.0f - min)
        }
        else -> 1.0f
    }

    /**
     * This is one step of a multiplicative hash chain. Float.hashCode uses the float's bit
     * pattern, and Int overflow wraps silently.
     */
    @JvmStatic
    fun hashFloatCombine(value: Float, hash: Int, multiplier: Int): Int =
        (value.hashCode() + hash) * multiplier

    /**
     * Same result as hashFloatCombine, under another name.
     */
    @JvmStatic
    fun hashFloat(value: Float, hash: Int, multiplier: Int): Int = hashFloatCombine(value, hash, multiplier)

    @JvmStatic
    fun combineHash(value: Float, hash: Int, multiplier: Int): Int = hashFloatCombine(value, hash, multiplier)

    /**
     * Example: first 2, second 3, factor 4 and total 30 give 30 − 5·4 = 10.
     */
    @JvmStatic
    fun subtractScaledSum(first: Int, second: Int, factor: Int, total: Int): Int =
        total - (first + second) * factor

    /**
     * Adds value to the list as a side effect. The returned sum does not include value.
     */
    @JvmStatic
    fun addAndSum(value: Int, first: Int, second: Int, list: ArrayList<in Int>): Int {
        list.add(value)
        return first + second
    }

    /**
     * Long.hashCode XORs the upper and lower 32 bits before the sum and multiply.
     */
    @JvmStatic
    fun hashLongCombine(hash: Int, multiplier: Int, value: Long): Int =
        (value.hashCode() + hash) * multiplier

    @JvmStatic
    fun sentenceViewDimension(view: View, message: String?, value: Int): Int {
        // Throws NullPointerException carrying the caller's message when the view has no context.
        val context = view.context ?: throw NullPointerException(message)
        return dpToPx(value, context)
    }

    @JvmStatic
    fun appendFormatted(value: Int, prefix: String?, suffix: String?, builder: StringBuilder): String {
        // A null prefix or suffix is appended as the text "null".
        builder.append(prefix)
        builder.append(value)
        builder.append(suffix)
        // Returns everything in the builder, including any text it held before this call.
        return builder.toString()
    }

    /**
     * Null arguments appear as "null" in the result.
     */
    @JvmStatic
    fun concatTwo(first: String?, second: String?): String = "$first$second"

    @JvmStatic
    fun concatThree(first: String?, second: String?, third: String?): String = "$first$second$third"

    @JvmStatic
    fun concat(first: String?, second: String?): String = concatTwo(first, second)

    @JvmStatic
    fun concat(first: String?, second: String?, third: String?): String = concatThree(first, second, third)

    @JvmStatic
    fun appendListAndBuild(builder: StringBuilder, list: List<*>?, suffix: String?): String {
        // The list is appended through its toString, for example "[a, b]", or "null" when it is
        // absent.
        builder.append(list)
        builder.append(suffix)
        return builder.toString()
    }

    @JvmStatic
    fun appendBooleans(
        builder: StringBuilder,
        first: Boolean,
        separator: String?,
        second: Boolean,
        suffix: String?
    ): String {
        builder.append(first)
        builder.append(separator)
        builder.append(second)
        builder.append(suffix)
        return builder.toString()
    }

    @JvmStatic
    fun finishBooleans(builder: StringBuilder, first: Boolean, separator: String?, second: Boolean, suffix: String?): String =
        appendBooleans(builder, first, separator, second, suffix)

    /**
     * Returns the builder rather than a String, so callers can keep appending.
     */
    @JvmStatic
    fun newStringBuilderWithInt(value: Int, prefix: String?, first: String?, second: String?, third: String?): StringBuilder =
        StringBuilder(prefix).append(value).append(first).append(second).append(third)

    @JvmStatic
    fun newStringBuilderWithLong(prefix: String?, value: Long, suffix: String?): StringBuilder =
        StringBuilder(prefix).append(value).append(suffix)

    @JvmStatic
    fun applyStyle(
        style: Int,
        builder: SpannableStringBuilder,
        startIndex: Int,
        endIndex: Int,
        flags: Int
    ) {
        // style is a Typeface style constant. flags are Spanned flags that decide whether the span
        // grows when text is inserted at its edges.
        builder.setSpan(StyleSpan(style), startIndex, endIndex, flags)
    }

    @JvmStatic
    fun writeAndClose(source: ResultSource<*>, sink: OutputSink, closeTarget: OutputSink) {
        // The result is written before closeTarget is closed. closeTarget may be a different sink
        // from the one written to.
        sink.write(source.result())
        ResourceCloser.close(closeTarget)
    }

    @JvmStatic
    @Throws(Exception::class)
    fun closeResource(closeable: AutoCloseable?) {
        // A null argument matches no branch and ends in IllegalArgumentException.
        when (closeable) {
            is AutoCloseable -> closeable.close()
            is ExecutorService -> {
                // This branch leaves the shared common pool running. Otherwise it waits up to a
                // day per attempt until the pool terminates. The first interrupt triggers
                // shutdownNow, and the interrupt flag is set again after waiting ends.
                if (closeable !== ForkJoinPool.commonPool()) {
                    var terminated = closeable.isTerminated
                    if (!terminated) {
                        closeable.shutdown()
                        var interrupted = false
                        while (!terminated) {
                            try {
                                terminated = closeable.awaitTermination(1L, TimeUnit.DAYS)
                            } catch (e: InterruptedException) {
                                if (!interrupted) {
                                    closeable.shutdownNow()
                                    interrupted = true
                                }
                            }
                        }
                        if (interrupted) {
                            Thread.currentThread().interrupt()
                        }
                    }
                }
            }
            is TypedArray -> closeable.recycle()
            is MediaMetadataRetriever -> closeable.release()
            is MediaDrm -> closeable.release()
            else -> throw IllegalArgumentException()
        }
    }

    /**
     * Parses a gradient spread name into its numeric value.
     *
     * @param name a [String] representing a gradient spread value.
     * @return 1 for "pad", 2 for "reflect", 3 for "repeat".
     */
    @JvmStatic
    fun parseGradientSpread(name: String?): Int {
        // A null name throws NullPointerException with "Name is null". Matching is exact and
        // case-sensitive, so "Pad" throws IllegalArgumentException.
        return when (Objects.requireNonNull(name, "Name is null")) {
            "pad" -> 1
            "reflect" -> 2
            "repeat" -> 3
            else -> throw IllegalArgumentException("No enum constant com.caverock.androidsvg.SVG.GradientSpread.$name")
        }
    }

    /**
     * Parses an SVG unit name into its numeric value.
     *
     * @param name a [String] representing an SVG unit value.
     * @return 1 to 9, in the order px, em, ex, in, cm, mm, pt, pc, percent.
     */
    @JvmStatic
    fun parseSvgUnit(name: String?): Int {
        // Percent is matched by the word "percent", not by a "%" sign.
        return when (Objects.requireNonNull(name, "Name is null")) {
            "px" -> 1
            "em" -> 2
            "ex" -> 3
            "in" -> 4
            "cm" -> 5
            "mm" -> 6
            "pt" -> 7
            "pc" -> 8
            "percent" -> 9
            else -> throw IllegalArgumentException("No enum constant com.caverock.androidsvg.SVG.Unit.$name")
        }
    }


}
