package app.di

import app.analytics.AnalyticsTracker
import app.animation2.ConfigHolder
import app.ads3.ProgressChecker
import app.billing.plan.ClickHandler
import app.billing.plan.SaleActiveChecker
import app.billing.plan.SaleFetchUseCase
import app.blackfriday2.BlackFridayEventController
import app.config8.BlackFridayConfigLoader
import app.holder.LazyActivityHolder
import app.streak.SystemClock2
import app.sync.BlackFridaySync
import app.speech.SharedWrapper
import app.dispatch.AppManager
import app.sync.SyncDependencies
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import kotlinx.coroutines.Dispatchers
import sale.SaleRepository
import javax.inject.Singleton
import javax.inject.Named
import app.animation3.LottieCacheHelper
import app.billing.plan.CallbackBridge
import app.playback.AudioRepository
import app.sync.SoundPoolSounds

/**
 * Hilt's bindings for the black friday popup that MainActivity gets injected. The controller is
 * built anew for each injection, as the decompiled activity injector built it by hand: the sale
 * checks over the one BlackFridaySync (whose cached inputs and event state they share), the rest
 * from the app's own graph, and the application scope for its background refresh.
 */
@Module
@InstallIn(SingletonComponent::class)
object BlackFridayEventModule {

    /** One per application: SaleFetchUseCase stores the inputs that SaleActiveChecker reads back. */
    @Provides
    @Singleton
    fun blackFridaySync(graph: AppComponent): BlackFridaySync =
        BlackFridaySync(
            graph.instance(ConfigHolder::class.java),
            graph.instance(BlackFridayConfigLoader::class.java),
            Dispatchers.IO,
        )

    /**
     * The controller's preferences (and chime state): the black friday variant of ClickHandler over
     * the shared [BlackFridaySync], as the activity injector built it by hand.
     */
    @Provides
    fun blackFridayPreferences(sync: BlackFridaySync): ClickHandler = ClickHandler(sync)

    /**
     * The controller's "mutex": the holder of the sound dependencies whose refresh() reloads the
     * sound settings before the popup's chime (the activity injector built it over SyncDependencies).
     */
    @Provides
    fun blackFridayMutex(graph: AppComponent): LazyActivityHolder =
        LazyActivityHolder(graph.instance(SyncDependencies::class.java))

    /**
     * The sale checks are built here over the shared [BlackFridaySync]; the other parts come from
     * their own bindings. (The activity injector gave eventTracker/delayScheduler and
     * preferences/chimeState objects of one merged class each, around different dependencies; the
     * controller types each pair alike, so each pair's roles must live in the one class Hilt gives.)
     */
    @Provides
    fun blackFridayEventController(
        graph: AppComponent,
        sync: BlackFridaySync,
        saleRepository: SaleRepository,
        preferences: ClickHandler,
        sessionGate: ProgressChecker,
        mutex: LazyActivityHolder,
        analytics: AnalyticsTracker,
    ): BlackFridayEventController =
        BlackFridayEventController(
            SaleActiveChecker(sync, 1),
            SaleFetchUseCase(sync, saleRepository, 1),
            sync,
            // The event tracker wraps the popup-budget holder and the delay scheduler the sound
            // dependencies, as ActivityInjector built them (SharedWrapper casts its delegate per role).
            SharedWrapper(graph.instance(AppManager::class.java)),
            preferences,
            sessionGate,
            mutex,
            SharedWrapper(graph.instance(SyncDependencies::class.java)),
            preferences,
            SystemClock2(),
            analytics,
            graph.appScope(),
        )

    /**
     * The event screens' music session (the talk and smash view models' CallbackBridge.resume):
     * CallbackBridge over the audio repository of the talk's music player. Named, because the
     * unnamed CallbackBridge is the signed-in check over the auth session.
     */
    @Provides
    @Named("bf_audio")
    fun blackFridayMusic(repository: AudioRepository): CallbackBridge = CallbackBridge(repository)

    /**
     * The event screens' and the alphabet lesson's sound pool and its settings (LottieCacheHelper.stopTrackedStreams, and its
     * holder read as SyncDependencies): the app graph's one SyncDependencies, as the controller's
     * mutex gets it.
     */
    @Provides
    @Named("bf_sounds")
    fun blackFridaySounds(graph: AppComponent): LottieCacheHelper =
        LottieCacheHelper(graph.instance(SyncDependencies::class.java))

    /**
     * The event screens' sound effects (ClickHandler.play and setSfxVolume, the variant over the
     * event game's sounds): the sounds of the same sound pool.
     */
    @Provides
    @Named("bf_sfx")
    fun blackFridaySfx(graph: AppComponent): ClickHandler =
        ClickHandler(SoundPoolSounds(graph.instance(SyncDependencies::class.java).store))
}
