package app.holder

import android.graphics.Bitmap
import android.view.View
import android.view.animation.AccelerateInterpolator
import androidx.media3.common.util.ParsableByteArray
import androidx.media3.common.util.Util
import app.buffer.BufferTransform
import app.bytes.MediaBytes
import app.callbacks3.ActionCallback
import app.checks.Checks
import app.collections.IntArrayView
import app.command.LongClickListener
import app.jsonmodel.AdResponse
import notify.delivery.AlphabetLessonFragment
import app.jsonmodel.AvailableProducts
import app.jsonmodel.ChoiceHolder
import app.jsonmodel.JsonArrayElement
import app.jsonmodel.JsonFormat
import app.jsonmodel.PrimitiveElement
import app.jsontree.EscapeTables
import app.jsontree.JsonElementSink
import app.jsontree.JsonTokens
import app.blackfriday4.ShardState
import app.orientation.Side
import app.popup.PopupCallbackFactory
import app.callback2.SizedResource
import app.coroutine.state.ActivityActionListener
import app.shared.AffiliateStore
import app.shared.PeekableInput
import app.sink.JsonSink
import app.timing.Timeout
import app.values.HeldValue
import com.belmevex.heyjapan.fragment.theory.TheoryWordFragment
import com.belmevex.heyjapan.fragment.theory.TheoryWordListFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import java.io.ByteArrayOutputStream
import java.util.ArrayList
import java.util.LinkedHashMap

/**
 * Shared holder whose meaning of index and payload depends on kind: a write position, a depth
 * counter, a bitmask, a heap size or a quality value.
 */
