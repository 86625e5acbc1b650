/*
 * Builds the rows of the settings sheet and handles the sheet's log-out. refresh rebuilds the row
 * list in itemsState from stored preferences, then grants the rating achievement in a coroutine.
 * One-off outcomes reach the sheet through eventChannel, read as eventFlow: log-out results from
 * here, and RestartApp or a reset failure from ResetStudyProgressJob. The gateways in use serve
 * only to reach a UserRepository by casting their repository, and for preferences its
 * LessonCacheManager by a second cast. A gateway backed by anything else makes these calls throw
 * ClassCastException.
 */
package app.logout

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.account2.UserRepository
import app.auth2.AchievementResult
import app.handlers.MultiCallbackAdapter
import app.auth2.NotificationGateway
import app.auth2.OrderGateway
import app.auth2.PurchaseGateway
import app.auth2.RepositoryHolder
import app.auth2.SettingsGateway
import app.auth2.SignOutUseCase
import app.coroutines5.TesterModeChecker
import app.auth2.TokenGateway
import app.dalbenex.LessonCacheManager
import app.dispatch.HasZenneRelAccessUseCase
import app.auth2.AccountGateway
import app.auth2.ProductGateway
import app.settings.SettingGroup
import app.settings.SettingRowUiModel
import app.settings.SettingsKey
import app.settings.SettingsRowType
import app.support.Achievement
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.utils.helper.GlobalHelper
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper
import com.belmevex.heyjapan.model.AchievementJSONObject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class StudyProgressViewModel @Inject constructor(
    internal val progressStore: AccountGateway,
    private val statsRepository: NotificationGateway,
    private val lessonRepository: TokenGateway,
    private val clock: MultiCallbackAdapter,
    private val achievementSource: SettingsGateway,
    internal val reminderStore: PurchaseGateway,
    private val lessonStore: NotificationGateway,
    internal val remoteConfig: TesterModeChecker,
    private val settingsStore: TokenGateway,
    internal val sessionSource: ProductGateway,
    private val paywallSource: SettingsGateway,
    val trophyStore: PurchaseGateway,
    private val userStore: TokenGateway,
    private val logger: SettingsGateway,
    private val syncGateway: OrderGateway,
    private val studyRepository: TokenGateway,
    private val courseStore: TesterModeChecker,
    private val ratingGateway: TokenGateway,
    private val ratingRepository: TokenGateway,
    private val rateAction: RepositoryHolder,
    private val analytics: HasZenneRelAccessUseCase,
    private val signOutUseCase: SignOutUseCase
) : ViewModel() {
    /**
     * The current rows, replaced whole by refresh and by a successful logOut and never changed in
     * place.
     */
    val itemsState = MutableStateFlow(emptyList<Any>())
    val items = itemsState.asStateFlow()
    /**
     * Rendezvous channel (default capacity), so send suspends until the sheet collects eventFlow.
     * receiveAsFlow hands each event to only one collector.
     */
    val eventChannel = Channel<Any>()
    val eventFlow = eventChannel.receiveAsFlow()
    var studyStarted = true
    var ratingShown: Boolean = false
    var syncCooldown = 0L
    var syncAttempts = 0
    /**
     * The rows are set at once; requestRating runs afterwards in viewModelScope, and its result is
     * dropped.
     */
    fun refresh(){
        itemsState.value = settingRows()
        viewModelScope.launch { requestRating() }
    }

    /**
     * The sheet's rows, each with its stored value as the sheet's SelectionHandler writes it: the
     * lesson language, the voice (0 female, 1 male, as its picker gives them), the notification
     * sound, and the progress reset; a signed-in user also has the log-out (ActionDispatcher kind 3).
     */
    fun settingRows(): List<SettingRowUiModel> {
        // Either cast throws ClassCastException if progressStore is backed by a different
        // repository or data source.
        val cache = (progressStore.repository as UserRepository).localDataSource as LessonCacheManager
        val context = cache.context
        // 0 is passed as the fallback; a voice of 0 shows the female label and any other value the
        // male one.
        val voice = cache.preferences.getValue("valueVoice", 0)
        val sound = cache.preferences.getValue("soundNotifyValue", 0)
        // Every row is an ITEM in GENERAL whose id is the key's enum name.
        fun row(key: SettingsKey, title: Int, value: String?) =
            SettingRowUiModel(key.name, SettingGroup.GENERAL, SettingsRowType.ITEM, title, value, key)
        return listOf(
            row(SettingsKey.LANGUAGE, R.string.settings_language, HeyJapanHelper.getLanguageName(context, cache.getDeviceLanguage())),
            row(SettingsKey.VOICE, R.string.settings_voice, context.getString(if (voice == 0) R.string.voice_female else R.string.voice_male)),
            row(SettingsKey.NOTIFY_SOUND, R.string.settings_sound_notify, GlobalHelper.getTextSoundNotify(context, sound)),
            row(SettingsKey.RESET_PROGRESS, R.string.settings_reset_progress, null),
        ) + listOfNotNull(
            if (cache.preferences.getValue("sign_in", 0) != 0) row(SettingsKey.LOG_OUT, R.string.common_logout, null) else null,
        )
    }

    /**
     * The log-out row's action: signs out, then tells the sheet on eventChannel, LogOutCompleted with
     * the result's flags (the rows lose the log-out) or LogOutFailed when the server could not be
     * reached and the account was kept.
     */
    fun logOut() {
        // If the ViewModel is cleared while signOut runs, the coroutine is cancelled and no event
        // is sent.
        viewModelScope.launch {
            val result = signOutUseCase.signOut()
            // Rows are rebuilt before the event is sent, so the sheet's list is already current
            // when LogOutCompleted arrives.
            if (result.isSuccess) itemsState.value = settingRows()
            eventChannel.send(if (result.isSuccess) LogOutCompleted(result.shouldGoogleSignOut, result.shouldNotifyMemberPackageChanged) else LogOutFailed)
        }
    }

    // Grants title 46 and marks the rating as done, unless one of them is already recorded
    suspend fun requestRating(): AchievementResult {
        // Reads and the local save go through ratingGateway's repository; the sync uses
        // ratingRepository's.
        val repository = ratingGateway.repository as UserRepository
        val achievement = repository.getAchievement()
        val badges = achievement.earnedAchievementIds
        val objectTrophy: AchievementJSONObject? = achievement.legacyData as? AchievementJSONObject
        // Either marker is enough. For example, badges [3, 46] with no legacy rating flag count as
        // rated, so nothing is saved or synced and false is returned.
        val isAlreadyRated = objectTrophy?.isRating() == true || 46 in badges
        val result =
            if (!isAlreadyRated) {
                // A copy with 46 added, e.g. [3, 7] gives [3, 7, 46]; the earned ids read above
                // stay untouched.
                val newTrophies = badges.plus(46).toList()
                // With no legacy object a new one is made, so the saved achievement always carries
                // the rating flag and a title list.
                val jsonObject = objectTrophy ?: AchievementJSONObject()
                // The stored title list is copied before the edit, and 46 is added only if absent,
                // so it never appears twice.
                val trophies = jsonObject.getListDanhHieu()?.let { ArrayList<Int>(it) } ?: ArrayList()
                if (46 !in trophies) trophies.add(46)
                jsonObject.setListDanhHieu(trophies)
                jsonObject.setRating(true)
                // The reminder setting is carried over unchanged.
                val newAchievement = Achievement(achievement.isNotifyReminder, newTrophies, jsonObject)
                // Saved before the sync, so the rating stays recorded locally even when the sync
                // throws.
                repository.saveAchievement(newAchievement)
                AchievementResult(true, newAchievement)
            } else
                AchievementResult(false, achievement)
        try {
            // Syncs only a newly earned achievement, never an already rated one.
            if (result.shouldEarnAchievement)
                (ratingRepository.repository as UserRepository).syncUserLevel(result.achievement)
        } catch (e: Exception) {
            // A failed sync still returns the locally saved result
        }
        return result
    }
    /**
     * A missing "paywall" key or a non-Boolean value yields false.
     */
    fun isPaywallEnabled(): Boolean {
        val userRepo = paywallSource.repository as UserRepository
        val preference = userRepo.localDataSource as LessonCacheManager
        return preference.preferences.get("paywall") as? Boolean ?: false
    }
}
