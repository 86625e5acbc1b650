/*
 * Carries kanji, kana, romaji, meaning and audio strings, and is Parcelable by writing the five
 * nullable strings in declaration order.
 */
package app.model2

import android.os.Parcel
import android.os.Parcelable

data class Explain(
    val kanji: String?,
    val kana: String?,
    val romaji: String?,
    val mean: String?,
    val audio: String?
) : Parcelable {

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(kanji)
    parcel.writeString(kana)
    parcel.writeString(romaji)
    parcel.writeString(mean)
    parcel.writeString(audio)
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<Explain> = object : Parcelable.Creator<Explain> {
        // Reads the strings back in the order writeToParcel writes them, so reordering either side
        // silently swaps fields.
        override fun createFromParcel(parcel: Parcel) = Explain(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString())
        override fun newArray(size: Int) = arrayOfNulls<Explain>(size)
    }
  }
}
