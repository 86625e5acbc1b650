package app.di

import android.content.Context
import android.content.SharedPreferences
import app.animation2.SoundPoolManager
import app.dispatch.TaskDispatcher
import app.keys.TestModeSettings
import app.provider.ApiBaseUrlResolver
import app.provider.ApiValueSupplier
import app.collector.PaywallAnalytics
import app.dispatch13.GamificationRepository
import app.functions2.SwitchFunction
import app.functions2.ThunkAction
import app.gamification.GamificationApi
import app.gamification.GamificationCache
import app.gamification2.GamificationStateDto
import app.gamification3.ExchangeRecordResponse
import app.gamificationdata.PendingActivityDao
import app.provider.FlagSupplier
import app.streak.Clock2
import app.remoteconfig.RemoteConfigFetcher
import app.testmode.TestModeConfig
import app.provider.UserIdentitySupplier
import app.session.SessionSource
import app.streak.SystemClock2
import app.support2.SystemInfoHelper
import app.text2.SwitchLambda
import com.belmevex.heyjapan.clean_architecture.core.helpers.network.client.ApiClient
import app.prefs.PreferencesHelper
import app.remote.ServerClock
import dagger.Binds
import dagger.Component
import dagger.Provides
import java.lang.reflect.Constructor
import java.lang.reflect.Modifier
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Qualifier
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * Builds the graph's instances. A binding is asked for by class: the class's Kotlin object, or a
 * new instance made through its @Inject constructor (else its constructor with fewest
 * parameters), each parameter resolved the same way (a Provider or Lazy parameter lazily);
 * Context and Application resolve to the application context, an interface to its `<name>Impl`
 * class. Scoped instances live in the
 * holder, so all component views over one holder share them.
 */
open class BaseAppComponent(@JvmField val holder: AppContextHolder) {

    /** The singleton of the class named [className]. */
    fun instance(className: String): Any = scoped(className) { create(Class.forName(className)) }

    /** The singleton of [type]. */
    fun <T> instance(type: Class<T>): T = type.cast(scoped(type.name) { create(type) })

    /** The coroutine scope that lives as long as the application. */
    fun appScope(): CoroutineScope = scoped(CoroutineScope::class.java.name) {
        CoroutineScope(SupervisorJob() + Dispatchers.Default)
    } as CoroutineScope

    private fun scoped(key: String, factory: () -> Any): Any {
        holder.singletons[key]?.let { return it }
        // One lock for the store keeps each singleton single; the same thread may re-enter it
        // while building the parameters of a constructor.
        synchronized(holder.singletons) {
            holder.singletons[key]?.let { return it }
            val value = factory()
            holder.singletons[key] = value
            return value
        }
    }

    /** A new instance of [type], built as the class comment says. */
    fun create(type: Class<*>): Any {
        objectInstance(type)?.let { return it }
        bound(type)?.let { return it }
        if (type.isInterface || Modifier.isAbstract(type.modifiers)) {
            val impl = runCatching { Class.forName(type.name + "Impl") }.getOrNull()
                ?: return provided(type)
                    ?: throw IllegalStateException("No binding for ${type.name}: it is abstract and has no ${type.simpleName}Impl")
            return instance(impl)
        }
        if (!building.get().add(type)) {
            throw IllegalStateException("Dependency cycle through ${type.name}")
        }
        try {
            val constructors = type.declaredConstructors.filter { !it.isSynthetic }.sortedWith(
                compareByDescending<Constructor<*>> { it.isAnnotationPresent(Inject::class.java) }
                    .thenBy { it.parameterCount }
            )
            var failure: Throwable? = null
            for (constructor in constructors) {
                try {
                    val args = constructor.genericParameterTypes.map { parameter(it) }.toTypedArray()
                    constructor.isAccessible = true
                    return constructor.newInstance(*args)
                } catch (e: Exception) {
                    if (failure == null) failure = e
                }
            }
            return runCatching { provided(type) }.getOrNull() ?: throw IllegalStateException("Cannot build ${type.name}", failure)
        } finally {
            building.get().remove(type)
        }
    }

