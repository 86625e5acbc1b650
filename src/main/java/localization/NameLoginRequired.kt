/*
 * Holds a notebook mode, an optional collection id, an entry string and a session-expired flag. It
 * moves them through a parcel in a fixed order that the creator reads back.
 */
package localization

import android.os.Parcel
import android.os.Parcelable

data class NameLoginRequired(
    val mode: NotebookMode,
    val collectionId: String?,
    val entry: String,
    val sessionExpired: Boolean,
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(mode.name)
        dest.writeString(collectionId)
        dest.writeString(entry)
        // The flag is stored as 1 or 0, and reading treats any nonzero int as true.
        dest.writeInt(if (sessionExpired) 1 else 0)
    }

    override fun describeContents(): Int = 0

    override fun toString(): String =
        "BelmeRiaNameLoginRequired(mode=$mode, collectionId=$collectionId, entry=$entry, " +
            "sessionExpired=$sessionExpired)"

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NameLoginRequired> =
            object : Parcelable.Creator<NameLoginRequired> {
                override fun createFromParcel(source: Parcel?): NameLoginRequired? {
                    if (source == null) return null
                    // mode must be a valid NotebookMode name or valueOf throws. A null entry
                    // becomes an empty string, while collectionId stays null.
                    return NameLoginRequired(
                        mode = NotebookMode.valueOf(source.readString()!!),
                        collectionId = source.readString(),
                        entry = source.readString().orEmpty(),
                        sessionExpired = source.readInt() != 0,
                    )
                }

                override fun newArray(size: Int): Array<NameLoginRequired?> = arrayOfNulls(size)
            }
    }
}
