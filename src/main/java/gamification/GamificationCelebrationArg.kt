/*
 * Parcelable argument for a celebration screen: the celebration kind plus streak, stage and bottle
 * fields that default to zero, false, null or an empty list.
 */
package gamification

import android.os.Parcel
import android.os.Parcelable

data class GamificationCelebrationArg(
    val kind: CelebrationKind,
    val streak: Int = 0,
    val isFirstEver: Boolean = false,
    val stageFrom: String? = null,
    val stageTo: String? = null,
    val bottles: Int = 0,
    val totalBottles: Int = 0,
    val dates: List<String> = emptyList(),
    val bottlesUsed: Int = 0,
    val bottlesLeft: Int = 0,
    val bestStreak: Int = 0,
    val streakDays: Int = 0,
    val date: String? = null,
) : Parcelable {
    override fun describeContents() = 0
    /**
     * The field order here is the parcel format: createFromParcel reads the same 13 values in the
     * same order, so adding or moving a field means changing both; the boolean is written as 1 or
     * 0.
     */
    override fun writeToParcel(p: Parcel, f: Int) {
        p.writeString(kind.name); p.writeInt(streak); p.writeInt(if (isFirstEver) 1 else 0)
        p.writeString(stageFrom); p.writeString(stageTo); p.writeInt(bottles); p.writeInt(totalBottles)
        p.writeStringList(dates); p.writeInt(bottlesUsed); p.writeInt(bottlesLeft)
        p.writeInt(bestStreak); p.writeInt(streakDays); p.writeString(date)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GamificationCelebrationArg> = object : Parcelable.Creator<GamificationCelebrationArg> {
            // kind travels as its enum name, and enumValueOf throws if that name matches no
            // CelebrationKind constant; a null kind string or a null dates list fails on !!.
            override fun createFromParcel(p: Parcel): GamificationCelebrationArg = GamificationCelebrationArg(
                kind = enumValueOf(p.readString()!!), streak = p.readInt(), isFirstEver = p.readInt() == 1,
                stageFrom = p.readString(), stageTo = p.readString(),
                bottles = p.readInt(), totalBottles = p.readInt(), dates = p.createStringArrayList()!!,
                bottlesUsed = p.readInt(), bottlesLeft = p.readInt(), bestStreak = p.readInt(),
                streakDays = p.readInt(), date = p.readString(),
            )

            override fun newArray(size: Int): Array<GamificationCelebrationArg?> = arrayOfNulls(size)
        }
    }
}
