package com.belmevex.heyjapan.clean_architecture.feature.remote_config.presentation

import android.content.Intent
import android.os.Looper
import android.view.View
import org.junit.Assert.assertEquals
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
 * The remote-config override screen renders through the first commit's FakeConfigUiUpdater: the fetched keys fill
 * the list, Apply counts the chosen fakes and hides while nothing changed, and a key filter that matches nothing
 * shows the empty-list text.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
class FakeConfigTest {
    companion object {
        @JvmStatic @BeforeClass fun stubServer() { stubserver.StubServer.start() }
    }

    private fun idleUntil(what: String, done: () -> Boolean) {
        val looper = shadowOf(Looper.getMainLooper())
        val deadline = System.currentTimeMillis() + 60_000
        while (!done() && System.currentTimeMillis() < deadline) { looper.idleFor(Duration.ofMillis(100)); Thread.sleep(5) }
        assertTrue(what, done())
    }

    @Test fun keysAreListedAndAFilterMatchingNothingShowsTheEmptyText() {
        val app = RuntimeEnvironment.getApplication()
        val screen = Robolectric.buildActivity(FakeConfigActivity::class.java, Intent(app, FakeConfigActivity::class.java))
            .setup().get()
        idleUntil("the fetched keys are listed") { (screen.adapter.items?.size ?: 0) > 0 }
        assertEquals(View.GONE, screen.binding.tagGroup.visibility)
        assertEquals("Áp dụng (0)", screen.binding.manageTagBtn.text.toString())
        assertEquals(View.GONE, screen.binding.manageTagBtn.visibility)
        assertTrue("refresh is enabled once loaded", screen.binding.searchButton.isEnabled)

        screen.binding.searchField.setText("no_such_key_at_all")
        idleUntil("the empty-list text shows") { screen.binding.tagGroup.visibility == View.VISIBLE }
        assertEquals(0, screen.adapter.items!!.size)
    }
}
