/*
 * Resets the account through the UserRepository behind the view model's trophyStore. It then sends
 * RestartApp on the view model's event channel, or ResetStudyProgressFailed if any step throws.
 */
package app.logout

import app.account2.UserRepository

class ResetStudyProgressJob(private val viewModel: StudyProgressViewModel) {
    suspend operator fun invoke() {
        try {
            val repo = viewModel.trophyStore.repository as UserRepository
            repo.resetAccount()

            viewModel.eventChannel.send(RestartApp)
        } catch (e: Exception) {
            viewModel.eventChannel.send(ResetStudyProgressFailed(e.message ?: "Unknown error"))
        }
    }
}
