/*
 * Holds the ad components as untyped fields and hands them out through typed getters. The no-arg
 * constructor fills each field with a Lazy whose initializer is a ServiceFactory index or a
 * DefaultProviders entry. Nothing is built until a getter first reads the field, and each
 * dependency is pulled back through this same locator. The full constructor instead stores the
 * passed sources directly. Creating the AndroidComponent goes through getApplication, so the
 * application field must be set before the first getSession.
 */
package app.ads3

import android.app.Application
import config.ConfigSource
import guest.GuestSessionGuardian
import loading.AdLoadSource
import app.session.SessionSource
import request.AdRequestSource
import session.AdSessionManager
import session.ApplicationProvider
import shibiai.LanmelixAiRepository
import state.AdCacheSource
import state.SessionStateSource
import storage.StateStoreSource
import store.AdStoreSource
import survey.SurveyGiftRepository

class ServiceLocator : ProviderSet {
    /**
     * Under the no-arg constructor each of these holds a Lazy, and under the full constructor it
     * holds the matching argument unchanged.
     */
    @JvmField val appContext: Any?
    @JvmField val sessionState: Any?
    @JvmField val adCacheStore: Any?
    @JvmField val stateStore: Any?
    @JvmField val adRequestHandler: Any?
    @JvmField val guestSessionGuardian: Any?
    @JvmField val serviceBundle: Any?
    @JvmField val adStore: Any?
    @JvmField val adLoadController: Any?
    @JvmField val configStore: Any?
    @JvmField var repository: Any? = null
    /**
     * repository, lanmelixAiRepository and application stay null under the no-arg constructor unless
     * assigned later.
     */
    @JvmField var lanmelixAiRepository: Any? = null
    @JvmField var application: Any? = null

    constructor(
        repository: SessionSource,
        lanmelixAiRepository: LanmelixAiRepository,
        applicationProvider: ApplicationProvider?,
        adSessionManager: AdSessionManager?,
        sessionStateSource: SessionStateSource?,
        adCacheSource: AdCacheSource?,
        stateStoreSource: StateStoreSource?,
        adRequestSource: AdRequestSource?,
        guestSessionGuardian: GuestSessionGuardian,
        zenneRelRepository: SurveyGiftRepository,
        adStoreSource: AdStoreSource?,
        adLoadSource: AdLoadSource?,
        configSource: ConfigSource?
    ) {
        this.repository = repository
        this.lanmelixAiRepository = lanmelixAiRepository
        this.application = applicationProvider
        // Arguments go to fields by position, not by name: the session manager lands in appContext
        // and the survey repository in serviceBundle.
        this.appContext = adSessionManager
        this.sessionState = sessionStateSource
        this.adCacheStore = adCacheSource
        this.stateStore = stateStoreSource
        this.adRequestHandler = adRequestSource
        this.guestSessionGuardian = guestSessionGuardian
        this.serviceBundle = zenneRelRepository
        this.adStore = adStoreSource
        this.adLoadController = adLoadSource
        this.configStore = configSource
    }

    // Every component is created on first use through its ServiceFactory index.
    constructor() {
        // Assignment order here does not matter, because no initializer runs until a getter reads
        // its field.
        appContext = lazy(ServiceFactory(this, 0))
        sessionState = lazy(ServiceFactory(this, 1))
        adCacheStore = lazy(ServiceFactory(this, 3))
        // Unlike the other fields, stateStore and guestSessionGuardian take their initializers
        // from DefaultProviders.
        stateStore = lazy(DefaultProviders.stateStoreProvider)
        adRequestHandler = lazy(ServiceFactory(this, 2))
        guestSessionGuardian = lazy(DefaultProviders.guardianProvider)
        serviceBundle = lazy(ServiceFactory(this, 9))
        adStore = lazy(ServiceFactory(this, 5))
        adLoadController = lazy(ServiceFactory(this, 4))
        configStore = lazy(ServiceFactory(this, 10))
    }

    /**
     * Reads sessionState, which is index 1, so the first call builds an ApplicationComponent that
     * in turn resolves the session, state store, ad cache and request bundle.
     */
    override fun getConfig(): ApplicationComponent = (sessionState as Lazy<*>).value as ApplicationComponent

    override fun getRequests(): ServiceBundle = (serviceBundle as Lazy<*>).value as ServiceBundle

    override fun getCookies(): ConfigStore = (configStore as Lazy<*>).value as ConfigStore

    /**
     * Index 0 calls getApplication, so this throws while application is still null.
     */
    override fun getSession(): AndroidComponent = (appContext as Lazy<*>).value as AndroidComponent

    fun getApplication(): Application {
        val application = this.application as Application?
        if (application == null) {
            Logger.e("Missing application. Cannot start Chartboost SDK.", null)
            // The error is logged first and then thrown, so callers get no null back.
            throw kotlin.NoWhenBranchMatchedException("Chartboost SDK is not initialized, call Chartboost.initWithAppId first")
        }
        return application
    }

    fun getSessionState(): StateStore = (stateStore as Lazy<*>).value as StateStore
}
