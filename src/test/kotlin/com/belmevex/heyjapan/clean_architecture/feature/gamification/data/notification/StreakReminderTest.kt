package com.belmevex.heyjapan.clean_architecture.feature.gamification.data.notification

import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import androidx.viewpager2.widget.ViewPager2
import app.celebration.GamificationRewardUseCase
import app.di.AppComponent
import app.dispatch6.HomeLearningFragment
import app.gamification3.ActivityType
import app.gamification3.LearningActivity
import app.onboarding2.AccessStateObserver
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.activity.MainActivity
import com.belmevex.heyjapan.activity.splash.SplashActivity
import kotlinx.coroutines.runBlocking
import com.belmevex.heyjapan.clean_architecture.feature.onboarding.presentation.OnboardingActivity
import com.belmevex.heyjapan.utils.instance.AppPreferences
import com.belmevex.heyjapan.view.view_custom.main.OldMainNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.After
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
 * The streak reminder: with a one-day streak and one bottle (the server stand-in's grant for day 1), the home
 * learning tab schedules the low-bottle alarm; the alarm's broadcast reaches StreakNotificationReceiver, whose
 * notification (texts from Remote Config) opens the splash.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
class StreakReminderTest {
    companion object {
        @JvmStatic @BeforeClass fun stubServer() {
            stubserver.StubServer.start()
            // The guest's streak starts empty, whatever an earlier test class in this JVM recorded.
            stubserver.StubServer.backend().gamification.reset()
        }
    }

    // The new-home switch stays in the app's preferences: put it back for the test classes that follow.
    @After fun newHomeSwitchOff() { AppPreferences.getInstance().prefs.edit().remove("test_mode_new_home_ui_active").commit() }

    private fun idleUntil(ms: Long = 60_000, cond: () -> Boolean): Boolean {
        val looper = shadowOf(Looper.getMainLooper())
        val deadline = System.currentTimeMillis() + ms
        while (!cond() && System.currentTimeMillis() < deadline) { looper.idleFor(Duration.ofMillis(100)); Thread.sleep(5) }
        return cond()
    }

    @Test fun theHomeTabSchedulesTheLowBottleReminderWhoseNotificationOpensTheSplash() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions("android.permission.POST_NOTIFICATIONS")
        com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance().fetchAndActivate()
        runBlocking {
            AppComponent.of(app).instance(GamificationRewardUseCase::class.java)
                .buildRewardEvents(LearningActivity(ActivityType.UNIT_MAIN, "lesson-1", lessonKeyId = "L1", correct = 8, total = 10)).getOrThrow()
        }
        // The new main screen as onboarding opens it with the tester's new-home switch on; its home tab is the home learning tab.
        AppPreferences.getInstance().prefs.edit().putInt("test_mode_new_home_ui_active", 1).commit()
        val onboarding = Robolectric.buildActivity(OnboardingActivity::class.java).setup().get()
        AccessStateObserver.openHome(onboarding)
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(onboarding).nextStartedActivity).setup().get()
        val pager = main.findViewById<ViewPager2>(R.id.view_pager)
        val homeTab = { main.supportFragmentManager.findFragmentByTag("f" + pager.adapter!!.getItemId(OldMainNavigationView.TAB_HOME)) as? HomeLearningFragment }
        assertTrue("the home tab shows", idleUntil { homeTab()?.binding != null })

        val alarms = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
        val reminder = { alarms.scheduledAlarms.firstOrNull { shadowOf(it.operation).savedIntent.component?.className == StreakNotificationReceiver::class.java.name } }
        idleUntil { reminder() != null }
        val alarm = reminder()
        assertNotNull("the streak reminder is scheduled", alarm)
        val broadcast = shadowOf(alarm!!.operation).savedIntent
        assertEquals("com.belmevex.heyjapan.STREAK_NOTIFY.low_bottle", broadcast.action)

        // The alarm goes off.
        alarm.operation!!.send()
        val notifications = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        idleUntil { notifications.allNotifications.isNotEmpty() }
        val shown = notifications.allNotifications.single()
        assertEquals("Only one bottle left for your 1-day streak", shown.extras.getString("android.title"))
        val open = shadowOf(shown.contentIntent).savedIntent
        assertEquals(SplashActivity::class.java.name, open.component?.className)
        assertEquals("streak_exchange", open.getStringExtra("type"))
    }
}
