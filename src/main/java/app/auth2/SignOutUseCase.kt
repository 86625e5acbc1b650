/*
 * Signs the user out and reports the outcome as a LogOutResult. signOut reads the sign-in type and
 * the Google revoke flag, then removes the stored FCM token. It then runs several cleanup calls
 * whose failures are swallowed, and checks the server. If that check fails, it returns a failed
 * result and leaves local data in place; otherwise clearAllCacheData wipes preferences, caches,
 * membership flags and the guest session. Both helpers and signOut cast the injected Repository to
 * UserRepository, and its local data source to LessonCacheManager, so any other implementation
 * throws ClassCastException.
 */
package app.auth2

import app.account2.FcmRemoveListType
import app.account2.UserRepository
import app.dalbenex.LessonCacheManager
import domain.Repository
import app.analytics.UserIdListener
import app.celebration.GamificationEventStore
import app.celebration.GamificationLocalCache
import app.coroutine6.TouchpointEligibilityRepository
import app.delegate.DelegateHandler
import app.dispatch.HasZenneRelAccessUseCase
import app.flow3.ChatRepository
import app.purchase.SubscriptionRepository
import app.purchase2.ReminderRepositoryHolder
import app.session.GuestSessionManager
import app.zennerel.popup.ZenneRelPopupChecker
import app.theme3.ThemeListBuilder
import app.usecase.ClearLocalDataUseCase
import app.usecase.UniqueItemsLoader
import com.belmevex.heyjapan.clean_architecture.feature.survey_gift.data.datasources.ZenneRelLocalDataSource
import com.belmevex.heyjapan.model.user.ObjectRemoveFcm
import com.belmevex.heyjapan.utils.instance.AppPreferences
import com.google.gson.Gson

class SignOutUseCase(
    private val repository: Repository,
    private val userSession: ReminderRepositoryHolder,
    private val iapConfigRepository: SubscriptionRepository,
    private val lanmelixAiRepository: ChatRepository,
    private val dataSyncer: UniqueItemsLoader,
    private val stateCleaner: ClearLocalDataUseCase,
    private val localCacheCleaner: GamificationEventStore,
    private val notificationUnsubscriber: GamificationLocalCache,
    private val networkStateCleaner: ThemeListBuilder,
    private val guestSessionGuardian: GuestSessionManager,
    private val analyticsUserIdSync: UserIdListener,
    val zenneRelRepository: ZenneRelPopupChecker,
    private val adsSession: DelegateHandler,
    private val productSync: TouchpointEligibilityRepository,
    private val profileCleaner: HasZenneRelAccessUseCase
) {
    private suspend fun removeTokenFcmIfExists(signInType: Int) {
        val userRepository = repository as UserRepository
        val lessonCache = userRepository.localDataSource as LessonCacheManager

        // A missing or non-String value becomes an empty string, which counts as blank and skips
        // removal entirely.
        val tokenFcmLocal = lessonCache.preferences.getValue("tokenFcm") as? String ?: ""

        // A sign-in type of 0 is treated as signed out; for example, type 3 with a stored token
        // enters this branch, while type 0 never does.
        if (
            signInType != 0 && tokenFcmLocal.isNotBlank()
        ) {
            // The first argument selects removal; a false return means the server did not remove
            // the token.
            val tokenFcmRemoved = userRepository.updateUserFcm(1, tokenFcmLocal)

            // Remember tokens whose removal on the server failed
            if (!tokenFcmRemoved) {
                val accessToken = AppPreferences.getInstance().getAccessToken() ?: ""
                val listTokenFcmType = FcmRemoveListType().type

                // Cache old listTokenFcm to update
                val listTokenFcmCache = lessonCache.preferences.getValue("listTokenFcmError") as? String ?: ""

                val listTokenFcmRemove = if (
                    listTokenFcmCache.isNotBlank()
                ) {
                    // Unparseable cached JSON yields a fresh empty list instead of throwing, so
                    // earlier failed entries are then overwritten.
                    runCatching { Gson().fromJson<java.util.ArrayList<ObjectRemoveFcm>?>(listTokenFcmCache, listTokenFcmType) }.getOrNull() ?: java.util.ArrayList<ObjectRemoveFcm>()
                } else {
                    java.util.ArrayList<ObjectRemoveFcm>()
                }

                // Create new object
                listTokenFcmRemove.add(ObjectRemoveFcm(accessToken, tokenFcmLocal))

                // Serialize updated listTokenFcm
                val listTokenFcmNew = Gson().toJson(listTokenFcmRemove)

                // Update to local
                lessonCache.preferences.putValue(listTokenFcmNew, "listTokenFcmError")
            }

            // The local token is cleared whether or not server removal succeeded; failed tokens
            // survive only in listTokenFcmError.
            lessonCache.preferences.putValue("", "tokenFcm")
        }
    }

    private suspend fun clearAllCacheData(isRevokeGoogle: Boolean) {
        val userRepository = repository as UserRepository
        val lessonCache = userRepository.localDataSource as LessonCacheManager

        // putValue takes the value first and the key second, so this stores 0 under sign_in.
        lessonCache.preferences.putValue(0, "sign_in")
        lessonCache.preferences.removeValue("profile")
        analyticsUserIdSync.clearUserId()
        lessonCache.resetLessonCaches()

        // Each cleaner is wrapped so that one throwing does not stop the later steps.
        runCatching { stateCleaner.clearLocalData() }
        runCatching { notificationUnsubscriber.clearGamificationCache() }

        runCatching { productSync.shutdown(false) }

        runCatching { profileCleaner.clearProfile() }

        lessonCache.setNotifyEmailStatus(0, 0)

        // Membership flags are reset only when the revoke flag read at the start of signOut is
        // true.
        if (isRevokeGoogle) {
            iapConfigRepository.setMemberPackageV2(false)
            iapConfigRepository.setMemberPackageV1(false)
        }

        networkStateCleaner.selectActiveTheme()

        (zenneRelRepository.prefsDataSource as ZenneRelLocalDataSource).storage.removeValue("survey_gift_state")

        // The guest session logout runs last, after all stored user data has been cleared.
        guestSessionGuardian.logOut()
    }

    suspend fun signOut(): LogOutResult {
        val userRepository = repository as UserRepository
        val signInType = userRepository.getSignInType()
        // Type 3 marks a Google sign-in; this becomes the second LogOutResult argument, telling
        // the caller whether Google sign-out is needed.
        val isPreviouslyGoogle = signInType == 3
        // Read before any cleanup and passed to both clearAllCacheData and the returned result.
        val isRevokeGoogle = userSession.repository.isRevokeGoogle()

        // 1. Remove the FCM token on the server if the user is signed in
        removeTokenFcmIfExists(signInType)

        // 2. Run cleanup steps; failures are ignored
        runCatching { lanmelixAiRepository.clearDatabase() }
        runCatching { dataSyncer.syncData() }
        runCatching { localCacheCleaner.syncLedger() }
        runCatching { adsSession.fetchFromRepository() }

        // 3. Local data is cleared only when the server check succeeds
        val isServerReachable = userRepository.checkServerStatus()

        // By this point, token removal and the cleanup calls have already run, even though the
        // result reports failure.
        if (!isServerReachable) {
            // Arguments: success, Google sign-out needed, member package changed.
            return LogOutResult(false, false, false)
        }

        // 4. Clear local data
        clearAllCacheData(isRevokeGoogle)

        // For example, a Google user with the revoke flag set gets LogOutResult(true, true, true).
        return LogOutResult(true, isPreviouslyGoogle, isRevokeGoogle)
    }
}
