package app.coroutines5

import config.TesterConfigRepository

/**
 * Compares a typed password with the value held in remote config.
 */
class TesterModeChecker(
    private val remoteRepository: TesterConfigRepository
) {

    /**
     * Check if the provided password matches the tester mode password from the remote config.
     * Returns false when the remote value cannot be read.
     * Never throws - callers don't need try-catch.
     */
    fun checkTesterPassword(password: String): Boolean {
        return try {
            // Read the remote config value
            val result = remoteRepository.checkTesterPassword()
            
            // Without this check, an empty remote value would match an empty password; rejecting
            // it first means empty input never passes.
            if (result.isEmpty()) {
                throw Exception("Empty JSON data")
            }

            val actualPassword = result

            // Compare passwords (case-sensitive)
            actualPassword == password

        } catch (ex: Exception) {
            // No password can be matched when the remote value is unavailable
            false
        }
    }
}
