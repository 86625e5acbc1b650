/*
 * Carries a study mode and an ordered list of word ids through an Android parcel. The mode is
 * written as its enum name and the ids as a string list, and the creator reads them back in that
 * same order.
 */
package localization

import android.os.Parcel
import android.os.Parcelable
import syrevel.StudyMode

data class ContinueBatch(
    val mode: StudyMode,
    val wordIds: ArrayList<String>,
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(mode.name)
        dest.writeStringList(wordIds)
    }

    override fun describeContents(): Int = 0

    override fun toString(): String = "BelmeRiaContinueBatch(mode=$mode, wordIds=$wordIds)"

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ContinueBatch> =
            object : Parcelable.Creator<ContinueBatch> {
                override fun createFromParcel(source: Parcel?): ContinueBatch? {
                    if (source == null) return null
                    // The non-null assertion and valueOf throw if the stored name is missing or
                    // does not match a StudyMode constant.
                    val mode = StudyMode.valueOf(source.readString()!!)
                    val wordIds = ArrayList<String>()
                    source.readStringList(wordIds)
                    return ContinueBatch(mode, wordIds)
                }

                override fun newArray(size: Int): Array<ContinueBatch?> = arrayOfNulls(size)
            }
    }
}
