package app.holder

import androidx.media3.common.util.Util
import app.checks.Checks
import app.collections.IntArrayView
import java.util.ArrayList

/**
 * Moved from [VariantHolder] (app.holder): media3's UnsupportedBrands (kind 19: its constructor and the toString of kinds 19 and 20), library code that R8 merged into VariantHolder with
 * no app caller. An earlier round had dropped it; the lines stand as they stood in the first commit, with the slots
 * they read.
 */
class UnsupportedBrandsInfo(
    var index: Int,
    payload: Any?,
    val kind: Int,
) {

    var payload: Any? = payload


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
}
