/*
 * Carries the challenge flow, the learned kana list and optional debug settings as a Parcelable so
 * they can travel in a Bundle. writeToParcel and CREATOR must keep the same order: the flow's enum
 * name, the string list, then an int flag followed by the debug payload only when the flag is 1.
 */
package alphabet.challenge

import android.os.Parcel
import android.os.Parcelable
import platinum.challenge.ChallengeFlow
import java.util.ArrayList

data class PlatinumAlphabetChallengeArgs(
    val flow: ChallengeFlow,
    val learnedKana: ArrayList<String>,
    val debug: PlatinumAlphabetDebugArgs?,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(flow.name)
        dest.writeStringList(learnedKana)
        // The 0/1 marker lets createFromParcel tell a missing debug block apart from one whose
        // fields follow.
        if (debug == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            debug.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PlatinumAlphabetChallengeArgs> =
            object : Parcelable.Creator<PlatinumAlphabetChallengeArgs> {
                override fun createFromParcel(parcel: Parcel): PlatinumAlphabetChallengeArgs {
                    return PlatinumAlphabetChallengeArgs(
                        ChallengeFlow.valueOf(parcel.readString()!!),
                        parcel.createStringArrayList()!!,
                        if (parcel.readInt() == 0) null else PlatinumAlphabetDebugArgs.CREATOR.createFromParcel(parcel),
                    )
                }

                override fun newArray(size: Int): Array<PlatinumAlphabetChallengeArgs?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