class VariantHolder(
    var index: Int,
    payload: Any?,
    val kind: Int,
) : ActionCallback, JsonSink, BufferTransform, AffiliateStore,
    JsonElementSink, LongClickListener {

    var payload: Any? = payload

    constructor(kind: Int, flag: Boolean) : this(0, null, kind)

    constructor(payload: Any?, index: Int, kind: Int) : this(index, payload, kind)

    constructor(index: Int, interpolator: AccelerateInterpolator) : this(index, interpolator, 16)

    constructor(format: JsonFormat, lexer: ActivityActionListener) : this(0, lexer, 21)

    constructor(index: Int, brands: IntArray?) : this(
        index,
        if (brands != null) {
            // Copying the array means later changes to the caller's array do not affect this
            // holder.
            if (brands.isEmpty()) IntArrayView.EMPTY else IntArrayView(brands.copyOf(brands.size))
        } else {
            IntArrayView.EMPTY
        },
        19,
    )

    /**
     * Kinds not listed get a 256-slot object array.
     */
    constructor(kind: Int) : this(0, null, kind) {
        when (kind) {
            2 -> payload = IntArray(10)
            9 -> payload = Array(160) { ShardState() }
            18 -> payload = ParsableByteArray(8)
            17 -> {
                payload = Bitmap.CompressFormat.JPEG
                // For kind 17, index is the compression quality passed to Bitmap.compress.
                index = 100
            }
            13 -> index = 0
            6 -> {
                index = 255
                payload = null
            }
            else -> payload = arrayOfNulls<Any>(256)
        }
    }

    /**
     * Index becomes 1 if any of the three flags is set, otherwise 0.
     */
    constructor(
        first: Boolean,
        second: Boolean,
        third: Boolean,
    ) : this(
        if (!first && !second && !third) 0 else 1,
        null,
        4,
    )

    override fun appendChar(c: Char) {
        ensureCapacity(index, 1)
        (payload as CharArray)[index++] = c
    }

    fun ensureCapacity(
        len: Int,
        toAppend: Int,
    ) {
        val newCapacity = len + toAppend
        val d = (payload as CharArray)
        // This grows even when the size equals newCapacity. For example, len 10 and toAppend 1 on
        // an 11-char array grow it to max(20, 11) = 20.
        if (d.size <= newCapacity) {
            // Grow to twice the given length, or to newCapacity if that is larger.
            val newSize = (len * 2).let { if (newCapacity < it) it else newCapacity }
            payload = d.copyOf(newSize)
        }
    }

    override fun getMode(): Side {
        return Side.Right
    }

    override fun appendQuoted(text: String) {
        val length = text.length
        ensureCapacity(index, length + 2)
        var d = (payload as CharArray)
        var lastPosition = index
        d[lastPosition++] = '"'
        val start = lastPosition
        text.toCharArray(d, lastPosition, 0, length)
        val end = lastPosition + length
        while (lastPosition < end) {
            val c = d[lastPosition]
            val escape: Byte =
                if (c.code < EscapeTables.escapeMarkers.size) EscapeTables.escapeMarkers[c.code] else 0
            if (escape != 0.toByte()) {
                // At least one character needs escaping: write the rest of the text
                // again from here, escaping as needed.
                for (j in lastPosition - start until length) {
                    // Reserve room for a backslash pair on each step. The array may be replaced
                    // here, so d is reloaded before each write.
                    ensureCapacity(lastPosition, 2)
                    val ch = text[j]
                    val charEscape: Byte =
                        if (ch.code < EscapeTables.escapeMarkers.size) EscapeTables.escapeMarkers[ch.code] else 0
                    if (charEscape == 0.toByte()) {
                        d = (payload as CharArray)
                        d[lastPosition++] = ch
                    } else if (charEscape == 1.toByte()) {
                        // Marker 1: write the full replacement string.
                        val replacement = EscapeTables.escapeStrings[ch.code]!!
                        ensureCapacity(lastPosition, replacement.length)
                        d = (payload as CharArray)
                        replacement.toCharArray(d, lastPosition, 0, replacement.length)
                        lastPosition += replacement.length
                        index = lastPosition
                    } else {
                        d = (payload as CharArray)
                        d[lastPosition++] = '\\'
                        // Any other marker is the character written after a backslash.
                        d[lastPosition++] = charEscape.toInt().toChar()
                        index = lastPosition
                    }
                }

                ensureCapacity(lastPosition, 1)
                (payload as CharArray)[lastPosition] = '"'
                index = lastPosition + 1
                return
            }
            lastPosition++
        }
        // This text didn't need escaping. Quick path.
        d[end] = '"'
        index = end + 1
    }

    override fun appendRaw(text: String) {
        val length = text.length
        if (length == 0) return
        ensureCapacity(index, length)
        val d = (payload as CharArray)
        text.toCharArray(d, index, 0, text.length)
        index += length
    }

    override fun writeLong(v: Long) {
        appendRaw(v.toString())
    }

    override fun execute() {
        val position: Int = index
        when (kind) {
            11 -> {
                val d = payload as TheoryWordListFragment

                // index is the word position. Out-of-range positions and detached fragments are
                // skipped.
                if (position < 0 || position >= d.words.size) return
                if (d.activity == null) {
                    return
                }

                d.updateNote(position, "")
            }
            else -> {
                val d = payload as TheoryWordFragment
                if (position < 0 || position >= d.words.size) return
                if (d.activity == null) {
                    return
                }

                d.updateNote(position, "")

            }

        }
    }

    override fun onClick(v: View): Boolean {
        val d: BottomSheetBehavior<*> = payload as BottomSheetBehavior<*>
        d.O(index)
        return true
    }

    @Synchronized
    fun increment() {
        index++
    }

    val hasValue: Boolean
        get() = (payload as HeldValue?) != null

    fun setValueAt(
        index2: Int,
        v: Int,
    ) {
        val d = payload as IntArray
        // Slots past the end are ignored. Each stored slot sets its bit in index, so slot 3 sets
        // 8.
        if (index2 >= d.size) return
        index = 1 shl index2 or index
        d[index2] = v
    }

    fun isFlagSet(flagIndex: Int): Boolean = (index and (1 shl flagIndex)) != 0x0

    fun readElement(): AlphabetLessonFragment {
        val d = payload as ActivityActionListener
        val tc = d.peekToken()

        if (tc == TC_STRING) {
            return readPrimitive(true)
        }
        if (tc == TC_OTHER) {
            return readPrimitive(false)
        }
        if (tc == TC_BEGIN_OBJ) {
            // index counts object nesting depth here. At exactly 200 the rest is read through
            // DeepRecursiveFunction, so deeper input does not grow the call stack.
            index++
            if (index == 200) {
                // Deep nesting: continue on the heap instead of the call stack.
                return DeepRecursiveFunction<Unit, AlphabetLessonFragment> {
                    readObjectSuspending(this@VariantHolder)
                }.invoke(Unit).also { index-- }
            }
            return readObject().also { index-- }
        }
        if (tc == TC_BEGIN_LIST) {
            return readArray()
        }
        d.fail("Cannot read Json element because of unexpected ${JsonTokens.tokenDescription(tc)}")
    }

    override fun transform(
        resource: SizedResource<*>,
        options: PopupCallbackFactory,
    ): SizedResource<*> {
        val bitmapData: ByteArrayOutputStream = ByteArrayOutputStream()
        (resource.get() as Bitmap).compress(
            payload as Bitmap.CompressFormat,
            index,
            bitmapData,
        )
        // The source is recycled once its bytes are written, and only the encoded bytes are
        // returned.
        resource.recycle()

        return MediaBytes(bitmapData.toByteArray())
    }

    fun readArray(): JsonArrayElement {
        val d = payload as ActivityActionListener
        var b = d.nextToken()
        if (d.peekToken() == TC_COMMA) {
            d.fail("Unexpected leading comma")
        }
        val result = ArrayList<AlphabetLessonFragment>()
        while (d.canConsumeValue()) {
            result.add(readElement())
            b = d.nextToken()
            if (b != TC_COMMA) {
                if (b != TC_END_LIST) {
                    d.fail("Expected end of the array or comma", d.position)
                }
            }
        }
        // An empty array never enters the loop, so b still holds the opening token and the closing
        // bracket must follow.
        if (b == TC_BEGIN_LIST) {
            d.expectToken(TC_END_LIST)
        } else if (b == TC_COMMA) {
            JsonTokens.invalidTrailingComma(d, "array")
        }
        return JsonArrayElement(result)
    }

    /**
     * Reads an unsigned varint at the current peek position and adds its length to [index].
     * Returns [Long.MIN_VALUE] if the first byte is zero.
     */
    fun readVarint(n: PeekableInput): Long {
        val d = payload as ParsableByteArray
        var varintDataIndex = -1
        n.peekFully(d.data, 0, 1, false)
        var value = d.data[0].toInt() and 0xFF
        if (value != 0) {
            // The position of the highest set bit in the first byte gives the number of extra
            // bytes. A nonzero first byte means at most 7 extra bytes, which fits the 8-byte
            // buffer.
            var mask = 0x80
            varintDataIndex++
            while ((value and mask) == 0) {
                mask = mask shr 1
                varintDataIndex++
            }
            // Clear the length marker bit so that only value bits remain.
            value = value and mask.inv()

            n.peekFully(d.data, 1, varintDataIndex, false)

            for (i in 0 until varintDataIndex) {
                value = value shl 8
                value += d.data[i + 1].toInt() and 0xFF
            }

            // The total length is the first byte plus varintDataIndex extra bytes. For example,
            // 0x81 gives value 1 and length 1, and 0x40 0x05 gives value 5 and length 2.
            index += 1 + varintDataIndex
            return value.toLong()
        } else {
            return Long.Companion.MIN_VALUE
        }
    }

    fun readPrimitive(isString: Boolean): PrimitiveElement {
        val d = (payload as ActivityActionListener)
        var string = if (isString) d.consumeString() else d.consumeStringLenient()
        /*
        There are two possible values when reading a null:
        1) `null`
        2) `"null"`
        String value `"null"` is a valid JSON string and should be consumed by [consumeString].
         */
        if (!isString && string == "null") {
            return AdResponse
        } else {
            return ChoiceHolder(string, isString, null)
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun push(b: AnimationTask) {
        val data = payload as Array<Any?>
        // When the array is full, further pushes are dropped.
        if (index >= data.size) return
        data[index] = b
        index += 1
    }

    @Suppress("UNCHECKED_CAST")
    fun siftUp(k: Int, b: Timeout) {
        var k2 = k
        while (true) {
            // The heap is 1-based. Slot 0 is unused, so reaching parent 0 means k2 is the root.
            val parent = k2 shr 1
            if (parent == 0) break
            val e = (payload as Array<Timeout?>)[parent]!!
            // Times are compared by subtraction so that ordering stays correct if the values wrap
            // around. A tie stops the climb.
            if (b.time - e.time >= 0) break
            e.heapIndex = k2
            (payload as Array<Timeout?>)[k2] = e
            k2 = parent
        }
        (payload as Array<Timeout?>)[k2] = b
        b.heapIndex = k2
    }

    @Suppress("UNCHECKED_CAST")
    fun removeEntry(e: Timeout) {
        val k = e.heapIndex
        // Entries not in the heap carry heapIndex -1, and removing one throws.
        require(k != -1)

        // index is both the entry count and the slot of the last entry, because the heap starts at
        // slot 1.
        val size = index
        val tmp1 = (payload as Array<Timeout?>)[size]!!
        e.heapIndex = -1
        (payload as Array<Timeout?>)[size] = null
        this.index--

        /* e == tmp... easy... in an array-based min- or max-heap, this is the last element */
        if (e === tmp1) return


/*
     *  Patch up partial ordering undermined by the removal of e
     */
        var i: Int = k
        val h = e.time
        // The last entry fills the gap at k, then moves up if it is earlier than the removed
        // entry, or down if it is later.
        val dha = tmp1.time - h

        if (dha == 0L) {
            /* (i.e., e >= tmp and tmp >= e) */
            (payload as Array<Timeout?>)[i] = tmp1
            tmp1.heapIndex = i
        } else if (dha < 0) { /* (i.e., e > tmp) */
            siftUp(i, tmp1)
        } else {
            while (true) {
                val left = i shl 1
                val right = left + 1
                // get the smaller child...
                val n = index
                var child: Timeout =
                    if (right <= n) {
                        val eleft = (payload as Array<Timeout?>)[left]!!
                        val eright = (payload as Array<Timeout?>)[right]!!
                        // On equal times the right child is taken.
                        if (eright.time - eleft.time <= 0) eright else eleft
                    } else {
                        if (left > n) break
                        (payload as Array<Timeout?>)[left]!!
                    }
                // Stop once no child is earlier than the moved entry.
                if (child.time - tmp1.time >= 0) break
                val c = child.heapIndex
                (payload as Array<Timeout?>)[i] = child
                child.heapIndex = i
                i = c
            }
            (payload as Array<Timeout?>)[i] = tmp1
            tmp1.heapIndex = i
        }
    }

    private fun readObject(): AvailableProducts {
        val d = payload as ActivityActionListener
        var b = d.expectToken(TC_BEGIN_OBJ)
        if (d.peekToken() == TC_COMMA) {
            d.fail("Unexpected leading comma")
        }

        val result: MutableMap<String, AlphabetLessonFragment> = LinkedHashMap()
        while (d.canConsumeValue()) {
            val key = d.consumeString()
            d.expectToken(TC_COLON)
            result[key] = readElement()
            b = d.nextToken()

            if (b == TC_COMMA) continue
            else if (b == TC_END_OBJ) {
                break
            }
            d.fail("Expected end of the object or comma")
        }

        // No entry was read, so the object must close straight after the opening brace.
        if (b == TC_BEGIN_OBJ) {
            d.expectToken(TC_END_OBJ)
        } else if (b == TC_COMMA) {
            JsonTokens.invalidTrailingComma(d, "object")
        }
        return AvailableProducts(result)
    }

    override fun toString(): String =
        when (kind) {
            19 -> {
                val d = (payload as IntArrayView)

                val compatibleBrandTypes: MutableList<String> = ArrayList(d.size)
                for (i in 0 until d.size) {
                    Checks.checkElementIndex(i, d.size)
                    compatibleBrandTypes.add(Util.toFourccString(d.values[i]))
                }
                "UnsupportedBrands{" +
                    "major=" + Util.toFourccString(index) +
                    ", compatible=" + compatibleBrandTypes +
                    "}"
            }

            20 -> {
                // Only the first index characters are written content.
                String(payload as CharArray, 0, index)
            }

            else -> super.toString()
        }


    companion object {
        private const val TC_OTHER: Byte = 0
        private const val TC_STRING: Byte = 1
        private const val TC_COMMA: Byte = 4
        private const val TC_COLON: Byte = 5
        private const val TC_BEGIN_OBJ: Byte = 6
        private const val TC_END_OBJ: Byte = 7
        private const val TC_BEGIN_LIST: Byte = 8
        private const val TC_END_LIST: Byte = 9

        @JvmStatic
        suspend fun DeepRecursiveScope<Unit, AlphabetLessonFragment>.readObjectSuspending(
            s: VariantHolder,
        ): AvailableProducts {
            val d = (s.payload) as ActivityActionListener
            val result: MutableMap<String, AlphabetLessonFragment> = LinkedHashMap()
            var b: Byte = d.expectToken(TC_BEGIN_OBJ)
            if (d.peekToken() == TC_COMMA) {
                d.fail("Unexpected leading comma")
            }
            while (d.canConsumeValue()) {
                val key = d.consumeString()
                d.expectToken(TC_COLON)
                result[key] = callRecursive(Unit)
                b = d.nextToken()
                when (b) {
                    TC_COMMA -> {}
                    TC_END_OBJ -> {
                        break
                    }

                    else -> {
                        d.fail("Expected end of the object or comma")
                    }
                }
            }

            if (b == TC_BEGIN_OBJ) {
                d.expectToken(TC_END_OBJ)
            } else if (b == TC_COMMA) {
                JsonTokens.invalidTrailingComma(d, "object")
            }
            return AvailableProducts(result)
        }

        @JvmStatic
        fun interpolateKeyframes(
            t: ShardState,
            time: Float,
        ) {
            var i = 0
            // Find the segment containing time. i stops at state - 2, so a time past the last key
            // uses the final segment.
            while (i < t.state - 2 && time > t.xs[i + 1]) i++
            val span = t.xs[i + 1] - t.xs[i]
            // The minimum span avoids dividing by zero when two keys share a time.
            val safeSpan = if (span < 0.0001f) 0.0001f else span
            // u is clamped, so times outside the keys hold the end values. With xs 0, 1, 3 and
            // time 2, i is 1, span is 2 and u is 0.5.
            val u = ((time - t.xs[i]) / safeSpan).coerceIn(0f, 1f)
            t.scaleX = t.offsetX + t.ys[i] + (t.ys[i + 1] - t.ys[i]) * u
            t.scaleY = t.offsetY + t.zs[i] + (t.zs[i + 1] - t.zs[i]) * u
            t.tiltDeg = t.alphas[i] + (t.alphas[i + 1] - t.alphas[i]) * u
            t.frame = t.scales[i] + (t.scales[i + 1] - t.scales[i]) * u
            t.spinDeg = t.rotations[i] + (t.rotations[i + 1] - t.rotations[i]) * u
        }

    }


}
