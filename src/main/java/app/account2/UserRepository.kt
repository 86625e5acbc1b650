/*
 * UserRepository keeps user, ad and achievement data in step between a local preferences store and
 * remote endpoints. Every local read and write goes through localDataSource cast to
 * LessonCacheManager, and every network call goes through remoteClient.apiClient, whose Success,
 * Failure or IdleState result each method turns into a value, null, boolean or exception. Ads flow
 * from fetchAdsInHouse into the "data_adsInHouse" cache, which getAdsBanners reads before it falls
 * back to the network. Achievements are read by getAchievement, written by saveAchievement and
 * merged with the server copy by syncUserLevel. The "sign_in" value decides whether resetAccount
 * and syncUserLevel contact the server at all.
 */
package app.account2

import com.google.gson.reflect.TypeToken
import app.account.LogoutUseCase
import app.billing.IapLocalDataSource
import app.api.ApiException
import app.coroutine.state.Failure
import app.coroutine.state.IdleState
import app.coroutine.state.RequestOptions
import app.coroutine.state.Success
import app.dalbenex.LanguageProvider
import app.dalbenex.LessonCacheManager
import app.support.Achievement
import app.support.OtherApp
import billing.SubscriptionUtils
import com.belmevex.heyjapan.model.ads_inhouse.DataAdsInHouse
import com.belmevex.heyjapan.model.AchievementJSONObject
import com.belmevex.heyjapan.model.user.UserLevelObject
import com.belmevex.heyjapan.utils.instance.AppPreferences
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import domain.Repository

/**
 * Every method casts localDataSource to LessonCacheManager, so passing any other LanguageProvider
 * makes those methods throw ClassCastException.
 */
