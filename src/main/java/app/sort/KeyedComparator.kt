package app.sort

import app.config6.FakeConfigEntry
import app.gamification3.SortComparator
import app.sale2.LocalSaleState
import app.sale2.MathUtils
import billing.IapProduct
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaSlashFieldView
import onboarding.LanguageEntry
import vocab.notebook.SlashCardView
import belmeria.BelmeRiaAddWordStoreUiState
import belmeria.AnswerState
import syrevel.BelmeRiaCollection
import java.util.Locale

/**
 * The kind selects the ordering and fixes the type that source and both operands are cast to; a
 * mismatch throws ClassCastException.
 */
class KeyedComparator(@JvmField val source: Any, @JvmField val kind: Int) : Comparator<Any> {
    @Suppress("UNCHECKED_CAST")
    override fun compare(o1: Any, o2: Any): Int = when (kind) {
        // Kind 0 (a rank from ExplainAnswerFragment, ties broken by class name) had no caller and
        // its rankOf is not in the tree, so it was left out.
        // Unanswered cards first, then hit or wrong ones, then children that are not cards
        1 -> { val view = source as BelmeRiaSlashFieldView; fun rank(i: Int): Int { val child = view.getChildAt(i); return if (child !is SlashCardView) 2 else if (child.state == AnswerState.HIT || child.state == AnswerState.WRONG) 1 else 0 }; MathUtils.compareValues(rank((o1 as Number).toInt()), rank((o2 as Number).toInt())) }
        // The currently opened collection comes first
        2 -> { val state = source as BelmeRiaAddWordStoreUiState; fun rank(o: Any): Int { return if ((o as BelmeRiaCollection).collectionId == state.openedCollectionId) 0 else 1 }; MathUtils.compareValues(rank(o1), rank(o2)) }
        // Codes missing from the list get index -1 and sort before every listed language.
        // Locale.ROOT keeps the lowercase match independent of the device locale.
        3 -> { val order = source as ArrayList<String>; fun rank(o: Any): Int { return order.indexOf((o as LanguageEntry).code.lowercase(Locale.ROOT)) }; MathUtils.compareValues(rank(o1), rank(o2)) }
        // Ties from the wrapped comparator are broken by entry key.
        4 -> { val ref = source as SortComparator; ref.compare(o1, o2).takeIf { it != 0 } ?: MathUtils.compareValues((o1 as FakeConfigEntry).key, (o2 as FakeConfigEntry).key) }
        5 -> { @Suppress("UNCHECKED_CAST") val ref = source as Comparator<Any>; ref.compare(o1, o2).takeIf { it != 0 } ?: MathUtils.compareValues((o1 as FakeConfigEntry).key, (o2 as FakeConfigEntry).key) }
        // Ties are broken by the price per month; products without a period go last
        6 -> { @Suppress("UNCHECKED_CAST") val ref = source as Comparator<Any>; ref.compare(o1, o2).takeIf { it != 0 } ?: MathUtils.compareValues((o1 as IapProduct).let { p -> if (p.periodMonths > 0) p.priceAmountMicros / p.periodMonths else Long.MAX_VALUE }, (o2 as IapProduct).let { p -> if (p.periodMonths > 0) p.priceAmountMicros / p.periodMonths else Long.MAX_VALUE }) }
        else -> { @Suppress("UNCHECKED_CAST") val ref = source as Comparator<Any>; ref.compare(o1, o2).takeIf { it != 0 } ?: MathUtils.compareValues(statusRank(o1 as LocalSaleState), statusRank(o2 as LocalSaleState)) }
    }

    // Sort position of each sale status, by its ordinal
    private fun statusRank(state: LocalSaleState): Int = when (state.category.ordinal) {
        // Ordinal 3 sorts first, then 1, 2, 0, 4 and 5; any further ordinal throws
        // NoWhenBranchMatchedException.
        0 -> 3
        1 -> 1
        2 -> 2
        3 -> 0
        4 -> 4
        5 -> 5
        else -> throw NoWhenBranchMatchedException()
    }
}