    /** A Provider<T> or Lazy<T> parameter gets a lazy lookup of T; any other type, [argument]. */
    private fun parameter(type: Type): Any? {
        if (type is ParameterizedType) {
            val raw = type.rawType
            val target = type.actualTypeArguments[0].let { if (it is ParameterizedType) it.rawType else it }
            if (target is Class<*>) {
                if (raw == Provider::class.java) return Provider { argument(target) }
                if (raw == dagger.Lazy::class.java) return dagger.Lazy { argument(target) }
                if (raw == Lazy::class.java) return lazy { argument(target) }
            }
            return argument(raw as Class<*>)
        }
        return argument(type as Class<*>)
    }

    /** The value for one constructor parameter of type [type]. */
    open fun argument(type: Class<*>): Any? = when {
        type.isPrimitive -> throw IllegalStateException("No binding for primitive parameter $type")
        type.isInstance(holder.context) || type == Context::class.java -> holder.context
        type.isInstance(this) -> this
        type == CoroutineScope::class.java -> appScope()
        else -> instance(type)
    }

    /**
     * Classes built over values rather than graph types: the helper over the app's main
     * preferences file, the server clock shifted by the test-mode clock offset kept there, and the
     * signed-in check (CallbackBridge over the auth repository, named by string: it is built later),
     * and the classes below.
     */
    private fun bound(type: Class<*>): Any? = when (type) {
        SharedPreferences::class.java -> holder.context.getSharedPreferences("com.belmevex.heyjapan", Context.MODE_PRIVATE)
        PreferencesHelper::class.java -> PreferencesHelper(instance(SharedPreferences::class.java))
        // The ads config reader's implementation lives in another package (app.adsconfigimpl).
        app.adsconfig.AdsConfigRepository::class.java -> instance(app.adsconfigimpl.AdsConfigRepositoryImpl::class.java)
        ServerClock::class.java -> {
            val settings = TestModeSettings(instance(PreferencesHelper::class.java))
            ServerClock { settings.getPlatinumClockOffsetMs() }
        }
        // The app's HTTP client on the base URL that the test-mode switch picks (ApiBaseUrlResolver).
        ApiClient::class.java -> {
            val preferences = instance(PreferencesHelper::class.java)
            ApiClient(holder.context, ApiBaseUrlResolver.resolveBaseUrl(preferences), null, preferences, instance(SystemInfoHelper::class.java))
        }
        // The sound effects' player over the SoundPool role of TaskDispatcher (kind 9); the class never
        // calls its storage lambda, which gets SwitchLambda kind 0.
        SoundPoolManager::class.java ->
            SoundPoolManager(TaskDispatcher(holder.context, 9), instance(PreferencesHelper::class.java), Dispatchers.IO, SwitchLambda(0), appScope())
        else -> when (type.name) {
            "app.billing.plan.CallbackBridge" ->
                type.getConstructor(Any::class.java).newInstance(instance("app.auth5.AuthRepository"))
            // The auth roles' one implementations, not <name>Impl classes.
            "app.auth4.AuthApiSource" -> instance("app.auth4.AuthApi")
            "app.auth4.ProfileStorage" -> instance("app.auth4.ProfileStore")
            "app.auth4.ComponentContract" -> instance("app.auth4.GoogleAuthHelper")
            // The voucher lookups' one implementation (the purchase view model's voucher repository takes it).
            "app.billing.VoucherDataSource" -> instance("app.billing.VoucherRemoteDataSource")
            // The test-mode voucher service: its account id is the signed-in user's owner key
            // (UserIdentitySupplier kind 1), null when signed out.
            "voucher.VoucherService" -> voucher.VoucherService(
                instance(TestModeSettings::class.java),
                instance(support.VoucherStore::class.java),
                UserIdentitySupplier(instance("app.auth5.AuthRepository") as SessionSource, 1) as () -> String?,
            )
            // The SDK's one instance, as the Hilt module gives it (its private constructor would make another).
            "com.google.firebase.remoteconfig.FirebaseRemoteConfig" -> com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance()
            // The DAOs written over Room's base class (the gamification outbox) read the app database.
            "androidx.room.RoomDatabase" ->
                instance("com.belmevex.heyjapan.clean_architecture.core.helpers.storage.database.AppDatabase")
            // The gamification repository over its test-mode fakes (the fake state, FlagSupplier
            // variant 5, and the fake exchange, SwitchFunction kind 18), the app's analytics, the
            // streak-repair flag (ThunkAction kind 10) and the signed-in check (UserIdentitySupplier
            // kind 4), its other parameters from the graph.
            "app.dispatch13.GamificationRepository" -> {
                val testMode = instance(TestModeConfig::class.java)
                val analytics = instance(PaywallAnalytics::class.java)
                val streakRepair = ThunkAction(10, instance(RemoteConfigFetcher::class.java), testMode)
                GamificationRepository(
                    instance(GamificationApi::class.java),
                    instance(GamificationCache::class.java),
                    instance(PendingActivityDao::class.java),
                    instance(Clock2::class.java),
                    UserIdentitySupplier(instance("app.auth5.AuthRepository") as SessionSource, 4),
                    { FlagSupplier(5, testMode).invoke() as GamificationStateDto? },
                    { event, params -> analytics.logEvent(event, params.toMap()) },
                    { amount -> SwitchFunction(testMode, 18).invoke(amount) as ExchangeRecordResponse? },
                    { streakRepair.invoke() as Boolean },
                )
            }
            // The notebook session repository: the graph gives its parameters but two, the quota's
            // cache key (the device time zone, ApiValueSupplier as the first commit typed it) and
            // the signed-in check (UserIdentitySupplier kind 4).
            "app.vocab.notebook2.BelmeRiaRepository2" -> {
                val constructor = type.declaredConstructors.single()
                val args = constructor.parameterTypes.map {
                    when (it) {
                        Function0::class.java -> ApiValueSupplier(SystemClock2(), 0)
                        UserIdentitySupplier::class.java ->
                            UserIdentitySupplier(instance("app.auth5.AuthRepository") as SessionSource, 4)
                        else -> argument(it)
                    }
                }
                constructor.newInstance(*args.toTypedArray())
            }
            else -> null
        }
    }