class UserRepository(
    val localDataSource: LanguageProvider,
    private val remoteClient: LogoutUseCase,
    private val appConfig: IapLocalDataSource
) : Repository {

    /**
     * Fetches the in-house ads payload and caches it locally.
     *
     * @return The ads payload if successful, null on failure.
     */
    suspend fun fetchAdsInHouse(): DataAdsInHouse? {
        val preference = localDataSource as LessonCacheManager
        // A missing or non-String country code is sent as an empty string.
        val country = (preference.preferences.getValue("countryCode") as? String) ?: ""
        val language = preference.getDeviceLanguage()


        val params = mapOf(
            "project_id" to 3,
            "country" to country,
            "language" to language,
            "platform" to "android"
        )

        return when (val result = remoteClient.apiClient.fetch(
            url = "ads/adsInhouse",
            queryParams = params,
            options = RequestOptions(baseUrl = "https://ads.service.example/resapi/"),
            clazz = DataAdsInHouse::class.java
        )) {
            is Success<*> -> {
                try {
                    val gson = Gson()
                    val payload = result.data
                    // Serialising and parsing again turns the payload, whatever its runtime type,
                    // into a DataAdsInHouse. If Gson yields null, the `!!` throws and the catch
                    // below handles it.
                    val dataAdsInHouse = gson.fromJson<DataAdsInHouse>(gson.toJson(payload), object : TypeToken<DataAdsInHouse>() {}.type)!!
                    // putValue takes the value first, then the key; getAdsBanners reads this key.
                    preference.preferences.putValue(gson.toJson(dataAdsInHouse), "data_adsInHouse")
                    dataAdsInHouse
                } catch (e: Exception) {
                    // Parse and cache-write failures both end here, so callers cannot tell them
                    // apart from a failed request.
                    null
                }
            }
            is Failure, is IdleState -> null
        }
    }

    // --- Achievement helpers ----------------------------------------------

    /**
     * Reads the persisted achievement payload from local cache.
     */
    fun getAchievement(): Achievement {
        val json = ((localDataSource as LessonCacheManager).preferences.getValue("achievement") as? String).orEmpty()
        // An empty or malformed cache gives a fresh default object, so a bad cache never makes
        // this method throw.
        val achievementJson = if (json.isEmpty()) {
            AchievementJSONObject()
        } else {
            try {
                Gson().fromJson<AchievementJSONObject>(json, object : TypeToken<AchievementJSONObject>() {}.type)
            } catch (e: JsonSyntaxException) {
                AchievementJSONObject()
            }
        }

        val notify = achievementJson.isNotifyReminder
        // A null id list becomes an empty list.
        val achievementIds = achievementJson.listDanhHieu?.toMutableList() ?: emptyList()

        return Achievement(
            earnedAchievementIds = achievementIds,
            legacyData = achievementJson,
            isNotifyReminder = notify
        )
    }

    // --- Ads ---------------------------------------------------------------

    /**
     * Returns in-house banner campaigns to show in the UI.
     */
    suspend fun getAdsBanners(): List<OtherApp> {
        val cache = localDataSource as LessonCacheManager
        val cached = cache.preferences.getValue("data_adsInHouse") as? String
        // A cache entry that parses is used as it is, and no fetch happens. Only an empty, missing
        // or unparsable entry triggers fetchAdsInHouse.
        val dataAdsInHouse = cached?.takeIf { it.isNotEmpty() }?.let {
            runCatching {
                Gson().fromJson<DataAdsInHouse>(it, object : TypeToken<DataAdsInHouse>() {}.type)
            }.getOrNull()
        } ?: fetchAdsInHouse()
        if (dataAdsInHouse == null) return emptyList()

        val adGroupId = dataAdsInHouse.ads?.adGroupId
        val adId = dataAdsInHouse.ads?.adId
        val banners = dataAdsInHouse.ads?.top3Android ?: emptyList()

        val hasSubscription = SubscriptionUtils.hasSubscription(appConfig.sharedPreferences)
        // Without a subscription only package banners of apps that are not installed are kept.
        val filteredBanners = if (hasSubscription) {
            banners
        } else {
            // For a user without a subscription, a banner is kept only if its action is "package",
            // it has a package name, and getPackageInfo throws because that app is not installed.
            // For example, an uninstalled "package" banner is kept, an installed one is dropped,
            // and any other action is dropped.
            banners.filter { banner ->
                val packageName = banner.`package`
                val isPackageAction = banner.action == "package" && !packageName.isNullOrEmpty()
                if (!isPackageAction) return@filter false

                try {
                    cache.context.packageManager.getPackageInfo(packageName, 0)
                    false
                } catch (e: Exception) {
                    true
                }
            }
        }

        // This mutates the cached banner objects in place. The group-level ids are copied onto
        // each banner when they are non-null.
        return filteredBanners.map { banner ->
            if (adGroupId != null) {
                banner.adGroupId = adGroupId
            }
            if (adId != null) {
                banner.adId = adId
            }
            banner
        }.mapNotNull { banner ->
            val packageName = banner.`package` ?: return@mapNotNull null
            OtherApp(
                id = packageName,
                title = banner.title ?: banner.name ?: "",
                imageUrl = banner.image,
                packageName = packageName,
                adGroupId = if (banner.adGroupId != 0) banner.adGroupId else adGroupId,
                adId = if (banner.adId != 0) banner.adId else adId
            )
        }
    }

    fun getSignInType(): Int {
        val cache = localDataSource as LessonCacheManager
        // A missing or non-Int value reads as 0. Elsewhere in this class, 0 means the data is kept
        // only locally.
        return (cache.preferences.getValue("sign_in") as? Int) ?: 0
    }

    /**
     * Returns true when the remote call succeeds, false otherwise.
     */
    suspend fun checkServerStatus(): Boolean {
        // Only whether logout returned Success is reported; its payload is ignored.
        return when (remoteClient.logout()) {
            is Success -> true
            is Failure -> false
            is IdleState -> false
        }
    }

    /**
     * Besides ApiException, this also throws IllegalStateException for a missing token, a
     * non-"Success" reply or an IdleState result. A Failure rethrows its own exception.
     */
    @Throws(ApiException::class)
    suspend fun resetAccount() {
        val cache = localDataSource as LessonCacheManager
        when ((cache.preferences.getValue("sign_in") as? Int) ?: 0) {
            0 -> {
                // When sign_in is 0, only the local caches are cleared and no request is made.
                cache.resetLessonCaches()
            }
            else -> {
                val accessToken = AppPreferences.getInstance().getAccessToken()
                if (accessToken.isNullOrEmpty()) {
                    throw IllegalStateException("Access token is missing or empty")
                }

                when (val response = remoteClient.apiClient.send(
                    url = "Users/resetAccount",
                    queryParams = mapOf("access_token" to accessToken),
                    options = RequestOptions(baseUrl = "https://account.service.example/resapi/"),
                    clazz = String::class.java
                )) {
                    is Success<*> -> {
                        // A null message never equals "Success", so it also throws, with a null
                        // exception message.
                        val message = response.data as String?
                        if (!message.contentEquals("Success", ignoreCase = true)) {
                            throw IllegalStateException(message)
                        }

                        // Local caches are cleared only after the server confirms the reset, so a
                        // failed reset leaves local data in place.
                        cache.resetLessonCaches()
                    }
                    is Failure -> throw response.exception
                    is IdleState -> throw IllegalStateException("Unexpected loading state during reset")
                }
            }
        }
    }

    /**
     * Merges the local achievement copy into the server's copy and pushes the result back.
     */
    suspend fun syncUserLevel(achievement: Achievement) {
        val signInType = getSignInType()
        if (signInType == 0) return

        // The in-memory legacy object is preferred. The stored JSON is used only when legacyData
        // is not an AchievementJSONObject.
        var json = when (val cache = achievement.legacyData) {
            is AchievementJSONObject -> {
                Gson().toJson(cache)
            }
            else -> {
                ((localDataSource as LessonCacheManager).preferences.getValue("achievement") as? String) ?: ""
            }
        }

        if (json.isBlank()) return
        // An unparsable local copy ends the sync silently.
        val localAchievement = runCatching {
            Gson().fromJson<AchievementJSONObject>(json, object : TypeToken<AchievementJSONObject>() {}.type)
        }.getOrNull() ?: return

        val userLevelObject = when (
            val userLevel = remoteClient.apiClient.fetch(
                url = "user/userLevelGet",
                clazz = UserLevelObject::class.java
            )
        ) {
            is Success -> {
                userLevel.data as UserLevelObject
            }
            else -> {
                // Failure and IdleState both abort the sync without an error.
                return
            }
        }

        // Only the first server entry titled "achievement" is used.
        val serverUserInfo = userLevelObject.user
            ?.firstOrNull { it.title == "achievement" }
            ?: return

        val serverJson = serverUserInfo.content ?: return
        if (serverJson.isBlank()) return

        // Quotes are stored on the server as "()".
        val sanitizedJson = serverJson.replace("()", "\"")
        val serverAchievement = runCatching {
            Gson().fromJson(sanitizedJson, object : TypeToken<AchievementJSONObject>() {})
        }.getOrNull() ?: return

        // The server object receives the merge, and it is that object which gets uploaded.
        serverAchievement.matchAchievement(localAchievement, true)

        json = Gson().toJson(serverAchievement)
        // Quotes are encoded back to the server's form, so {"a":1} becomes {()a():1}.
        json = json.replace("\"", "()")


        // The send result is ignored, so a failed upload is silent. The merged copy is also not
        // written to the local cache.
        remoteClient.apiClient.send(
            url = "user/userLevelUpdateList",
            body = mapOf("dataUpdate" to mapOf("achievement" to json)),
            clazz = String::class.java
        )
    }

    // --- Persistence -------------------------------------------------------

    /**
     * Writes the provided achievement object back into the local cache.
     */
    fun saveAchievement(data: Achievement) {
        val cache = data.legacyData
        val jsonObj = (cache as? AchievementJSONObject) ?: AchievementJSONObject()
        val existingIds = jsonObj.listDanhHieu ?: emptyList()
        // Newly earned ids come before the stored ones, and distinct keeps the first occurrence.
        // For example, earned [3,5] and existing [5,7] give [3,5,7]. Each id must be an Int at
        // runtime, or the cast below throws.
        val mergedIds = data.earnedAchievementIds + existingIds

        jsonObj.listDanhHieu = ArrayList(mergedIds.distinct().map { it as Int })
        // This merge can switch the reminder flag on but never off.
        jsonObj.isNotifyReminder = jsonObj.isNotifyReminder || data.isNotifyReminder

        if (mergedIds.contains(45)) {
            jsonObj.setKOL(true)
        }

        if (mergedIds.contains(46)) {
            jsonObj.setRating(true)
        }

        // This writes to the same key that getAchievement and syncUserLevel read.
        val json = Gson().toJson(jsonObj)

        (localDataSource as LessonCacheManager).preferences.putValue(json, "achievement")
    }

    /**
     * Returns true only for Success. The type value is sent unchanged.
     */
    suspend fun updateUserFcm(type: Int, deviceFcm: String): Boolean {
        return when (val result = remoteClient.apiClient.send(
            url = "account/updateUserFCM",
            body = mapOf(
                "type" to type,
                "device_fcm" to deviceFcm
            ),
            clazz = String::class.java
        )) {
            is Success<*> -> true
            is Failure, is IdleState -> false
        }
    }
}
