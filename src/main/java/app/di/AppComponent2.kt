/*
 * Holds the application's dependency graph in one object. Each field is a DependencyProvider that
 * ProviderFactory.scoped builds from this component plus a key: a numeric binding id, a Class, or
 * a fully qualified class name string. Id-keyed fields are declared without initializers and all
 * assigned in the init block. Class- and string-keyed fields get initializers that run earlier,
 * because Kotlin runs initializers and init blocks in source order. Only ids 115 to 120 go through
 * ProviderCache.cached over a SwitchingProvider. The four accessor members near the end reach the
 * base component's instance on every call or property read.
 */
package app.di

import app.collector.PaywallAnalytics
import app.download.TouchpointTracker
import app.lesson5.LessonConfig
import app.purchase.SubscriptionRepository
import app.remoteconfig.RemoteConfigOverrides
import app.support2.SystemInfoHelper
import di.inject.DependencyProvider
import gamification.GamificationAnalytics
import melvero.LessonFiles
import testing.TestLogWriter

// Application dependency graph: every provider is bound to a numeric binding id.
open class AppComponent2(contextHolder: AppContextHolder) : BaseAppComponent(contextHolder) {
    /**
     * Always the same object as this. It is the first property initialized, so it has its value
     * before contextHolder or any provider field is assigned.
     */
    val self: AppComponent2 = this

    /**
     * Holds the same value the constructor passes to BaseAppComponent. It has no initializer and
     * is assigned as the first statement of init. While the class- and string-keyed providers
     * further down are being created, it is still unassigned (null at the JVM level), so nothing
     * run from those initializers can read it through this field.
     */
    @JvmField val contextHolder: AppContextHolder

    /**
     * Each providerN field is bound in init to binding id N, so provider4 gets 4 and provider273
     * gets 273. Fields are declared in the same sequence that init assigns them, and that sequence
     * is not numeric (4, 3, 2, then 8, 7, 11, 10, 9). The element type is *, so any reader must
     * cast the provided value to the type that id produces.
     */
    @JvmField val provider4: DependencyProvider<*>

    @JvmField val provider3: DependencyProvider<*>

    @JvmField val provider2: DependencyProvider<*>

    @JvmField val provider8: DependencyProvider<*>

    @JvmField val provider7: DependencyProvider<*>

    @JvmField val provider11: DependencyProvider<*>

    @JvmField val provider10: DependencyProvider<*>

    @JvmField val provider9: DependencyProvider<*>

    @JvmField val provider14: DependencyProvider<*>

    @JvmField val provider13: DependencyProvider<*>

    @JvmField val provider15: DependencyProvider<*>

    @JvmField val provider17: DependencyProvider<*>

    @JvmField val provider16: DependencyProvider<*>

    @JvmField val provider12: DependencyProvider<*>

    @JvmField val provider6: DependencyProvider<*>

    @JvmField val provider5: DependencyProvider<*>

    @JvmField val provider18: DependencyProvider<*>

    /**
     * Bound to id 1, the only id between provider0 and provider2. Descriptive names like this one
     * carry no number, so the init block is the only place that links the field to its id.
     */
    @JvmField val saleRepositoryProvider: DependencyProvider<*>

    /**
     * Bound to id 0, the lowest binding id. Its declaration, like its assignment, comes after id 1
     * and after ids 2 to 18.
     */
    @JvmField val provider0: DependencyProvider<*>

    @JvmField val provider22: DependencyProvider<*>

    @JvmField val provider23: DependencyProvider<*>

    @JvmField val provider21: DependencyProvider<*>

    @JvmField val provider24: DependencyProvider<*>

    @JvmField val provider25: DependencyProvider<*>

    @JvmField val provider26: DependencyProvider<*>

    @JvmField val provider28: DependencyProvider<*>

    @JvmField val provider27: DependencyProvider<*>

    @JvmField val provider29: DependencyProvider<*>

    /**
     * Bound to id 20, filling the gap between provider19 and provider21. It is declared, and
     * assigned, after ids 21 to 29.
     */
    @JvmField val progressRepositoryProvider: DependencyProvider<*>

    @JvmField val provider31: DependencyProvider<*>

    @JvmField val provider32: DependencyProvider<*>

    @JvmField val provider33: DependencyProvider<*>

    @JvmField val provider34: DependencyProvider<*>

    /**
     * Bound to id 30, which sits after ids 31 to 34 in both the declarations and init.
     */
    @JvmField val userRepositoryProvider: DependencyProvider<*>

    @JvmField val provider36: DependencyProvider<*>

    @JvmField val provider35: DependencyProvider<*>

    /**
     * Id 19 is placed only after ids 20 through 36, including progressRepositoryProvider (20) and
     * userRepositoryProvider (30). A lower number therefore does not mean an earlier assignment.
     */
    @JvmField val provider19: DependencyProvider<*>

    @JvmField val provider39: DependencyProvider<*>

    @JvmField val provider40: DependencyProvider<*>

    @JvmField val provider38: DependencyProvider<*>

    @JvmField val provider43: DependencyProvider<*>

    @JvmField val provider44: DependencyProvider<*>

    @JvmField val provider42: DependencyProvider<*>

    @JvmField val provider46: DependencyProvider<*>

    @JvmField val provider45: DependencyProvider<*>

    @JvmField val provider47: DependencyProvider<*>

    /**
     * Bound to id 41, placed after ids 42 to 47.
     */
    @JvmField val lessonRepositoryProvider: DependencyProvider<*>

    @JvmField val provider49: DependencyProvider<*>

    @JvmField val provider50: DependencyProvider<*>

    /**
     * Bound to id 51. preferenceStoreProvider, two declarations later, takes id 52, with
     * provider53 placed between them.
     */
    @JvmField val streakClockProvider: DependencyProvider<*>

