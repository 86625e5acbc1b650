package app.speech

import app.account2.UserRepository
import app.alphabet3.LessonType
import app.dalbenex.LessonCacheManager
import app.settings.SettingsKey
import app.settings2.LifecycleAction
import app.settings2.SelectionHandler
import app.settings2.SettingsBottomSheet
import com.belmevex.heyjapan.listener.IntegerCallback
import com.belmevex.heyjapan.utils.helper.GlobalHelper
import app.blackfriday.PlaybackSound
import app.dispatch.AppManager
import app.popup.BudgetTier
import app.sync.SyncDependencies
import app.usecase.CheckLessonDownloadUseCase
import java.util.TimeZone

/**
 * One wrapper that several call sites share, each around its own [delegate]: the settings sheet
 * that owns a settings list, a chip group whose checked state is reported, the onboarding screen's
 * repository, and the repositories the view models and the VAST parser are built with. Each caller
 * casts [delegate] to the type it put in. Written from its callers.
 */
class SharedWrapper(@JvmField val delegate: Any?) {

    constructor() : this(null as Any?)

    /** The injected form (LessonHomeViewModel.networkRepo): wraps the check for downloaded lessons. */
    @javax.inject.Inject constructor(lessonDownload: CheckLessonDownloadUseCase) : this(lessonDownload as Any?)

    /** The onboarding repository the onboarding screen keeps here; set after construction. */
    @JvmField
    var onboardingRepository: Any? = null

    /** The wrapped chip group, for the checked-change report. */
    val namedPayloadSnapshot: Any? get() = delegate

    /** The wrapped source, for callers that read it by this name. */
    val source: Any? get() = delegate

    /**
     * The black friday popup's event tracker (ActivityInjector builds it around the popup-budget
     * holder; TestModeController's "record a popup today"): records a popup of [tier] shown at
     * [now] in the daily popup budget, which the wrapped [AppManager] keeps.
     */
    fun updateTimeWindow(tier: BudgetTier, now: Long, zone: TimeZone) {
        (delegate as AppManager).updateTimeWindow(tier, now, zone)
    }

    /**
     * The popup's delay scheduler (built around [SyncDependencies]): waits at most [timeoutMs] for
     * [sound] to finish loading in the sound pool; false on timeout or when it is not loaded.
     */
    /**
     * The home screen's lesson check (around [CheckLessonDownloadUseCase]): whether lesson [key] is
     * on the device at [version], or at another version while offline. Every [type] is kept in the
     * same lesson store, so it does not change the answer.
     */
    fun hasLesson(key: String, version: Int, type: LessonType): Boolean =
        (delegate as CheckLessonDownloadUseCase).checkDownload(key, version)

    /**
     * The voucher redeem view model's repository (around [app.voucher.VoucherRepository]): whether the
     * user already holds the plan of [productId].
     */
    suspend fun isProductOwned(productId: String): Boolean =
        (delegate as app.voucher.VoucherRepository).isProductOwned(productId)

    /** Activates the voucher [code] for [packageKey] (the same repository). */
    suspend fun redeemVoucher(code: String, packageKey: String): app.auth3.AuthState =
        (delegate as app.voucher.VoucherRepository).activateVoucher(code, packageKey, null)

    /**
     * The settings sheet's row action (a row's tap hands its key here, ClickActionHandler kind 1):
     * the language, voice and notification sound rows open their pickers, whose choice goes to the
     * sheet's SelectionHandler of that kind (0, 1, 3); the reset row asks first, then resets the
     * study progress (LifecycleAction kind 2); the log-out (ActionDispatcher kind 3) signs out through the
     * sheet's view model.
     */
    fun handleAction(key: SettingsKey) {
        val sheet = delegate as SettingsBottomSheet
        val activity = sheet.activity ?: return
        val cache = (sheet.viewModel.progressStore.repository as UserRepository).localDataSource as LessonCacheManager
        when (key) {
            SettingsKey.LANGUAGE -> GlobalHelper.showDialogLanguage(activity, cache.getDeviceLanguage()) { SelectionHandler(sheet, 0)(it) }
            SettingsKey.VOICE -> GlobalHelper.showDialogVoice(0, activity, cache.preferences.getValue("valueVoice", 0)) { SelectionHandler(sheet, 1)(it) }
            SettingsKey.NOTIFY_SOUND -> GlobalHelper.showDialogNotify(
                activity, cache.preferences.getValue("soundNotifyValue", 0), IntegerCallback { SelectionHandler(sheet, 3)(it) }, 0,
            )
            SettingsKey.RESET_PROGRESS -> GlobalHelper.showDialogResetAllProcess(activity, 0) { LifecycleAction(sheet, 2)() }
            SettingsKey.LOG_OUT -> sheet.viewModel.logOut()
        }
    }

    suspend fun preloadSound(sound: PlaybackSound, timeoutMs: Int): Boolean =
        (delegate as SyncDependencies).store.waitForAudioEffect(sound, timeoutMs.toLong())
}
