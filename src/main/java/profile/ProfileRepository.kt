package profile

/** Fetches the signed-in user's profile. */
interface ProfileRepository {
    suspend fun fetchProfile(): ProfileResult
}
