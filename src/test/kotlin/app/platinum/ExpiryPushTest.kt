package app.platinum

import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import app.platinum.expiry.QuasaLiaIntentFactory
import app.quasalia.ExpiryPushType
import com.belmevex.heyjapan.activity.splash.SplashActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The platinum-expiry push as the test mode fires it (the timing checks bypassed): the receiver posts it through
 * NotificationTask, opening the splash with its deep-link type.
 */
@RunWith(RobolectricTestRunner::class)
class ExpiryPushTest {
    @Test fun theExpiryPushOpensTheSplash() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions("android.permission.POST_NOTIFICATIONS")
        app.sendBroadcast(QuasaLiaIntentFactory(app).createIntent(ExpiryPushType.PUSH_MINUS_7D, -7, true))
        val notifications = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        val deadline = System.currentTimeMillis() + 30_000
        while (notifications.allNotifications.isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(5)
        }
        val push = notifications.allNotifications.single()
        assertEquals(app.getString(2131953741), push.extras.getString("android.title"))
        val open = shadowOf(push.contentIntent).savedIntent
        assertEquals(SplashActivity::class.java.name, open.component?.className)
        assertEquals("platinum_expiry", open.getStringExtra("type"))
    }
}
