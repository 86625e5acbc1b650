package app.di

import adstorage.AdPrefs
import adstorage.AdRepository
import adstorage.AdStorage
import adstorage.AdStore
import android.content.Context
import app.adsconfig.AdsConfigRepository
import app.billing.BillingClientWrapper
import app.billing.plan.ClickHandler
import app.celebration.DatabaseTransactor
import app.coroutines5.ConfigRepositoryHolder
import app.dispatch.MultiDelegate
import app.dispatch13.GamificationRepository
import app.prefs.PreferencesHelper
import app.purchase.SubscriptionRepository
import app.purchase2.StreakHolder
import app.wiring.ConfigHolder
import app.wiring.ConfigStore
import app.wiring.ConfigValues
import config.TesterConfigRepository
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Named

/**
 * Bindings of the lesson-complete screens' view models (ActivityRecordViewModel,
 * AdsDecisionViewModel, PremiumPaywallViewModel), each merged class built with the instance of the
 * role its members read. ClickHandler and MultiDelegate are named, because other sites take them
 * in other roles (the black friday preferences, the alphabet lesson's items).
 */
@Module
@InstallIn(SingletonComponent::class)
object LessonCompleteBindingsModule {

    /** ActivityRecordViewModel.store: the transaction runner over the gamification repository. */
    @Provides
    fun databaseTransactor(repository: GamificationRepository): DatabaseTransactor = DatabaseTransactor(repository)

    /** The ad view models' storage: the ad preferences (streak count, country code, subscription) over the app preferences. */
    @Provides
    fun adRepository(store: AdStore): AdRepository = AdRepository(AdStorage(AdPrefs(store)))

    /** AdsDecisionViewModel.appConfig: the ads-config ClickHandler (variant 17) over the Remote Config ads config. */
    @Provides
    @Named("ads_config")
    fun adsConfigHandler(graph: AppComponent): ClickHandler =
        ClickHandler(graph.instance(app.adsconfigimpl.AdsConfigRepositoryImpl::class.java) as AdsConfigRepository)

    /** PremiumPaywallViewModel.repository: the tester config repository. */
    @Provides
    fun configRepositoryHolder(repository: TesterConfigRepository): ConfigRepositoryHolder = ConfigRepositoryHolder(repository)

    /** The paywall view models' offer source: MultiDelegate's offer role over the store connection. */
    @Provides
    @Named("billing_offers")
    fun billingOffers(billing: BillingClientWrapper): MultiDelegate = MultiDelegate(billing)

    /** The paywall's sale countdown (StreakHolder.getRemainingSeconds) over the subscription repository. */
    @Provides
    fun streakHolder(repository: SubscriptionRepository): StreakHolder = StreakHolder(repository)

    /** PremiumPaywallViewModel.host (no member reads it): the application context. */
    @Provides
    @Named("paywall_host")
    fun paywallHost(@ApplicationContext context: Context): Any = context

    /**
     * PremiumPaywallViewModel.lessonStore: the settings role of ClickHandler, whose settings holder
     * keeps the lesson-finish paywall count in the app preferences.
     */
    @Provides
    @Named("lesson_finish_settings")
    fun lessonFinishSettings(preferences: PreferencesHelper): ClickHandler =
        ClickHandler(ConfigHolder(ConfigStore(ConfigValues(preferences))), 19)
}