    /**
     * [type] as the app's Hilt modules give it (the modules of App's singleton component): the
     * class that an unqualified @Binds method binds it to, or what an unqualified @Provides method
     * returns, its parameters resolved as a constructor's; null when no module gives it.
     */
    private fun provided(type: Class<*>): Any? {
        val unqualified = { annotations: Array<Annotation> ->
            annotations.none { it.annotationClass.java.isAnnotationPresent(Qualifier::class.java) }
        }
        for (module in hiltModules) {
            for (method in module.declaredMethods) {
                if (method.returnType != type || !unqualified(method.annotations)) continue
                if (method.isAnnotationPresent(Binds::class.java)) return instance(method.parameterTypes[0])
                if (!method.isAnnotationPresent(Provides::class.java)) continue
                val receiver = if (Modifier.isStatic(method.modifiers)) null else objectInstance(module) ?: continue
                val args = method.genericParameterTypes.map { parameter(it) }.toTypedArray()
                method.isAccessible = true
                return method.invoke(receiver, *args)
            }
        }
        return null
    }

    private fun objectInstance(type: Class<*>): Any? {
        val field = runCatching { type.getDeclaredField("INSTANCE") }.getOrNull() ?: return null
        if (!Modifier.isStatic(field.modifiers) || field.type != type) return null
        field.isAccessible = true
        return field.get(null)
    }

    private companion object {
        val building: ThreadLocal<MutableSet<Class<*>>> = ThreadLocal.withInitial { HashSet() }

        /** The modules that Hilt installs in App's singleton component, as its @Component names them. */
        val hiltModules: List<Class<*>> by lazy {
            runCatching {
                Class.forName("com.belmevex.heyjapan.App_HiltComponents\$SingletonC").getAnnotation(Component::class.java)!!.modules
                    .map { it.java }
            }.getOrDefault(emptyList())
        }
    }
}
