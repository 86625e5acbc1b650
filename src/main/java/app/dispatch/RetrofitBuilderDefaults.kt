package app.dispatch

import okhttp3.Call
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import java.util.Collections
import java.util.Objects

/**
 * Moved from [AppHelpers] (app.dispatch): Retrofit.Builder's build and baseUrl (aq.Q is Retrofit, aq.H_2 its platform defaults), library code that R8 merged into AppHelpers with no app
 * caller. An earlier round had dropped it; the lines stand as they stood in the first commit, with the shared slots
 * they read and a constructor that sets them.
 */
class RetrofitBuilderDefaults {
    // Shared slots; what each one holds depends on the constructor that was used.
    var primary: Any? = null
    var secondary: Any? = null
    var state: Any? = null
    var extra: Any? = null

    constructor(p0: Any?, p1: Any?, p2: Any?, p3: Any?) {
        this.primary = p0
        this.secondary = p1
        this.state = p2
        this.extra = p3
    }


    fun buildRetrofit(): aq.Q {
        @Suppress("UNCHECKED_CAST")
        val converterFactories = state as ArrayList<Any?>
        // The base URL is checked first, so nothing else is built without one.
        if (secondary as HttpUrl? == null) {
            throw IllegalStateException("Base URL required.")
        }
        val configuredCallFactory = primary as Call.Factory?
        val callFactory: Call.Factory = configuredCallFactory ?: OkHttpClient()
        val callbackExecutor = aq.H_2.a
        val builtInFactories = aq.H_2.c
        @Suppress("UNCHECKED_CAST")
        val callAdapterFactories = ArrayList<Any?>(extra as ArrayList<Any?>)
        val defaultCallAdapterFactories = builtInFactories.a(callbackExecutor)
        callAdapterFactories.addAll(defaultCallAdapterFactories)
        val defaultConverterFactories = builtInFactories.b()
        val size = defaultConverterFactories.size
        // The capacity is exact: one leading factory, the configured ones, then the defaults, in
        // that order.
        val capacity = converterFactories.size + 1 + size
        val allConverterFactories = ArrayList<Any?>(capacity)
        allConverterFactories.add(E4.a_2(1))
        allConverterFactories.addAll(converterFactories)
        allConverterFactories.addAll(defaultConverterFactories)
        val baseUrl = secondary as HttpUrl
        // Both lists are unmodifiable, so the result cannot be changed through them.
        val converters = Collections.unmodifiableList(allConverterFactories)
        val adapters = Collections.unmodifiableList(callAdapterFactories)
        return aq.Q(callFactory, baseUrl, converters, adapters, callbackExecutor)
    }


    fun setBaseUrl(p0: String) {
        Objects.requireNonNull<Any?>(p0, "baseUrl == null")
        // Malformed URLs throw from toHttpUrl before the slash check.
        val httpUrl = p0.toHttpUrl()
        val pathSegments = httpUrl.pathSegments
        // The last path segment must be empty, so a path of /api/ is accepted and /api is
        // rejected; a bare host has one empty segment and passes.
        if ("" != pathSegments[pathSegments.size - 1]) {
            throw IllegalArgumentException("baseUrl must end in /: " + httpUrl)
        }
        this.secondary = httpUrl
    }
}
