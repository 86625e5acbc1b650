package com.belmevex.heyjapan

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.viewpager2.widget.ViewPager2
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
import org.robolectric.shadows.ShadowAlarmManager
import java.time.Duration

/**
 * The start as a phone does it: the manifest's Application (App), then its MAIN/LAUNCHER screen. On a first run the
 * splash loads the lesson data (from the server stand-in), shows the language picker, and Continue opens onboarding.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
class AppStartTest {
    companion object {
        @JvmStatic @BeforeClass fun stubServer() {
            stubserver.StubServer.start()
        }
    }

    @Test fun firstRunShowsTheLanguagePickerAndContinuesToOnboarding() {
        val app = RuntimeEnvironment.getApplication()
        assertEquals("com.belmevex.heyjapan.App", app.javaClass.name)
        val main = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        val launcher = app.packageManager.queryIntentActivities(main, 0).single().activityInfo
        assertEquals("com.belmevex.heyjapan.activity.splash.SplashActivity", launcher.name)

        val cls = Class.forName(launcher.name, true, app.classLoader).asSubclass(Activity::class.java)
        val splash = Robolectric.buildActivity(cls, main.setClassName(app.packageName, launcher.name)).setup().get()
        val picker = splash.findViewById<View>(R.id.relative_language)
        val looper = shadowOf(Looper.getMainLooper())
        val deadline = System.currentTimeMillis() + 60_000
        while (picker.visibility != View.VISIBLE && System.currentTimeMillis() < deadline) {
            looper.idleFor(Duration.ofMillis(100))
            Thread.sleep(5)
        }
        assertEquals("the language picker is shown", View.VISIBLE, picker.visibility)

        splash.findViewById<View>(R.id.btn_ok).performClick()
        looper.idle()
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(
            "com.belmevex.heyjapan.clean_architecture.feature.onboarding.presentation.OnboardingActivity",
            next?.component?.className,
        )

        // The onboarding opens on its first step.
        val onboarding = Robolectric.buildActivity(Class.forName(next.component!!.className).asSubclass(Activity::class.java), next)
            .setup().get()
        looper.idle()
        val pager = onboarding.findViewById<ViewPager2>(R.id.viewPager)
        assertTrue("the onboarding has its steps", pager.adapter!!.itemCount > 1)
        assertEquals(0, pager.currentItem)
    }

    /** Once the splash has applied the remote config, the welcome series (config_nu_noti) is scheduled. */
    @Test fun splashSchedulesTheWelcomeSeriesWhoseFirstAlarmShowsItsNotification() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS)
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        val main = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .setClassName(app.packageName, "com.belmevex.heyjapan.activity.splash.SplashActivity")
        val splash = Robolectric.buildActivity(Class.forName(main.component!!.className).asSubclass(Activity::class.java), main).setup().get()
        val alarms = shadowOf(splash.getSystemService(android.content.Context.ALARM_SERVICE) as android.app.AlarmManager)
        fun welcome() = alarms.scheduledAlarms.filter {
            shadowOf(it.operation).savedIntent.component?.className ==
                com.belmevex.heyjapan.utils.notification.NotificationBroadcastReceiver::class.java.name
        }
        val looper = shadowOf(Looper.getMainLooper())
        val deadline = System.currentTimeMillis() + 60_000
        while (welcome().size < 4 && System.currentTimeMillis() < deadline) { looper.idleFor(Duration.ofMillis(100)); Thread.sleep(5) }
        val series = welcome().sortedBy { it.triggerAtTime }
        assertEquals(listOf("nu_welcome_id", "nu_hour_12_id", "nu_hour_24_id", "nu_hour_36_id"),
            series.map { shadowOf(it.operation).savedIntent.getStringExtra("type") })
        assertEquals(12 * 3600_000L, series[1].triggerAtTime - series[0].triggerAtTime)

        // The first alarm fires: its notification shows the welcome text of the device language.
        series[0].operation!!.send()
        looper.idle()
        val shown = shadowOf(app.getSystemService(android.content.Context.NOTIFICATION_SERVICE) as android.app.NotificationManager)
            .allNotifications.single()
        assertEquals("Welcome to HeyJapan!", shadowOf(shown).contentTitle)
        assertEquals("com.belmevex.heyjapan.activity.splash.SplashActivity", shadowOf(shown.contentIntent).savedIntent.component!!.className)
    }
}
