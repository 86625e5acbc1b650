package app.functions2

import android.app.ActivityManager
import android.content.Context
import android.preference.PreferenceManager
import appsource.SourceApplicationInfo
import audio.DebugLogger
import com.inmobi.media.x5_2
import com.inmobi.media.zk_2
import com.inmobi.sdk.InMobiSdk
import core.SdkContext
import app.analytics2.PredictionChecker
import models.ModelStore
import org.json.JSONObject
import processes.ProcessMonitor
import purchases.BillingReflection
import purchases.PurchaseLogger
import purchases.PurchaseTracker
import app.fensatix.CrashShieldHandler
import session.SessionState
import sessiondata.SessionInfo
import viewtracking.ViewTrackingManager
import java.util.UUID

/**
 * Moved from [BackgroundTask] (app.functions2) kinds 0-8, 10-16 and the default: ad and analytics SDK background jobs R8 merged in (obfuscated SDK calls, InMobi's init, in-app purchase logging through billing reflection, session restore, on-device model and view-tracking set-up behind the Facebook SDK's crash shield, a debug logger touch, a process monitor). Its one creator (DebugBubbleCallbacks) passes kind 9; an earlier
 * round had dropped these without a note. The lines stand as they stood in the first commit.
 */
class BackgroundTaskSdkJobs(val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> x5_2.F()
            1 -> x5_2.J()
            2 -> x5_2.L()
            3 -> x5_2.N()
            4 -> x5_2.H()
            5 -> zk_2.d()
            6 -> InMobiSdk.b()
            // Logs active purchases. If there are none, it falls back to purchase history, which
            // is queried only when a billing client exists and the service class exposes
            // getPurchaseHistory; otherwise an empty list is used.
            7 -> {
                val ctx = SdkContext.getApplicationContext()
                var purchases: ArrayList<*>? = BillingReflection.queryPurchases(ctx, PurchaseLogger.billingClient)
                // queryPurchases must not return null here, since the non-null assertion throws.
                if (purchases!!.isEmpty()) {
                    val billingClient = PurchaseLogger.billingClient
                    var history: ArrayList<*>? = null
                    // When BillingReflection is marked crashed or the lookup throws, history stays
                    // null and null is what gets logged.
                    if (!CrashShieldHandler.isCrashed(BillingReflection::class.java)) try {
                        val emptyList = ArrayList<Any?>()
                        history = if (billingClient != null) {
                            val reflection = BillingReflection.instance
                            val serviceClass =
                                reflection.loadClass(ctx, "com.android.vending.billing.IInAppBillingService")
                            if (serviceClass != null && reflection.findMethod(serviceClass, "getPurchaseHistory") != null) {
                                reflection.toPurchaseList(reflection.queryPurchaseHistory(ctx, billingClient))
                            } else emptyList
                        } else emptyList
                    } catch (t: Throwable) {
                        CrashShieldHandler.reportCrash(BillingReflection::class.java, t)
                    }
                    purchases = history
                }
                PurchaseLogger.logPurchases(ctx, purchases, false)
            }
            // Current purchases are logged with false, then subscriptions of type "subs" with
            // true; products stays null if reflection is marked crashed or throws.
            8 -> {
                val ctx = SdkContext.getApplicationContext()
                PurchaseLogger.logPurchases(ctx, BillingReflection.queryPurchases(ctx, PurchaseLogger.billingClient), false)
                val billingClient = PurchaseLogger.billingClient
                var products: ArrayList<*>? = null
                if (!CrashShieldHandler.isCrashed(BillingReflection::class.java)) try {
                    val reflection = BillingReflection.instance
                    products = reflection.toPurchaseList(reflection.queryPurchasesOfType(ctx, billingClient, "subs"))
                } catch (t: Throwable) {
                    CrashShieldHandler.reportCrash(BillingReflection::class.java, t)
                }
                PurchaseLogger.logPurchases(ctx, products, true)
            }
            10 -> PurchaseTracker.startTracking()
            11 -> {
                // Restores a session only when none is in memory. It needs a nonzero start time, a
                // nonzero end time and a stored id; otherwise the session is set to null.
                if (SessionState.currentSession == null) {
                    val prefs = PreferenceManager.getDefaultSharedPreferences(SdkContext.getApplicationContext())
                    val start = prefs.getLong("com.facebook.appevents.SessionInfo.sessionStartTime", 0)
                    val end = prefs.getLong("com.facebook.appevents.SessionInfo.sessionEndTime", 0)
                    val sessionIdStr = prefs.getString("com.facebook.appevents.SessionInfo.sessionId", null)

                    val loaded = if (start != 0L && end != 0L && sessionIdStr != null) {
                        val s = SessionInfo(start, end)
                        s.interruptionCount = prefs.getInt("com.facebook.appevents.SessionInfo.interruptionCount", 0)

                        val infoPrefs = PreferenceManager.getDefaultSharedPreferences(SdkContext.getApplicationContext())
                        s.sourceApplicationInfo =
                            if (infoPrefs.contains("com.facebook.appevents.SourceApplicationInfo.callingApplicationPackage")) {
                                val pkg = infoPrefs.getString("com.facebook.appevents.SourceApplicationInfo.callingApplicationPackage", null)
                                val isApp = infoPrefs.getBoolean("com.facebook.appevents.SourceApplicationInfo.openedByApplink", false)
                                SourceApplicationInfo(pkg, isApp)
                            } else null
                        s.restoredAt = System.currentTimeMillis()
                        // A malformed stored id makes UUID.fromString throw
                        // IllegalArgumentException, which leaves run uncaught.
                        s.sessionId = UUID.fromString(sessionIdStr)
                        s
                    } else null
                    SessionState.currentSession = loaded
                }
            }
            12 -> {
                val store = ModelStore.instance
                if (!CrashShieldHandler.isCrashed(ModelStore::class.java)) try {
                    val sp = SdkContext.getApplicationContext()
                        .getSharedPreferences("com.facebook.internal.MODEL_STORE", Context.MODE_PRIVATE)
                    val modelsString = sp.getString("models", null)
                    var settings = if (modelsString == null || modelsString.isEmpty()) {
                        JSONObject()
                    } else {
                        JSONObject(modelsString)
                    }
                    val timestamp = sp.getLong("model_request_timestamp", 0)
                    var fresh = false
                    // Cached models are considered only if the feature check passes, the cache is
                    // non-empty, the store is not marked crashed and a timestamp exists.
                    if (
                        com.facebook.internal.q_2.b(com.facebook.internal.o_2.ModelRequest) &&
                        settings.length() != 0 &&
                        !CrashShieldHandler.isCrashed(store) &&
                        timestamp != 0L
                    ) {
                        // 259200000 ms is 3 × 86400000 ms, one day each.
                        try {
                            // Stored models are reused for up to three days.
                            fresh = System.currentTimeMillis() - timestamp < 259200000L
                        } catch (t: Throwable) {
                            CrashShieldHandler.reportCrash(store, t)
                        }
                    }

                    if (!fresh) {
                        // A null fetch ends the job without loading anything; the cache and its
                        // timestamp are rewritten only after a successful fetch.
                        settings = store.fetchModels() ?: return
                        sp.edit()
                            .putString("models", settings.toString())
                            .putLong("model_request_timestamp", System.currentTimeMillis())
                            .apply()
                    }
                    store.loadModels(settings)
                    store.applyModels()
                } catch (e: Exception) {
                } catch (t: Throwable) {
                    // Reached only for Throwables that are not Exceptions, since Exceptions are
                    // silently dropped by the preceding catch.
                    CrashShieldHandler.reportCrash(ModelStore::class.java, t)
                }
            }
            13 -> {
                if (!CrashShieldHandler.isCrashed(ModelStore::class.java)) try {
                    ViewTrackingManager.initialize()
                } catch (t: Throwable) {
                    CrashShieldHandler.reportCrash(ModelStore::class.java, t)
                }
            }
            14 -> {
                if (!CrashShieldHandler.isCrashed(ModelStore::class.java)) try {
                    if (!CrashShieldHandler.isCrashed(PredictionChecker::class.java)) try {
                        // initialized is set before the flag lookup, so it stays true even if that
                        // lookup throws.
                        PredictionChecker.initialized = true
                        PredictionChecker.enabled = com.facebook.internal.s_2.b(
                            "FBSDKFeatureIntegritySample",
                            SdkContext.getApplicationId(),
                            false
                        )
                    } catch (t: Throwable) {
                        // Failures here are reported against PredictionChecker; the outer catch
                        // covers only ModelStore.
                        CrashShieldHandler.reportCrash(PredictionChecker::class.java, t)
                    }
                } catch (t: Throwable) {
                    CrashShieldHandler.reportCrash(ModelStore::class.java, t)
                }
            }
            15 -> {
                // Only touches the logger so that it gets initialized.
                val logger = DebugLogger.instance
            }
            16 -> {
                if (!CrashShieldHandler.isCrashed(ViewTrackingManager::class.java)) try {
                    // start() runs only when the flag is still false, and the flag is set first.
                    val flag = ViewTrackingManager.started
                    if (!flag.get()) {
                        flag.set(true)
                        ViewTrackingManager.instance.start()
                    }
                } catch (t: Throwable) {
                    CrashShieldHandler.reportCrash(ViewTrackingManager::class.java, t)
                }
            }
            else -> {
                // Exceptions are ignored; only other Throwables are reported.
                if (!CrashShieldHandler.isCrashed(ProcessMonitor::class.java)) try {
                    val mMgr = SdkContext.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                    ProcessMonitor.inspect(mMgr)
                } catch (e: Exception) {
                } catch (t: Throwable) {
                    CrashShieldHandler.reportCrash(ProcessMonitor::class.java, t)
                }
            }
        }
    }
}
