/*
 * Wraps a string list so that it can travel in a Parcel as one value.
 */
package app.model2

import android.os.Parcel
import android.os.Parcelable

data class StringListWrapper(
    val values: List<String>
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeStringList(values)
    }
    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StringListWrapper> = object : Parcelable.Creator<StringListWrapper> {
            // createStringArrayList can return null, so orEmpty turns that into an empty list and
            // keeps values non-null.
            override fun createFromParcel(parcel: Parcel) = StringListWrapper(parcel.createStringArrayList().orEmpty())
            override fun newArray(size: Int) = arrayOfNulls<StringListWrapper>(size)
        }
    }
}
