package app.logout

import alphabet.home2.AlphabetViewModel
import alphabet.home2.RoadMapViewModel
import app.account.state.DeleteAccountUiState
import app.account.state.FormViewModel
import app.account.state.ProfileViewModel
import app.alphabet3.AlphabetScript
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import alphabet.lesson.MatchOption
import alphabet.lesson.MatchedPair
import alphabet.lesson.PairResult
import app.quiz.ui.BaseMatchingFragment
import kotlin.coroutines.Continuation

/**
 * Request coroutines in the compiled suspend-lambda shape (target, argument, completion, kind).
 * Kind 4 preloads one script into the kana chart's AlphabetViewModel cache (KanaChartFragment, for
 * the tabs not shown). Kind 25 is the forgot-password email step (ForgotPasswordAction case 0): the reset code is
 * requested for the entered email. Kind 27 ends the feedback of a correct pair in a match exercise
 * (OptionCallback type 5): after the same 500 ms as a wrong pair (app.coroutine2.SuspendTask kind
 * 14), the pair moves from the two option columns to the matched results and the page takes the
 * next pick again. Kind 5 reloads the alphabet home's road map
 * (alphabet.home.ViewStateObserver). Kind 24 is the delete-account screen's deletion request
 * (app.profile.ProfileDeleteAction case 1) with the state it read. Written from their callers; other kinds throw.
 */
class AnswerFeedbackAction(
    private val target: Any?,
    private val argument: Any?,
    completion: Continuation<*>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            4 -> (target as AlphabetViewModel).preloadScript(argument as AlphabetScript)
            // The road map reload of the alphabet home (ViewStateObserver), as the screen's onResume does.
            5 -> (target as RoadMapViewModel).loadRoadMap(argument as AlphabetScript?, false)
            24 -> (target as FormViewModel).deleteAccount(argument as DeleteAccountUiState)
            25 -> (target as ProfileViewModel).requestCode(argument as String)
            27 -> {
                val fragment = target as BaseMatchingFragment
                val result = argument as PairResult
                delay(500)
                val vm = fragment.viewModel
                val left = vm.items.firstOrNull { it.id == result.leftId }
                val right = vm.answers.firstOrNull { it.id == result.rightId }
                // A pair whose id matches no stored option is not added, as in onSubmitResult.
                if (left != null && right != null) {
                    @Suppress("UNCHECKED_CAST")
                    val matched = (vm.mutableSelectionB.value as List<MatchedPair>?).orEmpty()
                    vm.mutableSelectionB.value = matched + MatchedPair(
                        leftId = left.id, rightId = right.id, leftText = left.text,
                        rightText = right.text, leftAudioUrl = left.audioUrl
                    )
                }
                @Suppress("UNCHECKED_CAST")
                vm.mutableState.value = (vm.mutableState.value as List<MatchOption>?).orEmpty().filter { it.id != result.leftId }
                @Suppress("UNCHECKED_CAST")
                vm.mutableSelectionA.value = (vm.mutableSelectionA.value as List<MatchOption>?).orEmpty().filter { it.id != result.rightId }
                fragment.answerChecked = false
                // checkPair judges nothing while a result is still set.
                vm.mutableResult.value = null
            }
            else -> throw IllegalStateException("AnswerFeedbackAction: no body for kind $kind")
        }
    }
}
