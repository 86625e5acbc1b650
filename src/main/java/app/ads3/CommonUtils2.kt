package app.ads3

import android.app.Application
import android.content.Context
import android.content.res.ColorStateList
import android.os.Bundle
import android.text.InputType
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.fragment.app.FragmentManager
import androidx.media3.common.util.ParsableBitArray
import androidx.media3.common.util.ParsableByteArray
import androidx.media3.common.util.Util
import appid.AppIdResult
import com.belmevex.heyjapan.R
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import config.HttpConfig
import com.belmevex.heyjapan.clean_architecture.core.helpers.network.client.HttpClient
import http.HttpRequest
import java.io.BufferedReader
import java.io.File
import java.io.IOException
import java.io.Reader
import java.io.Serializable
import java.io.StringWriter
import java.lang.ref.WeakReference
import java.net.URL
import java.util.zip.Inflater
import kotlin.math.ceil
import kotlin.math.ln
import kotlinx.coroutines.suspendCancellableCoroutine
import prefs.LogProvider
import resource.ClosableResource
import textinput.WaveformChunk
import ui4.AppHelpers
import app.util3.Viewport
import app.util5.AppUtils
import voucher2.VoucherKind
import voucher2.VoucherResultDialog
import waveform.WaveformData

abstract class CommonUtils2 {
    abstract fun applyViewport(viewport: Viewport, x: Float, y: Float)

