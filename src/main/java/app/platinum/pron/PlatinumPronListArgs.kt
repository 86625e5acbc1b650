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
) : Parcelable
