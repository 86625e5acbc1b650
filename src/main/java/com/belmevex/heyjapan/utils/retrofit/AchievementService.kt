package com.belmevex.heyjapan.utils.retrofit

import app.callbacks3.ValueListener
import com.belmevex.heyjapan.utils.helper.PreferenceHelper

/**
 * Uploads the achievement JSON as the signed-in user's "achievement" level entry; once the server
 * answers, [callback] gets the uploaded JSON so that the local copy follows it.
 */
class AchievementService {
    fun updateAchievement(achievementJson: String, callback: ValueListener?) {
        val preferences = PreferenceHelper.getInstance()
        HeyJapanAPI().updateLevelUser(
            preferences.getUserId(), "achievement", achievementJson, preferences.getAccessTokenUser(), null,
            { body -> if (!body.isNullOrEmpty()) callback?.onResult(achievementJson) }
        )
    }
}
