/*
 * Holds a value, its grammar and a grammar explanation, and is Parcelable by writing the three
 * nullable strings in declaration order.
 */
package app.model2

import android.os.Parcel
import android.os.Parcelable

data class QuestionGrammar(
    val value: String?,
    val grammar: String?,
    val explainGrammar: String?
) : Parcelable {

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(value)
    parcel.writeString(grammar)
    parcel.writeString(explainGrammar)
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<QuestionGrammar> = object : Parcelable.Creator<QuestionGrammar> {
        // Reads in the order writeToParcel writes, so adding or reordering a field must change
        // both methods together.
        override fun createFromParcel(parcel: Parcel) = QuestionGrammar(parcel.readString(), parcel.readString(), parcel.readString())
        override fun newArray(size: Int) = arrayOfNulls<QuestionGrammar>(size)
    }
  }
}
