package app.testmode3

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import javax.inject.Named
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.billing.BillingClientWrapper
import billing.IapPurchaseInfo
import billing.VoucherAdminItem
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import audio.DebugLogger
import app.lesson.summary.ConfigRepositoryHolder
import app.config.ConfigValueHolder
import app.debug2.DebugBubbleManager
import app.debug2.DiagnosticChannel
import app.delegate.DelegateHandler
import app.flow.FakeCountryCodeUpdater
import app.flow.TestModeConfigWriter
import app.flow.TestModeFlagStore
import app.flow.TestModePreferenceHolder
import app.flow.TestModeSource
import app.testmode4.TestModeChecker
import app.holder.TestModeOptionHolder
import app.holder.TestModeSettingHolder
import app.info.AppInfoProvider
import app.purchase.SubscriptionRepository
import app.progress2.HomeUiStyle
import app.progress2.CourseLevel as StudyMode
import app.user.UserManager
import com.belmevex.heyjapan.clean_architecture.core.helpers.network.client.ApiClient
import com.google.firebase.messaging.FirebaseMessaging

/**
 * Holds the state of the test-mode settings screen. Constructor parameters without val are read
 * only in init to seed the LiveData. The val parameters are kept so that later changes can be
 * written back to storage.
 */
@HiltViewModel
class TestModeViewModel @Inject constructor(
    testModeChecker: TestModeChecker,
    private val testModeSwitch: TestModeOptionHolder,
    subscriptionSource: TestModeSource,
    private val subscriptionToggle: TestModeChecker,
    platinumSetting: TestModeSettingHolder,
    debugDomainConfig: ConfigRepositoryHolder,
    private val platinumToggle: TestModePreferenceHolder,
    private val debugDomainToggle: TestModeOptionHolder,
    domainDevSource: TestModeSource,
    private val domainDevWriter: TestModeConfigWriter,
    customDomainActiveOption: TestModeOptionHolder,
    private val customDomainActiveWriter: ConfigValueHolder,
    customDomainValue: ConfigValueHolder,
    internal val customDomainWriter: TestModeFlagStore,
    private val fakeCountryCodeStore: TestModeFlagStore,
    private val fakeCountryCodeUpdater: FakeCountryCodeUpdater,
    pushNotiPreference: TestModePreferenceHolder,
    private val pushNotiWriter: TestModeSource,
    loggingChecker: TestModeChecker,
    private val loggingWriter: TestModeSettingHolder,
    openFullLessonOption: TestModeOptionHolder,
    private val openFullLessonWriter: TestModeFlagStore,
    tutorialConfig: TestModeConfigWriter,
    private val tutorialWriter: ConfigValueHolder,
    private val configRepositoryHolder: ConfigRepositoryHolder,
    speechEnginePreference: TestModePreferenceHolder,
    private val speechEngineWriter: ConfigRepositoryHolder,
    presetChecker: TestModeChecker,
    private val presetWriter: ConfigRepositoryHolder,
    private val subscriptionRepository: SubscriptionRepository,
    @Named("session") private val delegateHandler: DelegateHandler,
    private val apiClient: ApiClient,
    debugEventValue: ConfigValueHolder,
    private val debugEventWriter: TestModeSource,
    debugApiSetting: TestModeSettingHolder,
    private val debugApiWriter: TestModePreferenceHolder,
    debugLogStore: TestModeFlagStore,
    private val debugLogWriter: ConfigRepositoryHolder,
    debugQuestionPreference: TestModePreferenceHolder,
    private val debugQuestionWriter: TestModeChecker,
    videoPronunciationConfig: ConfigRepositoryHolder,
    private val videoPronunciationWriter: TestModeConfigWriter,
    appInfoProvider: AppInfoProvider,
    private val userManager: UserManager,
    private val flashcardConfig: TestModeConfigWriter,
    private val testModeSettingHolder: TestModeSettingHolder,
    private val billing: BillingClientWrapper,
) : ViewModel() {

    private val _course = MutableLiveData<Boolean>()
    val course: MutableLiveData<Boolean> = _course

    private val _subscriptionActive = MutableLiveData<Boolean>()
    val subscriptionActive: MutableLiveData<Boolean> = _subscriptionActive

    private val _platinumActive = MutableLiveData<Boolean>()
    val platinumActive: MutableLiveData<Boolean> = _platinumActive

    private val _debugDomain = MutableLiveData<Boolean>()
    val debugDomain: MutableLiveData<Boolean> = _debugDomain

    private val _domainDevActive = MutableLiveData<Boolean>()
    val domainDevActive: MutableLiveData<Boolean> = _domainDevActive

    private val _customDomainActive = MutableLiveData<Boolean>()
    val customDomainActive: MutableLiveData<Boolean> = _customDomainActive

    private val _customDomain = MutableLiveData<String>()
    val customDomain: MutableLiveData<String> = _customDomain

    private val _fakeCountryCode = MutableLiveData<String>()
    val fakeCountryCode: MutableLiveData<String> = _fakeCountryCode

    private val _pushNotiActive = MutableLiveData<Boolean>()
    val pushNotiActive: MutableLiveData<Boolean> = _pushNotiActive

    private val _loggingActive = MutableLiveData<Boolean>()
    val loggingActive: MutableLiveData<Boolean> = _loggingActive

    private val _openFullLessonActive = MutableLiveData<Boolean>()
    val openFullLessonActive: MutableLiveData<Boolean> = _openFullLessonActive

    private val _tutorialSeen = MutableLiveData<Boolean>()
    val tutorialSeen: MutableLiveData<Boolean> = _tutorialSeen

    private val _selectedPreset = MutableLiveData<StudyMode>()
    val selectedPreset: MutableLiveData<StudyMode> = _selectedPreset

    private val _speechEngine = MutableLiveData<HomeUiStyle>()
    val speechEngine: MutableLiveData<HomeUiStyle> = _speechEngine

    private val _debugEventActive = MutableLiveData<Boolean>()
    val debugEventActive: MutableLiveData<Boolean> = _debugEventActive

    private val _debugApiActive = MutableLiveData<Boolean>()
    val debugApiActive: MutableLiveData<Boolean> = _debugApiActive

    private val _debugLogActive = MutableLiveData<Boolean>()
    val debugLogActive: MutableLiveData<Boolean> = _debugLogActive

    private val _debugQuestionActive = MutableLiveData<Boolean>()
    val debugQuestionActive: MutableLiveData<Boolean> = _debugQuestionActive

    private val _videoPronunciationDetailActive = MutableLiveData<Boolean>()
    val videoPronunciationDetailActive: MutableLiveData<Boolean> = _videoPronunciationDetailActive

    val appVersion = MutableLiveData<String>()

    private val _flashcardsEnabled = MutableLiveData<Boolean>()
    val flashcardsEnabled: MutableLiveData<Boolean> = _flashcardsEnabled

    // The voucher list the voucher admin sheet shows (VoucherAdminFragment). Nothing in the tree
    // loads it yet: the voucher list endpoint (VoucherListResponseModel) has no caller.
    val voucherItems = MutableLiveData<List<VoucherAdminItem>>()

    // Every reader (this screen's switch, the voucher admin sheet's busy check) takes it as a flag.
    private val _lastSync = MutableLiveData<Boolean>()
    val lastSync: MutableLiveData<Boolean> = _lastSync

    private val _onboardingDone = MutableLiveData<Boolean>()
    val onboardingDone: MutableLiveData<Boolean> = _onboardingDone

    // Switch states of the screen's remaining rows, kept in the test-mode store like the flags above.
    val debugMenuVisible = MutableLiveData<Boolean>()
    val featurePreviewVisible = MutableLiveData<Boolean>()
    val advancedOptionsVisible = MutableLiveData<Boolean>()
    val paywallTestActive = MutableLiveData<Boolean>()
    val offlineModeActive = MutableLiveData<Boolean>()
    val fastTimerActive = MutableLiveData<Boolean>()
    val skipAdsActive = MutableLiveData<Boolean>()
    val fakePurchaseActive = MutableLiveData<Boolean>()
    val talkAdsAvailable = MutableLiveData<Boolean>()
    val versionUpdateAvailable = MutableLiveData<Boolean>()
    val versionUpdateEnded = MutableLiveData<Boolean>()

    /**
     * The store purchase of the lifetime product (heyj_preforever), null when the store lists none;
     * the lifetime-reset row offers its consume only while it is set.
     */
    val currentPurchase = MutableLiveData<IapPurchaseInfo?>()

    /** Reads the user's store purchases again and publishes the lifetime one. */
    fun loadCurrentPurchase() {
        viewModelScope.launch {
            currentPurchase.value = billing.queryPurchases().firstOrNull { "heyj_preforever" in it.productId }
        }
    }

    /** Consumes [purchaseToken] on the store so the product can be bought again; reloads [currentPurchase]. */
    suspend fun consumePurchase(purchaseToken: String): Boolean {
        val consumed = billing.consumePurchase(purchaseToken)
        if (consumed) loadCurrentPurchase()
        return consumed
    }

    /**
     * The sign-in check the screen reads on resume (handwriteMode is on while nobody is signed in):
     * [SignInCheck.bridge] is a CallbackBridge over the session this view model's DelegateHandler wraps.
     */
    val repository = SignInCheck(app.billing.plan.CallbackBridge(delegateHandler.delegate))

    class SignInCheck(val bridge: Any)

    private val _handwriteMode = MutableLiveData<Boolean>()
    val handwriteMode: MutableLiveData<Boolean> = _handwriteMode

    // This is computed once, when the view model is built: true when the account is not a guest.
    // Nothing in this class updates it afterwards.
    private val _currentUser = MutableLiveData(!userManager.account.isGuest())
    val currentUser: MutableLiveData<Boolean> = _currentUser

    /**
     * 저장된 테스트 모드 설정 로드
     */
    init {
        // Each stored flag falls back to false and each stored string to "" when its key is absent
        // or holds a value of another type, because the as? cast then yields null.
        _course.value = testModeChecker()
        _subscriptionActive.value = subscriptionSource.repository.store.settings.getValue("test_mode_subscription_active") as? Boolean ?: false
        _platinumActive.value = platinumSetting.repository.store.settings.getValue("test_mode_platinum_active") as? Boolean ?: false
        _debugDomain.value = debugDomainConfig.repository.readBoolean("test_mode_fake_purchase") ?: false
        _domainDevActive.value = domainDevSource.repository.store.settings.getValue("test_mode_domain_dev_active") as? Boolean ?: false
        _customDomainActive.value = customDomainActiveOption.repository.store.settings.getValue("test_mode_custom_domain_active") as? Boolean ?: false
        _customDomain.value = customDomainValue.repository.store.settings.getValue("test_mode_custom_domain") as? String ?: ""
        _fakeCountryCode.value = fakeCountryCodeStore.repository.store.settings.getValue("test_mode_fake_country_code") as? String ?: ""
        _pushNotiActive.value = pushNotiPreference.repository.store.settings.getValue("test_mode_push_noti_active") as? Boolean ?: false
        _loggingActive.value = loggingChecker.repository.store.settings.getValue("test_mode_logging_active") as? Boolean ?: false
        _openFullLessonActive.value = openFullLessonOption.repository.store.settings.getValue("test_mode_open_full_lesson_active") as? Boolean ?: false
        _tutorialSeen.value = tutorialConfig.repository.readBoolean("test_mode_tutorial_seen") ?: false
        // Presets are stored by key and mapped back through StudyMode.fromKey, so selectPreset has
        // to keep writing preset.key for this read to round-trip.
        _selectedPreset.value = StudyMode.fromKey(presetChecker.repository.selectedPreset)
        _speechEngine.value = speechEnginePreference.currentEngine()
        _debugEventActive.value = debugEventValue.repository.store.settings.getValue("test_mode_debug_event_active") as? Boolean ?: false
        _debugApiActive.value = debugApiSetting.repository.store.settings.getValue("test_mode_debug_api_active") as? Boolean ?: false
        _debugLogActive.value = debugLogStore.repository.store.settings.getValue("test_mode_debug_log_active") as? Boolean ?: false
        _debugQuestionActive.value = debugQuestionPreference.repository.store.settings.getValue("test_mode_debug_question_active") as? Boolean ?: false
        _videoPronunciationDetailActive.value = videoPronunciationConfig.repository.readBoolean("test_mode_video_pronunciation_detail_active") ?: false
        appVersion.value = appInfoProvider.format(appInfoProvider.holder.value.read())
        _flashcardsEnabled.value = flashcardConfig.repository.isEnabled()
        val store = testModeSettingHolder.repository
        _onboardingDone.value = store.readBoolean("test_mode_onboarding_done") ?: false
        _lastSync.value = store.readBoolean("test_mode_last_sync") ?: false
        debugMenuVisible.value = store.readBoolean("test_mode_debug_menu_visible") ?: false
        featurePreviewVisible.value = store.readBoolean("test_mode_feature_preview_visible") ?: false
        advancedOptionsVisible.value = store.readBoolean("test_mode_advanced_options_visible") ?: false
        paywallTestActive.value = store.readBoolean("test_mode_paywall_test_active") ?: false
        offlineModeActive.value = store.readBoolean("test_mode_offline_mode_active") ?: false
        fastTimerActive.value = store.readBoolean("test_mode_fast_timer_active") ?: false
        skipAdsActive.value = store.readBoolean("test_mode_skip_ads_active") ?: false
        fakePurchaseActive.value = store.readBoolean("test_mode_fake_purchase_active") ?: false
        talkAdsAvailable.value = store.readBoolean("test_mode_talk_ads_available") ?: false
        versionUpdateAvailable.value = store.readBoolean("test_mode_version_update_available") ?: false
        versionUpdateEnded.value = store.readBoolean("test_mode_version_update_ended") ?: false

        loadCurrentPurchase()
    }

    /**
     * Onboarding-done switch: memory and storage together, like the other test-mode flags.
     */
    fun setOnboardingDone(on: Boolean) {
        if (_onboardingDone.value == on) return
        _onboardingDone.value = on
        testModeSettingHolder.repository.store.settings.putValue(on, "test_mode_onboarding_done")
    }

    /**
     * Last-sync switch: memory and storage together.
     */
    fun setLastSync(on: Boolean) {
        if (_lastSync.value == on) return
        _lastSync.value = on
        testModeSettingHolder.repository.store.settings.putValue(on, "test_mode_last_sync")
    }

    /**
     * Sets the fake country code as given, without the format check of updateFakeCountryCode: null
     * or empty removes the override.
     */
    fun setFakeCountryCode(code: String?) {
        fakeCountryCodeUpdater.repository.setFakeCountryCode(code)
        _fakeCountryCode.value = code ?: ""
    }

    /**
     * 커스텀 도메인 사용 여부 토글
     * 메모리 및 저장소에 동시 반영
     */
    fun setCustomDomainActive(on: Boolean) {
        // Returning early on an unchanged value avoids a redundant storage write. Because init
        // sets every field, the first call compares against the stored value, not against null.
        if (_customDomainActive.value == on) return
        _customDomainActive.value = on
        customDomainActiveWriter.repository.store.settings.putValue(on, "test_mode_custom_domain_active")
    }

    /**
     * 디버그 API 표시(on/off) 토글
     * 메모리 및 저장소에 동시 반영
     */
    fun setDebugApiActive(on: Boolean) {
        if (_debugApiActive.value == on) return
        _debugApiActive.value = on
        debugApiWriter.repository.store.settings.putValue(on, "test_mode_debug_api_active")
        // The bubble channel is switched only after the flag is persisted, and only when the value
        // actually changed, so repeated calls with the same value never re-toggle it.
        DebugBubbleManager.setFeatureEnabled(DiagnosticChannel.API, on)
    }

    /**
     * 디버그 이벤트 표시(on/off) 토글
     * 메모리 및 저장소에 동시 반영
     */
    fun setDebugEventActive(on: Boolean) {
        if (_debugEventActive.value == on) return
        _debugEventActive.value = on
        debugEventWriter.repository.store.settings.putValue(on, "test_mode_debug_event_active")
        DebugBubbleManager.setFeatureEnabled(DiagnosticChannel.EVENT, on)
    }

    /**
     * 디버그 로그 표시(on/off) 토글
     * 메모리 및 저장소에 동시 반영
     */
    fun setDebugLogActive(on: Boolean) {
        if (_debugLogActive.value == on) return
        _debugLogActive.value = on
        debugLogWriter.repository.store.settings.putValue(on, "test_mode_debug_log_active")
        DebugBubbleManager.setFeatureEnabled(DiagnosticChannel.LOG, on)
    }

    /**
     * 디버그 문제 표시(on/off) 토글
     * 메모리 및 저장소에 동시 반영
     */
    fun setDebugQuestionActive(on: Boolean) {
        if (_debugQuestionActive.value == on) return
        _debugQuestionActive.value = on
        debugQuestionWriter.repository.store.settings.putValue(on, "test_mode_debug_question_active")
        DebugBubbleManager.setFeatureEnabled(DiagnosticChannel.QUESTION, on)
    }

    /**
     * 개발 도메인 사용 여부 토글
     * 메모리 및 저장소에 동시 반영
     */
    fun setDomainDevActive(on: Boolean) {
        if (_domainDevActive.value == on) return
        _domainDevActive.value = on
        domainDevWriter.repository.store.settings.putValue(on, "test_mode_domain_dev_active")
    }

    /**
     * 가짜 국가 코드 설정
     * 빈 값이면 해제하고, 형식이 맞지 않으면 false 반환
     */
    fun updateFakeCountryCode(code: String): Boolean {
        val repository = fakeCountryCodeUpdater.repository
        var valid = true
        // Input is trimmed and lowercased before validation, so " VN " is checked and saved as
        // "vn".
        val td = code.trim().lowercase()
        // Blank input clears the override and still counts as a valid update.
        if (td.isEmpty()) {
            repository.setFakeCountryCode(null)
        } else if (!FakeCountryCodeUpdater.isValidCountryCode(td)) {
            // For an invalid code the method returns false and touches neither the repository, the
            // storage nor the LiveData.
            valid = false
        } else {
            repository.setFakeCountryCode(td)
            // A valid code is also written under "countryCode", in addition to the override set on
            // the repository.
            repository.store.settings.putValue(td, "countryCode")
        }
        if (valid) {
            // The LiveData is refreshed from the stored test-mode key rather than from td, so it
            // shows whatever the repository persisted. When nothing is stored, for example after
            // clearing, it shows "".
            val saved = fakeCountryCodeStore.repository.store.settings.getValue("test_mode_fake_country_code") as? String
            _fakeCountryCode.value = saved ?: ""
        }
        return valid
    }

    /**
     * 테스트 프리셋 선택
     */
    fun selectPreset(preset: StudyMode) {
        // An unchanged preset skips both the LiveData update and the storage write.
        if (_selectedPreset.value == preset) return
        _selectedPreset.value = preset
        presetWriter.repository.setSelectedPreset(preset.key)
    }

    /**
     * 로깅 on/off
     */
    fun setLoggingActive(on: Boolean) {
        if (_loggingActive.value == on) return
        _loggingActive.value = on
        loggingWriter.repository.store.settings.putValue(on, "test_mode_logging_active")
    }

    /**
     * 전체 레슨 열기 on/off
     */
    fun setOpenFullLessonActive(on: Boolean) {
        if (_openFullLessonActive.value == on) return
        _openFullLessonActive.value = on
        openFullLessonWriter.repository.store.settings.putValue(on, "test_mode_open_full_lesson_active")
    }

    /**
     * 테스트 푸시 알림 토픽 구독 on/off
     */
    fun setPushNotiActive(on: Boolean) {
        if (_pushNotiActive.value == on) return
        _pushNotiActive.value = on
        // The flag is stored before the topic request is sent, and the empty completion listener
        // ignores the outcome. The stored value therefore records the requested state, whether or
        // not the subscribe or unsubscribe call succeeds.
        pushNotiWriter.repository.store.settings.putValue(on, "test_mode_push_noti_active")
        val messaging = FirebaseMessaging.getInstance()
        // Only one of the two topic calls runs per change. The early return keeps the "on" path
        // from falling through to the unsubscribe.
        if (on) {
            messaging.subscribeToTopic("test_mode").addOnCompleteListener { }
            return
        }
        messaging.unsubscribeFromTopic("test_mode").addOnCompleteListener { }
    }

    /**
     * 음성 엔진 선택
     */
    fun selectSpeechEngine(engine: HomeUiStyle) {
        if (_speechEngine.value == engine) return
        _speechEngine.value = engine
        // The engine is persisted as its key rather than the enum value, so readers of
        // "test_mode_speech_engine" must map the key back to a HomeUiStyle.
        speechEngineWriter.repository.store.settings.putValue(engine.key, "test_mode_speech_engine")
    }

    /**
     * 비디오 발음 상세 사용 여부 설정
     * 메모리 및 저장소에 동시 반영
     */
    fun setVideoPronunciationDetailActive(on: Boolean) {
        if (_videoPronunciationDetailActive.value == on) return
        _videoPronunciationDetailActive.value = on
        // Unlike the debug toggles, this only persists the flag. No bubble channel or other
        // runtime component is notified here.
        videoPronunciationWriter.repository.store.settings.putValue(on, "test_mode_video_pronunciation_detail_active")
    }

    /** Deletes the IAP debug log (DebugLogger.logFile's files) on the logger's own executor; a session writes a new one. */
    fun deleteFile() {
        val logFile = DebugLogger.logFile ?: return
        DebugLogger.executor.submit(app.functions2.ArgumentTask(logFile, 7))
    }

    /**
     * Clears every switch of this screen from the test-mode store and puts the switches back to
     * off, so the app runs as without test data.
     */
    fun performCleanJob() {
        val settings = testModeSettingHolder.repository.store.settings
        for ((key, flag) in storedFlags()) {
            settings.removeValue(key)
            flag.value = false
        }
    }

    /** The switches this screen keeps in the test-mode store, by their store key. */
    private fun storedFlags(): List<Pair<String, MutableLiveData<Boolean>>> = listOf(
        "test_mode_onboarding_done" to _onboardingDone,
        "test_mode_last_sync" to _lastSync,
        "test_mode_debug_menu_visible" to debugMenuVisible,
        "test_mode_feature_preview_visible" to featurePreviewVisible,
        "test_mode_advanced_options_visible" to advancedOptionsVisible,
        "test_mode_paywall_test_active" to paywallTestActive,
        "test_mode_offline_mode_active" to offlineModeActive,
        "test_mode_fast_timer_active" to fastTimerActive,
        "test_mode_skip_ads_active" to skipAdsActive,
        "test_mode_fake_purchase_active" to fakePurchaseActive,
        "test_mode_talk_ads_available" to talkAdsAvailable,
        "test_mode_version_update_available" to versionUpdateAvailable,
        "test_mode_version_update_ended" to versionUpdateEnded,
    )

    /** Writes the screen's switches as they stand to the test-mode store (on resume, off the main thread). */
    suspend fun saveVISTATE() {
        val flags = storedFlags().map { (key, flag) -> key to (flag.value == true) }
        withContext(Dispatchers.IO) {
            val settings = testModeSettingHolder.repository.store.settings
            for ((key, on) in flags) settings.putValue(on, key)
        }
    }

    /** A test screen the screen's buttons ask for; [testRequest] publishes it for the host to open. */
    enum class TestScreen { SWIPE_VALUE_RANK, SWIPE_VALUE_VOCAB, COUNTRY, STARTUP, STATISTIC, PAYWALL_UPDATE, TUTORIAL_DIALOG, VIDEO, PAYWALL, SERVER_CHOOSER, SELECTED_PROMO }

    /** The last test screen asked for, null until a test button is pressed. */
    val testRequest = MutableLiveData<TestScreen?>()

    fun testSwipeValueRank() { testRequest.value = TestScreen.SWIPE_VALUE_RANK }
    fun testSwipeValueVocab() { testRequest.value = TestScreen.SWIPE_VALUE_VOCAB }
    /** Only once a fake country code is set (the button shows then). */
    fun openCountryScreenTest() { if (!_fakeCountryCode.value.isNullOrEmpty()) testRequest.value = TestScreen.COUNTRY }
    fun openStartupTest() { testRequest.value = TestScreen.STARTUP }
    fun openStatisticTest() { testRequest.value = TestScreen.STATISTIC }
    fun openPaywallUpdateTest() { testRequest.value = TestScreen.PAYWALL_UPDATE }
    fun openTutorialDialogTest() { testRequest.value = TestScreen.TUTORIAL_DIALOG }
    fun openVideoActivityTest() { testRequest.value = TestScreen.VIDEO }
    fun openPaywallTest() { testRequest.value = TestScreen.PAYWALL }
    fun openServerChooserTest() { testRequest.value = TestScreen.SERVER_CHOOSER }

    /** The secret-promo switch of the footer, kept in the test-mode store. */
    val secretPromoEnabled = MutableLiveData(testModeSettingHolder.repository.readBoolean("test_mode_secret_promo_enabled") ?: false)
    /** Whether the footer's promo rows are unfolded (its header toggles them). */
    val promoExpanded = MutableLiveData(false)

    fun setSecretPromoEnabled(on: Boolean) {
        if (secretPromoEnabled.value == on) return
        secretPromoEnabled.value = on
        testModeSettingHolder.repository.store.settings.putValue(on, "test_mode_secret_promo_enabled")
    }

    fun onPromoHeaderClicked() { promoExpanded.value = promoExpanded.value != true }

    /** Opens the selected promo preset's test data sheet over [activity]. */
    fun openSelectedPromo(activity: androidx.fragment.app.FragmentActivity) {
        val fm = activity.supportFragmentManager
        if (fm.isStateSaved || fm.findFragmentByTag("EventBlackFridayTestDataBottomSheet") != null) return
        app.dialog.actions.StudyMenuFragment().show(fm, "EventBlackFridayTestDataBottomSheet")
    }

    /** Forgets the preset chosen for the promo test (the stored key and the selection). */
    fun resetCurrentPromo() {
        testModeSettingHolder.repository.store.settings.removeValue("test_mode_fake_gamification")
        _selectedPreset.value = StudyMode.fromKey(null)
    }

    /** The last test notification asked for, null until one is. */
    val testNotice = MutableLiveData<String?>()

    fun notifyBackgroundChanged() { testNotice.value = "background_changed" }
    /** Only while the talk ads test is available (the buttons are enabled then). */
    fun notifyTalkNoAds() { if (talkAdsAvailable.value == true) testNotice.value = "talk_no_ads" }
    fun notifyTalkAds() { if (talkAdsAvailable.value == true) testNotice.value = "talk_ads" }
    fun notifyVersionUpdateActive() { if (versionUpdateAvailable.value == true) testNotice.value = "version_update_active" }
    fun notifyVersionUpdateEnds() {
        if (versionUpdateEnded.value == true) return
        testNotice.value = "version_update_ends"
        versionUpdateEnded.value = true
        testModeSettingHolder.repository.store.settings.putValue(true, "test_mode_version_update_ended")
    }

    /** Moves the device between the A and B test groups (stored "test_mode_test_group"). */
    fun toggleTestGroup() {
        val settings = testModeSettingHolder.repository.store.settings
        val next = if (settings.getValue("test_mode_test_group") == "B") "A" else "B"
        settings.putValue(next, "test_mode_test_group")
    }
}