    @JvmField val provider53: DependencyProvider<*>

    @JvmField val preferenceStoreProvider: DependencyProvider<*>

    @JvmField val provider54: DependencyProvider<*>

    /**
     * Bound to id 48, placed after ids 49 to 54, which include the streak clock (51) and the
     * preference store (52).
     */
    @JvmField val gamificationRepositoryProvider: DependencyProvider<*>

    /**
     * Bound to id 56. accountRepositoryProvider below takes id 57, and both come before provider55
     * in the declarations and in init.
     */
    @JvmField val analyticsTrackerProvider: DependencyProvider<*>

    @JvmField val accountRepositoryProvider: DependencyProvider<*>

    @JvmField val provider55: DependencyProvider<*>

    @JvmField val provider59: DependencyProvider<*>

    @JvmField val provider60: DependencyProvider<*>

    @JvmField val provider61: DependencyProvider<*>

    @JvmField val provider62: DependencyProvider<*>

    @JvmField val provider63: DependencyProvider<*>

    @JvmField val provider64: DependencyProvider<*>

    /**
     * Bound to id 65. This is a separate binding from streakClockProvider, which uses id 51.
     */
    @JvmField val clockProvider: DependencyProvider<*>

    @JvmField val provider66: DependencyProvider<*>

    @JvmField val provider68: DependencyProvider<*>

    @JvmField val provider67: DependencyProvider<*>

    @JvmField val provider69: DependencyProvider<*>

    /**
     * Bound to id 58, placed only after ids 59 to 69, clockProvider among them.
     */
    @JvmField val notebookSettingsSourceProvider: DependencyProvider<*>

    @JvmField val provider70: DependencyProvider<*>

    @JvmField val provider37: DependencyProvider<*>

    @JvmField val provider71: DependencyProvider<*>

    @JvmField val provider74: DependencyProvider<*>

    @JvmField val provider75: DependencyProvider<*>

    @JvmField val provider73: DependencyProvider<*>

    /**
     * Bound to id 76, placed between provider73 and provider72.
     */
    @JvmField val appScopeProvider: DependencyProvider<*>

    @JvmField val provider72: DependencyProvider<*>

    @JvmField val provider79: DependencyProvider<*>

    @JvmField val provider80: DependencyProvider<*>

    /**
     * Bound to id 78. The two fields below take id 81 (saleEventSchedulerProvider) and id 82
     * (notificationHelperProvider), and all three come before provider77.
     */
    @JvmField val saleEventRepositoryProvider: DependencyProvider<*>

    @JvmField val saleEventSchedulerProvider: DependencyProvider<*>

    @JvmField val notificationHelperProvider: DependencyProvider<*>

    @JvmField val provider77: DependencyProvider<*>

    @JvmField val provider85: DependencyProvider<*>

    @JvmField val provider86: DependencyProvider<*>

    /**
     * Bound to id 84, placed after ids 85 and 86 and before provider83.
     */
    @JvmField val progressDataRepositoryProvider: DependencyProvider<*>

    @JvmField val provider83: DependencyProvider<*>

    @JvmField val provider90: DependencyProvider<*>

    /**
     * Bound to id 91, placed before provider89 and before platinumRepositoryProvider, which takes
     * id 88.
     */
    @JvmField val expirySchedulerProvider: DependencyProvider<*>

    @JvmField val provider89: DependencyProvider<*>

    @JvmField val provider92: DependencyProvider<*>

    @JvmField val platinumRepositoryProvider: DependencyProvider<*>

    @JvmField val provider95: DependencyProvider<*>

    @JvmField val provider96: DependencyProvider<*>

    /**
     * Bound to id 94. profileRepositoryProvider, next, takes id 93, so the higher id is placed
     * first; both follow ids 95 and 96.
     */
    @JvmField val contentRepositoryProvider: DependencyProvider<*>

    @JvmField val profileRepositoryProvider: DependencyProvider<*>

    @JvmField val provider98: DependencyProvider<*>

    @JvmField val provider99: DependencyProvider<*>

    @JvmField val provider100: DependencyProvider<*>

    @JvmField val provider101: DependencyProvider<*>

    @JvmField val provider102: DependencyProvider<*>

    @JvmField val provider103: DependencyProvider<*>

    /**
     * Bound to id 97, placed after ids 98 to 103.
     */
    @JvmField val configSourceProvider: DependencyProvider<*>

    @JvmField val provider105: DependencyProvider<*>

    /**
     * Bound to id 104. planStoreProvider takes id 106, with provider105 placed before both, and
     * provider87 comes only after all three.
     */
    @JvmField val planRepositoryProvider: DependencyProvider<*>

    @JvmField val planStoreProvider: DependencyProvider<*>

    @JvmField val provider87: DependencyProvider<*>

    @JvmField val provider108: DependencyProvider<*>

    @JvmField val provider107: DependencyProvider<*>

    @JvmField val provider110: DependencyProvider<*>

    /**
     * Bound to id 109, placed after provider110 and before ids 111 to 113.
     */
    @JvmField val featureRepositoryProvider: DependencyProvider<*>

    @JvmField val provider112: DependencyProvider<*>

    @JvmField val provider113: DependencyProvider<*>

    @JvmField val provider111: DependencyProvider<*>

    /**
     * This is the first of six fields, ids 116 to 120 and then 115. In init, these six wrap a
     * SwitchingProvider for their id in ProviderCache.cached instead of calling
     * ProviderFactory.scoped like every other id-keyed field.
     */
    @JvmField val provider116: DependencyProvider<*>

    @JvmField val provider117: DependencyProvider<*>

    @JvmField val provider118: DependencyProvider<*>

