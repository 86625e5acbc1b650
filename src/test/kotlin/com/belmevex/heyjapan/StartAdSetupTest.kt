package com.belmevex.heyjapan

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Looper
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

/**
 * The ad and attribution set-up that App runs once, on the first activity (the launcher's splash): child-directed ad
 * requests, the app-open ad manager, and the Meta first-open mark; on a return from the background with no ad loaded
 * (the ad stand-in has no fill) the app-open ad shows none.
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
        val splash = Robolectric.buildActivity(Class.forName(main.component!!.className).asSubclass(Activity::class.java), main)
            .setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE,
            MobileAds.getRequestConfiguration().tagForChildDirectedTreatment)
        val appOpen = app.appOpenAd
        assertNotNull("the app-open ad manager is made on the first activity", appOpen)
        assertTrue("the first open is marked for Meta",
            app.getSharedPreferences("meta_app_events", Context.MODE_PRIVATE).getBoolean("has_opened_before", false))
        // A second activity does not set things up again.
        Robolectric.buildActivity(Class.forName(main.component!!.className).asSubclass(Activity::class.java), main).setup()
        assertTrue(appOpen === app.appOpenAd)

        // Back from the background with no ad loaded: nothing is shown and the completion runs at once.
        var done = false
        appOpen!!.showAdIfAvailable(splash, true) { done = true }
        assertTrue(done)
        assertFalse(appOpen.isShowingAd)
    }
}
