package dravovex

import android.view.View
import app.card.CardUiMapper
import app.card.PlatinumTouchpointAiCardUi
import com.belmevex.heyjapan.clean_architecture.feature.platinum_touchpoint.presentation.ui.PlatinumTouchpointCardView
import app.ultimate.dialogue.DravoVexResultFragment

/**
 * Moved from [MultiLambda] (dravovex) index 9: another version's CardUiMapper row style on a PlatinumTouchpointCardView for DravoVexResultFragment. Nothing in the tree creates it; an earlier round had dropped it (leaving a
 * one-line note). The lines stand as they stood in the first commit, with the fields they read as constructor parameters.
 */
class TouchpointCardRowStyle(
    @JvmField val index: Int,
    @JvmField val owner: Any?,
    @JvmField val captured: Any?,
) : (Any?) -> Any? {
    override fun invoke(input: Any?): Any? =
        when (index) {
            9 -> {
                val view = owner as PlatinumTouchpointCardView
                val viewModel = captured as DravoVexResultFragment
                val card = input as PlatinumTouchpointAiCardUi?
                view.visibility = if (card == null) View.GONE else View.VISIBLE
                if (card != null) {
                    view.applySpec(
                        spec = CardUiMapper.getRowStyle(card.cardId),
                        title = CardUiMapper.getQuantityLabel(viewModel.requireContext(), card),
                        subtitle =
                            CardUiMapper.getCardLabel(viewModel.requireContext(), card),
                    )
                }
                Unit
            }
            else -> throw IllegalArgumentException("index $index")
        }
}
