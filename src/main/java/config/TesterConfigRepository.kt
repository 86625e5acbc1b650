package config

import app.remoteconfig.RemoteConfigOverrides

/**
 * Reads the remote-config values of the account and tester screens as raw text (JSON or plain),
 * through [remoteConfig], so a test-mode override wins over the fetched value. Callers parse the
 * text; an empty string means the key has no value.
 */
interface TesterConfigRepository {
    val remoteConfig: RemoteConfigOverrides

    /** The password that unlocks tester mode. */
    fun checkTesterPassword(): String = remoteConfig.getString(KEY_TESTER_PASSWORD)

    /** JSON map of country code to the social links shown on the account screen. */
    fun getSocialLinks(): String = remoteConfig.getString(KEY_SOCIAL_LINKS)

    /** JSON lists of course key ids opened for single users, by email and by user id. */
    val activeCourseForUser: String
        get() = remoteConfig.getString(KEY_ACTIVE_COURSE_FOR_USER)

    companion object {
        // The tree names only the active-course key; the other two follow the same "config_"
        // naming and are this file's own choice.
        const val KEY_TESTER_PASSWORD = "config_tester_password"
        const val KEY_SOCIAL_LINKS = "config_social_links"
        const val KEY_ACTIVE_COURSE_FOR_USER = "config_active_course_for_user"
    }
}
