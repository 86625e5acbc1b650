/*
 * Runs a challenge input through the view model's resource provider, tagged with the sound
 * player's current id, and routes the outcome to the view model. The work happens on the view
 * model's IO dispatcher: a success selects the returned challenge name, and a failure replaces the
 * UI state through a result mapper.
 */
package alphabet.challenge

import app.command.ErrorResult
import app.command.Failure
import app.command.SuccessResult
import app.lesson.sync.ResultMapper
import kotlinx.coroutines.withContext
import platinum.challenge.ChallengeSource
import platinum.challenge.PlatinumChallengeName

suspend fun processChallengeInput(
    viewModel: PlatinumAlphabetChallengeViewModel,
    key: String,
    request: ChallengeSource
): ErrorResult {
    val resourceProvider = viewModel.resourceProvider
    val soundPlayer = viewModel.soundPlayer
    return resourceProvider.processInput(key, request, soundPlayer.currentId());
}

suspend fun submitChallengeResult(
    viewModel: PlatinumAlphabetChallengeViewModel,
    key: String,
    request: ChallengeSource
) {
    // The provider call is moved onto the IO dispatcher, while the state updates below run back in
    // the caller's context after withContext returns.
    val result = withContext(viewModel.ioDispatcher) { processChallengeInput(viewModel, key, request) };
    // Any result that is neither SuccessResult nor Failure matches no branch and leaves the view
    // model unchanged.
    when (result) {
        is SuccessResult -> viewModel.selectName(result.value as PlatinumChallengeName)
        is Failure -> viewModel.updateState { ResultMapper(28)(it) as PlatinumAlphabetChallengeUiState }
    }
}
