package app.di

import android.content.Context
import app.delegate.DelegateHandler
import app.dispatch.AppManager
import app.dispatch.TaggedDelegate
import app.finish.LessonFinishRepository
import app.holder3.TaggedHolder
import app.lesson.sync3.ExpiryPushSource
import app.lesson.sync3.SpeechFetcher
import app.lesson.sync3.TouchpointAccountStore
import app.lesson.sync3.TouchpointSettingsSource
import app.lesson6.CourseDataRepository
import app.paywall.PaywallCounter
import app.platinum.expiry.QuasaLiaIntentFactory
import app.prefs.PreferencesHelper
import app.remote.IapConfigMerger
import app.remote.ServerClock
import app.remoteconfig.RemoteConfigOverrides
import app.speech.SharedWrapper
import app.support3.TestModeController
import app.testmode.TestModeConfig
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Named
import kotlinx.coroutines.Dispatchers
import session.BillingSession

/**
 * The Platinum touchpoint test page's command handler (TestModeController.handleTestMode, which
 * TouchpointViewModel and PlatinumSampleViewModel inject), with every dependency its commands cast
 * a field to: the test-mode config, the impression counts' preferences, the popup budget (record a
 * popup today), the touchpoint card states, the impression counter, the remote-config overrides,
 * the server clock, the fake expiry over the test-mode preferences, the expiry pushes and the
 * lesson-finish count, spoken total and touchpoint reset.
 */
@Module
@InstallIn(SingletonComponent::class)
object TestModeControllerModule {

    @Provides
    fun testModeController(
        @ApplicationContext context: Context,
        config: TestModeConfig,
        preferencesHelper: PreferencesHelper,
        popupBudget: AppManager,
        settings: TouchpointSettingsSource,
        impressionCounter: TaggedDelegate,
        remoteConfig: RemoteConfigOverrides,
        clock: ServerClock,
        courseData: CourseDataRepository,
        @Named("session") session: DelegateHandler,
        accountStore: TouchpointAccountStore,
    ): TestModeController = TestModeController().apply {
        cardAction2State = config
        localPrefsAccessor = preferencesHelper
        contextActionBridge = SharedWrapper(popupBudget)
        cardStateClearer = settings
        moduleDelegate = impressionCounter
        contextState = SpeechFetcher(IapConfigMerger(remoteConfig), Dispatchers.IO)
        clientTimeClock = clock
        touchpointHandler = DelegateHandler(preferencesHelper)
        expiryPushHandler = TaggedHolder(ExpiryPushSource(QuasaLiaIntentFactory(context)), null, null)
        billingSession = BillingSession(
            LessonFinishRepository(PaywallCounter(courseData)),
            session,
            accountStore,
            settings,
        )
    }
}
