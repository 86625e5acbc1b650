package app.account3

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import app.ui.binding.AccountLayoutUserBinding
import app.settings.SettingRowUiModel
import app.settings.SettingsKey
import app.settings2.SettingsBottomSheet
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.activity.MainActivity
import com.belmevex.heyjapan.activity.charts.UserChartsActivity
import com.belmevex.heyjapan.clean_architecture.feature.auth.presentation.dialog.AuthEntryHostActivity
import com.belmevex.heyjapan.clean_architecture.feature.profile.presentation.ProfileActivity
import com.belmevex.heyjapan.fragment.charts.RanksUserFragment
import com.belmevex.heyjapan.utils.instance.AppPreferences
import com.belmevex.heyjapan.view.view_custom.main.OldMainNavigationView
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
 * The main screen's account tab (HomeLoginFragment): signed out it shows AccountFragment2 with the level earned from the
 * stored experience, and its Login button opens the sign-in; once signed in against the server stand-in, the tab shows
 * AccountFragment with the account's name, and its avatar button opens the profile. The ranking card's button opens the
 * charts, which rank the learners by the experience each account sent to the server stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
class AccountPageTest {
    companion object {
        @JvmStatic @BeforeClass fun stubServer() {
            // Retrofit answers on the main thread on a device (its platform is picked by the VM's name, once);
            // the ranking's callback fills its views as it gets the answer.
            val vm = System.getProperty("java.vm.name")
            System.setProperty("java.vm.name", "Dalvik")
            Class.forName("retrofit2.Platform", true, AccountPageTest::class.java.classLoader)
            System.setProperty("java.vm.name", vm)
            stubserver.StubServer.start()
        }
    }

    private fun idleUntil(ms: Long = 60_000, cond: () -> Boolean): Boolean {
        val looper = shadowOf(Looper.getMainLooper())
        val deadline = System.currentTimeMillis() + ms
        while (!cond() && System.currentTimeMillis() < deadline) { looper.idleFor(Duration.ofMillis(100)); Thread.sleep(5) }
        return cond()
    }

    private inline fun <reified T : Fragment> MainActivity.shown(): T? =
        supportFragmentManager.fragments.flatMap { listOf(it) + it.childFragmentManager.fragments }
            .filterIsInstance<T>().firstOrNull { it.view != null && it.isResumed && !it.isHidden }

    /** Login on the signed-out page [out]: the sign-in host, signed in there with [email]; back on the tab, its signed-in page. */
    private fun signIn(controller: org.robolectric.android.controller.ActivityController<MainActivity>, out: AccountLayoutUserBinding, email: String): AccountFragment {
        val main = controller.get()
        (out.titleButton as View).performClick()
        assertTrue("the sign-in is started", idleUntil(5_000) { shadowOf(main).peekNextStartedActivity() != null })
        val next = shadowOf(main).nextStartedActivity
        assertEquals(AuthEntryHostActivity::class.java.name, next.component!!.className)
        assertEquals("sign_in", next.getStringExtra("extra_mode"))
        val host = Robolectric.buildActivity(AuthEntryHostActivity::class.java, next).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = (host.supportFragmentManager.findFragmentByTag("AuthEntryBottomSheetDialog") as DialogFragment).requireDialog()
        dialog.findViewById<View>(R.id.auth_entry_email).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        dialog.findViewById<EditText>(R.id.auth_sign_in_email).setText(email)
        dialog.findViewById<EditText>(R.id.auth_sign_in_password).setText("secret123")
        dialog.findViewById<View>(R.id.auth_sign_in_submit).performClick()
        assertTrue("signed in", idleUntil { host.isFinishing })

        // Back on the main screen, the tab shows the signed-in page.
        controller.pause().resume()
        assertTrue("the signed-in page is shown", idleUntil { main.shown<AccountFragment>() != null })
        return main.shown<AccountFragment>()!!
    }

    @Test fun signedOutPageSignsInAndShowsTheAccount() {
        AppPreferences.instance = null
        val app = RuntimeEnvironment.getApplication()
        android.provider.Settings.Secure.putString(app.contentResolver, android.provider.Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718")
        stubserver.StubServer.backend().addUser("kana@test.example", "secret123", "Kana")
        // 1200 experience points, as the app stores them: the senior level.
        app.getSharedPreferences("com.belmevex.heyjapan", android.content.Context.MODE_PRIVATE).edit().putInt("experience", 1200).commit()

        val controller = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)).setup()
        val main = controller.get()
        main.findViewById<OldMainNavigationView>(R.id.navigation_view).getChildAt(OldMainNavigationView.TAB_ACCOUNT).performClick()
        assertTrue("the signed-out page is shown", idleUntil { main.shown<AccountFragment2>() != null })
        val out = main.shown<AccountFragment2>()!!.binding!!
        assertEquals("1200", out.experienceText.text.toString())
        assertEquals(main.getString(R.string.level_senior), out.levelNameText.text.toString())

