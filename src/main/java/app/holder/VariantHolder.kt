package app.holder

import android.graphics.Bitmap
import android.view.animation.AccelerateInterpolator
import app.callbacks3.ActionCallback
import app.blackfriday4.ShardState
import com.belmevex.heyjapan.fragment.theory.TheoryWordListFragment
import com.belmevex.heyjapan.fragment.theory.TheoryWordFragment

/**
 * Shared holder whose meaning of index and payload depends on kind: a write position, a depth
 * counter, a bitmask, a heap size or a quality value.
 */
class VariantHolder(
    var index: Int,
    payload: Any?,
    val kind: Int,
) : ActionCallback {

    var payload: Any? = payload

    constructor(kind: Int, flag: Boolean) : this(0, null, kind)

    constructor(payload: Any?, index: Int, kind: Int) : this(index, payload, kind)

    constructor(index: Int, interpolator: AccelerateInterpolator) : this(index, interpolator, 16)

    // the kind-21 (JsonFormat, lexer) constructor moved to app.holder.JsonTreeReader (nothing creates it).
    // the kind-19 (index, brands) constructor moved to app.holder.UnsupportedBrandsInfo (nothing creates it).

    /**
     * Kinds not listed get a 256-slot object array.
     */
    constructor(kind: Int) : this(0, null, kind) {
        when (kind) {
            2 -> payload = IntArray(10)
            9 -> payload = Array(160) { ShardState() }
            // kind 18 (media3's EBML varint reader buffer) moved to app.holder.EbmlVarintReader (nothing creates it).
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

    // appendChar, ensureCapacity, appendQuoted, appendRaw and writeLong moved to app.holder.JsonToStringWriter (nothing creates it).
    // getMode (layout direction) moved to app.holder.LayoutDirectionMode (nothing creates it).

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

    // onClick (Material BottomSheetBehavior's accessibility state action) moved to app.holder.BottomSheetStateAction (nothing creates it).

    @Synchronized
    fun increment() {
        index++
    }

    // hasValue moved to app.holder.HeldValueCheck (nothing reads it).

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

    // readElement, readArray and readPrimitive moved to app.holder.JsonTreeReader (nothing creates it).
    // transform (Glide's BitmapBytesTranscoder) moved to app.holder.BitmapBytesTranscoder (nothing creates it).
    // readVarint moved to app.holder.EbmlVarintReader (nothing creates it).

    // push moved to app.holder.AnimationTaskStack (nothing calls it).

    // siftUp and removeEntry moved to app.holder.TimeoutMinHeap (nothing creates it).
    // readObject moved to app.holder.JsonTreeReader (nothing creates it).

    // toString (kinds 19 and 20) moved to app.holder.UnsupportedBrandsInfo (nothing creates those kinds).

    companion object {
        // the token constants and readObjectSuspending moved to app.holder.JsonTreeReader (nothing calls them).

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
