package app.fetch

import android.os.Parcel
import android.os.Parcelable

data class AddWords(
    val collectionId: String,
    val name: String,
) : Destination() {
    override fun describeContents(): Int = 0

    /**
     * The order collectionId then name must match what ParcelCreatorDispatcher kind 0 reads back.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(collectionId)
        dest.writeString(name)
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<AddWords> = ParcelCreatorDispatcher(0) as Parcelable.Creator<AddWords>
    }
}