        val page = signIn(controller, out, "kana@test.example")
        assertEquals("Kana", page.binding.scoreView.text.toString())
        assertEquals("1200", page.binding.subtitleView.text.toString())

        page.binding.backButton.performClick()
        assertTrue("the profile is started", idleUntil(5_000) { shadowOf(main).peekNextStartedActivity() != null })
        assertEquals(ProfileActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    /** A lesson event that the main screen receives reaches the account tab (its view model's second signal): the page's level is read again. */
    @Test fun lessonEventRefreshesTheAccountPage() {
        AppPreferences.instance = null
        val app = RuntimeEnvironment.getApplication()
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)).setup().get()
        main.findViewById<OldMainNavigationView>(R.id.navigation_view).getChildAt(OldMainNavigationView.TAB_ACCOUNT).performClick()
        assertTrue("the signed-out page is shown", idleUntil { main.shown<AccountFragment2>() != null })
        AppPreferences.getInstance().setExperience(2345)
        org.greenrobot.eventbus.EventBus.getDefault().post(events.LessonEvent(2))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("2345", main.shown<AccountFragment2>()!!.binding!!.experienceText.text.toString())
    }

    @Test fun rankingCardOpensTheChartsWithTheServersRanking() {
        AppPreferences.instance = null // signed out: no sign-in left by another test
        val app = RuntimeEnvironment.getApplication()
        val backend = stubserver.StubServer.backend()
        backend.addUser("ren@test.example", "secret123", "Ren").levels["experience"] = "98000"
        backend.addUser("aoi@test.example", "secret123", "Aoi").levels["experience"] = "99000"

        val main = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)).setup().get()
        main.findViewById<OldMainNavigationView>(R.id.navigation_view).getChildAt(OldMainNavigationView.TAB_ACCOUNT).performClick()
        assertTrue("the signed-out page is shown", idleUntil { main.shown<AccountFragment2>() != null })
        main.shown<AccountFragment2>()!!.binding!!.rankView.binding.secondaryTextButton.performClick()
        assertTrue("the charts are started", idleUntil(5_000) { shadowOf(main).peekNextStartedActivity() != null })
        val next = shadowOf(main).nextStartedActivity
        assertEquals(UserChartsActivity::class.java.name, next.component!!.className)

        // The experience ranking of the day: the two learners on the podium, highest first.
        val charts = Robolectric.buildActivity(UserChartsActivity::class.java, next).setup().get()
        val exp = charts.findViewById<View>(R.id.tv_exp)
        assertTrue("the experience tab is laid out", exp.width > 0 && exp.height > 0)
        exp.performClick()
        fun day() = charts.supportFragmentManager.fragments.filterIsInstance<RanksUserFragment>().first { it.selectedIndex == 0 }
        assertTrue("the ranking is shown", idleUntil { day().binding?.tvName1?.text?.toString() == "Aoi" })
        val b = day().binding!!
        // The day's page lies under the tabs, its podium one under another, not piled at the top.
        val tabs = IntArray(2).also { charts.findViewById<View>(R.id.tab_layout).getLocationInWindow(it) }
        val first = IntArray(2).also { b.tvName1.getLocationInWindow(it) }
        val second = IntArray(2).also { b.tvName2.getLocationInWindow(it) }
        assertTrue("the podium is laid out below the tabs", b.tvName1.width > 0 && first[1] > tabs[1] && second != first)
        assertEquals("99000 exp", b.tvExp1.text.toString())
        assertEquals("Ren", b.tvName2.text.toString())
        assertEquals("98000 exp", b.tvExp2.text.toString())
    }

    /** The signed-out page's Community entry opens the dialog of the remote config's social links; an entry's tap opens its page in the browser. */
    @Test fun communityEntryShowsTheSocialLinks() {
        AppPreferences.instance = null
        val app = RuntimeEnvironment.getApplication()
        // A browser on the device, for the links' pages.
        val browser = android.content.ComponentName("org.example.browser", "org.example.browser.Browser")
        shadowOf(app.packageManager).addActivityIfNotPresent(browser)
        shadowOf(app.packageManager).addIntentFilterForActivity(browser, android.content.IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_DEFAULT); addCategory(Intent.CATEGORY_BROWSABLE); addDataScheme("https") })
        // The remote config as the splash fetches it.
        com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance().fetchAndActivate()
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)).setup().get()
        main.findViewById<OldMainNavigationView>(R.id.navigation_view).getChildAt(OldMainNavigationView.TAB_ACCOUNT).performClick()
        assertTrue("the signed-out page is shown", idleUntil { main.shown<AccountFragment2>() != null })
        val community = (main.shown<AccountFragment2>()!!.binding!!.sectionsView as android.view.ViewGroup).getChildAt(7) as TextView
        assertEquals(main.getString(R.string.community), community.text.toString())
        community.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val flow = ((org.robolectric.shadows.ShadowDialog.getLatestDialog() as app.binding.ButtonBindingFactory).binding as app.ui.binding.FlowButtonBinding).flowLayout
        val entries = (0 until flow.childCount).map { flow.getChildAt(it) }
        assertEquals(listOf("Learners' forum", "Study group", "Video channel"), entries.map { it.findViewById<TextView>(R.id.tvName).text.toString() })
        assertTrue("the entries are laid out", entries.all { it.width > 0 && it.height > 0 })
        (entries[0] as android.view.ViewGroup).getChildAt(0).performClick()
        assertEquals("https://community.example/forum", shadowOf(main).nextStartedActivity.dataString)
    }

    /** The settings sheet's log-out (a signed-in user's last row) signs out, and the tab goes back to the signed-out page alone. */
    @Test fun settingsSheetLogsOutAndTheTabShowsTheSignedOutPage() {
        AppPreferences.instance = null
        val app = RuntimeEnvironment.getApplication()
        android.provider.Settings.Secure.putString(app.contentResolver, android.provider.Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718")
        stubserver.StubServer.backend().addUser("yuki@test.example", "secret123", "Yuki")
        val controller = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)).setup()
        val main = controller.get()
        main.findViewById<OldMainNavigationView>(R.id.navigation_view).getChildAt(OldMainNavigationView.TAB_ACCOUNT).performClick()
        assertTrue("the signed-out page is shown", idleUntil { main.shown<AccountFragment2>() != null })
        val page = signIn(controller, main.shown<AccountFragment2>()!!.binding!!, "yuki@test.example")

        // The page's settings entry opens the sheet; its last row logs out.
        page.binding.sectionsView.getChildAt(6).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = main.supportFragmentManager.fragments.filterIsInstance<SettingsBottomSheet>().single()
        val list = sheet.requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.timeLessStudyRecyclerView)
        assertTrue("the log-out row is listed", idleUntil(5_000) { (sheet.adapter!!.currentList.lastOrNull() as? SettingRowUiModel)?.actionId == SettingsKey.LOG_OUT })
        list.measure(0, 0); list.layout(0, 0, 720, 1600)
        list.findViewHolderForAdapterPosition(sheet.adapter!!.itemCount - 1)!!.itemView.performClick()

        assertTrue("the signed-out page alone is shown", idleUntil { main.shown<AccountFragment>() == null && main.shown<AccountFragment2>() != null })
        assertTrue("signed out", !AppPreferences.getInstance().isLoggedIn())
        assertEquals("the server signed this device out", 1, stubserver.StubServer.backend().accountSecurity.logouts.count { it.startsWith("yuki@test.example ") })
    }

    /** The more tab's Study reminder row opens the reminder sheet; switched on, its Save keeps the reminder and its time, which the sheet shows when opened again. */
    @Test fun studyReminderSheetSavesTheReminder() {
        AppPreferences.instance = null
        val app = RuntimeEnvironment.getApplication()
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)).setup().get()
        main.findViewById<OldMainNavigationView>(R.id.navigation_view).getChildAt(OldMainNavigationView.TAB_MORE).performClick()
        assertTrue("the more tab is shown", idleUntil { main.shown<com.belmevex.heyjapan.fragment.home.SettingsFragment>() != null })
        fun openSheet(): com.belmevex.heyjapan.fragment.StudyReminderFragment {
            main.shown<com.belmevex.heyjapan.fragment.home.SettingsFragment>()!!.binding!!.txtStudyReminder.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            return main.supportFragmentManager.fragments.filterIsInstance<com.belmevex.heyjapan.fragment.StudyReminderFragment>().single()
        }
        val sheet = openSheet().requireDialog()
        val switch = sheet.findViewById<androidx.appcompat.widget.SwitchCompat>(R.id.sc_time_onboard_3)
        assertEquals(main.getString(R.string.reminder_switch_label), switch.text.toString())
        switch.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val time = sheet.findViewById<TextView>(R.id.tv_time_onboard_3).text.toString()
        val save = sheet.findViewById<View>(R.id.btn_save_time)
        assertTrue("Save is laid out", save.width > 0 && save.height > 0)
        save.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val prefs = com.belmevex.heyjapan.utils.instance.Preference.getInstance()
        assertTrue("the reminder is on", prefs.isNotifyReminder())
        assertEquals(time, prefs.getTimeReminder())
        assertTrue("the sheet is closed", main.supportFragmentManager.fragments.none { it is com.belmevex.heyjapan.fragment.StudyReminderFragment })
        assertTrue("opened again, it shows the reminder on", openSheet().requireDialog().findViewById<androidx.appcompat.widget.SwitchCompat>(R.id.sc_time_onboard_3).isChecked)
    }
}
