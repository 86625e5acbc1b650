package com.belmevex.heyjapan.new_jlpt.utils

import com.belmevex.heyjapan.listener.ResponseCallback
import app.callbacks3.ValueListener
import com.belmevex.heyjapan.activity.practice.answer.TaggedDispatchCallback
import com.belmevex.heyjapan.model.AchievementJSONObject
import com.belmevex.heyjapan.model.user.UserLevelObject
import com.belmevex.heyjapan.utils.retrofit.UserRepository
import com.google.gson.Gson
import com.google.gson.JsonParseException
import network.ApiResponse
import reflect.JsonTypeToken

/**
 * The ResponseCallback role of LevelRepository (onResponse) with its kind-7 constructor, moved here
 * because nothing in the tree creates LevelRepository: merges the server's achievement entry with the
 * local one and uploads it, else hands the key back. The fields are what it read; the lines are as they
 * stood there.
 */
class AchievementSyncResponseCallback : ResponseCallback {
    val kind: Int
    val first: Any?
    val third: Any?
    val second: Any?

    constructor(
        repository: UserRepository?,
        callback: ValueListener?,
        key: String?,
        achievement: AchievementJSONObject?
    ) {
        kind = 7
        first = callback
        third = key
        second = achievement
    }

    override fun onResponse(response: ApiResponse?) {
        val callback = first as ValueListener?
        val key = third as String?
        val achievement = second as AchievementJSONObject?
        if (response != null && response.raw.code == 200) {
            val body = response.body
            if (body != null) {
                val iterator = (body as UserLevelObject).getUser().iterator()
                // Achievement content stores quotes as "()", so they are restored before parsing.
                // If several "achievement" entries exist, the last one that parses wins. A parse
                // failure restarts the outer loop with the result reset to null, while the
                // iterator continues from the next entry.
                outer@ while (true) {
                    var parsed: AchievementJSONObject? = null
                    while (iterator.hasNext()) {
                        val user = iterator.next()
                        if (user.getTitle() != null && user.getContent() != null && !user.getContent().isEmpty()
                            && user.getTitle().equals("achievement")
                        ) {
                            val json = user.getContent().replace("()", "\"")
                            try {
                                parsed = Gson()
                                    .fromJson(json, JsonTypeToken<AchievementJSONObject>(AchievementJSONObject::class.java))
                            } catch (ex: JsonParseException) {
                                continue@outer
                            }
                        }
                    }
                    // With no parsable achievement entry, the callback gets the original key, the
                    // same as for a failed or empty response.
                    if (parsed == null) {
                        if (callback != null) {
                            callback.onResult(key)
                        }
                        return
                    }
                    // The server copy is merged with the local achievement, then re-encoded with
                    // quotes replaced by "()" before it is uploaded.
                    parsed.matchAchievement(achievement, true)
                    val json = Gson().toJson(parsed)
                    UserRepository.updateUserData(
                        "achievement", json.replace("\"", "()"),
                        TaggedDispatchCallback(13, callback, json)
                    )
                    return
                }
            }
        }
        // Reached for a null response, any status other than 200, or a null body.
        if (callback != null) {
            callback.onResult(key)
        }
    }
}