    companion object {
        @JvmField
        var activityRef: WeakReference<*>? = null
        @JvmField
        var application: Application? = null

        // Cancellation is registered before the call is enqueued, so cancelling the coroutine at
        // any point also cancels the HTTP call.
        @JvmStatic
        suspend fun awaitCall(httpClient: HttpClient, httpRequest: HttpRequest): Any? =
            suspendCancellableCoroutine { continuation ->
                val call = httpClient.newCall(httpRequest)
                continuation.invokeOnCancellation { call.cancel() }
                FirebasePerfOkHttpClient.enqueue(call, ContinuationCallback(continuation))
            }

        // Each byte becomes two lowercase hex digits, and negative bytes are shown unsigned:
        // [0x0A, -1] gives "0aff".
        @JvmStatic
        fun toHex(bs: ByteArray): String {
            val sb = StringBuilder(bs.size * 2)
            for (b in bs) sb.append(String.format("%02x", b))
            return sb.toString()
        }

        @JvmStatic
        fun stringToUrl(s: String): URL? {
            // An empty string returns null without logging, and a malformed URL is logged and also
            // returns null.
            try {
                return if (s.length > 0) URL(s) else null
            }catch(ex: Exception){
                Logger2.error("stringToURL: $s : $ex", null)
            }
            return null;
        }

        // Lowercases one char at a time, so the result always has the same length as the input.
        @JvmStatic
        fun toLowerCase(raw: String): String {
            var sb = StringBuilder(raw.length)
            for(i in raw.indices) sb.append(Character.toLowerCase(raw[i]))
            return sb.toString()
        }

        @JvmStatic
        fun checkNotNull(arg: Any?,s: String){
            if(arg == null)throw NullPointerException(s)
        }

        // Only IOException is swallowed; any other exception from close() still propagates.
        @JvmStatic
        fun closeQuietly(resource: ClosableResource?) {
            if (resource != null) {
                try {
                    resource.close()
                } catch (e: IOException) {
                }
            }
        }

        // An IntArray is widened into a new array, a LongArray is returned as the same instance,
        // and anything else, including null, gives null.
        @JvmStatic
        fun toLongArray(serializable: Serializable?): LongArray? {
            if (serializable is IntArray) {
                val longArray: LongArray = LongArray(serializable.size)
                for (i in serializable.indices) {
                    longArray[i] = serializable.get(i).toLong()
                }
                return longArray
            } else if (serializable is LongArray) {
                return serializable
            } else return null
        }

        // Goes through applicationContext, so every caller gets the same datastore folder under
        // filesDir.
        @JvmStatic
        fun getDataStoreFile(context: Context,fileName: String): File = File(context.applicationContext.filesDir, "datastore/$fileName")

        /** Index of the exact key, or else of the first key that matches once _sale<digits> parts are stripped. */
        @JvmStatic
        fun indexOfIgnoringSale(key: String, keys: ArrayList<String>): Int? {
            // An exact match always wins over a stripped match, so "pro_sale30" is found at the
            // index of "pro_sale30" even if "pro" comes earlier.
            var i = keys.indexOf(key)
            if (i >= 0) {
                return i
            } else {
                val baseKey = stripSaleSuffix(key)
                i = keys.indexOfFirst { k -> stripSaleSuffix(k) == baseKey }
                return if (i >= 0) i else null
            }
        }

        // use closes the reader even when action throws.
        @JvmStatic
        fun forEachLine(reader: BufferedReader, action: (String) -> Unit) =
            reader.use { it.lineSequence().forEach(action) }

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

        @JvmStatic
        @Throws(IOException::class)
        fun readText(reader: Reader): String {
            val writer = StringWriter()
            val buf = CharArray(8192)
            while (true) {
                val n = reader.read(buf)
                if (n < 0) break
                writer.write(buf, 0, n)
            }
            return writer.toString()
        }

        @JvmStatic
        fun applyBackground(view: View, isSelected: Boolean, isPressed: Boolean) {
            val context = view.context
            // Sizes are multiplied by density, so at density 3 the stroke is 3 px.
            val density = context.resources.displayMetrics.density
            // Selected takes priority over pressed; with neither, no stroke color and no stroke
            // width are passed.
            val strokeColorAttr = when {
                isSelected -> R.attr.black6
                isPressed -> R.attr.orange
                else -> null
            }
            val backgroundDrawable = android.support.v4.media.session.ShapeDrawables.create(
                context,
                AppUtils.resolveThemeAttrData(R.attr.white, context),
                null,
                strokeColorAttr?.let { AppUtils.resolveThemeAttrData(it, context) },
                null,
                strokeColorAttr?.let { 1f * density },
                density * 10f,
                null,
                null, null, null, null,
                // mask of the arguments left at their defaults
                3988
            )
            view.background = backgroundDrawable
        }

        @JvmStatic
        fun setTextOrHide(container: View, textView: TextView, text: String?) {
            textView.text = text
            // The text is set even when hidden, so old text never stays behind.
            container.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
        }

        @JvmStatic
        fun resolveAppId(
            initialAppId: String?,
            configModel: HttpConfig,
            preferencesService: LogProvider
        ): AppIdResult {

            // Order of lookup: explicit id, then the config, then the stored value; the last flag
            // is true only when none of them gives an id.
            if (initialAppId != null) {
                val isNew = !(configModel.configMap.containsKey("appId") && configModel.appId == initialAppId)
                return AppIdResult(initialAppId, isNew, false)
            }
            if (configModel.configMap.containsKey("appId")) {
                return AppIdResult(configModel.appId, false, false)
            }
            val loaded = AppHelpers.logWithTag("GT_APP_ID", preferencesService)
            return if (loaded != null) {
                AppIdResult(loaded, true, false)
            } else {
                AppIdResult(null, false, true)
            }
        }

        const val FLAG_A = 0
        const val FLAG_B = 0
        const val FLAG_C = 0
        const val FLAG_F = 0
        const val FLAG_G = 0
        const val FLAG_H = 0
        const val FLAG_I = 0
        const val FLAG_J = 0
        const val FLAG_K = 0
        const val FLAG_L = 0
        const val FLAG_M = 0
        const val FLAG_N = 0

        @JvmStatic
        fun showVoucherRedeemSheet(fragmentManager: FragmentManager, kind: VoucherKind) {
            // show() after state is saved throws IllegalStateException, so the sheet is skipped.
            if (fragmentManager.isStateSaved) return
            val tag = "VoucherRedeemSimBottomSheet"
            // The tag check keeps a second sheet from stacking on an open one.
            if (fragmentManager.findFragmentByTag(tag) != null) return
            VoucherResultDialog().apply {
                arguments = Bundle().apply { putString("kind", kind.name) }
                show(fragmentManager, tag)
            }
        }

        /** Removes every _sale<digits> part from the SKU. */
        @JvmStatic
        fun stripSaleSuffix(input: String): String = input.replace(Regex("_sale\\d+"), "")

        @JvmStatic
        fun togglePasswordVisibility(editText: AppCompatEditText, isVisible: Boolean, toggleView: ImageView) {
            // Changing inputType resets the selection, so the cursor is put back at the end of the
            // text.
            val cursor = editText.text?.length ?: 0
            editText.inputType = when {
                isVisible -> (InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD or InputType.TYPE_CLASS_TEXT)
                else -> (InputType.TYPE_TEXT_VARIATION_PASSWORD or InputType.TYPE_CLASS_TEXT)
            }
            editText.setSelection(cursor)
            toggleView.setImageResource(if (isVisible) R.drawable.eye_slash else R.drawable.eye)
            val textColor = AppUtils.resolveThemeAttrData(R.attr.black4, toggleView.context)
            toggleView.imageTintList = ColorStateList.valueOf(textColor)
        }
    }
}
