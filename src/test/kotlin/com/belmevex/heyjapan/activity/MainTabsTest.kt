package com.belmevex.heyjapan.activity

import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import alphabet.home.AlphabetHomeFragment
import app.draneren.DraneRenFragment
import app.dispatch6.HomeLearningFragment
import app.onboarding2.AccessStateObserver
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.clean_architecture.feature.onboarding.presentation.OnboardingActivity
import com.belmevex.heyjapan.fragment.home.HomeLoginFragment
import com.belmevex.heyjapan.fragment.home.SettingsFragment
import com.belmevex.heyjapan.utils.instance.AppPreferences
import com.belmevex.heyjapan.view.view_custom.main.OldMainNavigationView
import dravovex.DravoVexFragment
import com.belmevex.heyjapan.clean_architecture.feature.theme.presentation.ThemeChooserActivity as ThemeChooser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/**
 * The new main screen, opened at the end of onboarding while the tester's new-home switch is on: each tab of
 * its navigation bar shows its own page, each page its own layout.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
class MainTabsTest {
    companion object {
        @JvmStatic @BeforeClass fun stubServer() { stubserver.StubServer.start() }
    }

    // The new-home switch stays in the app's preferences: put it back for the test classes that follow.
    @After fun newHomeSwitchOff() { AppPreferences.getInstance().prefs.edit().remove("test_mode_new_home_ui_active").remove("paywall").remove("valueVoice").commit() }

    private fun idleUntil(cond: () -> Boolean): Boolean {
        val looper = shadowOf(Looper.getMainLooper())
        val deadline = System.currentTimeMillis() + 60_000
        while (!cond() && System.currentTimeMillis() < deadline) { looper.idleFor(Duration.ofMillis(100)); Thread.sleep(5) }
        return cond()
    }

    @Test fun eachTabShowsItsOwnPage() {
        // The test mode's "new home UI" switch (TestModeConfig option 0) set on.
        AppPreferences.getInstance().prefs.edit().putInt("test_mode_new_home_ui_active", 1).commit()
        val onboarding = Robolectric.buildActivity(OnboardingActivity::class.java).setup().get()
        AccessStateObserver.openHome(onboarding)
        val next = shadowOf(onboarding).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()

        val nav = main.findViewById<OldMainNavigationView>(R.id.navigation_view)
        val pager = main.findViewById<ViewPager2>(R.id.view_pager)
        // Tab page -> the page's fragment and a view of its own layout.
        val pages = mapOf(
            OldMainNavigationView.TAB_HOME to (HomeLearningFragment::class.java to R.id.layout_gamification),
            OldMainNavigationView.TAB_ALPHABET to (AlphabetHomeFragment::class.java to R.id.tabs),
            OldMainNavigationView.TAB_VIDEO to (DraneRenFragment::class.java to R.id.recycler_video_list),
            OldMainNavigationView.TAB_ULTIMATE_LESSON to (DravoVexFragment::class.java to R.id.ult_hub_content),
            OldMainNavigationView.TAB_ACCOUNT to (HomeLoginFragment::class.java to R.id.account_fragment),
            OldMainNavigationView.TAB_MORE to (SettingsFragment::class.java to R.id.layout_language),
        )
        assertEquals(pages.keys.sorted(), nav.getTabList())
        for ((tab, page) in pages) {
            nav.getChildAt(tab).performClick()
            var shown: Fragment? = null
            assertTrue("tab $tab shows ${page.first.simpleName}", idleUntil {
                shown = main.supportFragmentManager.findFragmentByTag("f" + pager.adapter!!.getItemId(pager.currentItem))
                pager.currentItem == tab && page.first.isInstance(shown) && shown!!.view?.findViewById<View>(page.second) != null
            })
            assertTrue(shown!!.requireView().isShown)
        }
    }

    @Test fun anExpiredThemeTrialOpensTheThemeChooserWhichRestartsThroughTheSplash() {
        AppPreferences.getInstance().prefs.edit().putInt("test_mode_new_home_ui_active", 1).commit()
        // The guest's one-day trial of the remote theme pack "sakura" (config_theme_packs), started two days ago and
        // kept as the trial sheet's ActivateTrial keeps it.
        val trial = app.di.AppComponent.of(org.robolectric.RuntimeEnvironment.getApplication()).remoteConfig.themeRepository.localDataSource
        trial.prefs.putValue("sakura", "theme_trial_pack_id")
        trial.prefs.putValue(System.currentTimeMillis() - 2 * 86_400_000L, "theme_trial_started_at")
        trial.prefs.putValue(trial.getUserScope(), "theme_trial_owner_key")
        trial.prefs.putValue("sakura", "active_theme_pack_id")
        // The remote config as the splash fetches it (its theme packs and their popups).
        com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance().fetchAndActivate()
        val onboarding = Robolectric.buildActivity(OnboardingActivity::class.java).setup().get()
        AccessStateObserver.openHome(onboarding)
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(onboarding).nextStartedActivity).setup().get()

        // The account page shows the pack's trial-expiry popup (config_theme_dialogs), its art from the CDN.
        main.findViewById<OldMainNavigationView>(R.id.navigation_view).getChildAt(OldMainNavigationView.TAB_ACCOUNT).performClick()
        assertTrue("the trial-expiry popup", idleUntil {
            (org.robolectric.shadows.ShadowDialog.getLatestDialog() as? app.imageviewer.ArtPreviewDialog)?.imageLoaded == true
        })
        assertEquals("the expired trial's pack is put back to the default", "default", trial.prefs.getValue("active_theme_pack_id"))
        val popup = org.robolectric.shadows.ShadowDialog.getLatestDialog() as app.imageviewer.ArtPreviewDialog
        (popup.binding as app.ui.binding.DialogImagePreviewBinding).imageButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val open = shadowOf(main).nextStartedActivity
        assertEquals(ThemeChooser::class.java.name, open.component!!.className)

        // The chooser lists the default pack and the remote one, whose trial is over; Apply keeps the default and
        // Continue restarts the app through the splash.
        val chooser = Robolectric.buildActivity(ThemeChooser::class.java, open).setup().get()
        assertTrue(idleUntil { chooser.adapter?.currentList?.size == 2 })
        val packs = chooser.viewModel.state.value.packs
        assertEquals(listOf("default", "sakura"), packs.map { it.id })
        assertTrue(packs[0].isApplied && !packs[1].showTrialBadge && !packs[1].isTrialActive)
        chooser.binding.view2.performClick()
        chooser.binding.button.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val restart = shadowOf(chooser).nextStartedActivity
        assertEquals(com.belmevex.heyjapan.activity.splash.SplashActivity::class.java.name, restart.component!!.className)
        assertTrue(restart.flags and android.content.Intent.FLAG_ACTIVITY_CLEAR_TASK != 0 && chooser.isFinishing)
        assertEquals("default", trial.prefs.getValue("active_theme_pack_id"))
    }

    /** Each theme pack the app ships is listed under its own id, so the chooser applies the one picked. */
    @Test fun eachShippedThemePackIsListedUnderItsOwnId() {
        val graph = app.di.AppComponent.of(org.robolectric.RuntimeEnvironment.getApplication())
        val shipped = graph.remoteConfig.themeRepository
        val prefs = shipped.localDataSource.prefs
        val remote = graph.instance(config.TesterConfigRepository::class.java)
        val files = config.ConfigFileStore(
            graph.instance(com.belmevex.heyjapan.clean_architecture.core.helpers.network.client.HttpClient::class.java),
            graph.instance(melvero.FileManager::class.java), graph.instance(melvero.LessonFiles::class.java))
        val accent = app.theme.remote.Attr(R.attr.primary_text)
        val packs = setOf(app.theme.bundled.BundledThemePack("default", accent), app.theme.bundled.BundledThemePack("night", accent))
        val repository = app.theme2.ThemePackRepository(app.user.UserPrefs(prefs), config.ConfigMapStore(remote, prefs),
            config.ConfigListStore(remote), files, shipped.manifestReader, prefs, packs)
        assertEquals(listOf("default", "night"), repository.listThemePacks().filter { it.isDefault }.map { it.id })
    }

    /** The settings page's download row, for a user without a subscription (the billing stand-in's answer). */
    @Test fun theDownloadsRowGivesAnUnpaidUserThePaywallAndDownloadsNothing() {
        AppPreferences.getInstance().prefs.edit().putInt("test_mode_new_home_ui_active", 1).commit()
        val onboarding = Robolectric.buildActivity(OnboardingActivity::class.java).setup().get()
        AccessStateObserver.openHome(onboarding)
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(onboarding).nextStartedActivity).setup().get()
        main.findViewById<OldMainNavigationView>(R.id.navigation_view).getChildAt(OldMainNavigationView.TAB_MORE).performClick()
        var settings: SettingsFragment? = null
        assertTrue(idleUntil {
            settings = main.supportFragmentManager.fragments.filterIsInstance<SettingsFragment>().firstOrNull { it.isVisible }
            settings?.view?.findViewById<View>(R.id.txt_select_download) != null
        })

        while (shadowOf(main).nextStartedActivity != null) { /* what the main screen opened on its own */ }
        // The remote config's paywall switch (config_paywall) as AnalyticsManager.applyRemoteConfig stores it, once the
        // main screen has applied the config, which would overwrite it.
        val prefs = AppPreferences.getInstance().prefs
        assertTrue("the main screen applies the remote config", idleUntil { prefs.contains("config_survey") })
        prefs.edit().putBoolean("paywall", true).commit()
        settings!!.requireView().findViewById<View>(R.id.txt_select_download).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(main.getString(R.string.string_7f130167), org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
        val sheet = main.supportFragmentManager.fragments.filterIsInstance<app.dialog3.PaywallBottomSheet>().single()
        assertEquals(app.dialog3.LimitType.OFFLINE, sheet.limitType)
        // The downloads screen is not opened, so no lesson file is fetched.
        assertEquals(null, shadowOf(main).nextStartedActivity)
    }

    /** The settings page's sound switch shows the stored sound-effect setting and writes the user's choice back. */
    @Test fun theSoundSwitchKeepsTheSoundEffectSetting() {
        AppPreferences.getInstance().prefs.edit().putInt("test_mode_new_home_ui_active", 1).putBoolean("sound_effect", false).commit()
        val onboarding = Robolectric.buildActivity(OnboardingActivity::class.java).setup().get()
        AccessStateObserver.openHome(onboarding)
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(onboarding).nextStartedActivity).setup().get()
        main.findViewById<OldMainNavigationView>(R.id.navigation_view).getChildAt(OldMainNavigationView.TAB_MORE).performClick()
        var sound: androidx.appcompat.widget.SwitchCompat? = null
        assertTrue(idleUntil {
            sound = main.supportFragmentManager.fragments.filterIsInstance<SettingsFragment>().firstOrNull { it.isVisible }?.view?.findViewById(R.id.sc_sound)
            sound != null
        })
        assertTrue(!sound!!.isChecked)
        sound!!.performClick()
        assertTrue(AppPreferences.getInstance().isSoundEffectEnabled)
    }

    @Test fun theSurveyGiftsReceivedPopupIsMarkedSeen() {
        AppPreferences.getInstance().prefs.edit().putInt("test_mode_new_home_ui_active", 1).commit()
        val onboarding = Robolectric.buildActivity(OnboardingActivity::class.java).setup().get()
        AccessStateObserver.openHome(onboarding)
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(onboarding).nextStartedActivity).setup().get()
        // The received popup's first show (MainActivityAction kind 2) reads the survey gift view model's popup store.
        MainActivityAction(main, 2)()
        val store = main.zenneRelViewModel.repository.prefsDataSource.let { it.javaClass.getMethod("getStorage").invoke(it) as app.prefs.PreferencesHelper }
        assertEquals(true, store["survey_gift_popup_received"])
        // The lesson pages' and the lesson paywall's view models come from the same Hilt factory.
        val provider = androidx.lifecycle.ViewModelProvider(main)
        for (vm in listOf(app.lesson.HeaderViewModel::class.java, app.lesson.MatchViewModel::class.java, app.lesson.ProgressViewModel::class.java,
                app.lesson.WordLookupViewModel::class.java, app.paywall.PlatinumPaywallViewModel::class.java)) {
            assertTrue(vm.isInstance(provider[vm]))
        }
    }

    /** The settings page's voice row: the male pick is stored as 1, the value the audio readers play from audios_male/. */
    @Test fun theVoicePickerStoresTheMaleVoiceAsOne() {
        AppPreferences.getInstance().prefs.edit().putInt("test_mode_new_home_ui_active", 1).remove("valueVoice").commit()
        val onboarding = Robolectric.buildActivity(OnboardingActivity::class.java).setup().get()
        AccessStateObserver.openHome(onboarding)
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(onboarding).nextStartedActivity).setup().get()
        main.findViewById<OldMainNavigationView>(R.id.navigation_view).getChildAt(OldMainNavigationView.TAB_MORE).performClick()
        var settings: SettingsFragment? = null
        assertTrue(idleUntil {
            settings = main.supportFragmentManager.fragments.filterIsInstance<SettingsFragment>().firstOrNull { it.isVisible }
            settings?.view?.findViewById<View>(R.id.layout_voice) != null
        })
        settings!!.requireView().findViewById<View>(R.id.layout_voice).performClick()
        val dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog()
        assertTrue(dialog.findViewById<android.widget.RadioButton>(R.id.rad_voice_play_female).isChecked)
        dialog.findViewById<View>(R.id.rad_voice_play_male).performClick()
        assertEquals(1, AppPreferences.getInstance().valueVoice)
    }
}