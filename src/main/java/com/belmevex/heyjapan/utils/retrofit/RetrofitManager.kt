package com.belmevex.heyjapan.utils.retrofit

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import app.callbacks.CompletionListener
import app.callbacks3.ValueListener
import com.belmevex.heyjapan.model.user.UserLevelObject
import com.belmevex.heyjapan.utils.instance.AppPreferences
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.belmevex.heyjapan.utils.helper.PreferenceHelper

/** The main screen's entry to the user server: connectivity check, user data pulls, event upload. */
class RetrofitManager private constructor() {

    fun isOnline(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager? ?: return false
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }

    /** Pulls the signed-in user's stored levels (sync only); [callback] gets the raw body once it is there. */
    fun getPendingData(callback: ValueListener?) {
        val preferences = PreferenceHelper.getInstance()
        HeyJapanAPI().getLevelUser(
            true, true, false, preferences.getUserId(), preferences.getAccessTokenUser(), true, null,
            { body, _, _, _ -> callback?.onResult(body) }
        )
    }

    /** Pulls the signed-in user's levels, stores them, and hands the "achievement" entry to [callback]. */
    fun getUserData(callback: ValueListener?) {
        val preferences = PreferenceHelper.getInstance()
        HeyJapanAPI().getLevelUser(
            false, true, false, preferences.getUserId(), preferences.getAccessTokenUser(), true, null,
            { body, _, _, _ ->
                if (!body.isNullOrEmpty()) {
                    AppPreferences.getInstance().setUserLevel(body)
                    val level = try {
                        Gson().fromJson(body, UserLevelObject::class.java)
                    } catch (e: JsonSyntaxException) {
                        null
                    }
                    val achievement = level?.getUser()?.firstOrNull { it.getTitle() == "achievement" }?.getContent()
                    if (achievement != null) callback?.onResult(achievement)
                }
            }
        )
    }

    /** Uploads the recorded event names as the user's "events" level entry; [callback] learns whether it was stored. */
    fun postEvents(events: List<String>, accessToken: String, callback: CompletionListener?) {
        HeyJapanAPI().updateLevelUser(
            PreferenceHelper.getInstance().getUserId(), "events", Gson().toJson(events), accessToken,
            null, { body -> callback?.onComplete(!body.isNullOrEmpty()) }
        )
    }

    companion object {
        @Volatile
        private var instance: RetrofitManager? = null

        @JvmStatic
        fun getInstance(): RetrofitManager = instance ?: synchronized(this) {
            instance ?: RetrofitManager().also { instance = it }
        }
    }
}
