package alphabet.challenge

import android.os.Parcel
import android.os.Parcelable

/**
 * Debug part of [PlatinumAlphabetChallengeArgs]. Its presence is what the args parcel records; it
 * carries no values of its own, so it writes nothing.
 */
class PlatinumAlphabetDebugArgs : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = Unit

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PlatinumAlphabetDebugArgs> =
            object : Parcelable.Creator<PlatinumAlphabetDebugArgs> {
                override fun createFromParcel(parcel: Parcel): PlatinumAlphabetDebugArgs = PlatinumAlphabetDebugArgs()

                override fun newArray(size: Int): Array<PlatinumAlphabetDebugArgs?> = arrayOfNulls(size)
            }
    }
}
