/*
 * Pairs a BlockReason2 with optional context: unit order, parent title, source, unit, course,
 * study mode and limit. writeToParcel writes the reason as its enum name, then each optional
 * field, with a 0 or 1 presence marker where the type needs one. createFromParcel reads them back
 * in exactly that order.
 */
package localization

import android.os.Parcel
import android.os.Parcelable
import syrevel.BlockReason2
import syrevel.SourceType
import syrevel.StudyMode

data class PaywallContext(
    val reason: BlockReason2,
    val unitOrder: Int? = null,
    val parentTitle: String? = null,
    val sourceType : SourceType? = null,
    val sourceId : String? = null,
    val unitId : String? = null,
    val courseId : String? = null,
    val gameMode : StudyMode? = null,
    val limit : Int? = null, 
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(reason.name)
        // Nullable ints and enums take a presence marker: null writes only 0, and a value writes 1
        // then the value, so unitOrder 3 gives 1 followed by 3.
        if (unitOrder == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(unitOrder)
        }
        // Nullable strings need no marker because writeString records null itself.
        dest.writeString(parentTitle)
        if (sourceType == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeString(sourceType.name)
        }
        dest.writeString(sourceId)
        dest.writeString(unitId)
        dest.writeString(courseId)
        if (gameMode == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeString(gameMode.name)
        }
        if (limit == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(limit)
        }
    }

    override fun describeContents(): Int = 0

    override fun toString(): String =
        "BelmeRiaPaywallContext(reason=$reason, unitOrder=$unitOrder, parentTitle=$parentTitle, " +
            "sourceType=$sourceType, sourceId=$sourceId, unitId=$unitId, courseId=$courseId, " +
            "gameMode=$gameMode, limit=$limit)"

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PaywallContext> =
            object : Parcelable.Creator<PaywallContext> {
                override fun createFromParcel(source: Parcel?): PaywallContext? {
                    // A null parcel gives null.
                    if (source == null) return null
                    // Reads follow the write order exactly. reason must be a valid BlockReason2
                    // name or valueOf throws, and a 0 marker leaves its field null without reading
                    // a value.
                    return PaywallContext(
                        reason = BlockReason2.valueOf(source.readString()!!),
                        unitOrder = if (source.readInt() == 0) null else source.readInt(),
                        parentTitle = source.readString(),
                        sourceType = if (source.readInt() == 0) null else SourceType.valueOf(source.readString()!!),
                        sourceId = source.readString(),
                        unitId = source.readString(),
                        courseId = source.readString(),
                        gameMode = if (source.readInt() == 0) null else StudyMode.valueOf(source.readString()!!),
                        limit = if (source.readInt() == 0) null else source.readInt(),
                    )
                }

                override fun newArray(size: Int): Array<PaywallContext?> = arrayOfNulls(size)
            }
    }
}