    @JvmField val provider119: DependencyProvider<*>

    @JvmField val provider120: DependencyProvider<*>

    @JvmField val provider115: DependencyProvider<*>

    /**
     * Bound to id 114. It is assigned right after the six cached providers, and init goes back to
     * ProviderFactory.scoped here.
     */
    @JvmField val stateMonitorProvider: DependencyProvider<*>

    @JvmField val provider122: DependencyProvider<*>

    @JvmField val provider121: DependencyProvider<*>

    @JvmField val provider124: DependencyProvider<*>

    @JvmField val provider123: DependencyProvider<*>

    @JvmField val provider126: DependencyProvider<*>

    @JvmField val provider127: DependencyProvider<*>

    @JvmField val provider128: DependencyProvider<*>

    @JvmField val provider129: DependencyProvider<*>

    /**
     * Bound to id 125. checkPremiumUseCase does not read this field; it asks instance for
     * ReminderRepositoryHolder by class.
     */
    @JvmField val reminderRepositoryProvider: DependencyProvider<*>

    @JvmField val provider131: DependencyProvider<*>

    @JvmField val provider132: DependencyProvider<*>

    /**
     * Bound to id 130, placed after ids 131 and 132.
     */
    @JvmField val notebookConfigRepositoryProvider: DependencyProvider<*>

    @JvmField val provider134: DependencyProvider<*>

    @JvmField val provider133: DependencyProvider<*>

    @JvmField val provider136: DependencyProvider<*>

    @JvmField val provider137: DependencyProvider<*>

    @JvmField val provider138: DependencyProvider<*>

    @JvmField val provider139: DependencyProvider<*>

    @JvmField val provider140: DependencyProvider<*>

    /**
     * Bound to id 135, placed after ids 136 to 140. notebookEventSourceProvider below takes id 141
     * and follows provider142.
     */
    @JvmField val notebookSyncRepositoryProvider: DependencyProvider<*>

    @JvmField val provider142: DependencyProvider<*>

    @JvmField val notebookEventSourceProvider: DependencyProvider<*>

    @JvmField val provider143: DependencyProvider<*>

    @JvmField val provider145: DependencyProvider<*>

    /**
     * Bound to id 144, placed after provider145.
     */
    @JvmField val settingsRepositoryProvider: DependencyProvider<*>

    @JvmField val provider147: DependencyProvider<*>

    @JvmField val provider146: DependencyProvider<*>

    @JvmField val provider148: DependencyProvider<*>

    @JvmField val provider150: DependencyProvider<*>

    @JvmField val provider149: DependencyProvider<*>

    @JvmField val provider152: DependencyProvider<*>

    @JvmField val provider153: DependencyProvider<*>

    @JvmField val provider154: DependencyProvider<*>

    @JvmField val provider151: DependencyProvider<*>

    @JvmField val provider155: DependencyProvider<*>

    /**
     * Bound to id 156. Unlike most named fields, it sits in plain numeric position between
     * provider155 and provider157.
     */
    @JvmField val notebookAnalyticsProvider: DependencyProvider<*>

    @JvmField val provider157: DependencyProvider<*>

    @JvmField val provider159: DependencyProvider<*>

    @JvmField val provider158: DependencyProvider<*>

    @JvmField val provider161: DependencyProvider<*>

    @JvmField val provider162: DependencyProvider<*>

    @JvmField val provider164: DependencyProvider<*>

    @JvmField val provider163: DependencyProvider<*>

    @JvmField val provider160: DependencyProvider<*>

    @JvmField val provider165: DependencyProvider<*>

    @JvmField val provider166: DependencyProvider<*>

    @JvmField val provider168: DependencyProvider<*>

    @JvmField val provider169: DependencyProvider<*>

    @JvmField val provider167: DependencyProvider<*>

    @JvmField val provider171: DependencyProvider<*>

    @JvmField val provider170: DependencyProvider<*>

    @JvmField val provider174: DependencyProvider<*>

    @JvmField val provider173: DependencyProvider<*>

    @JvmField val provider172: DependencyProvider<*>

    @JvmField val provider176: DependencyProvider<*>

    @JvmField val provider175: DependencyProvider<*>

    @JvmField val provider178: DependencyProvider<*>

    @JvmField val provider177: DependencyProvider<*>

    @JvmField val provider181: DependencyProvider<*>

    @JvmField val provider182: DependencyProvider<*>

    @JvmField val provider184: DependencyProvider<*>

    @JvmField val provider183: DependencyProvider<*>

    @JvmField val provider180: DependencyProvider<*>

    @JvmField val provider179: DependencyProvider<*>

    @JvmField val provider185: DependencyProvider<*>

    @JvmField val provider187: DependencyProvider<*>

    @JvmField val provider188: DependencyProvider<*>

    @JvmField val provider186: DependencyProvider<*>

    /**
     * Bound to id 189, placed right after the group of ids 186 to 188.
     */
    @JvmField val tokenRepositoryProvider: DependencyProvider<*>

    @JvmField val provider191: DependencyProvider<*>

    @JvmField val provider190: DependencyProvider<*>

    @JvmField val provider193: DependencyProvider<*>

    @JvmField val provider192: DependencyProvider<*>

    @JvmField val provider194: DependencyProvider<*>

    @JvmField val provider195: DependencyProvider<*>

    @JvmField val provider197: DependencyProvider<*>

    @JvmField val provider198: DependencyProvider<*>

    @JvmField val provider199: DependencyProvider<*>

    @JvmField val provider196: DependencyProvider<*>

    @JvmField val provider201: DependencyProvider<*>

    @JvmField val provider202: DependencyProvider<*>

    @JvmField val provider200: DependencyProvider<*>

    @JvmField val provider204: DependencyProvider<*>

