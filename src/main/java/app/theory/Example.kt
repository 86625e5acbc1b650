/*
 * Carries one example sentence with its optional audio, image, meaning, kana and romaji, and lets
 * it travel in a Bundle or Intent through Android's Parcelable.
 */
package app.theory

import android.os.Parcel
import android.os.Parcelable

data class Example(
    val content: String?,
    val audio: String? = null,
    val image: String? = null,
    val mean: String? = null,
    val contentKana: String? = null,
    val contentRomaji: String? = null
) : Parcelable {
    /**
     * Reads the six strings in exactly the order writeToParcel writes them; changing only one of
     * the two orders swaps field values.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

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

    /**
     * Android finds this companion by the name CREATOR to rebuild instances.
     */
    companion object CREATOR : Parcelable.Creator<Example> {
        override fun createFromParcel(parcel: Parcel): Example {
            return Example(parcel)
        }

        override fun newArray(size: Int): Array<Example?> {
            return arrayOfNulls(size)
        }
    }
}
