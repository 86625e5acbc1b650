package alphabet.challenge

import app.session.SessionSource
import javax.inject.Inject
import platinum.challenge.ChallengeStatus
import platinum.challenge.FetchError
import platinum.challenge.Ready

/**
 * Generates the name the alphabet challenge starts from: the signed-in learner's profile name,
 * trimmed. With no user, or a user whose name is blank, the name could not be generated and the
 * result is FetchError.
 */
class GenerateChallengeNameUseCase @Inject constructor(
    private val session: SessionSource,
) {
    suspend operator fun invoke(): ChallengeStatus {
        val name = session.getCurrentUser()?.name?.trim()
        return if (name.isNullOrEmpty()) FetchError else Ready(name)
    }
}
