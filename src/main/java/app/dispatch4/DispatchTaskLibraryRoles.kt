package app.dispatch4

import adinit.InitListener
import adsdk.AdUnit
import adsdk.BannerSize
import adviews.BannerAd
import adviews.BaseAd
import backends.TransportBackend
import billing.BillingBridge
import billing.BillingQueryBridge
import billing.ProxyHandler
import billing.QueryType
import billing.ReflectionUtils
import clickevents.ClickEventListener
import clickevents.FeatureExtractor
import clickevents.PredictionLogger
import crashdata.MetadataJson
import crashdata.UserMetadataStore
import app.fensatix.CrashShieldHandler
import eventcallbacks.ScheduleCallback
import eventstore.EventStore
import helpers.ModelPredictor
import ioutils.IoUtils
import scheduling.EventScheduler
import sdkcore.SdkContext
import transport.Event
import transport.EventContext
import userdata.UserMetadata
import android.content.Context
import android.util.Log
import android.view.ViewGroup
import com.belmevex.heyjapan.new_jlpt.utils.MultiModeCallback
import com.facebook.internal.F_2
import com.google.android.exoplayer2.source.MediaLoadData
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.MediaSourceEventListener
import com.inmobi.sdk.InMobiSdk
import com.inmobi.sdk.SdkInitializationListener
import com.vungle.ads.internal.load.c_2
import com.vungle.ads.internal.n_2
import com.yandex.div.core.images.DivImageDownloadCallback
import io.appmetrica.analytics.impl.F0_2
import io.appmetrica.analytics.impl.L0_2
import io.appmetrica.analytics.plugins.PluginErrorDetails
import java.io.BufferedWriter
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStreamWriter
import java.lang.reflect.Proxy
import java.util.Locale
import java.util.concurrent.atomic.AtomicMarkableReference
import kotlin.jvm.internal.C_2
import org.json.JSONObject
import yads.cn1
import yads.dn1
import yads.im1
import yads.oh0
import yads.zm1

/**
 * Moved from [DispatchTask] (app.dispatch4) kinds 1, 2, 12-20 and 22-25: library roles R8 merged in (an ad container load, Crashlytics' user metadata, media3's event dispatch, SDK init listeners, Vungle's downloader callbacks, DivKit's image download, an event scheduler, plugin error reports, InMobi's init, billing bridge runnables and a public-key check); kept together because most are obfuscated SDK calls. Nothing in the tree creates them; an earlier
 * round had dropped them without a note. The lines stand as they stood in the first commit, with the fields they read and
 * the constructor that sets them.
 */
class DispatchTaskLibraryRoles : Runnable {
    @JvmField val primary: Any?
    @JvmField val label: Any?
    @JvmField val secondary: Any?
    @JvmField val tertiary: Any?

    @JvmField val kind: Int

    constructor(kind: Int, label: String?, primary: Any?, secondary: Any?, tertiary: Any?) {
        this.kind = kind
        this.primary = primary
        this.label = label
        this.secondary = secondary
        this.tertiary = tertiary
    }

