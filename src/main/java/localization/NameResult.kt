/*
 * Carries a notebook collection's mode, id, name, word and due-today counts, cover key, and
 * creation and update times through a parcel. writeToParcel and createFromParcel visit the fields
 * in the same order, with a marker int before the optional millisecond timestamp.
 */
package localization

import android.os.Parcel
import android.os.Parcelable

data class NameResult(
    val mode: NotebookMode,
    val collectionId: String,
    val name: String,
    val wordCount: Int,
    val dueTodayCount: Int,
    val coverKey: String?,
    val createdAt: String,
    val createdAtMs: Long?,
    val updatedAt: String?,
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(mode.name)
        dest.writeString(collectionId)
        dest.writeString(name)
        // Counts are written as raw ints with no range check, so negative values come back
        // unchanged.
        dest.writeInt(wordCount)
        dest.writeInt(dueTodayCount)
        dest.writeString(coverKey)
        dest.writeString(createdAt)
        // The nullable Long gets a 0 marker for null; otherwise it writes 1 followed by the long
        // value.
        if (createdAtMs == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeLong(createdAtMs)
        }
        dest.writeString(updatedAt)
    }

    override fun describeContents(): Int = 0

    override fun toString(): String =
        "BelmeRiaNameResult(mode=$mode, collectionId=$collectionId, name=$name, wordCount=$wordCount, " +
            "dueTodayCount=$dueTodayCount, coverKey=$coverKey, createdAt=$createdAt, createdAtMs=$createdAtMs, " +
            "updatedAt=$updatedAt)"

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NameResult> =
            object : Parcelable.Creator<NameResult> {
                override fun createFromParcel(source: Parcel?): NameResult? {
                    if (source == null) return null
                    // The required strings collectionId, name and createdAt fall back to empty
                    // when the parcel held null, while coverKey and updatedAt keep null.
                    return NameResult(
                        mode = NotebookMode.valueOf(source.readString()!!),
                        collectionId = source.readString().orEmpty(),
                        name = source.readString().orEmpty(),
                        wordCount = source.readInt(),
                        dueTodayCount = source.readInt(),
                        coverKey = source.readString(),
                        createdAt = source.readString().orEmpty(),
                        createdAtMs = if (source.readInt() == 0) null else source.readLong(),
                        updatedAt = source.readString(),
                    )
                }

                override fun newArray(size: Int): Array<NameResult?> = arrayOfNulls(size)
            }
    }
}