    @JvmField val provider205: DependencyProvider<*>

    @JvmField val provider203: DependencyProvider<*>

    @JvmField val provider207: DependencyProvider<*>

    @JvmField val provider206: DependencyProvider<*>

    @JvmField val provider209: DependencyProvider<*>

    @JvmField val provider210: DependencyProvider<*>

    @JvmField val provider208: DependencyProvider<*>

    @JvmField val provider212: DependencyProvider<*>

    @JvmField val provider211: DependencyProvider<*>

    @JvmField val provider213: DependencyProvider<*>

    @JvmField val provider214: DependencyProvider<*>

    @JvmField val provider216: DependencyProvider<*>

    @JvmField val provider215: DependencyProvider<*>

    @JvmField val provider218: DependencyProvider<*>

    @JvmField val provider217: DependencyProvider<*>

    @JvmField val provider219: DependencyProvider<*>

    @JvmField val provider220: DependencyProvider<*>

    @JvmField val provider222: DependencyProvider<*>

    @JvmField val provider223: DependencyProvider<*>

    @JvmField val provider221: DependencyProvider<*>

    @JvmField val provider224: DependencyProvider<*>

    @JvmField val provider226: DependencyProvider<*>

    @JvmField val provider227: DependencyProvider<*>

    @JvmField val provider225: DependencyProvider<*>

    @JvmField val provider229: DependencyProvider<*>

    @JvmField val provider230: DependencyProvider<*>

    @JvmField val provider228: DependencyProvider<*>

    @JvmField val provider232: DependencyProvider<*>

    @JvmField val provider231: DependencyProvider<*>

    @JvmField val provider234: DependencyProvider<*>

    @JvmField val provider233: DependencyProvider<*>

    @JvmField val provider236: DependencyProvider<*>

    @JvmField val provider235: DependencyProvider<*>

    @JvmField val provider238: DependencyProvider<*>

    @JvmField val provider237: DependencyProvider<*>

    @JvmField val provider239: DependencyProvider<*>

    @JvmField val provider240: DependencyProvider<*>

    @JvmField val provider242: DependencyProvider<*>

    @JvmField val provider243: DependencyProvider<*>

    @JvmField val provider241: DependencyProvider<*>

    @JvmField val provider245: DependencyProvider<*>

    @JvmField val provider244: DependencyProvider<*>

    @JvmField val provider247: DependencyProvider<*>

    @JvmField val provider248: DependencyProvider<*>

    @JvmField val provider249: DependencyProvider<*>

    /**
     * Bound to id 246, placed after ids 247 to 249.
     */
    @JvmField val notebookDataSourceProvider: DependencyProvider<*>

    @JvmField val provider250: DependencyProvider<*>

    @JvmField val provider252: DependencyProvider<*>

    @JvmField val provider251: DependencyProvider<*>

    @JvmField val provider254: DependencyProvider<*>

    /**
     * Bound to id 253, placed after provider254.
     */
    @JvmField val notebookItemSourceProvider: DependencyProvider<*>

    @JvmField val provider256: DependencyProvider<*>

    @JvmField val provider255: DependencyProvider<*>

    @JvmField val provider257: DependencyProvider<*>

    @JvmField val provider258: DependencyProvider<*>

    @JvmField val provider260: DependencyProvider<*>

    @JvmField val provider259: DependencyProvider<*>

    @JvmField val provider262: DependencyProvider<*>

    @JvmField val provider261: DependencyProvider<*>

    @JvmField val provider264: DependencyProvider<*>

    @JvmField val provider263: DependencyProvider<*>

    @JvmField val provider266: DependencyProvider<*>

    @JvmField val provider267: DependencyProvider<*>

    @JvmField val provider268: DependencyProvider<*>

    @JvmField val provider265: DependencyProvider<*>

    @JvmField val provider269: DependencyProvider<*>

    @JvmField val provider271: DependencyProvider<*>

    @JvmField val provider270: DependencyProvider<*>

    @JvmField val provider272: DependencyProvider<*>

    /**
     * Id 273 is the highest binding id. Across the numbered and named fields, ids 0 through 273
     * each appear exactly once. A new id-keyed binding therefore needs an unused id, a declaration
     * here and an assignment in init.
     */
    @JvmField val provider273: DependencyProvider<*>

    // Bindings that the injection sites read by name. Each is the singleton of its class, built
    // by BaseAppComponent; a class the graph does not import is named by its class name.
    @JvmField val systemInfoHelperProvider: DependencyProvider<SystemInfoHelper> = ProviderFactory.scoped(this, SystemInfoHelper::class.java)

    /**
     * This is keyed by a Class and typed DependencyProvider<SubscriptionRepository>. Readers get
     * that type without a cast, unlike the id- and string-keyed fields.
     */
    @JvmField val subscriptionRepositoryProvider: DependencyProvider<SubscriptionRepository> = ProviderFactory.scoped(this, SubscriptionRepository::class.java)

    @JvmField val paywallAnalyticsProvider: DependencyProvider<PaywallAnalytics> = ProviderFactory.scoped(this, PaywallAnalytics::class.java)

    @JvmField val gamificationAnalyticsProvider: DependencyProvider<GamificationAnalytics> = ProviderFactory.scoped(this, GamificationAnalytics::class.java)

    @JvmField val testLogWriterProvider: DependencyProvider<TestLogWriter> = ProviderFactory.scoped(this, TestLogWriter::class.java)

    @JvmField val lessonFilesProvider: DependencyProvider<LessonFiles> = ProviderFactory.scoped(this, LessonFiles::class.java)

    @JvmField val lessonConfigProvider: DependencyProvider<LessonConfig> = ProviderFactory.scoped(this, LessonConfig::class.java)

