package com.belmevex.heyjapan.activity

import android.os.Looper
import androidx.viewpager2.widget.ViewPager2
import app.onboarding2.AccessStateObserver
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.clean_architecture.feature.onboarding.presentation.OnboardingActivity
import com.belmevex.heyjapan.view.view_custom.main.OldMainNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The old main screen, which the end of onboarding opens on a fresh install (the new home is off): its
 * navigation bar holds one tab per pager page and a tap moves the pager to that tab's page.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
class OldMainNavigationTest {
    companion object {
        @JvmStatic @BeforeClass fun stubServer() {
            // Retrofit answers on the main thread on a device (its platform is picked by the VM's name, once):
            // the theme download reports its progress to the themes sheet from there.
            val vm = System.getProperty("java.vm.name")
            System.setProperty("java.vm.name", "Dalvik")
            Class.forName("retrofit2.Platform", true, OldMainNavigationTest::class.java.classLoader)
            System.setProperty("java.vm.name", vm)
            stubserver.StubServer.start()
        }
    }

    @Test fun theNavigationSwitchesThePagerPage() {
        val onboarding = Robolectric.buildActivity(OnboardingActivity::class.java).setup().get()
        AccessStateObserver.openHome(onboarding)
        val next = shadowOf(onboarding).nextStartedActivity
        assertEquals(OldMainActivity::class.java.name, next.component!!.className)
        // Created and resumed, not laid out: the pages belong to their own screens.
        val main = Robolectric.buildActivity(OldMainActivity::class.java, next).create().start().resume().get()
        shadowOf(Looper.getMainLooper()).idle()

        val nav = main.findViewById<OldMainNavigationView>(R.id.navigation_view)
        val pager = main.findViewById<ViewPager2>(R.id.view_pager)
        assertEquals("one tab per page", pager.adapter!!.itemCount, nav.childCount)
        assertEquals(OldMainNavigationView.TAB_HOME, pager.currentItem)
        assertFalse("pages change only through the navigation", pager.isUserInputEnabled)
        for (tab in listOf(OldMainNavigationView.TAB_MORE, OldMainNavigationView.TAB_ALPHABET, OldMainNavigationView.TAB_HOME)) {
            nav.getChildAt(tab).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(tab, pager.currentItem)
            assertEquals(tab, nav.tabSelected)
            assertEquals(listOf(tab), (0 until nav.childCount).filter { nav.getChildAt(it).isSelected })
        }
    }

