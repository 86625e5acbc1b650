/*
 * Collects deleted-words flows for a fragment: variant 0 renders each UI state into the view
 * binding and list adapter, and any other variant handles one-off events by showing text or going
 * through a login gate. emit casts each value to the type its variant expects, so a value of
 * another type throws ClassCastException. Equality and hashing go through getFunctionDelegate,
 * which names the fragment's render or handle method, so collectors are compared as references to
 * that method rather than as objects.
 */
package vocab.notebook.ui

import android.view.View
import com.belmevex.heyjapan.R
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.adapter.RowListFooterItem
import app.adapter.RowItem
import app.collector.ActionDispatcher
import app.lesson.detail.ValueSupplier
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.BelmeRiaHostActivity
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaEmptyView
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaLineBoxTextView
import emptystate.EmptyStateType
import kotlin.jvm.internal.AdaptedFunctionReference
import kotlin.jvm.internal.FunctionAdapter
import kotlinx.coroutines.flow.FlowCollector
import localization.PluralText
import localization.RawText
import login.LoginGate
import belmeria.LoadState
import belmeria.OpenLoginDeletedWordsEvent
import belmeria.ScreenState
import belmeria.ShowToastAction
import belmeria.BelmeRiaSlashDialogConfig as BelmeRiaDeletedWordsEvent
import belmeria.BelmeRiaDeletedWordsUiState

/**
 * Any variant other than 0 takes the event path, both in emit and in getFunctionDelegate.
 */
class NotebookObserverAdapter(
    private val fragment: BelmeRiaFragment4,
    private val variant: Int
) : FlowCollector<Any>, FunctionAdapter {

    override suspend fun emit(value: Any) {
        when (variant) {
            // Renders the deleted-words UI state.
            0 -> {
                val state = value as BelmeRiaDeletedWordsUiState
                val vb = fragment.binding
                // With a null binding the whole state is dropped, adapter included, rather than
                // kept for later.
                if (vb != null) {
                    val empty = vb.emptyLabel as BelmeRiaLineBoxTextView
                    // Screen state picks visibility: CONTENT shows progressBar, emptyLabel and
                    // resultList; LOADING shows progressBar and searchField; FULL_ERROR shows only
                    // headerView; EMPTY shows only tabContainer.
                    val bl = state.screen == ScreenState.CONTENT
                    val bl2 = state.screen == ScreenState.LOADING
                    val pb = vb.progressBar as LinearButton
                    // 0 and 8 are View.VISIBLE and View.GONE.
                    val progressVis = if (bl || bl2) 0 else 8
                    pb.visibility = progressVis
                    empty.visibility = if (bl) 0 else 8
                    // The label text is set in every state, even while hidden; total chooses the
                    // plural form and totalText is passed as its argument.
                    empty.text = PluralText(
                        R.plurals.word_count_text,
                        state.total,
                        listOf(RawText(state.totalText))
                    ).resolve(fragment.requireContext())
                    (vb.resultList as RecyclerView).visibility = if (bl) 0 else 8
                    (vb.searchField as LinearLayout).visibility = if (bl2) 0 else 8
                    (vb.headerView as LinearLayout).visibility = if (state.screen == ScreenState.FULL_ERROR) 0 else 8
                    if (state.screen == ScreenState.EMPTY) {
                        // The binding is read again here instead of reusing vb, and if it is null
                        // the empty view is left as it was.
                        val tg = fragment.binding
                        if (tg != null) {
                            val empty2 = tg.tabContainer as BelmeRiaEmptyView
                            empty2.visibility = View.VISIBLE
                            empty2.bind(
                                EmptyStateType.EMPTY_RESULT,
                                fragment.getString(2131954931),
                                fragment.getString(2131954930),
                                { ValueSupplier(0)() }
                            )
                        }
                    } else {
                        val tg2 = fragment.binding
                        if (tg2 != null) {
                            (tg2.tabContainer as BelmeRiaEmptyView).visibility = View.GONE
                        }
                    }
                    // Without an adapter the views above still change, but no rows are submitted.
                    val ad = fragment.adapter
                    if (ad != null) {
                        val mapped = state.rows.map { RowItem(it) }
                        // The footer is added only when the load state is not NONE, and it goes
                        // after the rows. For example, 3 rows with a non-NONE footer give 4
                        // items, with the footer at index 3.
                        val footerItems = if (state.footer == LoadState.NONE) {
                            emptyList()
                        } else {
                            listOf(RowListFooterItem(state.footer))
                        }
                        // fragment.loadMoreIfNeeded is wrapped as the Runnable callback handed to
                        // submitList.
                        ad.submitList(
                            mapped + footerItems,
                            Runnable(fragment::loadMoreIfNeeded)
                        )
                    }
                }
            }
            // Handles one-off deleted-words events.
            else -> {
                // A value that is not a BelmeRiaDeletedWordsEvent throws ClassCastException here.
                val command = value as BelmeRiaDeletedWordsEvent
                // The text is shown only when the host is a BelmeRiaHostActivity; otherwise
                // the event has no effect.
                if (command is ShowToastAction) {
                    val host = fragment.activity
                    (if (host is BelmeRiaHostActivity) host else null)?.onText(
                        command.text.resolve(fragment.requireContext())
                    )
                } else if (command is OpenLoginDeletedWordsEvent) {
                    // Opens the login gate with the source tag vocab_notebook_deleted_words; the
                    // lambda builds a new ActionDispatcher with 21 each time it runs.
                    LoginGate.requireLoginSimple(
                        fragment,
                        "vocab_notebook_deleted_words",
                        null,
                        { ActionDispatcher(fragment, 21)() }
                    )
                } else {
                    // Any other event type fails with an exception instead of being ignored.
                    throw NoWhenBranchMatchedException()
                }
            }
        }
    }

    /**
     * Equal only to another FlowCollector that is also a FunctionAdapter with an equal delegate,
     * so two collector instances standing for the same fragment method count as one.
     */
    override fun equals(other: Any?): Boolean =
        if (other is FlowCollector<*> && other is FunctionAdapter) {
            getFunctionDelegate() == other.getFunctionDelegate()
        } else {
            false
        }

    // The fragment method this collector stands for; used for equality.
    override fun getFunctionDelegate(): Function<*> = when (variant) {
            // Variant 0 maps to render; every other variant maps to handle, so variants 1 and 2
            // name the same method.
            0 -> AdaptedFunctionReference(
                2, fragment, BelmeRiaFragment4::class.java, "render",
                "render(Lcom/belmevex/heyjapan/clean_architecture/feature/vocab_notebook/presentation/viewmodel/BelmeRiaDeletedWordsUiState;)V",
                4
            )
            else -> AdaptedFunctionReference(
                2, fragment, BelmeRiaFragment4::class.java, "handle",
                "handle(Lcom/belmevex/heyjapan/clean_architecture/feature/vocab_notebook/presentation/viewmodel/BelmeRiaDeletedWordsEvent;)V",
                4
            )
        }

    /**
     * The hash comes from the same delegate as equals, which keeps the two consistent; a new
     * reference is built on each call.
     */
    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