    @JvmField val touchpointTrackerProvider: DependencyProvider<TouchpointTracker> = ProviderFactory.scoped(this, TouchpointTracker::class.java)

    /**
     * This yields RemoteConfigOverrides. The remoteConfig property further down returns
     * ThemeTrialPopups through instance, so the two similar names do not share a binding.
     */
    @JvmField val remoteConfigProvider: DependencyProvider<RemoteConfigOverrides> = ProviderFactory.scoped(this, RemoteConfigOverrides::class.java)

    /** The sites cast it to the app's analytics tracker. */
    @JvmField val analyticsProvider: DependencyProvider<*> = ProviderFactory.scoped(this, "app.analytics.AnalyticsTracker")

    /**
     * The key is a string, so the compiler does not check it. Renaming or moving the class it
     * names leaves this string pointing at nothing. The field name and the class name differ here
     * too.
     */
    @JvmField val testerConfigRepositoryProvider: DependencyProvider<*> = ProviderFactory.scoped(this, "app.data.remote.RemoteBackedRepository")

    /**
     * The onboarding screen's local data source (OnboardingFragment2 keeps it in its onboarding store): the
     * onboarding flags the earlier steps stored, as OnboardingViewModel.Preferences reads them.
     */
    @JvmField val onboardingRepositoryProvider: DependencyProvider<*> = ProviderFactory.scoped(this, com.belmevex.heyjapan.clean_architecture.feature.onboarding.presentation.OnboardingViewModel.Preferences::class.java)

    /** The test-mode settings and requests (app.testmode.TestModeConfig). */
    @JvmField val testModeRepositoryProvider: DependencyProvider<*> = ProviderFactory.scoped(this, "app.testmode.TestModeConfig")

    @JvmField val ultPromoRepositoryProvider: DependencyProvider<*> = ProviderFactory.scoped(this, "app.promo.data.UltPromoRepository")

    /**
     * This string key names a class outside the app packages. As with every string key, it must
     * match the fully qualified name exactly.
     */
    @JvmField val visitedStoreProvider: DependencyProvider<*> = ProviderFactory.scoped(this, "store.VisitedStore")

    @JvmField val entitlementRefresherProvider: DependencyProvider<*> = ProviderFactory.scoped(this, "app.state.EntitlementRefresher")

    @JvmField val guestSessionManagerProvider: DependencyProvider<*> = ProviderFactory.scoped(this, "app.session.GuestSessionManager")

    // The video hub (app.draneren.DraneRenFragment) reads these three.
    @JvmField val videoAnalyticsProvider: DependencyProvider<*> = ProviderFactory.scoped(this, "app.video.ui.VideoAnalytics")

    /** The signed-in check: CallbackBridge.isReady() reads the auth repository it holds. */
    fun isLoggedInUseCase(): app.billing.plan.CallbackBridge = app.billing.plan.CallbackBridge(instance("app.auth5.AuthRepository"))

    /**
     * This returns whatever instance gives for the ReminderRepositoryHolder class on each call;
     * this class keeps no field for it. createCacheHelper delegates here, so the premium check and
     * the cache helper always come from the same lookup.
     */
    fun checkPremiumUseCase(): app.purchase2.ReminderRepositoryHolder = instance(app.purchase2.ReminderRepositoryHolder::class.java)

    /** The theme-trial prompts (clear stale trials, show the trial-expired sheet), as the login tab names them. */
    val remoteConfig: app.image.ThemeTrialPopups get() = instance(app.image.ThemeTrialPopups::class.java)

    /** The premium check, as the login tab and the theme chooser name it; its [cache] holds whether the user is premium. */
    fun createCacheHelper(): app.purchase2.ReminderRepositoryHolder = checkPremiumUseCase()