    /** The account tab's upgrade entry, posted by name to the main screen (DetailViewModel.postTitle), opens the upgrade sheet. */
    @Test fun theAccountTabsUpgradeEntryOpensTheUpgradeSheet() {
        val onboarding = Robolectric.buildActivity(OnboardingActivity::class.java).setup().get()
        AccessStateObserver.openHome(onboarding)
        val main = Robolectric.buildActivity(OldMainActivity::class.java, shadowOf(onboarding).nextStartedActivity).setup().get()
        main.findViewById<OldMainNavigationView>(R.id.navigation_view).getChildAt(OldMainNavigationView.TAB_ACCOUNT).performClick()
        val deadline = System.currentTimeMillis() + 60_000
        while (main.findViewById<android.view.ViewGroup>(R.id.accountSectionsView) == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)); Thread.sleep(5)
        }
        main.findViewById<android.view.ViewGroup>(R.id.accountSectionsView).getChildAt(5).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(main.supportFragmentManager.findFragmentByTag("IapUpgradeBottomSheet") != null)
    }

    /** The account tab's settings entry, posted by name to the main screen, opens the settings sheet as AccountActivity does. */
    @Test fun theAccountTabsSettingsEntryOpensTheSettingsSheet() {
        val onboarding = Robolectric.buildActivity(OnboardingActivity::class.java).setup().get()
        AccessStateObserver.openHome(onboarding)
        val main = Robolectric.buildActivity(OldMainActivity::class.java, shadowOf(onboarding).nextStartedActivity).setup().get()
        main.findViewById<OldMainNavigationView>(R.id.navigation_view).getChildAt(OldMainNavigationView.TAB_ACCOUNT).performClick()
        val deadline = System.currentTimeMillis() + 60_000
        while (main.findViewById<android.view.ViewGroup>(R.id.accountSectionsView) == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)); Thread.sleep(5)
        }
        main.findViewById<android.view.ViewGroup>(R.id.accountSectionsView).getChildAt(6).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = main.supportFragmentManager.fragments.filterIsInstance<app.settings2.SettingsBottomSheet>().single()
        assertTrue(sheet.requireView().findViewById<android.view.View>(R.id.timeLessStudyRecyclerView) != null)
    }

    /** The settings sheet lists its rows; the voice row's picker stores the voice picked, which its row then shows. */
    @Test fun theSettingsSheetListsItsRowsAndTheVoiceRowSetsTheVoice() {
        val onboarding = Robolectric.buildActivity(OnboardingActivity::class.java).setup().get()
        AccessStateObserver.openHome(onboarding)
        val main = Robolectric.buildActivity(OldMainActivity::class.java, shadowOf(onboarding).nextStartedActivity).setup().get()
        app.settings2.SettingsBottomSheet().show(main.supportFragmentManager, null)
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = main.supportFragmentManager.fragments.filterIsInstance<app.settings2.SettingsBottomSheet>().single()
        val list = sheet.requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.timeLessStudyRecyclerView)
        list.measure(0, 0); list.layout(0, 0, 720, 1600)
        val rows = sheet.adapter!!.currentList.map { (it as app.settings.SettingRowUiModel).actionId!!.name }
        assertEquals(listOf("LANGUAGE", "VOICE", "NOTIFY_SOUND", "RESET_PROGRESS"), rows)
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().findViewById<android.view.View>(R.id.rad_voice_play_male).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, main.getSharedPreferences("com.belmevex.heyjapan", 0).getInt("valueVoice", 0))
        val voiceRow = main.getString(R.string.settings_voice) + "\n" + main.getString(R.string.voice_male)
        val deadline = System.currentTimeMillis() + 10_000
        while ((sheet.adapter!!.currentList[1] as app.settings.SettingRowUiModel).value != main.getString(R.string.voice_male) && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)); Thread.sleep(5)
        }
        list.measure(0, 0); list.layout(0, 0, 720, 1600)
        assertEquals(voiceRow, (list.findViewHolderForAdapterPosition(1)!!.itemView as android.widget.TextView).text.toString())
    }

    /** The more tab's display row opens the practice settings (its layout's root was no LinearButton, as the binding casts it). */
    @Test fun theMoreTabsDisplayRowOpensThePracticeSettings() {
        val onboarding = Robolectric.buildActivity(OnboardingActivity::class.java).setup().get()
        AccessStateObserver.openHome(onboarding)
        val main = Robolectric.buildActivity(OldMainActivity::class.java, shadowOf(onboarding).nextStartedActivity).setup().get()
        main.findViewById<OldMainNavigationView>(R.id.navigation_view).getChildAt(OldMainNavigationView.TAB_MORE).performClick()
        val deadline = System.currentTimeMillis() + 60_000
        while (main.findViewById<android.view.View>(R.id.tv_display) == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)); Thread.sleep(5)
        }
        main.findViewById<android.view.View>(R.id.tv_display).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = main.supportFragmentManager.fragments.filterIsInstance<com.belmevex.heyjapan.dialog.PracticeSettingsDialog>().single()
        assertTrue(dialog.binding.root.isAttachedToWindow)
    }

    /** The more tab's study reminder row opens the reminder sheet (it opened the review route's study plan) and its theme row the themes sheet (its request reached no one). */
    @Test fun theMoreTabsReminderAndThemeRowsOpenTheirSheets() {
        val onboarding = Robolectric.buildActivity(OnboardingActivity::class.java).setup().get()
        AccessStateObserver.openHome(onboarding)
        val main = Robolectric.buildActivity(OldMainActivity::class.java, shadowOf(onboarding).nextStartedActivity).setup().get()
        main.findViewById<OldMainNavigationView>(R.id.navigation_view).getChildAt(OldMainNavigationView.TAB_MORE).performClick()
        val deadline = System.currentTimeMillis() + 60_000
        while (main.findViewById<android.view.View>(R.id.txt_study_reminder) == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)); Thread.sleep(5)
        }
        main.findViewById<android.view.View>(R.id.txt_study_reminder).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(main.supportFragmentManager.fragments.any { it is com.belmevex.heyjapan.fragment.StudyReminderFragment })
        main.findViewById<android.view.View>(R.id.layout_theme).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(main.supportFragmentManager.fragments.filterIsInstance<app.popup2.MelraTecDialog>().single().binding != null)
    }

    /** Opens the main screen's more tab, taps its row [rowId] and returns the screen with the dialog that row opened. */
    private fun openMoreRow(rowId: Int): Pair<OldMainActivity, android.app.Dialog> {
        val onboarding = Robolectric.buildActivity(OnboardingActivity::class.java).setup().get()
        AccessStateObserver.openHome(onboarding)
        val main = Robolectric.buildActivity(OldMainActivity::class.java, shadowOf(onboarding).nextStartedActivity).setup().get()
        main.findViewById<OldMainNavigationView>(R.id.navigation_view).getChildAt(OldMainNavigationView.TAB_MORE).performClick()
        val deadline = System.currentTimeMillis() + 60_000
        while (main.findViewById<android.view.View>(rowId) == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)); Thread.sleep(5)
        }
        main.findViewById<android.view.View>(rowId).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return main to org.robolectric.shadows.ShadowDialog.getLatestDialog()
    }

    /** Touches the centre of a dialog's view [id] once the dialog has laid it out with a size, as a finger would. */
    private fun android.app.Dialog.tap(id: Int) = tap(findViewById<android.view.View>(id))

    private fun android.app.Dialog.tap(view: android.view.View) {
        assertTrue("laid out", view.isShown && view.width > 0 && view.height > 0)
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val x = at[0] + view.width / 2f
        val y = at[1] + view.height / 2f
        for (action in listOf(android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP)) {
            window!!.decorView.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, action, x, y, 0))
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The more tab's voice and notification sound rows show their choices by name; the one picked is stored and shown on the row. */
    @Test fun theMoreTabsVoiceAndSoundRowsSetTheirChoice() {
        val (main, voice) = openMoreRow(R.id.layout_voice)
        assertEquals(main.getString(R.string.voice_male), voice.findViewById<android.widget.TextView>(R.id.rad_voice_play_male).text.toString())
        voice.tap(R.id.rad_voice_play_male)
        assertEquals(1, com.belmevex.heyjapan.utils.instance.AppPreferences.getInstance().valueVoice)
        assertEquals("Male voice", main.findViewById<android.widget.TextView>(R.id.tv_voice).text.toString())
        main.findViewById<android.view.View>(R.id.layout_sound_notify).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val sound = org.robolectric.shadows.ShadowDialog.getLatestDialog()
        assertEquals("HeyJapan", sound.findViewById<android.widget.TextView>(R.id.sound_button2).text.toString())
        sound.tap(R.id.sound_button2)
        assertEquals(1, com.belmevex.heyjapan.utils.instance.Preference.getInstance().soundNotify)
        assertEquals("HeyJapan", main.findViewById<android.widget.TextView>(R.id.tv_sound_notify).text.toString())
    }

    /** The more tab's reset row asks first; Reset clears the progress and restarts from the splash screen. */
    @Test fun theMoreTabsResetRowAsksThenClearsTheProgress() {
        com.belmevex.heyjapan.utils.instance.AppPreferences.getInstanceOrCreate(org.robolectric.RuntimeEnvironment.getApplication()).setAchievementJson("{}")
        val (main, dialog) = openMoreRow(R.id.tv_reset_all_process)
        assertTrue(dialog.findViewById<android.view.View>(R.id.layout_content).background != null)
        dialog.tap(R.id.secondary_button)
        assertEquals("", com.belmevex.heyjapan.utils.instance.AppPreferences.getInstance().achievementJson)
        assertEquals(com.belmevex.heyjapan.activity.splash.SplashActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    /** The more tab's home layout row stores the layout picked and restarts the home with it. */
    @Test fun theMoreTabsHomeLayoutRowSetsTheLayout() {
        val (main, dialog) = openMoreRow(R.id.tv_road_map_home)
        dialog.tap(R.id.rd_no)
        assertEquals(0, com.belmevex.heyjapan.utils.instance.AppPreferences.getInstance().typeScreenHome)
        assertEquals(com.belmevex.heyjapan.activity.splash.SplashActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    /** The more tab's notifications row shows its switches on a background; the reminder switch stores its state. */
    @Test fun theMoreTabsNotificationsRowSwitchesStoreTheirState() {
        val (_, dialog) = openMoreRow(R.id.tv_notify_manager)
        val switch = dialog.findViewById<android.view.View>(R.id.switch_manage_extra_notification_email_limit_kanji)
        assertTrue((switch.parent.parent as android.view.View).background != null)
        dialog.tap(R.id.switch_manage_extra_notification_email_limit_kanji)
        assertEquals(0, com.belmevex.heyjapan.utils.instance.AppPreferences.getInstance().getStatusNotifyEmail(2))
    }

    /**
     * The more tab's theme row lists the remote config's themes (as the splash screen's fetch stores them); Try free
     * downloads and unpacks the theme, Apply makes it the app's theme, whose colours AppTheme reads after the restart.
     */
    @Test fun theMoreTabsThemeRowDownloadsAndAppliesATheme() {
        val remote = com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance()
        remote.fetchAndActivate()
        com.belmevex.heyjapan.utils.instance.AppPreferences.getInstanceOrCreate(org.robolectric.RuntimeEnvironment.getApplication())
            .prefs.edit().putString("app_theme", remote.getString("config_theme")).commit()
        val (main, sheet) = openMoreRow(R.id.layout_theme)
        val sakura = sheet.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.id_7f0a0d79).getChildAt(1)
        assertEquals("Sakura", sakura.findViewById<android.widget.TextView>(R.id.tv_title).text.toString())
        sheet.tap(sakura.findViewById<android.view.View>(R.id.id_7f0a00eb))
        val apply = sakura.findViewById<android.view.View>(R.id.id_7f0a00f0)
        val deadline = System.currentTimeMillis() + 30_000
        while (!apply.isShown && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)); Thread.sleep(5)
        }
        sheet.tap(apply)
        assertEquals("sakura", com.belmevex.heyjapan.utils.instance.AppPreferences.getInstance().prefs.getString("app_theme_current", ""))
        assertEquals(com.belmevex.heyjapan.activity.splash.SplashActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        assertTrue(com.belmevex.heyjapan.utils.instance.AppTheme.getInstance().getColor2("color_home_navigate") != 0)
    }

    /** The home's offer card shows the in-house ads' top-1 offer (it stood empty), stored as the splash screen stores it. */
    @Test fun theHomeOfferCardShowsTheFetchedOffer() {
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        // The splash screen's fetch, after its country lookup (an AsyncTask, whose result reaches only the first test's looper).
        com.belmevex.heyjapan.utils.retrofit.WebDataRepository(0).fetchAds("", "en") { value ->
            if (!value.isNullOrEmpty()) com.belmevex.heyjapan.utils.helper.PreferenceHelper.getInstance(app).setDataAdsInHouse(value)
        }
        val deadline = System.currentTimeMillis() + 60_000
        while (com.belmevex.heyjapan.utils.instance.Preference.getInstance().adsInHouseObject == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)); Thread.sleep(5)
        }
        val onboarding = Robolectric.buildActivity(OnboardingActivity::class.java).setup().get()
        AccessStateObserver.openHome(onboarding)
        val main = Robolectric.buildActivity(OldMainActivity::class.java, shadowOf(onboarding).nextStartedActivity).setup().get()
        while (main.findViewById<android.view.View>(R.id.card_banner) == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)); Thread.sleep(5)
        }
        assertTrue(main.findViewById<android.view.View>(R.id.card_banner).isShown)
        assertEquals("Premium", main.findViewById<android.widget.TextView>(R.id.tv_title_banner).text.toString())
    }

    /** The main screen's start drops the FCM token when push data mode 1 is off (InitTask 11). */
    @Test fun theStartTurnsOffFcmAutoInitInDataModeZero() {
        val fcm = com.google.firebase.messaging.FirebaseMessaging.getInstance()
        fcm.setAutoInitEnabled(true)
        com.belmevex.heyjapan.utils.helper.PreferenceHelper.getInstance(org.robolectric.RuntimeEnvironment.getApplication())
            .sharedPreferences.edit().putInt("data_mode_1", 0).commit()
        val onboarding = Robolectric.buildActivity(OnboardingActivity::class.java).setup().get()
        AccessStateObserver.openHome(onboarding)
        Robolectric.buildActivity(OldMainActivity::class.java, shadowOf(onboarding).nextStartedActivity).create().start().resume()
        val deadline = System.currentTimeMillis() + 20_000
        while (fcm.isAutoInitEnabled && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)); Thread.sleep(5)
        }
        assertFalse("FCM auto-init is turned off", fcm.isAutoInitEnabled)
    }
}
