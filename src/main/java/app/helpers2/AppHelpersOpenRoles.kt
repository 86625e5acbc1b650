package app.helpers2

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.FragmentManager
import app.session3.AnalyticsLogger
import billing.PremiumStatus
import com.belmevex.heyjapan.utils.instance.AppPreferences
import com.belmevex.heyjapan.utils.retrofit.AdEventClient
import diff.DiffEntry
import app.pronunciation.MessageTone as SegmentStyle
import app.pronunciation.CoursePronunciationTextSegment as TextSegment
import locale.AppLocale
import quiz.AnswerCounts
import quiz.AnswerState
import sale.SaleCampaign
import sale.SaleDialog
import app.activation.SaleFinder
import sale.SaleItem
import sale.SaleStore
import state.SharedState
import summary.AnswerSummary

// Roles of AppHelpers that nothing in this tree calls and whose types (the home sale popup's
// store, campaign, item and dialog, the answer-diff segments, the answer summary and the shared
// state holder) stand nowhere in it. They are kept here, as extensions of AppHelpers' companion
// (callers still write AppHelpers.showSalePopup(...)), so that the rest of AppHelpers builds.

var sharedState: SharedState? = null

/**
 * Turns the zero-based index into a one-based label, e.g. 0 gives "1", only when isCurrent
 * is true; a null isCurrent counts as false.
 */
fun AppHelpers.Companion.nextIndexLabel(state: AnswerState): String? {
    val index: Number? = state.index
    if (index != null && state.isCurrent == true) {
        return (index.toInt() + 1).toString()
    }
    return null
}

/**
 * Maps by enum ordinal, so reordering the type's constants changes which layout each entry
 * gets. Ordinal 1 shows only the actual text, after the preceding text when that is not
 * blank.
 */
fun AppHelpers.Companion.errorItemsOf(entry: DiffEntry): List<TextSegment> {
    val preceding: String = entry.preceding
    val expected: String = entry.expected
    val actual: String = entry.actual
    return when (entry.type.ordinal) {
        0 -> listOf(TextSegment(expected, SegmentStyle.NORMAL))
        1 -> if (preceding.isBlank()) {
            listOf(TextSegment(actual, SegmentStyle.WRONG))
        } else {
            listOf(
                TextSegment(preceding, SegmentStyle.NORMAL),
                TextSegment(" + " + actual, SegmentStyle.WRONG),
            )
        }
        2 -> listOf(
            TextSegment(expected, SegmentStyle.NORMAL),
            TextSegment(" \u2192 ", SegmentStyle.MUTED),
            TextSegment(actual, SegmentStyle.WRONG),
        )
        else -> throw NoWhenBranchMatchedException()
    }
}

/**
 * onDismiss runs exactly once: at once when skipped, when the activity is gone or for
 * premium users, after the fallback screen, or through the sale dialog.
 */
fun AppHelpers.Companion.showSalePopup(
    context: Context,
    fragmentManager: FragmentManager,
    isSkipped: Boolean,
    onSaleClick: (SaleItem) -> Unit,
    onDismiss: () -> Unit,
) {
    val alive: Boolean = isActivityAlive(context)
    val premium: Boolean = PremiumStatus.isActive()
    if (!isSkipped && alive && !premium) {
        val localeCode: String = AppLocale.current()
        val store: SaleStore? = SaleStore.instance
        // Without a store the empty campaign is used, which leads to the fallback below.
        val campaign: SaleCampaign = if (store != null) {
            SaleFinder.find(store.config, false, localeCode)
        } else {
            SaleCampaign.EMPTY
        }
        val items: Collection<SaleItem> = campaign.items
        // One item is picked at random; an item with empty content also falls through to
        // the fallback.
        val sale: SaleItem? = items.randomOrNull()
        if (sale != null && sale.content.isNotEmpty()) {
            val eventName: String = sale.eventName
            if (sale.isInHouse) {
                AnalyticsLogger.getInstance().logEvent(null, "home_popupadsinhouse_view")
                AdEventClient(0).send(AppPreferences.getInstance().getAccessToken(), sale.adId, sale.adName, 5, 0, sale.adPlacement, null)
            } else {
                AnalyticsLogger.getInstance().logEvent(null, "home_popup_sale_local_view")
                if (eventName.isNotEmpty()) {
                    AnalyticsLogger.getInstance().logEvent(null, eventName)
                }
            }
            SaleDialog(context, sale.content, sale.title, campaign.name, sale.message, sale.actionText, { onSaleClick(sale) }, onDismiss).show()
            return
        }
        val bundle = Bundle().apply { putString("event_source", "home_popuppremium") }
        AnalyticsLogger.getInstance().logEvent(bundle, "premium_scr_view")
        // An IllegalStateException here is swallowed so onDismiss still runs.
        try {
            com.bumptech.glide.e_2.B(fragmentManager, null, null, "sale_popup", null, null, false, null, null, null, null, null, 8174)
        } catch (e: IllegalStateException) {
        }
        onDismiss()
        return
    }
    onDismiss()
}

/**
 * Missing counts become 0.
 */
fun AppHelpers.Companion.toSummary(counts: AnswerCounts): AnswerSummary {
    return AnswerSummary(counts.correct ?: 0, counts.wrong ?: 0, counts.skipped ?: 0)
}
