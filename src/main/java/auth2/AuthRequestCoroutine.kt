/*
 * Runs one sign-in request chosen by kind and hands each emitted result to a SecondaryStateEmitter
 * tagged with the same kind.
 */
package auth2

class AuthRequestCoroutine(
    private val viewModel: AuthSessionViewModel,
    private val username: String,
    private val password: String,
    private val kind: Int, // 0 = authRepository, else = notebookDataSource
) {
    /**
     * Suspends until the chosen flow completes.
     */
    suspend fun run() = when (kind) {
        0 -> viewModel.authRepository.observeLessonData(username, password)
            .collect(SecondaryStateEmitter(viewModel, 0))

        else -> viewModel.notebookDataSource.loginWithIdToken(username, password)
            .collect(SecondaryStateEmitter(viewModel, 1))
    }
}
