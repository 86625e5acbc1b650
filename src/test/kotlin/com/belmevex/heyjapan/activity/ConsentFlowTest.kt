package com.belmevex.heyjapan.activity

import android.content.Intent
import android.os.Looper
import consent.ConsentManager
import org.junit.Assert.assertSame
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
 * The main screen's consent step: it gathers consent through the one ConsentManager (the consent stand-in answers
 * that ads may be requested, with no form to show), and the consent callback marks the ads as cleared and starts the
 * ad SDK set-up; a main screen made again reuses the consent manager.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
class ConsentFlowTest {
    companion object {
        @JvmStatic @BeforeClass fun stubServer() {
            stubserver.StubServer.start()
        }
    }

    @Test fun mainScreenGathersConsentAndClearsTheAds() {
        val app = RuntimeEnvironment.getApplication()
        val first = Robolectric.buildActivity(OldMainActivity::class.java, Intent(app, OldMainActivity::class.java))
            .create().start().resume().get()
        val looper = shadowOf(Looper.getMainLooper())
        val deadline = System.currentTimeMillis() + 60_000
        while (!first.adsLoaded.get() && System.currentTimeMillis() < deadline) {
            looper.idleFor(Duration.ofMillis(100))
            Thread.sleep(5)
        }
        assertTrue("the consent callback ran", first.adsLoaded.get())
        assertTrue("the ad SDK set-up started", first.adsInitialized.get())
        assertSame(ConsentManager.instance, first.consentManager)

        val second = Robolectric.buildActivity(OldMainActivity::class.java, Intent(app, OldMainActivity::class.java))
            .create().get()
        assertSame(first.consentManager, second.consentManager)
    }
}
