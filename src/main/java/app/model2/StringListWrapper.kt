package app.model2

import android.os.Parcel
import android.os.Parcelable
import app.tagged.ParcelCreator

data class StringListWrapper(
    val values: List<String>
) : Parcelable {
    /**
     * The list is written as strings only, so the creator must read it back with the matching
     * string-list read.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeStringList(values)
    }
    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StringListWrapper> = ParcelCreator(16)
    }
}
