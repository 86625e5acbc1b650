/*
 * Serves one lambda type for three uses on the theory completion screen, chosen by mode: building
 * a THEORY LearningActivity from a record id, enabling the continue button, and showing the water
 * award. Each branch casts value to its own type, so a value of the wrong type throws
 * ClassCastException. Every branch except mode 0 returns Unit.
 */
package app.base

import app.gamification3.ActivityType
import app.gamification3.LearningActivity
import app.ui.widget.AwardType
import app.gamification5.GamificationAwardUiState
import com.belmevex.heyjapan.clean_architecture.feature.gamification.presentation.ui.GamificationAwardRowView
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton

class TheoryLambdaHandler(private val owner: TheoryCompleteFragment, private val mode: Int = 0) : (Any?) -> Any {

    override fun invoke(value: Any?): Any = when (mode) {
        0 -> {
            val recordId = value as String
            LearningActivity(
                type = ActivityType.THEORY,
                clientRecordId = recordId,
                courseKeyId = owner.theoryViewModel.studyTypeId,
                lessonKeyId = owner.theoryViewModel.unitKey
            )
        }

        1 -> {
            // binding!! throws once the binding is null, so this branch and the next must run
            // while the view exists.
            val ready = value as Boolean
            // The continue button (the binding's first TextButton).
            (owner.binding!!.mainView as TextButton).isEnabled = ready
            Unit
        }

        else -> {
            // Only the water value of the state is shown, as an AwardType.WATER row.
            val gamification = value as GamificationAwardUiState
            (owner.binding!!.secondView as GamificationAwardRowView).setAward(
                AwardType.WATER,
                gamification.water
            )
            Unit
        }
    }
}