    override fun run() {
        when (kind) {
            1 -> {
                val container = primary as BaseAd
                val loader = secondary as AdUnit
                val adId = label as String
                val viewId = tertiary as String?
                val controller = loader.controller

                // Only banners pass their view and size to the controller. Every other ad type
                // loads with a null size.
                if (container is BannerAd) {
                    controller.load(adId, loader, viewId, BannerSize(container as ViewGroup, container.bannerWidth, container.bannerHeight))
                } else {
                    controller.load(adId, loader, viewId, null)
                }
            }
            2 -> {
                val reporter = primary as UserMetadata
                val namespace = label as String
                val customAttributes = secondary as Map<String, String>
                val internalKeyList = tertiary as List<String>

                val internalAttributeRepo = reporter.store as UserMetadataStore
                val reference = reporter.userId as AtomicMarkableReference<String>
                val userId = reference.reference
                // The user id file is written only when an id has been set. Serialization or I/O
                // failures are logged and swallowed, so the custom attributes and internal keys
                // below are still written.
                if (userId != null) {
                    val userDataFile = internalAttributeRepo.fileStore.getSessionFile(namespace, "user-data")
                    var writer: BufferedWriter? = null
                    try {
                        val userMetadataValue: JSONObject = MetadataJson()
                        userMetadataValue.put("userId", userId)
                        val metadataAsString = userMetadataValue.toString()
                        val fos = FileOutputStream(userDataFile)
                        writer = BufferedWriter(OutputStreamWriter(fos, UserMetadataStore.CHARSET))
                        writer.write(metadataAsString)
                        writer.flush()
                    } catch (ex: Exception) {
                        Log.w("FirebaseCrashlytics", "Error serializing user metadata.", ex)
                    } finally {
                        // This runs even when opening the stream failed and writer is still null.
                        IoUtils.closeOrLog(writer, "Failed to close user metadata file.")
                    }
                }

                // Empty collections are skipped, so no key or entry file is written for them.
                if (!customAttributes.isEmpty()) {
                    internalAttributeRepo.writeKeyData(namespace, customAttributes, false)
                }
                if (!internalKeyList.isEmpty()) {
                    internalAttributeRepo.writeEntries(namespace, internalKeyList)
                }
            }
            12 -> {
                MediaSourceEventListener.EventDispatcher.d(
                    primary as MediaSourceEventListener.EventDispatcher,
                    secondary as MediaSourceEventListener,
                    label as MediaSource.MediaPeriodId,
                    tertiary as MediaLoadData
                )
            }
            13 -> {
                n_2.a(primary as n_2, secondary as Context, label as String, tertiary as InitListener)
            }
            14 -> {
                c_2.b.a(primary as File, secondary as c_2.b, label as com.vungle.ads.internal.downloader.j_2, tertiary as c_2)
            }
            15 -> {
                c_2.b.c(primary as com.vungle.ads.internal.downloader.j_2, secondary as c_2, label as c_2.b, tertiary as com.vungle.ads.internal.downloader.a_2)
            }
            16 -> {
                (primary as cn1).a(secondary as dn1, label as zm1, tertiary as im1)
            }
            17 -> {
                oh0.a(primary as C_2, secondary as oh0, label as String, tertiary as DivImageDownloadCallback)
            }
            18 -> {
                val d = primary as EventScheduler
                val job = secondary as EventContext
                val transportName = job.backendName
                val callback = label as ScheduleCallback
                val event = tertiary as Event
                val logger = EventScheduler.LOGGER

                try {
                    val backend = d.backendRegistry.getBackend(transportName)
                    // An unregistered backend is reported to the callback as an
                    // IllegalArgumentException and is not thrown.
                    if (backend == null) {
                        val msg = "Transport backend '$transportName' is not registered"
                        logger.warning(msg)
                        callback.onScheduled(IllegalArgumentException(msg))
                    } else {
                        val eventToSend = (backend as TransportBackend).prepareEvent(event)
                        (d.criticalSection as EventStore).runCritical(MultiModeCallback(d, job, eventToSend, 14))
                        // Success is reported only after runCritical has returned. Any exception
                        // from prepareEvent or runCritical reaches the callback instead.
                        callback.onScheduled(null)
                    }
                } catch (e: Exception) {
                    logger.warning("Error scheduling event ${e.message}")
                    callback.onScheduled(e)
                }
            }
            19 -> {
                F0_2.a(primary as F0_2, label as String, secondary as String, tertiary as String)
            }
            20 -> {
                L0_2.a(primary as L0_2, label as String, secondary as String, tertiary as PluginErrorDetails)
            }
            22 -> {
                InMobiSdk.a(primary as Context, secondary as SdkInitializationListener, label as String, tertiary as JSONObject)
            }
            23 -> {
                val dispatcher = primary as BillingBridge
                val wrappedRunnable = secondary as Runnable
                val responseWrapper = label as QueryType
                val filterEvents = tertiary as ArrayList<String>

                // The whole query is skipped while the class is blocked. Any Throwable is reported
                // against the class, not rethrown.
                if (!CrashShieldHandler.isBlocked(BillingBridge::class.java)) {
                    try {
                        val listenerInterface = dispatcher.listenerInterface
                        // The proxy uses the listener interface's own class loader so it can be
                        // passed where that interface is expected.
                        val proxy = Proxy.newProxyInstance(
                            listenerInterface.classLoader,
                            arrayOf(listenerInterface),
                            ProxyHandler(dispatcher, wrappedRunnable, 0)
                        )

                        val appEvents = dispatcher.paramsFactory.create(responseWrapper, filterEvents)
                        val clientClass = dispatcher.clientClass
                        val queryMethod = dispatcher.queryMethod
                        var client: Any? = null
                        // If the instance is blocked or reading client throws, client stays null
                        // and the reflective call is still made with it.
                        if (!CrashShieldHandler.isBlocked(dispatcher)) {
                            try {
                                client = dispatcher.client
                            } catch (ex: Throwable) {
                                CrashShieldHandler.handleThrowable(dispatcher, ex)
                            }
                        }
                        ReflectionUtils.invokeMethod(clientClass, client, queryMethod, appEvents, proxy)
                    } catch (ex: Throwable) {
                        CrashShieldHandler.handleThrowable(BillingBridge::class.java, ex)
                    }
                }
            }
            24 -> {
                val dispatcher = primary as BillingQueryBridge
                val wrappedRunnable = secondary as Runnable
                val responseWrapper = label as QueryType
                val filterEvents = tertiary as ArrayList<String>

                if (!CrashShieldHandler.isBlocked(BillingQueryBridge::class.java)) {
                    try {
                        val listenerInterface = dispatcher.listenerInterface
                        val proxy = Proxy.newProxyInstance(
                            listenerInterface.classLoader,
                            arrayOf(listenerInterface),
                            ProxyHandler(dispatcher, arrayOf<Any?>(wrappedRunnable), 1)
                        )
                        val appEvents = dispatcher.createParams(responseWrapper, filterEvents)
                        // Unlike kind 23, the reflective query is skipped when no params are
                        // produced.
                        if (appEvents != null) {
                            val clientClass = dispatcher.clientClass
                            val queryMethod = dispatcher.queryMethod
                            var client: Any? = null
                            if (!CrashShieldHandler.isBlocked(dispatcher)) {
                                try {
                                    client = dispatcher.client
                                } catch (ex: Throwable) {
                                    CrashShieldHandler.handleThrowable(dispatcher, ex)
                                }
                            }
                            ReflectionUtils.invokeMethod(clientClass, client, queryMethod, appEvents, proxy)
                        }
                    } catch (ex: Throwable) {
                        CrashShieldHandler.handleThrowable(BillingQueryBridge::class.java, ex)
                    }
                }
            }
            25 -> {
                val jsonObject = primary as JSONObject
                val pubKey = label as String
                val publisherId = secondary as ClickEventListener
                val eventId = tertiary as String

                if (!CrashShieldHandler.isBlocked(ClickEventListener::class.java)) {
                    try {
                        // The inner catch swallows every Exception, so only Errors reach
                        // CrashShieldHandler.
                        try {
                            val currentLoc = SdkContext.getApplicationContext()
                            // The country code is lowercased with the default locale before it
                            // feeds both feature extractors.
                            val country = F_2.m(currentLoc).lowercase(Locale.getDefault())
                            val key = FeatureExtractor.getDenseFeatures(country, jsonObject)
                            val suffix = FeatureExtractor.getTextFeature(pubKey, publisherId.screenName, country)
                            if (key != null) {
                                val metRes = ModelPredictor.predict(2, arrayOf(key), arrayOf(suffix))
                                if (metRes != null) {
                                    // Only the first prediction is used. The "other" result is
                                    // logged but not saved.
                                    val predictedEvent = metRes[0]
                                    PredictionLogger.log(eventId, predictedEvent)
                                    if (predictedEvent != "other") {
                                        FeatureExtractor.saveResult(predictedEvent, pubKey, key)
                                    }
                                }
                            }
                        } catch (ex: Exception) {}
                    } catch (ex: Throwable) {
                        CrashShieldHandler.handleThrowable(ClickEventListener::class.java, ex)
                    }
                }
            }
            else -> throw IllegalArgumentException("kind $kind")
        }
    }
}
