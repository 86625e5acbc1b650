package com.belmevex.heyjapan

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.startup.InitializationProvider
import app.log2.EventLog
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/**
 * The ad and attribution set-up that App runs once, on the first activity (the launcher's splash): child-directed ad
 * requests, the app-open ad manager, and the Meta first-open mark; on a return from the background with no ad loaded
 * (the ad stand-in has no fill) the app-open ad shows none; going to the background reports the session's end.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
class StartAdSetupTest {
    companion object {
        @JvmStatic @BeforeClass fun stubServer() {
            stubserver.StubServer.start()
        }
    }

    @Test fun firstActivitySetsUpAdsOnceAndTheAppOpenAdShowsNothingWithoutFill() {
        val app = RuntimeEnvironment.getApplication() as App
        assertEquals(null, app.appOpenAd)
        val main = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .setClassName(app.packageName, "com.belmevex.heyjapan.activity.splash.SplashActivity")
        EventLog.enabled = true
        // Android creates the manifest's providers as the process starts (androidx.startup's starts the process
        // lifecycle); Robolectric does not, so it is created here as the platform would.
        Robolectric.setupContentProvider(InitializationProvider::class.java, "${app.packageName}.androidx-startup")
        val first = Robolectric.buildActivity(Class.forName(main.component!!.className).asSubclass(Activity::class.java), main)
            .setup()
        val splash = first.get()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE,
            MobileAds.getRequestConfiguration().tagForChildDirectedTreatment)
        val appOpen = app.appOpenAd
        assertNotNull("the app-open ad manager is made on the first activity", appOpen)
        assertTrue("the first open is marked for Meta",
            app.getSharedPreferences("meta_app_events", Context.MODE_PRIVATE).getBoolean("has_opened_before", false))
        // A second activity does not set things up again.
        val second = Robolectric.buildActivity(Class.forName(main.component!!.className).asSubclass(Activity::class.java), main).setup()
        assertTrue(appOpen === app.appOpenAd)

        // The process lifecycle (App's observer): the first foreground shows no app-open ad and marks the next ones;
        // when every activity has stopped, the app is in the background and the session's end is reported.
        assertTrue("the first foreground is passed", app.adPending)
        first.pause().stop()
        second.pause().stop()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue("the session's end is reported", EventLog.eventsFlow.value.any {
            it.name == "app_remove" && it.params!!.containsKey("session_duration")
        })
        // Back in the foreground: App offers the app-open ad over the activity that started; none is loaded.
        first.start().resume()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(appOpen!!.isShowingAd)

        // Back from the background with no ad loaded: nothing is shown and the completion runs at once.
        var done = false
        appOpen!!.showAdIfAvailable(splash, true) { done = true }
        assertTrue(done)
        assertFalse(appOpen.isShowingAd)
    }
}
