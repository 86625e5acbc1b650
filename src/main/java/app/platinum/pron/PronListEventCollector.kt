/*
 * Feeds the pronunciation list screen from two flows. With mode 0, each emitted value is a
 * PlatinumPronListUiState, written into the activity's views and adapter. With any other mode, it
 * is a PlatinumPronListEffect, turned into navigation or a result. The collector keeps no state of
 * its own and reads the binding, adapter, view model and arguments from the activity on each
 * emission. Equality and hashing go through getFunctionDelegate.
 */
package app.platinum.pron

import android.content.Intent
import android.view.View
import app.coroutine6.PriceCopyKey
import billing.FrameTier
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.clean_architecture.feature.platinum_touchpoint.presentation.pron.PlatinumTouchpointPronListActivity
import com.belmevex.heyjapan.clean_architecture.feature.platinum_touchpoint.presentation.pron.PlatinumTouchpointSentenceDetailActivity
import kotlin.jvm.internal.FunctionAdapter
import kotlinx.coroutines.flow.FlowCollector

/**
 * [PlatinumTouchpointPronListActivity] の UI 状態 (mode 0) と効果 (それ以外) を受け取るコレクター。
 */
class PronListEventCollector(
    private val activity: PlatinumTouchpointPronListActivity,
    private val mode: Int,
) : FlowCollector<Any?>, FunctionAdapter { override suspend fun emit(value: Any?) { when (mode) { 0 -> { val state = value as PlatinumPronListUiState
        // A value of any other type fails the cast above with ClassCastException, so mode 0 must
        // only collect the state flow.
        render(state)
    }
    else -> { val effect = value as PlatinumPronListEffect
        // Likewise, a non-zero mode must only collect the effect flow.
        handle(effect)
    } } } private fun render(state: PlatinumPronListUiState) { val binding = activity.binding
        // Description, badge and divider texts all follow the same textSet, so POOR and GOOD each
        // pick a matching set of resources.
        binding.descriptionView.setText(when (state.textSet) {
            PlatinumTextSet.POOR ->
                R.string.v2_platinum_pron_list_sub_description_poor
            PlatinumTextSet.GOOD ->
                R.string.v2_platinum_pron_list_caption
        })
        binding.badgeView.setText(when (state.textSet) {
            PlatinumTextSet.POOR ->
                R.string.v2_platinum_pron_list_sub_title_poor
            PlatinumTextSet.GOOD ->
                R.string.v2_platinum_pron_list_title_good
        })
        binding.overlayView.setScore(state.overallScore)
        // The divider is visible only once loaded is true, though its text is still set below
        // while it is hidden.
        binding.dividerView.visibility =
            if (state.loaded) View.VISIBLE else View.GONE
        val rows = state.rows
        // rows.size serves as both the plural quantity and the format argument, so 3 rows select
        // the plural form for 3 and print 3.
        binding.dividerView.text = activity.resources.getQuantityString(
            when (state.textSet) {
                PlatinumTextSet.POOR ->
                    R.plurals.v2_platinum_pron_list_divider_all_poor
                PlatinumTextSet.GOOD ->
                    R.plurals.v2_platinum_pron_list_divider_all_good
            },
            rows.size,
            rows.size,
        )
        // The adapter gets the same rows that were just counted, so the divider count and the list
        // stay in step.
        activity.adapter.submitList(rows)
        when (val footer = state.footer) {
            // Without an offer, the footer block is hidden and its texts keep whatever they last
            // showed.
            NoOffer -> binding.contentView.visibility = View.GONE
            is PronOffer -> {
                binding.contentView.visibility = View.VISIBLE
                // unlockCount likewise serves as both the plural quantity and the printed number.
                binding.actionView.text = activity.resources.getQuantityString(
                    R.plurals.v2_platinum_pron_list_button_unlock_all,
                    footer.unlockCount,
                    footer.unlockCount,
                )
                val subline = footer.subline
                // With no subline, the title is hidden and its text below becomes null.
                binding.titleView.visibility =
                    if (subline == null) View.GONE else View.VISIBLE
                // Each price copy key picks a condition string into which copy.price is formatted;
                // the when has no else, so any new PriceCopyKey needs its own branch here.
                binding.titleView.text = subline?.let { copy ->
                    activity.getString(
                        when (copy.key) {
                            PriceCopyKey.TRIAL -> R.string.v2_platinum_pron_list_cond_trial
                            PriceCopyKey.TRIAL_P -> R.string.v2_platinum_pron_list_cond_trial_p
                            PriceCopyKey.NORMAL_ANNUAL ->
                                R.string.v2_platinum_pron_list_cond_annual
                            PriceCopyKey.NORMAL_MONTHLY ->
                                R.string.v2_platinum_pron_list_cond_monthly_m
                            PriceCopyKey.NORMAL_MONTHLY_P ->
                                R.string.v2_platinum_pron_list_cond_monthly_p
                        },
                        copy.price,
                    )
                }
            }
        }
    } private fun handle(effect: PlatinumPronListEffect) { @Suppress("UNUSED_VARIABLE") val ignoreFlags = PlatinumTouchpointPronListActivity.DEFAULT_FLAGS
        when (effect) {
            is UnlockCompleted -> {
                // 解放完了を呼び出し元へ返す結果コード
                activity.setResult(3301)
                activity.finish()
            }

            is OpenPaywall -> {
                // Passes the support fragment manager, the PLATINUM tier, a
                // PronListPaywallCallback bound to this activity and the effect's source; every
                // other argument is fixed.
                com.bumptech.glide.e_2.B(
                    activity.supportFragmentManager,
                    FrameTier.PLATINUM,
                    PronListPaywallCallback(activity, 0),
                    effect.source,
                    null,
                    null,
                    false,
                    null,
                    null,
                    null,
                    null,
                    null,
                    8168,
                )
            }

            is PlayRecording -> {
                // Reads the view model's current state rather than the rendered list, so the text
                // comes from the latest rows.
                val rows =
                    activity.viewModel.uiState.value.rows
                // The row is matched by order; if no row matches, the detail screen opens with
                // empty text instead of failing.
                val body = rows.firstOrNull { row -> row.order == effect.order }?.text ?: ""
                // Key, order and score come from the effect; the source comes from the activity's
                // view-model arguments.
                val args = PlatinumSentenceDetailArgs(
                    source = activity.vmArgs.source,
                    sentenceKey = effect.sentenceKey,
                    order = effect.order,
                    rowScore = effect.score,
                    text = body,
                )
                activity.startActivity(
                    Intent(activity, PlatinumTouchpointSentenceDetailActivity::class.java)
                        .putExtra("extra_platinum_sentence_detail_args", args),
                )
            }

            // Closes the screen without setting a result, unlike UnlockCompleted.
            PopupEvent -> activity.finish()
        }
    }

    /**
     * Only delegates are compared, so any FlowCollector that is also a FunctionAdapter with an
     * equal delegate counts as equal.
     */
    override fun equals(other: Any?): Boolean =
        if (other is FlowCollector<*> && other is FunctionAdapter) {
            getFunctionDelegate() == other.getFunctionDelegate()
        } else {
            false
        }

    /** 比較用に Activity の render / handle への参照を返す。 */
    override fun getFunctionDelegate(): Function<*> = when (mode) {
        // Every non-zero mode yields the same handle reference, so collectors with modes 1 and 2
        // on one activity compare equal; both references name methods of the activity class, not
        // this collector's private render and handle.
        0 -> kotlin.jvm.internal.AdaptedFunctionReference(
            2,
            activity,
            PlatinumTouchpointPronListActivity::class.java,
            "render",
            "render(Lcom/belmevex/heyjapan/clean_architecture/feature/platinum_touchpoint/presentation/pron/PlatinumPronListUiState;)V",
            4,
        )
        else -> kotlin.jvm.internal.AdaptedFunctionReference(
            2,
            activity,
            PlatinumTouchpointPronListActivity::class.java,
            "handle",
            "handle(Lcom/belmevex/heyjapan/clean_architecture/feature/platinum_touchpoint/presentation/pron/PlatinumPronListEffect;)V",
            4,
        )
    }

    /**
     * The hash comes from the same delegate as equals, so equal collectors hash alike.
     */
    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
