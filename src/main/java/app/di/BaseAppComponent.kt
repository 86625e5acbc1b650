package app.di

import android.content.Context
import android.content.SharedPreferences
import app.keys.TestModeSettings
import app.provider.ApiBaseUrlResolver
import app.support2.SystemInfoHelper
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
     * signed-in check (CallbackBridge over the auth repository, named by string: it is built later).
     */
    private fun bound(type: Class<*>): Any? = when (type) {
        SharedPreferences::class.java -> holder.context.getSharedPreferences("com.belmevex.heyjapan", Context.MODE_PRIVATE)
        PreferencesHelper::class.java -> PreferencesHelper(instance(SharedPreferences::class.java))
        ServerClock::class.java -> {
            val settings = TestModeSettings(instance(PreferencesHelper::class.java))
            ServerClock { settings.getPlatinumClockOffsetMs() }
        }
        // The app's HTTP client on the base URL that the test-mode switch picks (ApiBaseUrlResolver).
        ApiClient::class.java -> {
            val preferences = instance(PreferencesHelper::class.java)
            ApiClient(holder.context, ApiBaseUrlResolver.resolveBaseUrl(preferences), null, preferences, instance(SystemInfoHelper::class.java))
        }
        else -> when (type.name) {
            "app.billing.plan.CallbackBridge" ->
                type.getConstructor(Any::class.java).newInstance(instance("app.auth5.AuthRepository"))
            // The auth roles' one implementations, not <name>Impl classes.
            "app.auth4.AuthApiSource" -> instance("app.auth4.AuthApi")
            "app.auth4.ProfileStorage" -> instance("app.auth4.ProfileStore")
            "app.auth4.ComponentContract" -> instance("app.auth4.GoogleAuthHelper")
            // The SDK's one instance, as the Hilt module gives it (its private constructor would make another).
            "com.google.firebase.remoteconfig.FirebaseRemoteConfig" -> com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance()
            // The DAOs written over a bare RoomDatabase (PendingActivityDao) read the app's database.
            "androidx.room.RoomDatabase" -> instance("com.belmevex.heyjapan.clean_architecture.core.helpers.storage.database.AppDatabase")
            // The streak repository over its four roles: the test-mode fake state (FlagSupplier 5), its
            // events into the debug console's event log, the test-mode bottle exchange (SwitchFunction 18)
            // and the streak-repair flag (ThunkAction 10); signed in is UserIdentitySupplier 4.
            "app.dispatch13.GamificationRepository" -> {
                val testMode = instance(app.testmode.TestModeConfig::class.java)
                app.dispatch13.GamificationRepository(
                    instance(app.gamification.GamificationApi::class.java),
                    instance(app.gamification.GamificationCache::class.java),
                    instance(app.gamificationdata.PendingActivityDao::class.java),
                    app.streak.SystemClock2(),
                    app.provider.UserIdentitySupplier(instance("app.auth5.AuthRepository") as app.session.SessionSource, 4),
                    { app.provider.FlagSupplier(5, testMode).invoke() as app.gamification2.GamificationStateDto? },
                    { event, params -> app.log2.EventLog.log("gamification.$event", params.toMap()) },
                    { price -> app.functions2.SwitchFunction(testMode, 18).invoke(price) as app.gamification3.ExchangeRecordResponse? },
                    { app.functions2.ThunkAction(10, instance(app.remoteconfig.RemoteConfigFetcher::class.java), testMode).invoke() as Boolean },
                )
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
