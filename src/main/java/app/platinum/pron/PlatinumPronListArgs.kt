package app.platinum.pron

import android.os.Parcelable
import app.command.TouchpointId
import kotlinx.parcelize.Parcelize

/** Args đẩy cho sub-screen list Platinum. */
@Parcelize
data class PlatinumPronListArgs(
    val source: PlatinumPronSource,
    val overallScore: Int,
    val touchpointId: TouchpointId,
    val textSet: PlatinumTextSet,
) : Parcelable
