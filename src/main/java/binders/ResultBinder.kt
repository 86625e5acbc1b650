package binders

import android.view.View
import androidx.lifecycle.Observer
import app.card.CardUi
import app.card.CardUiMapper
import app.card.PlatinumTouchpointAiCardUi
import app.gamification3.ActivityType
import app.gamification3.LearningActivity
import app.ultimate.dialogue.DravoVexResultFragment
import com.belmevex.heyjapan.clean_architecture.feature.platinum_touchpoint.presentation.ui.PlatinumTouchpointCardView

/**
 * Bindings of the ultimate result screen. Built with a card view it follows the result view
 * model's card state: no state hides the card, a card state shows it with its spec and labels.
 * Built with a situation id it builds the learning activity that the result records.
 */
class ResultBinder private constructor(
    private val kind: Int,
    private val card: PlatinumTouchpointCardView?,
    private val fragment: DravoVexResultFragment,
    private val situationId: String,
) : Observer<Any?>, (String) -> LearningActivity {

    constructor(kind: Int, card: PlatinumTouchpointCardView, fragment: DravoVexResultFragment) :
        this(kind, card, fragment, "")

    constructor(fragment: DravoVexResultFragment, situationId: String) : this(-1, null, fragment, situationId)

    override fun onChanged(value: Any?) {
        val view = card ?: return
        if (value == null) {
            view.visibility = View.GONE
            return
        }
        view.visibility = View.VISIBLE
        if (value is CardUi) {
            val context = view.context
            val ui = PlatinumTouchpointAiCardUi(value.cardId, null)
            view.applySpec(
                CardUiMapper.cardSpecFor(ui.cardId),
                CardUiMapper.getQuantityLabel(context, ui),
                CardUiMapper.getCardLabel(context, ui),
            )
        }
    }

    override fun invoke(clientRecordId: String): LearningActivity = LearningActivity(
        type = ActivityType.AI_SITUATION,
        clientRecordId = clientRecordId,
        lessonKeyId = situationId,
    )
}