    /**
     * This block runs after every property initializer above it. The class- and string-keyed
     * providers already exist when it starts, while contextHolder and all id-keyed fields are
     * assigned only here. Each val must be assigned exactly once on this path, or the class will
     * not compile.
     */
    init {
        // The parameter has the same name as the field, so the this qualifier is what makes this
        // an assignment to the field rather than to the parameter.
        this.contextHolder = contextHolder

        // Id-keyed assignments start with id 4, followed by 3 and 2, and reach ids 1 and 0 only
        // after id 18. If a provider reads another field while being created, it sees a field
        // assigned later as still unset.
        provider4 = ProviderFactory.scoped(this, 4)

        provider3 = ProviderFactory.scoped(this, 3)

        provider2 = ProviderFactory.scoped(this, 2)

        provider8 = ProviderFactory.scoped(this, 8)

        provider7 = ProviderFactory.scoped(this, 7)

        provider11 = ProviderFactory.scoped(this, 11)

        provider10 = ProviderFactory.scoped(this, 10)

        provider9 = ProviderFactory.scoped(this, 9)

        provider14 = ProviderFactory.scoped(this, 14)

        provider13 = ProviderFactory.scoped(this, 13)

        provider15 = ProviderFactory.scoped(this, 15)

        provider17 = ProviderFactory.scoped(this, 17)

        provider16 = ProviderFactory.scoped(this, 16)

        provider12 = ProviderFactory.scoped(this, 12)

        provider6 = ProviderFactory.scoped(this, 6)

        provider5 = ProviderFactory.scoped(this, 5)

        provider18 = ProviderFactory.scoped(this, 18)

        // Id 1 is assigned only after ids 2 to 18 are set.
        saleRepositoryProvider = ProviderFactory.scoped(this, 1)

        // Id 0 is the last of the first block, assigned after id 1.
        provider0 = ProviderFactory.scoped(this, 0)

        provider22 = ProviderFactory.scoped(this, 22)

        provider23 = ProviderFactory.scoped(this, 23)

        provider21 = ProviderFactory.scoped(this, 21)

        provider24 = ProviderFactory.scoped(this, 24)

        provider25 = ProviderFactory.scoped(this, 25)

        provider26 = ProviderFactory.scoped(this, 26)

        provider28 = ProviderFactory.scoped(this, 28)

        provider27 = ProviderFactory.scoped(this, 27)

        provider29 = ProviderFactory.scoped(this, 29)

        // Id 20 is assigned after ids 21 to 29, even though provider19 is still unset at this
        // point.
        progressRepositoryProvider = ProviderFactory.scoped(this, 20)

        provider31 = ProviderFactory.scoped(this, 31)

        provider32 = ProviderFactory.scoped(this, 32)

        provider33 = ProviderFactory.scoped(this, 33)

        provider34 = ProviderFactory.scoped(this, 34)

        userRepositoryProvider = ProviderFactory.scoped(this, 30)

        provider36 = ProviderFactory.scoped(this, 36)

        provider35 = ProviderFactory.scoped(this, 35)

        // Id 19 is set only now, after ids 20 to 36.
        provider19 = ProviderFactory.scoped(this, 19)

        provider39 = ProviderFactory.scoped(this, 39)

        provider40 = ProviderFactory.scoped(this, 40)

        provider38 = ProviderFactory.scoped(this, 38)

        provider43 = ProviderFactory.scoped(this, 43)

        provider44 = ProviderFactory.scoped(this, 44)

        provider42 = ProviderFactory.scoped(this, 42)

        provider46 = ProviderFactory.scoped(this, 46)

        provider45 = ProviderFactory.scoped(this, 45)

        provider47 = ProviderFactory.scoped(this, 47)

        lessonRepositoryProvider = ProviderFactory.scoped(this, 41)

        provider49 = ProviderFactory.scoped(this, 49)

        provider50 = ProviderFactory.scoped(this, 50)

        streakClockProvider = ProviderFactory.scoped(this, 51)

        provider53 = ProviderFactory.scoped(this, 53)

        preferenceStoreProvider = ProviderFactory.scoped(this, 52)

        provider54 = ProviderFactory.scoped(this, 54)

        // Id 48 follows ids 49 to 54, including ids 51 and 52.
        gamificationRepositoryProvider = ProviderFactory.scoped(this, 48)

        analyticsTrackerProvider = ProviderFactory.scoped(this, 56)

        accountRepositoryProvider = ProviderFactory.scoped(this, 57)

        provider55 = ProviderFactory.scoped(this, 55)

        provider59 = ProviderFactory.scoped(this, 59)

        provider60 = ProviderFactory.scoped(this, 60)

        provider61 = ProviderFactory.scoped(this, 61)

        provider62 = ProviderFactory.scoped(this, 62)

        provider63 = ProviderFactory.scoped(this, 63)

        provider64 = ProviderFactory.scoped(this, 64)

        clockProvider = ProviderFactory.scoped(this, 65)

        provider66 = ProviderFactory.scoped(this, 66)

        provider68 = ProviderFactory.scoped(this, 68)

        provider67 = ProviderFactory.scoped(this, 67)

        provider69 = ProviderFactory.scoped(this, 69)

        // Id 58 is assigned after ids 59 to 69, and provider37 follows right after id 70.
        notebookSettingsSourceProvider = ProviderFactory.scoped(this, 58)

        provider70 = ProviderFactory.scoped(this, 70)

        // Id 37 is assigned only after ids 38 to 70 and the named fields among them.
        provider37 = ProviderFactory.scoped(this, 37)

        provider71 = ProviderFactory.scoped(this, 71)

        provider74 = ProviderFactory.scoped(this, 74)

        provider75 = ProviderFactory.scoped(this, 75)

        provider73 = ProviderFactory.scoped(this, 73)

        appScopeProvider = ProviderFactory.scoped(this, 76)

        provider72 = ProviderFactory.scoped(this, 72)

        provider79 = ProviderFactory.scoped(this, 79)

        provider80 = ProviderFactory.scoped(this, 80)

        saleEventRepositoryProvider = ProviderFactory.scoped(this, 78)

        saleEventSchedulerProvider = ProviderFactory.scoped(this, 81)

        notificationHelperProvider = ProviderFactory.scoped(this, 82)

        // Id 77 is assigned after ids 78 to 82, the sale event repository, sale event scheduler
        // and notification helper.
        provider77 = ProviderFactory.scoped(this, 77)

        provider85 = ProviderFactory.scoped(this, 85)

        provider86 = ProviderFactory.scoped(this, 86)

        progressDataRepositoryProvider = ProviderFactory.scoped(this, 84)

        provider83 = ProviderFactory.scoped(this, 83)

        provider90 = ProviderFactory.scoped(this, 90)

        expirySchedulerProvider = ProviderFactory.scoped(this, 91)

        provider89 = ProviderFactory.scoped(this, 89)

        provider92 = ProviderFactory.scoped(this, 92)

        platinumRepositoryProvider = ProviderFactory.scoped(this, 88)

        provider95 = ProviderFactory.scoped(this, 95)

        provider96 = ProviderFactory.scoped(this, 96)

        contentRepositoryProvider = ProviderFactory.scoped(this, 94)

        profileRepositoryProvider = ProviderFactory.scoped(this, 93)

        provider98 = ProviderFactory.scoped(this, 98)

        provider99 = ProviderFactory.scoped(this, 99)

        provider100 = ProviderFactory.scoped(this, 100)

        provider101 = ProviderFactory.scoped(this, 101)

        provider102 = ProviderFactory.scoped(this, 102)

        provider103 = ProviderFactory.scoped(this, 103)

        configSourceProvider = ProviderFactory.scoped(this, 97)

        provider105 = ProviderFactory.scoped(this, 105)

        planRepositoryProvider = ProviderFactory.scoped(this, 104)

        planStoreProvider = ProviderFactory.scoped(this, 106)

        // Id 87 is assigned only after ids 88 to 106, which include the platinum, content,
        // profile, config and plan bindings.
        provider87 = ProviderFactory.scoped(this, 87)

        provider108 = ProviderFactory.scoped(this, 108)

        provider107 = ProviderFactory.scoped(this, 107)

        provider110 = ProviderFactory.scoped(this, 110)

        featureRepositoryProvider = ProviderFactory.scoped(this, 109)

        provider112 = ProviderFactory.scoped(this, 112)

        provider113 = ProviderFactory.scoped(this, 113)

        provider111 = ProviderFactory.scoped(this, 111)

        // Ids 116 to 120 and then 115 are the only ones built as ProviderCache.cached over a
        // SwitchingProvider for this component and the id. Any caching for these comes from that
        // wrapper, not from ProviderFactory.
        provider116 = ProviderCache.cached(SwitchingProvider(this, 116))

        provider117 = ProviderCache.cached(SwitchingProvider(this, 117))

        provider118 = ProviderCache.cached(SwitchingProvider(this, 118))

        provider119 = ProviderCache.cached(SwitchingProvider(this, 119))

        provider120 = ProviderCache.cached(SwitchingProvider(this, 120))

        // Id 115 comes after 116 to 120 and is the last of the six cached providers.
        provider115 = ProviderCache.cached(SwitchingProvider(this, 115))

        // Id 114 is assigned only after the six cached providers, and from here on every id goes
        // back through ProviderFactory.scoped.
        stateMonitorProvider = ProviderFactory.scoped(this, 114)

        provider122 = ProviderFactory.scoped(this, 122)

        provider121 = ProviderFactory.scoped(this, 121)

        provider124 = ProviderFactory.scoped(this, 124)

        provider123 = ProviderFactory.scoped(this, 123)

        provider126 = ProviderFactory.scoped(this, 126)

        provider127 = ProviderFactory.scoped(this, 127)

        provider128 = ProviderFactory.scoped(this, 128)

        provider129 = ProviderFactory.scoped(this, 129)

        // Id 125 is assigned after ids 126 to 129.
        reminderRepositoryProvider = ProviderFactory.scoped(this, 125)

        provider131 = ProviderFactory.scoped(this, 131)

        provider132 = ProviderFactory.scoped(this, 132)

        notebookConfigRepositoryProvider = ProviderFactory.scoped(this, 130)

        provider134 = ProviderFactory.scoped(this, 134)

        provider133 = ProviderFactory.scoped(this, 133)

        provider136 = ProviderFactory.scoped(this, 136)

        provider137 = ProviderFactory.scoped(this, 137)

        provider138 = ProviderFactory.scoped(this, 138)

        provider139 = ProviderFactory.scoped(this, 139)

        provider140 = ProviderFactory.scoped(this, 140)

        notebookSyncRepositoryProvider = ProviderFactory.scoped(this, 135)

        provider142 = ProviderFactory.scoped(this, 142)

        notebookEventSourceProvider = ProviderFactory.scoped(this, 141)

        provider143 = ProviderFactory.scoped(this, 143)

        provider145 = ProviderFactory.scoped(this, 145)

        settingsRepositoryProvider = ProviderFactory.scoped(this, 144)

        provider147 = ProviderFactory.scoped(this, 147)

        provider146 = ProviderFactory.scoped(this, 146)

        provider148 = ProviderFactory.scoped(this, 148)

        provider150 = ProviderFactory.scoped(this, 150)

        provider149 = ProviderFactory.scoped(this, 149)

        provider152 = ProviderFactory.scoped(this, 152)

        provider153 = ProviderFactory.scoped(this, 153)

        provider154 = ProviderFactory.scoped(this, 154)

        provider151 = ProviderFactory.scoped(this, 151)

        provider155 = ProviderFactory.scoped(this, 155)

        // Id 156 is assigned in plain numeric position between 155 and 157.
        notebookAnalyticsProvider = ProviderFactory.scoped(this, 156)

        provider157 = ProviderFactory.scoped(this, 157)

        provider159 = ProviderFactory.scoped(this, 159)

        provider158 = ProviderFactory.scoped(this, 158)

        provider161 = ProviderFactory.scoped(this, 161)

        provider162 = ProviderFactory.scoped(this, 162)

        provider164 = ProviderFactory.scoped(this, 164)

        provider163 = ProviderFactory.scoped(this, 163)

        provider160 = ProviderFactory.scoped(this, 160)

        provider165 = ProviderFactory.scoped(this, 165)

        provider166 = ProviderFactory.scoped(this, 166)

        provider168 = ProviderFactory.scoped(this, 168)

        provider169 = ProviderFactory.scoped(this, 169)

        provider167 = ProviderFactory.scoped(this, 167)

        provider171 = ProviderFactory.scoped(this, 171)

        provider170 = ProviderFactory.scoped(this, 170)

        provider174 = ProviderFactory.scoped(this, 174)

        provider173 = ProviderFactory.scoped(this, 173)

        provider172 = ProviderFactory.scoped(this, 172)

        provider176 = ProviderFactory.scoped(this, 176)

        provider175 = ProviderFactory.scoped(this, 175)

        provider178 = ProviderFactory.scoped(this, 178)

        provider177 = ProviderFactory.scoped(this, 177)

        provider181 = ProviderFactory.scoped(this, 181)

        provider182 = ProviderFactory.scoped(this, 182)

        provider184 = ProviderFactory.scoped(this, 184)

        provider183 = ProviderFactory.scoped(this, 183)

        provider180 = ProviderFactory.scoped(this, 180)

        provider179 = ProviderFactory.scoped(this, 179)

        provider185 = ProviderFactory.scoped(this, 185)

        provider187 = ProviderFactory.scoped(this, 187)

        provider188 = ProviderFactory.scoped(this, 188)

        provider186 = ProviderFactory.scoped(this, 186)

        // Id 189 is assigned after the group of ids 185 to 188.
        tokenRepositoryProvider = ProviderFactory.scoped(this, 189)

        provider191 = ProviderFactory.scoped(this, 191)

        provider190 = ProviderFactory.scoped(this, 190)

        provider193 = ProviderFactory.scoped(this, 193)

        provider192 = ProviderFactory.scoped(this, 192)

        provider194 = ProviderFactory.scoped(this, 194)

        provider195 = ProviderFactory.scoped(this, 195)

        provider197 = ProviderFactory.scoped(this, 197)

        provider198 = ProviderFactory.scoped(this, 198)

        provider199 = ProviderFactory.scoped(this, 199)

        provider196 = ProviderFactory.scoped(this, 196)

        provider201 = ProviderFactory.scoped(this, 201)

        provider202 = ProviderFactory.scoped(this, 202)

        provider200 = ProviderFactory.scoped(this, 200)

        provider204 = ProviderFactory.scoped(this, 204)

        provider205 = ProviderFactory.scoped(this, 205)

        provider203 = ProviderFactory.scoped(this, 203)

        provider207 = ProviderFactory.scoped(this, 207)

        provider206 = ProviderFactory.scoped(this, 206)

        provider209 = ProviderFactory.scoped(this, 209)

        provider210 = ProviderFactory.scoped(this, 210)

        provider208 = ProviderFactory.scoped(this, 208)

        provider212 = ProviderFactory.scoped(this, 212)

        provider211 = ProviderFactory.scoped(this, 211)

        provider213 = ProviderFactory.scoped(this, 213)

        provider214 = ProviderFactory.scoped(this, 214)

        provider216 = ProviderFactory.scoped(this, 216)

        provider215 = ProviderFactory.scoped(this, 215)

        provider218 = ProviderFactory.scoped(this, 218)

        provider217 = ProviderFactory.scoped(this, 217)

        provider219 = ProviderFactory.scoped(this, 219)

        provider220 = ProviderFactory.scoped(this, 220)

        provider222 = ProviderFactory.scoped(this, 222)

        provider223 = ProviderFactory.scoped(this, 223)

        provider221 = ProviderFactory.scoped(this, 221)

        provider224 = ProviderFactory.scoped(this, 224)

        provider226 = ProviderFactory.scoped(this, 226)

        provider227 = ProviderFactory.scoped(this, 227)

        provider225 = ProviderFactory.scoped(this, 225)

        provider229 = ProviderFactory.scoped(this, 229)

        provider230 = ProviderFactory.scoped(this, 230)

        provider228 = ProviderFactory.scoped(this, 228)

        provider232 = ProviderFactory.scoped(this, 232)

        provider231 = ProviderFactory.scoped(this, 231)

        provider234 = ProviderFactory.scoped(this, 234)

        provider233 = ProviderFactory.scoped(this, 233)

        provider236 = ProviderFactory.scoped(this, 236)

        provider235 = ProviderFactory.scoped(this, 235)

        provider238 = ProviderFactory.scoped(this, 238)

        provider237 = ProviderFactory.scoped(this, 237)

        provider239 = ProviderFactory.scoped(this, 239)

        provider240 = ProviderFactory.scoped(this, 240)

        provider242 = ProviderFactory.scoped(this, 242)

        provider243 = ProviderFactory.scoped(this, 243)

        provider241 = ProviderFactory.scoped(this, 241)

        provider245 = ProviderFactory.scoped(this, 245)

        provider244 = ProviderFactory.scoped(this, 244)

        provider247 = ProviderFactory.scoped(this, 247)

        provider248 = ProviderFactory.scoped(this, 248)

        provider249 = ProviderFactory.scoped(this, 249)

        // Id 246 follows ids 247 to 249, and id 253 below follows id 254.
        notebookDataSourceProvider = ProviderFactory.scoped(this, 246)

        provider250 = ProviderFactory.scoped(this, 250)

        provider252 = ProviderFactory.scoped(this, 252)

        provider251 = ProviderFactory.scoped(this, 251)

        provider254 = ProviderFactory.scoped(this, 254)

        notebookItemSourceProvider = ProviderFactory.scoped(this, 253)

        provider256 = ProviderFactory.scoped(this, 256)

        provider255 = ProviderFactory.scoped(this, 255)

        provider257 = ProviderFactory.scoped(this, 257)

        provider258 = ProviderFactory.scoped(this, 258)

        provider260 = ProviderFactory.scoped(this, 260)

        provider259 = ProviderFactory.scoped(this, 259)

        provider262 = ProviderFactory.scoped(this, 262)

        provider261 = ProviderFactory.scoped(this, 261)

        provider264 = ProviderFactory.scoped(this, 264)

        provider263 = ProviderFactory.scoped(this, 263)

        provider266 = ProviderFactory.scoped(this, 266)

        provider267 = ProviderFactory.scoped(this, 267)

        provider268 = ProviderFactory.scoped(this, 268)

        provider265 = ProviderFactory.scoped(this, 265)

        provider269 = ProviderFactory.scoped(this, 269)

        provider271 = ProviderFactory.scoped(this, 271)

        provider270 = ProviderFactory.scoped(this, 270)

        provider272 = ProviderFactory.scoped(this, 272)

        // Id 273 is the last assignment. After this statement, every val declared in the class
        // holds its provider.
        provider273 = ProviderFactory.scoped(this, 273)
    }
}
