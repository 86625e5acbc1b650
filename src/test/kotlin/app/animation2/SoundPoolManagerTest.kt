package app.animation2

import android.app.Application
import app.dispatch.TaskDispatcher
import app.prefs.PreferencesHelper
import app.text2.SwitchLambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The event screens' sound pool plays an effect once its load has finished. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SoundPoolManagerTest {
    @Test fun aLoadedSoundPlays() {
        val context = RuntimeEnvironment.getApplication()
        val prefs = PreferencesHelper(context.getSharedPreferences("sounds", 0))
        val manager = SoundPoolManager(TaskDispatcher(context, 9), prefs, Dispatchers.IO, SwitchLambda(0), CoroutineScope(Dispatchers.IO))
        val pool = manager.soundPool.soundPool()
        val id = pool.load("tick.ogg", 1)
        shadowOf(pool).notifyPathLoaded("tick.ogg", true)
        manager.loadSettings()
        manager.playSound(1f, id)
        assertTrue(shadowOf(pool).wasPathPlayed("tick.ogg"))
    }
}
