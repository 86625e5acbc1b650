/*
 * Observer callback for AlphabetChallengeInviteFragment; type decides how the value is read. Type
 * 0 takes a completion model and fills the summary texts, the EXP award and the path list. Type 1
 * takes a Boolean that switches the back-press callback on or off. Any other type takes a
 * gamification award and shows its water amount.
 */
package app.quiz.ui



import com.belmevex.heyjapan.R
import alphabet.lesson.viewmodel.AlphabetLessonCompleteUiModel
import alphabet.lesson.viewmodel.AchievementResponse
import app.ui.widget.AwardType
import app.gamification5.GamificationAwardUiState

class LessonUiUpdater(
    val type: Int,
    val fragment: AlphabetChallengeInviteFragment,
) : Function1<Any?, Unit> {

    override fun invoke(value: Any?) {
        when (type) {
            0 -> {
                val c = fragment.binding
                // A null completion model is ignored, and the screen keeps what it showed before.
                val state = value as AlphabetLessonCompleteUiModel?
                state ?: return
                c.titleText.setText(R.string.title_text)
                c.accuracyText.text = fragment.getString(R.string.accuracy_text, state.accuracyPercent)
                // For example, 125 seconds gives 2 minutes and 5 seconds, which uses the
                // minutes-and-seconds format; 45 seconds gives 0 minutes and uses the seconds-only
                // format.
                val minutes = state.durationSeconds / 60
                val seconds = state.durationSeconds % 60
                c.durationText.text = if (minutes > 0) {
                    fragment.getString(2131951716, minutes, seconds)
                } else {
                    fragment.getString(2131951717, seconds)
                }
                c.scriptText.setText(
                    when (state.script) {
                        AchievementResponse.HIRAGANA -> R.string.hiragana
                        AchievementResponse.KATAKANA -> R.string.katakana
                    },
                )
                c.expAwardView.showAward(AwardType.EXP, state.gainedExp)
                val adapter = fragment.challengeAdapter
                val items = adapter.items
                // The adapter's own list is replaced in place, then redrawn in full with
                // notifyDataSetChanged.
                items.clear()
                items.addAll(state.pathCells)
                adapter.notifyDataSetChanged()
            }
            1 -> {
                val state = value as Boolean
                fragment.backPressCallback.isEnabled = state
            }
            else -> {
                val award = value as GamificationAwardUiState
                fragment.binding.waterAwardView.showAward(AwardType.WATER, award.water)
            }
        }
    }
}
