package app.coroutines5

import app.config3.SocialConfigModel
import app.config3.ActiveCourseForUserConfigModel
import app.data.remote.StringListMapTypeToken
import app.util6.Utils.Companion.containsKeyIgnoreCase
import app.util6.Utils.Companion.getValueIgnoreCase
import com.belmevex.heyjapan.utils.instance.AppPreferences
import com.google.gson.Gson
import config.TesterConfigRepository

/**
 * Reads remote config values and turns them into domain data; every failure is reported as null or
 * false, never thrown.
 */
class AppConfigReader(
    private val remoteRepository: TesterConfigRepository
) {

    /**
     * Returns the social links configured for the user's country code, or null if none can be read.
     */
    fun getSocialLinks() = try {
            val result = remoteRepository.getSocialLinks()
            
            // A null or empty raw value goes to the catch, so the caller gets null.
            if (result.isNullOrEmpty()) {
                throw Exception("Empty JSON data")
            }

            val type = StringListMapTypeToken().type
            // Expected shape is country code to a list of social entries; malformed JSON throws
            // here and also ends in null.
            val jsObjList: Map<String, List<SocialConfigModel>> = Gson().fromJson(result, type)

            // Get country code from preferences
            val countryCode = AppPreferences.getInstance().countryCode ?: "default"

            // Try to get config for this country code
            val configList = when {
                // The country match ignores case, so "US" and "us" hit the same entry; the
                // "default" list is used only when no key matches.
                containsKeyIgnoreCase(countryCode, jsObjList) -> {
                    @Suppress("UNCHECKED_CAST")
                    getValueIgnoreCase(countryCode, jsObjList) as List<SocialConfigModel>?
                }
                else -> {
                    // Try default config as fallback
                    jsObjList["default"]
                }
            }

            if (configList != null) {
                // Map DTOs to domain models
                ArrayList(configList.map { it.toDomain() })
            } else {
                // Neither the country code nor "default" has an entry, so the result is null.
                throw Exception("No social config found for country code")
            }

        } catch (ex: Exception) {
            null
        }

    /**
     * Check if the given course key ID is in the active course list for the current user.
     * Returns false if courseKeyId is not found or user is not logged in.
     * Never throws - callers don't need try-catch.
     */
    fun hasActiveCourse(courseKeyId: String): Boolean {
        return try {
            // An empty id can never match a course, so it goes to the catch and returns false.
            if (courseKeyId.isEmpty()) {
                throw Exception("Empty courseKeyId")
            }

            // Requires a non-zero sign-in count
            if (AppPreferences.getInstance().signInCount == 0) {
                return false
            }

            // Read the remote config value
            val result = remoteRepository.activeCourseForUser
            
            // An empty remote value returns false through the catch.
            if (result.isEmpty()) {
                throw Exception("Empty JSON data")
            }

            // Gson can return null for blank input; the elvis turns that case into false as well.
            val model = Gson().fromJson(result, ActiveCourseForUserConfigModel::class.java)
                ?: throw Exception("Failed to parse JSON data")

            // Convert to domain model
            val config = model.toDomain()

            // Get current user's info
            val user = AppPreferences.getInstance().user
                ?: return false

            // Check by email
            val email = user.email
            // A miss by email does not return; it falls through to the userId check.
            if (!email.isNullOrEmpty() && config.email != null) {
                if (containsKeyIgnoreCase(email, config.email)) {
                    @Suppress("UNCHECKED_CAST")
                    val emailList = getValueIgnoreCase(email, config.email as Map<String, Any?>) as List<*>?
                    if (emailList?.contains(courseKeyId) == true) {
                        return true
                    }
                }
            }

            // Check by userId
            val userId = user.id
            if (userId != null && config.userId != null) {
                // The id passes through toInt() before lookup, so keys must be whole-number text,
                // e.g. an id of 42 looks up "42".
                if (containsKeyIgnoreCase(userId.toInt().toString(), config.userId)) {
                    @Suppress("UNCHECKED_CAST")
                    val userIdList = getValueIgnoreCase(userId.toInt().toString(), config.userId as Map<String, Any?>) as List<*>?
                    if (userIdList?.contains(courseKeyId) == true) {
                        return true
                    }
                }
            }

            // Not found in any list
            return false

        } catch (ex: Exception) {
            // Any parse or lookup error reads as "no active course".
            false
        }
    }
}
