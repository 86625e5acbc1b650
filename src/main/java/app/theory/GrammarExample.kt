/*
 * Holds one grammar example sentence with its optional audio, image, meaning, kana and romaji, as
 * a Parcelable. Grammar writes and reads these inline inside its own parcel, so this six-string
 * order is also part of Grammar's layout.
 */
package app.theory

import android.os.Parcel
import android.os.Parcelable

data class GrammarExample(
    val content: String?,
    val audio: String?,
    val image: String?,
    val mean: String?,
    val contentKana: String?,
    val contentRomaji: String?
) : Parcelable {
    /**
     * Every field is read in writeToParcel's order; a mismatch would also shift the values that
     * follow inside a Grammar parcel.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(content)
        parcel.writeString(audio)
        parcel.writeString(image)
        parcel.writeString(mean)
        parcel.writeString(contentKana)
        parcel.writeString(contentRomaji)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GrammarExample> {
        override fun createFromParcel(parcel: Parcel): GrammarExample {
            return GrammarExample(parcel)
        }

        override fun newArray(size: Int): Array<GrammarExample?> {
            return arrayOfNulls(size)
        }
    }
}
