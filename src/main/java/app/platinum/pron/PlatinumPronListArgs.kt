package app.platinum.pron

import android.os.Parcelable
import app.command.CardType
import kotlinx.parcelize.Parcelize

/** Args đẩy cho sub-screen list Platinum. */
@Parcelize
data class PlatinumPronListArgs(
    val source: PlatinumPronSource,
    val overallScore: Int,
    val origin: CardType,
    val pronSource: PlatinumPronSourceType,
) : Parcelable {

    /** Which texts the list shows: those for a good overall score (70 and up, the GOOD grade) or for a poor one. */
    val textSet: PlatinumTextSet
        get() = if (overallScore >= 70) PlatinumTextSet.GOOD else PlatinumTextSet.POOR
}
