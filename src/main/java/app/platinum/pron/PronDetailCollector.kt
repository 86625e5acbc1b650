/*
 * Receives values from the sentence detail view model's flows and applies them to the activity:
 * kind 0 treats each value as an effect, any other kind as UI state to render. Equality and
 * hashing go through an adapted function reference to the activity's handle or render method, so
 * two collectors compare equal when they point at the same activity and method.
 */
package app.platinum.pron

import android.view.View
import com.belmevex.heyjapan.clean_architecture.core.ui.texts.LineHeightTextView
import com.belmevex.heyjapan.clean_architecture.feature.platinum_touchpoint.presentation.pron.PlatinumTouchpointSentenceDetailActivity
import kotlin.jvm.internal.AdaptedFunctionReference
import kotlin.jvm.internal.FunctionAdapter
import kotlinx.coroutines.flow.FlowCollector

internal class PronDetailCollector(
    private val activity: PlatinumTouchpointSentenceDetailActivity,
    private val kind: Int,
) : FlowCollector<Any?>, FunctionAdapter {

    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> { /* handle */
                when (value as PlatinumSentenceDetailEffect) {
                    PlatinumSentenceDetailEffect.Close -> activity.finish()
                }
            }
            else -> { /* render */
                val state = value as Ordered
                val presenter = activity.detailPresenter
                // Render is skipped until the activity has a detail presenter, so state emitted
                // before it exists is not shown.
                if (presenter != null) {
                    (activity.binding.titleText as LineHeightTextView).text =
                        activity.getString(2131953776, state.order)
                    // The activity's contentState becomes null for loading and error states.
                    activity.contentState = state as? ContentItem
                    when (state) {
                        is LoadingItem -> {
                            presenter.showBlocks(state.blocks)
                            presenter.showHeader(state.header)
                        }
                        is ErrorItem -> {
                            presenter.showBlocks(state.blocks)
                            presenter.showHeader(state.header)
                        }
                        is ContentItem -> {
                            val render = state.render
                            val blocks = render.blocks
                            presenter.showBlocks(blocks)
                            presenter.showHeader(render.header)
                            // Only the content state passes the tab and the open cards, which
                            // PronDetailCallbacks keeps in saved state.
                            presenter.showContent(render.content, state.tab, state.openCards, blocks)
                            // INVISIBLE rather than GONE keeps the said-audio button's space in
                            // the audio bar when there is no said audio.
                            activity.binding.audioBar.saidAudioButton.visibility =
                                if (!render.saidAudio) View.INVISIBLE else View.VISIBLE
                        }
                    }
                }
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (other !is FlowCollector<*>) return false
        if (other !is FunctionAdapter) return false
        // Delegates are compared by value; because both interfaces are required, a plain
        // FlowCollector never equals this one.
        return getFunctionDelegate() == other.getFunctionDelegate()
    }

    override fun getFunctionDelegate(): Function<*> =
        when (kind) {
            0 -> AdaptedFunctionReference(
                2, activity, PlatinumTouchpointSentenceDetailActivity::class.java,
                "handle",
                "handle(Lcom/belmevex/heyjapan/clean_architecture/feature/platinum_touchpoint/presentation/pron/PlatinumSentenceDetailEffect;)V", 4,
            )
            else -> AdaptedFunctionReference(
                2, activity, PlatinumTouchpointSentenceDetailActivity::class.java,
                "render",
                "render(Lcom/belmevex/heyjapan/clean_architecture/feature/platinum_touchpoint/presentation/pron/PlatinumSentenceDetailUiState;)V", 4,
            )
        }

    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
